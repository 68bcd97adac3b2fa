package com.evvador.sip.api.definitions.applicationlayer;

import com.evvador.sip.api.core.Constants;
import com.evvador.sip.resources.api.Schemas;
import com.evvador.sip.utils.api.client.core.ISubscription;

import org.apache.log4j.Logger;

/**
 * The factory of <code>ISubscription</code>
 * 
 *
 */
public class SubscriptionFactory 
{
	protected final static Logger logger=Logger.getLogger(Constants.SIP_CORE);
	
	/**
	 * Creates a subscription, moving the given uri onto the external uri schema when it does not already use it.
	 */
	public static ISubscription createSubscription(String uri) {
		// A null uri gives null, not an exception.
		if (uri == null)
			return null;
		
		logger.debug("@@@ For compatibility to sip 1.2.5 and older, @@@REMOVE in futher release @@@");
		
		if ( !uri.startsWith(Schemas.SIP_EXTERNAL_URI.toString()) ) {
			if( uri.contains("://") )
				uri = uri.substring( uri.indexOf("://")+"://".length() );			 
			
			uri= Schemas.SIP_EXTERNAL_URI + uri;
		}
		return new Subscription(uri);
	}
}
