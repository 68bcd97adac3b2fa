package com.evvador.sip.utils.internals.jaxb;

/**
 * Definition of keyword and mItems shared between components to implement service configuration
 */
public class Keys {

	/**
	 * Constant for map key containing printed value of {@link SessionMessage} in SPENG session
	 */
	public static final String spengSessionMsgKey = "sessionMessage";
	
	
	
	/**
	 * Key identify service identification code
	 */
	public static final String sipId = "sipId";
	
	/**
	 * Key identify service class name
	 */
	public static final String ServiceClass = "sipServiceClass";
	
	/**
	 * Key identifying header consumed by application
	 */
	public static final String ApplicartionHeader = "applicationHeader"; 
	
	/**
	 * Key identifying master one is guarding
	 */
	public static final String MasterId = "masterId";
	
	/**
	 * Key identifying current traceLevel
	 */
	public static final String TRACE_LEVEL = "traceLevel";
	
	/**
	 * Key identifying if service is running under SPENG or not (SI middleware)
	 */
	public static final String SpengEnabled = "spengEnabled";
	
	/**
	 * Unlike the other constants here, which name map keys, this one holds a schema name.
	 */
	public static final String spengSchema = "speng";
}
