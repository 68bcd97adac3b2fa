package com.evvador.sip.api;

import com.evvador.sip.api.client.core.ISipProperties;

import java.util.Map;

/**
 * Extends the SIP properties with per-subscription handler properties, a transaction manager name
 * and the stack IP address.
 */
public interface IExtendedSipProperties extends ISipProperties {
	public String getTxManager();
	/**
	 * Handler properties are stored per subscription string, so each subscription keeps its own
	 * map.
	 */
	void setHandlerProps(String subscription, Map<String, String> handlerProps);
	/**
	 * The old set is kept separately from the current set and can be read back through
	 * getOldHandlerProps.
	 */
	void setOldHandlerProps(String subscription, Map<String, String> oldHandlerProps);
	/**
	 * @param subscription string representing subscription URL
	 * @return getOldHandlerProps configuration for derived consumer subscribed to 'subscription'
	 */
	public Map<String, String> getOldHandlerProps(String subscription);
	
	/**
	 * @return the IP address of the current stack
	 */
	public String getIp();
	
}
