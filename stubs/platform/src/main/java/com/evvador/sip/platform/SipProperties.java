/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the SIP's
 * properties (pid "sip") and the change handling of managed properties.
 */
package com.evvador.sip.platform;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

import com.evvador.sip.api.IExtendedSipProperties;
import com.evvador.sip.api.client.core.ISipProperties;
import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.dir.DirDetector;
import com.evvador.sip.utils.api.client.core.EConfigurationStatus;
import com.evvador.sip.utils.api.client.core.PropertyStartupLevel;
import com.evvador.sip.utils.api.client.core.SipProperty;

public class SipProperties implements IExtendedSipProperties, ISipProperties, IApiInterface {

	private static final Logger log = Logger.getLogger("com.evvador.sip.core");

	private final DirDetector dirs = new DirDetector("sip", false);
	private volatile Map<String, String> props = new HashMap<String, String>();
	private final Map<String, Map<String, String>> oldHandlerProps = new ConcurrentHashMap<String, Map<String, String>>();
	private volatile EConfigurationStatus configurationStatus = EConfigurationStatus.WAITING;

	@Override
	public String getPid() {
		return "sip";
	}

	@Override
	public String[] getMandatory() {
		return null;
	}

	@Override
	public void updated(Map<String, String> properties) {
		props = new HashMap<String, String>(properties);
		configurationStatus = EConfigurationStatus.CONFIGURED;
	}

	@Override
	public EConfigurationStatus getConfigurationStatus() {
		return configurationStatus;
	}

	@Override
	public void setConfigurationStatus(EConfigurationStatus newStatus) {
		configurationStatus = newStatus;
	}

	@Override
	public String getProperty(String key) {
		return props.get(key);
	}

	@Override
	public Object getProperty(String key, Object defaultProperty) {
		String v = props.get(key);
		return v != null ? v : defaultProperty;
	}

	@Override
	public String getStringProperty(String key, String defaultProperty) {
		String v = props.get(key);
		return v != null ? v : defaultProperty;
	}

	@Override
	public Map<String, String> getSipProps() {
		return props;
	}

	/**
	 * Calls each managed property of the given startup level whose value the change touches:
	 * onAdd for a new value, onRemove for a value gone, onEdit for a value changed.
	 */
	@Override
	public void onPropertiesChange(Map<String, String> oldProps, Map<String, String> newProps,
			Map<String, SipProperty> sipProperties, PropertyStartupLevel propertyStartupLevel) {
		for (SipProperty p : sipProperties.values()) {
			if (p.getPropertyStartupLevel() != propertyStartupLevel)
				continue;
			String oldValue = oldProps == null ? null : oldProps.get(p.getKey());
			String newValue = newProps == null ? null : newProps.get(p.getKey());
			try {
				if (oldValue == null && newValue != null)
					p.onAdd(newValue);
				else if (oldValue != null && newValue == null)
					p.onRemove(oldValue);
				else if (oldValue != null && !oldValue.equals(newValue))
					p.onEdit(oldValue, newValue);
			} catch (Exception e) {
				log.error("Property " + p.getKey() + " of " + p.getConfigurable().getPid() + ": " + e.getMessage(), e);
			}
		}
	}

	@Override
	public void setOldHandlerProps(String subscription, Map<String, String> props) {
		oldHandlerProps.put(subscription, props);
	}

	@Override
	public Map<String, String> getOldHandlerProps(String subscription) {
		return oldHandlerProps.get(subscription);
	}

	@Override
	public File getDataDir() {
		return dirs.getPersistentDataDir();
	}

	@Override
	public File getTmpDir() {
		return dirs.getVolatileDataDir();
	}

	@Override
	public File getCfgDir() {
		return dirs.getCfgDir();
	}

	@Override
	public File getTraceDir() {
		return dirs.getTraceDir();
	}

	@Override
	public void init() {
		throw new UnimplementedException();
	}

	@Override
	public String getHandlerProp(String handlerPid, String propertyName) {
		throw new UnimplementedException();
	}

	@Override
	public Map<String, String> getHandlerProps(String handlerPid) {
		throw new UnimplementedException();
	}

	@Override
	public boolean isTransactional() {
		throw new UnimplementedException();
	}

	@Override
	public boolean isInMemoryOnly() {
		throw new UnimplementedException();
	}

	@Override
	public String getTxManager() {
		throw new UnimplementedException();
	}

	@Override
	public void setHandlerProps(String subscription, Map<String, String> handlerProps) {
		throw new UnimplementedException();
	}

	@Override
	public String getIp() {
		throw new UnimplementedException();
	}
}
