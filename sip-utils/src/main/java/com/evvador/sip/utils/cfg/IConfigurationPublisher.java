package com.evvador.sip.utils.cfg;

/**
 * Published interface used by {@link IConfigurable} to retrieve configuration put into shared map by 
 * another {@link IConfigurable} initialized earlier in time.
 * 
 */
public interface IConfigurationPublisher {

	/**
	 * Retrieves property with provided key (possibly expressed via dot notation)  
	 * 
	 * @param key key value for configuration property 
	 * @return property 
	 */
	String getConfigurationProperty(String key);
	
	/**
	 * Retrieves property with provided domain and key (possibly expressed via dot notation)  
	 * 
	 * @param domain key value for configuration property domain 
	 * @param key key value for configuration property 
	 * @return property 
	 */
	String getConfigurationProperty(String domain, String key);
	
}
