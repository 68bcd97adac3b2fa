package com.evvador.sip.api.client.core;

import com.evvador.sip.basicutils.services.IProductProperties;
import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.api.client.core.ISipPropertiesBase;
import com.evvador.sip.utils.api.client.core.PropertyStartupLevel;

import java.util.Map;

/**
 * Property service contract. SipServicesSelector.getSipProperties waits for configuration before
 * it hands out an instance; getSipPropertiesAsIs does not wait.
 */
public interface ISipProperties extends IProductProperties, ISipPropertiesBase, IConfigurable {
	void init();

	/**
	 * Untyped lookup. The default is returned when the key is missing.
	 */
	Object getProperty(final String key, final Object defaultProperty);

	/**
	 * @param key key of desired property
	 * @param defaultProperty value used when the desired property isn't found
	 * @return property value for key, or a default value if not found
	 */
	String getStringProperty(final String key, final String defaultProperty);

	String getProperty(final String key);

	Map<String, String> getSipProps();

	boolean isTransactional();
	boolean isInMemoryOnly();
	/**
	 * Receives both the old and the new property maps, plus the registered properties, for one
	 * startup level.
	 */
	void onPropertiesChange(Map<String, String> oldProps, Map<String, String> newProps, Map<String, com.evvador.sip.utils.api.client.core.SipProperty> sipProperties, PropertyStartupLevel propertyStartupLevel);
}
