/*
 * Session handler that passes the body of each tracking message to the tracker's syncTrack. A
 * String body is first unserialized with the header's serialization info; any other body is used
 * as the message itself. One shared instance is created at class initialization, and that is when
 * it looks up its services.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.api.client.sessionlayer.ISessionMessage;
import com.evvador.sip.api.client.sessionlayer.PayloadType;
import com.evvador.sip.api.client.sessionlayer.SessionMessageHandler;
import com.evvador.sip.basicutils.ConversionUtils;
import com.evvador.sip.basicutils.SerializationInfo;
import com.evvador.sip.tracker.api.ITrackingHeader;
import com.evvador.sip.tracker.api.ITrackingMessage;
import com.evvador.sip.tracker.api.client.ITracker;
import com.evvador.sip.utils.ServicesSelector;

import org.apache.log4j.Logger;

public class TrackerEntryPoint implements SessionMessageHandler  {
	private final static Logger logger = Logger.getLogger("com.evvador.sip.tracker");
	
	public PayloadType getPayloadType() {
		return PayloadType.SIP_OBJECT;
	}
	@Override
	public void handle(ISessionMessage smsg) throws Exception {
		SerializationInfo sInfo = smsg.getHeader().getSerializationInfo();
		Object body = smsg.getBody();
		ITrackingMessage msg;
		// Only String bodies are unserialized; any other body must already be an ITrackingMessage,
		// or the cast fails.
		if (body instanceof String) {
			msg = (ITrackingMessage)(ConversionUtils.unserialize((String)smsg.getBody(),sInfo));
		}
		else {
			msg = (ITrackingMessage)body;
		}
		ITrackingHeader trkHeader = msg.getHeader();
		// A message without a tracking header is dropped without tracking. Only the header's
		// presence is checked here.
		if (trkHeader != null) {
			tracker.syncTrack(msg.getBody());
		}
	}

	@Override
	public void onException(Throwable t) throws Exception {
		logger.error(t.getMessage(),t);
	}

	private static SessionMessageHandler singleton = new TrackerEntryPoint();
	public static SessionMessageHandler getSingleton()
	{
		return singleton;
	}
	private ITracker tracker;
	@SuppressWarnings("unused")
	private ISIPSession sipSession;
	/**
	 * A lookup failure becomes a RuntimeException, raised during class initialization because the
	 * singleton is built there.
	 */
	private TrackerEntryPoint()
	{
		try {
			this.tracker = ServicesSelector.getServiceFromInterface(ITracker.class);
			this.sipSession = ServicesSelector.getServiceFromInterface(ISIPSession.class);
		} catch (Exception  e) {
			throw new RuntimeException("Unable to obtain tracker|sipsession reference:"+e.getMessage(),e);
		}
	}
	

}
