package com.evvador.sip.utils.services;

import com.evvador.sip.basicutils.ExtenderBundleTracker;
import com.evvador.sip.basicutils.ServicesSelectorBase;

import java.util.List;

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;

/**
 * BeanPublisher manages publication of "interface" defined object over OSGi platform
 * 
 */
public class BeanPublisher {
	private static final Logger logger = Logger.getLogger("com.evvador.sip.utils");

	private Bundle bCtx;
	
	/**
	 * String list of classes whose objets are to be published 
	 */
	private List<String> klassnames;

	public List<String> getKlassnames() {
		return klassnames;
	}

	public void setKlassnames(List<String> klassnames) {
		this.klassnames = klassnames;
	}

	public Bundle getbCtx() {
		return bCtx;
	}

	public void setbCtx(Bundle ctx) {
		this.bCtx = ctx;
	}

	
	/**
	 * Initializes "publishable" objects
	 * 
	 * @throws Exception raised on errors on initialization of class handled by publisher
	 */
	public void init() throws Exception {
		logger.debug("initElements(bCtx)");		

		// Not hosted, the beans come from the loader of the application's classes.
		ClassLoader cl = ServicesSelectorBase.getClassLoader();
		if (ServicesSelectorBase.isHosted()) {
			cl = ExtenderBundleTracker.getSingleton().getBundleClassloader(bCtx);
		}
		
		if (logger.isDebugEnabled() && klassnames != null) { 
			for(String klassname : klassnames) {
				logger.debug("Initializing: " + klassname);
			}
		}
		
		if ( klassnames != null ) {
			for(String klassname : klassnames) {
				// Each class starts on its own thread, so there is no order between them, and init
				// returns before any of them finishes.
				new MyInitializer(klassname,cl).start();
			}
		}
	}
}
