/*
 * Builds the address strings and resource uris that route messages to a node, group or cluster
 * queue, or to a node's in-memory entry point. Each helper starts from a base prefix in
 * SipEndpoints, appends the key and, for a DIRECT control type, adds the receiver; the
 * uri-returning methods wrap that string through the ResourceUriFactory singleton. No state is
 * kept between calls.
 */
package com.evvador.sip.api.sessionlayer;

import com.evvador.sip.api.core.Constants;
import com.evvador.sip.api.core.Keys;
import com.evvador.sip.api.core.SipEndpoints;
import com.evvador.sip.graph.registry.api.CollectiveEndpoint;
import com.evvador.sip.graph.registry.api.ReceiverInfo;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

public class SipResourcesUriFactory
{
	public static String _getDefaultSipEndpoint(String _sipId, String _incomingEndpoint, ReceiverInfo.ControlType _controlType)
	{	
		String P_entryPoint = null;
		
		try 
		{	
			if(_controlType != null && _controlType == ReceiverInfo.ControlType.DIRECT)
			{
				StringBuilder lBuilder = new StringBuilder(SipEndpoints.baseEntryPoint_async + _sipId);
				lBuilder.append(".direct");
				lBuilder.append("?receiverId");lBuilder.append("=");
				lBuilder.append(_incomingEndpoint);
				P_entryPoint = lBuilder.toString();
			}
			else 
			{
				P_entryPoint = SipEndpoints.baseEntryPoint_async + _sipId;
			}
			
		} 
		catch (Exception _exception) 
		{
			// Any exception while building yields null instead of propagating, so callers must
			// check for null.
			return null;
		}
		
		return P_entryPoint;
	}
	
	/**
	 * _type must not be null: a switch on a null enum throws NullPointerException.
	 */
	public static String _getCompleteEndpoint(CollectiveEndpoint _type, String _key, String _spengFlag, String _incomingEndpoint, ReceiverInfo.ControlType _controlType)
	{
		StringBuilder lBuilder = new StringBuilder();
		
		switch (_type) 
		{
			case GROUP: 
			{
				lBuilder.append(SipEndpoints.baseGroupEntryPoint);
				lBuilder.append(_key);
				if(_controlType != null && _controlType == ReceiverInfo.ControlType.DIRECT)
				{
					lBuilder.append(".direct");
					lBuilder.append("?receiverId");lBuilder.append("=");
					lBuilder.append(_incomingEndpoint);
				}
				break;
			}
			case CLUSTER:
			{
				// A null flag or any value other than "speng" takes the plain branch below.
				if(_spengFlag != null && _spengFlag.equals("speng"))
				{
					lBuilder.append(SipEndpoints.baseClusterEntryPoint);
					lBuilder.append(_key);
					
					if(_controlType != null && _controlType == ReceiverInfo.ControlType.DIRECT)
					{
						lBuilder.append(".direct");
						lBuilder.append("?receiverId");lBuilder.append("=");
						lBuilder.append(_incomingEndpoint);
					}
					
					lBuilder.append(lBuilder.indexOf("?") < 0 ? "?" : "&");
					lBuilder.append(Keys.SpengEnabled);
					lBuilder.append("=true");
				}
				else
				{
					lBuilder.append(SipEndpoints.baseClusterEntryPoint);
					lBuilder.append(_key);
					
					if(_controlType != null && _controlType == ReceiverInfo.ControlType.DIRECT)
					{
						lBuilder.append(".direct");
						lBuilder.append("?receiverId");lBuilder.append("=");
						lBuilder.append(_incomingEndpoint);
					}
				}
				
				break;
			}
		}
		// A type matching neither case leaves the builder untouched, so the result is an empty
		// string.
		return lBuilder.toString();
	}

	/**
	 * Builds on the local node's shared-memory entry point. DIRECT appends ".direct.<incoming>" to
	 * the path, not as a query.
	 */
	public static String _getInmemSipEndpoint(String _sipId, String _incomingEndpoint, ReceiverInfo.ControlType _controlType)
	{	
		String P_entryPoint = null;
		
		try 
		{	
			StringBuilder lBuilder = new StringBuilder(SipEndpoints.P_entryPoint_asyncSharedMemory);
			if(_controlType != null && _controlType == ReceiverInfo.ControlType.DIRECT)
			{
				lBuilder.append(".direct");
				lBuilder.append(".");
				lBuilder.append(_incomingEndpoint);
			}
				
			P_entryPoint = lBuilder.toString();
		} 
		catch (Exception _exception) 
		{
			return null;
		}
		
		return P_entryPoint;
	}
	
	/**
	 * _key is appended unchanged as the queue-name suffix.
	 */
	public static IResourceUri getDefaultSipEndpoint(String _key)
	{
		return ResourceUriFactory.getSingleton().newUri(SipEndpoints.baseEntryPoint_async+_key);
	}
	
	public static IResourceUri getInmemorySipEndpoint(String _key)
	{
		return ResourceUriFactory.getSingleton().newUri(SipEndpoints.baseAsyncSharedMemory+_key);
	}
	
	public static IResourceUri getClusterSipEndpoint(String _cluster)
	{
		// INDIRECT with a null receiver means no receiverId query; the SpengEnabled query is added
		// only when Constants.SIP_FEATURE equals "speng".
		String lStrUri=SipResourcesUriFactory._getCompleteEndpoint(CollectiveEndpoint.CLUSTER, _cluster, Constants.SIP_FEATURE, null, ReceiverInfo.ControlType.INDIRECT);
		return ResourceUriFactory.getSingleton().newUri(lStrUri);
	}
}
