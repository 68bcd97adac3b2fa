/*
 * Endpoint address strings built once when the class loads. The parallelism property and this
 * node's sipId are read from SipServicesSelector, and the sipId is appended to the fixed queue and
 * VM base addresses. Static initializers run in textual order, so parallelism and sipId are set
 * before the fields that use them.
 */
package com.evvador.sip.api.core;

import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

public class SipEndpoints 
{
	public static String parallelism = SipServicesSelector.getSipProperties().getProperty("parallelism");
	
	/**
	 * A missing parallelism property leaves null here, which is replaced by the string 8.
	 */
	static
	{
		if(parallelism==null)
			parallelism="8";//the default
	}
	
	public static String sipId = SipServicesSelector.getSip().getSipId(); 
	
	public final static String heartbeatStop = "direct:heartbeatStop";
	
	public final static String baseEntryPoint_async = "amqsip://queue:com.evvador.sip.";
	
	public final static String P_entryPoint_async        = baseEntryPoint_async+sipId;
	
	public final static String baseAsyncSharedMemory = "vm://globalVmSipEntryPoint.";
	public final static String P_entryPoint_asyncSharedMemory        = baseAsyncSharedMemory+sipId;
	
	public final static IResourceUrl R_entryPoint_asyncSharedMemory = ResourceUriFactory.getSingleton().newUrl(P_entryPoint_asyncSharedMemory);
	
	public final static String entryPoint_syncInMemory = "direct://genericMsgHandling";
	
	public final static String baseGroupEntryPoint           = "amqsip://queue:com.evvador.sip.groups.";

	public final static String baseClusterEntryPoint			     = "amqsip://queue:com.evvador.sip.clusters.";

}
