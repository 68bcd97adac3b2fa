/*
 * Holds only public string constants and no behavior; each is a fixed key or name such as sipId,
 * MasterId or TRACE_LEVEL, so code that uses them shares one spelling.
 */
package com.evvador.sip.basicutils.internals.jaxb;

public class Keys {
	
	public final static String spengSessionMsgKey = "sessionMessage";
	public final static String sipId = "sipId";
	public final static String ServiceClass = "sipServiceClass";
	public final static String ApplicartionHeader = "applicationHeader";
	public final static String MasterId = "masterId";	
	public final static String TRACE_LEVEL = "traceLevel";
	
	public final static String SpengEnabled = "spengEnabled";
		
	public final static String spengSchema = "speng";
	

}
