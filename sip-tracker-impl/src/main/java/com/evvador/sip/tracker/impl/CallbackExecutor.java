/*
 * Delivers one tracker event to one registered callback as a Runnable task. run picks the delivery
 * path from the callback's interface: remote callbacks get the uri, element and type forwarded as
 * a fire-and-forget command to the tracker on their registered sip, and local ones are called
 * directly with the element, its body or its uri.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.api.client.commandlayer.EIP;
import com.evvador.sip.api.client.commandlayer.ICommandMethodProducer;
import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.graph.api.ICarrier;
import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.graph.registry.api.client.AddressingKeys;
import com.evvador.sip.resources.api.IIdentifiableByUri;
import com.evvador.sip.tracker.api.ICallback;
import com.evvador.sip.tracker.api.client.CallbackType;
import com.evvador.sip.tracker.api.client.IRemoteTrackerCallback;
import com.evvador.sip.tracker.api.client.ITrackElementCallback;
import com.evvador.sip.tracker.api.client.ITrackPayloadCallback;
import com.evvador.sip.tracker.api.client.ITrackUriCallback;

import java.util.UUID;

import org.apache.log4j.Logger;

public class CallbackExecutor implements Runnable{
	private static final Logger logger = Logger.getLogger("com.evvador.sip.tracker");
	
	private ICallback callback;
	private CallbackType callbackType;
	private ITrackable element;
	private String uri;
	/**
	 * Used only for the debug thread name; it is null with the four-argument constructor, which
	 * makes run use a random UUID instead.
	 */
	private String id;
	
	public CallbackExecutor(ICallback callback,String uri,ITrackable element,CallbackType callbackType){
		this.uri=uri;
		this.callback=callback;
		this.element=element;
		this.callbackType=callbackType;
	}
	
	public CallbackExecutor(ICallback callback,String uri,ITrackable element,CallbackType callbackType,String id){
		this.uri=uri;
		this.callback=callback;
		this.element=element;
		this.callbackType=callbackType;
		this.id=id;
	}
	
	@Override
	public void run() {
		// Renaming happens only with debug logging on, and the name is reset under the same check
		// at the end of run.
		if(logger.isDebugEnabled()) {
			Thread.currentThread().setName("TrackerCallbacks_WORKING"+(this.id!=null?this.id:UUID.randomUUID()));
			logger.debug("Executing callback executor: "+this);
		}
		// Checked before the local interfaces because RemoteTrackerCallback implements all of them
		// too, and its local onCallback methods throw UnimplementedException. A callback matching
		// none of the four interfaces is skipped without any log.
		if(callback instanceof IRemoteTrackerCallback){
			ISIP sip = SipServicesSelector.getSip();
			ICommandMethodProducer producer = sip.createCommandMethodProducer("registerCallbackByTag",null,EIP.PEER_TO_PEER);
			IRemoteTrackerCallback callback = (IRemoteTrackerCallback)this.callback;
			// Addresses the tracker of the registering sip, e.g. a registered sip of node1 gives
			// TRACKER_LOGICAL_URI?<SIPID key>=node1.
			String remoteTracker = Tracker.TRACKER_LOGICAL_URI + "?"+AddressingKeys.SIPID+"=" +callback.getRegisteredSip();
			try {
				// Failures are logged, not rethrown, so run still returns normally.
				producer.sendAndForget(remoteTracker, TrackerService.TrackerCommand.sortCallbacks, new Object[]{this.uri,this.element,this.callbackType});
			} catch (Exception e) {
				logger.error(e.getMessage(),e);
			}
		}else if(callback instanceof ITrackElementCallback){
			((ITrackElementCallback)callback).onCallback(element, callbackType);
		}else if(callback instanceof ITrackPayloadCallback){
			// Without ICarrier there is no body, so only an error is logged and the callback is
			// not invoked.
			if(this.element instanceof ICarrier){
				((ITrackPayloadCallback)callback).onCallback(((ICarrier)this.element).getBody());
			}else{
				logger.error("Payload callback are availables for ICarrier elements only");
			}
		}else if(callback instanceof ITrackUriCallback){
			if(this.element instanceof IIdentifiableByUri){
				((ITrackUriCallback)callback).onCallback(((IIdentifiableByUri)this.element).getUri(), callbackType);
			}else{
				logger.error("ITrackUriCallback callback are availables for IIdentifiableByUri elements only");
			}
		}
		if(logger.isDebugEnabled()) {
			Thread.currentThread().setName("TrackerCallbacks");
		}
	}
	
	@Override
	public String toString() {
		return "CallbackExecutor [callback=" + callback + ", callbackType="
				+ callbackType + ", element=" + element + ", uri=" + uri
				+ ", id=" + id + "]";
	}

}
