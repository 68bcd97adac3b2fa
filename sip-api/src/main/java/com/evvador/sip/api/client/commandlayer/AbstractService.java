package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.speng.services.plugins.JobExecutorFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Abstract class representing a standard Sip InnerService
 * 
 */
@Deprecated
public abstract class AbstractService extends AbstractServiceBase implements JobExecutorFactory, ICommandConsumerBase, IConfigurable {
	/**
	 * Uses the same logger category as AbstractServiceBase, so both log under one name.
	 */
	private static final Logger log = Logger.getLogger("com.evvador.sip.stack.command");

	/**
	 * Initializes the Component - invokes updated() - this should throw a exception if a IConfigurable components updated() method does not return without errors
	 * 
	 * @param paramMap
	 * @throws Exception
	 */
	public void _init(Map<String, String> paramMap) throws Exception {
		// A null map is replaced with an empty one, so updated never receives null.
		if (paramMap == null)
			paramMap = new HashMap<String, String>();
		// The order is fixed: the before hook, then updated, then the after hook. An exception
		// from updated aborts init and skips the after hook.
		_initBefore(paramMap);
		updated(paramMap);
		_initAfter(paramMap);
	}

	/**
	 * Called before passing paramMap to IConfigurable updated() method
	 * 
	 * @param paramMap
	 * @throws Exception
	 */
	private void _initBefore(Map<String, String> paramMap) throws Exception {

	}

	/**
	 * Invoked after passing paramMap to updated
	 * 
	 * @param paramMap
	 * @throws Exception
	 */
	private void _initAfter(Map<String, String> paramMap) throws Exception {
	}

	/**
	 * Always returns null for any domain and key, so callers must treat the value as absent.
	 */
	public String getConfigurationProperty(String domain, String key) {
		return null;
	}

	/**
	 * Always returns null for any key.
	 */
	public String getConfigurationProperty(String key) {
		return null;
	}

}
