package com.evvador.sip.api.client.commandlayer;

import java.io.Serializable;
import java.util.Map;

/**
 * Represents the context of the command list. It is sent and received during the commit  
 *
 */
public interface IContext extends Serializable {

	/**
	 * Get the value referred by the given key
	 * @param key
	 * @return
	 */
	Object get(String key);
	
	/**
	 * Set the value referred by the given key
	 * @param key
	 * @param value
	 * @return
	 */
	Object put(String key, Object value);
	
	/**
	 * Checks for the existence of the given key
	 * @param key
	 * @return
	 */
	boolean containsKey(String key);
	
	/**
	 * provides the env map
	 * @return
	 */
	Map<String, Object> getEnviroment();

	/**
	 * defines the env
	 * @param enviroment
	 */
	void setEnviroment(Map<String, Object> enviroment);
}
