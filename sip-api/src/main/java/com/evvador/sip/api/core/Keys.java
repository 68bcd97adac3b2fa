package com.evvador.sip.api.core;

/**
 * Contains generic constants used to create Maps AND not only Maps, holding the value needed to handle generic objects
 *
 */
public class Keys {
	//The key /label of the object that represents a Session Message inside a Map
	public final static String spengSessionMsgKey ="sessionMessage";
	public final static String sipId ="sipId";
	public final static String ServiceClass ="sipServiceClass";
	
	public final static String ApplicartionHeader ="applicationHeader";
	
	public final static String MasterId ="masterId";
	
	public final static String TRACE_LEVEL ="traceLevel";
	
	/**
	 * Used as a query parameter name in cluster endpoints built by SipResourcesUriFactory.
	 */
	public final static String SpengEnabled = "spengEnabled";
	/**
	 * Same text as the literal that flag is compared with there.
	 */
	public final static String spengSchema  = "speng";
	
	
}
