/*
 * Shared constants with no state: dotted names under one common prefix, the ok and error reply
 * event names, a redelivery count, a capability and feature label, and one fully qualified class
 * name. Other code reads them directly.
 */
package com.evvador.sip.api.core;

public class Constants {
	public static final String SIP_CORE		     	= "com.evvador.sip.core";
	public static final String SIP_NS		     	= "com.evvador.sip.ns";
	public static final String SIP_ROUTING			= "com.evvador.sip.stack.session.ipc";	
	public static final String SIP_TRANSFORMING 	= "com.evvador.sip.transforming";
	public static final String SIP_UTILS 			= "com.evvador.sip.utils";
	public static final String SIP_DMP 				= "com.evvador.sip.dmp";	
	public static final String SYS_COMP				= "com.evvador.sip.components";
	public static final String SIP_TESTS			= "com.evvador.sip.tests";
	public static final String SIP_TRACKING			= "com.evvador.sip.tracking";
	
	public static final String DEFAULT_OK_REPLY_EVENT    = "agent.feedback.ok";
	public static final String DEFAULT_ERROR_REPLY_EVENT = "agent.feedback.error";	
	
	/**
	 * The count is fixed at three. As a static final int it is inlined into callers at compile
	 * time, so a change here takes effect only after those callers are rebuilt.
	 */
	public static final int NUMBER_OF_REDELIVERIES 	     = 3;
	
	public static final String SIP_CLEANER		     	= "com.evvador.sip.cleaner";
	
	public static final String SIP_CAPABILITY           = "SIP_JOB";
	public static final String SIP_FEATURE              = "sip";
	
	//sip core
	public final static String sipEntryPoint ="com.evvador.sip.definitions.commandlayer.internals.SipEntryPoint";
	

    public final static String SIP_ADDRESSING   		     	 = "com.evvador.sip.addressing";
    
	public final static String SIP_STACK_PROCESSING   			 = "com.evvador.sip.stack";
	public final static String SIP_SESSION_PROCESSING   		 = "com.evvador.sip.stack.session.core";
	public final static String SIP_PRESENTATION_PROCESSING 	     = "com.evvador.sip.stack.presentation";
	public final static String SIP_APPLICATION_PROCESSING      	 = "com.evvador.sip.stack.application";
	public final static String SIP_COMMAND_PROCESSING   		 = "com.evvador.sip.stack.command";
	
}
