/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): a command
 * context, a map of values.
 */
package com.evvador.sip.platform.command;

import java.util.HashMap;
import java.util.Map;

import com.evvador.sip.api.client.commandlayer.IContext;

public class Context implements IContext {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> enviroment;

	public Context(Map<String, Object> enviroment) {
		this.enviroment = enviroment != null ? enviroment : new HashMap<String, Object>();
	}

	@Override
	public Object get(String key) {
		return enviroment.get(key);
	}

	@Override
	public Object put(String key, Object value) {
		return enviroment.put(key, value);
	}

	@Override
	public boolean containsKey(String key) {
		return enviroment.containsKey(key);
	}

	@Override
	public Map<String, Object> getEnviroment() {
		return enviroment;
	}

	@Override
	public void setEnviroment(Map<String, Object> enviroment) {
		this.enviroment = enviroment;
	}
}
