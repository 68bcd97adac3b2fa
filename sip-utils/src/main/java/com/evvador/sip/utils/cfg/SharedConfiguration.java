package com.evvador.sip.utils.cfg;

import com.evvador.sip.basicutils.IConfigurationMap;
import com.evvador.sip.utils.ServicesSelector;
import com.evvador.sip.utils.api.client.core.EConfigurationStatus;
import com.evvador.sip.utils.api.client.core.IConfigurable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

/**
 * Global configuration bean publishing thru OSGi platform all configuration properties
 * owned by an {@link IConfigurable} POJO.
 * <p>
 * Interface {@link IConfigurationPublisher} is then published to allow configurables to share configuration
 * resources (properties) among them.
 * <p>
 * As a single {@link SharedConfiguration} is allowed, configuration properties are keyed at
 * domain level (by <code>getPid</code> method)
 * <p>
 * 
 */
public class SharedConfiguration implements IConfigurable, IConfigurationPublisher, IConfigurationMap {

	
	/**
	 * Entries are only ever added or overwritten, never removed, so a key missing from a later
	 * update keeps its earlier value.
	 */
	private Map<String, String> map = Collections.synchronizedMap(new HashMap<>());

	public String[] getMandatory() {
		return null;
	}

	@Override
	public final String getPid() {
		return "sip-shared";
	}

	private EConfigurationStatus configurationStatus = EConfigurationStatus.WAITING;
	
	@Override
	public synchronized void updated(Map<String, String> parameters) {
		if (parameters != null) {
			final Iterator<Entry<String, String>> iterator = parameters.entrySet().iterator();
			while (iterator.hasNext()) {
				final Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				key = key.replaceFirst("^" + Pattern.quote(getPid() + "."), "");
				if (key.length() < 1)
					key = getPid();
				final String value = entry.getValue();
				map.put(key, value);
			}
		}

		// Runs even when parameters is null, so the bean is marked configured and registered with
		// an empty map.
		configurationStatus = EConfigurationStatus.CONFIGURED;

		// Called on every update, not only the first.
		ServicesSelector.registerService(getPid(), new Class[] { IConfigurationPublisher.class, IConfigurationMap.class }, this);
	}

	@Override
	public EConfigurationStatus getConfigurationStatus() {
		return configurationStatus;
	}

	@Override
	public void setConfigurationStatus(EConfigurationStatus configurationStatus) {
		this.configurationStatus = configurationStatus;
	}

	@Override
	public String getConfigurationProperty(String key) {
		return map.get(key);
	}
	
	@Override
	public String getConfigurationProperty(String domain, String key) {
		// Joins with a dot, so ("db", "url") reads the entry stored as "db.url".
		return map.get(domain + "." + key);
	}
}
