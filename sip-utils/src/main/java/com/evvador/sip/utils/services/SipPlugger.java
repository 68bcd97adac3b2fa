package com.evvador.sip.utils.services;

/**
 * Defines POJO program interface enabling programmatic "auto-deploy" based on POJO instances
 * 
 */
public class SipPlugger {

	private static SipPlugger singleton = new SipPlugger();
	
	/**
	 * Returns pattern singleton
	 * 
	 * @return pattern singleton
	 */
	public static SipPlugger getSingleton() {
		return singleton;
	}
	
	private SipPlugger() {
	}
	
	/**
	 * Deploy a POJO object allowing "auto-registration" among OSGi platform listener
	 * based on implemented deployment interfaces
	 * 
	 * @param obj POJO object to be deployed
	 */
	public static void plug(Object obj) {
		// Returns before the object is published, since the work runs on a new thread.
		new MyInitializer(obj).start();
	}
	
	/**
	 * Deploy a set of objects allowing "auto-registration" among OSGi platform listener
	 * based on implemented deployment interfaces
	 * 
	 * @param objs set of POJO objects to be deployed
	 */
	public static void plug(Object ... objs) {
		// Each object gets its own thread, so there is no order between them.
		for(Object o : objs) {
			plug( o);
		}
	}
}
