package com.evvador.sip.tracker;

import static com.evvador.sip.tracker.LocalTrackingTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.evvador.sip.api.client.commandlayer.EIP;
import com.evvador.sip.api.client.commandlayer.ICommandProducer;
import com.evvador.sip.api.client.commandlayer.ICommandProducerSide;
import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.commandlayer.OutcomeTimeoutException;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.api.client.sessionlayer.IEndpoint;
import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.platform.PlatformTestBase;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.tracker.LocalTrackingTest.Recorder;
import com.evvador.sip.tracker.api.ITrackingMessage;
import com.evvador.sip.tracker.api.client.CallbackType;
import com.evvador.sip.tracker.api.client.ITracker;
import com.evvador.sip.tracker.api.client.TrackingStep;
import com.evvador.sip.tracker.impl.Tracker;
import com.evvador.sip.tracker.impl.TrackerService.TrackerCommand;
import com.evvador.sip.utils.ServicesSelector;

/**
 * The rules of the tracker's command layer and destinations, on this SIP: commands to
 * Tracker.TRACKER_LOGICAL_URI, a destination naming this SIP, an observed topic.
 */
public class TrackerCommandsTest extends PlatformTestBase {

	private static ITracker tracker;
	private static IKnowledgeManager kMgr;

	@BeforeClass
	public static void lookUp() throws Exception {
		tracker = ServicesSelector.getServiceFromInterface(ITracker.class, 30000);
		kMgr = ServicesSelector.getServiceFromInterface(IKnowledgeManager.class);
	}

	@Test(timeout = 60000)
	public void sortCallbacksGetsNoReplyAndUnknownCommandAnError() throws Exception {
		ISIP sip = SipServicesSelector.getSip();
		String tag = "prisip://trackercmd/a", skipped = "prisip://trackercmd/b";
		Recorder onTag = new Recorder();
		Object id = sip.createCommandMethodProducer("trackerCommands", null, EIP.PEER_TO_PEER_wREPLY)
				.invokeSync(Tracker.TRACKER_LOGICAL_URI, TrackerCommand.registerCallbackByTag, url(tag), onTag, false);
		assertTrue(String.valueOf(id).startsWith("reg_"));

		ITrackable element = trk(tag);
		// sortCallbacks runs the callbacks of the uri, and the request gets no reply
		expectNoReply(sip.createCommand(TrackerCommand.sortCallbacks.toString(),
				new Object[] { tag, element, CallbackType.REMOVE }));
		onTag.await("REMOVE " + tag);
		// an unknown command name ends the request with an ERROR reply; the commands after it are not run
		ICommandProducer producer = sip.createCommandProducer("trackerCommands", EIP.PEER_TO_PEER_wREPLY);
		producer.createAndAddCommandList(url(Tracker.TRACKER_LOGICAL_URI), null, sip.createCommand("noSuchCommand", null),
				sip.createCommand(TrackerCommand.trackCommand.toString(), trk(skipped)));
		assertEquals(Severity.ERROR, producer.sendRequestReply(10000).getSeverity());
		assertNull(kMgr.getPropertyVal(skipped, Properties.status));
	}

	@Test(timeout = 60000)
	public void destinationOfThisSipTrackedHere() throws Exception {
		String bySync = "prisip://trackercmd/local1", byAsync = "prisip://trackercmd/local2", byOwnUrl = "prisip://trackercmd/local3";
		tracker.syncTrack(url("prisip://localhost"), trk(bySync), 5000);
		assertEquals("here", kMgr.getPropertyVal(bySync, Properties.status));
		tracker.syncTrack(SipServicesSelector.getSipSession().getSipUrl(), trk(byOwnUrl), 5000);
		assertEquals("here", kMgr.getPropertyVal(byOwnUrl, Properties.status));
		Recorder onAsync = new Recorder();
		tracker.registerCallbackByTag(url(byAsync), onAsync, false);
		tracker.asyncTrack(url("prisip://localhost"), trk(byAsync));
		onAsync.await("UPDATE " + byAsync);
		assertEquals("here", kMgr.getPropertyVal(byAsync, Properties.status));
	}

	@Test(timeout = 60000)
	public void observingPointTracksItsTopic() throws Exception {
		String topic = "amqsip://topic:tracker.observed", seen = "prisip://trackercmd/seen", unseen = "prisip://trackercmd/unseen";
		Recorder rec = new Recorder();
		tracker.registerCallbackByTag(url(seen), rec, false);
		tracker.registerCallbackByTag(url(unseen), rec, false);
		tracker.addObservingPoint(topic);
		publish(topic, seen);
		rec.await("UPDATE " + seen);
		tracker.removeObservingPoint(topic);
		publish(topic, unseen);
		assertNull(rec.events.poll(500, TimeUnit.MILLISECONDS));
	}

	private static ITrackable trk(String uri) {
		return tracker.createTrkAssociation(url(uri), Properties.status, "here", TrackingStep.DEFINITION);
	}

	private static void expectNoReply(ICommandProducerSide... commands) throws Exception {
		ICommandProducer producer = SipServicesSelector.getSip().createCommandProducer("trackerCommands", EIP.PEER_TO_PEER_wREPLY);
		producer.createAndAddCommandList(url(Tracker.TRACKER_LOGICAL_URI), null, commands);
		try {
			producer.sendRequestReply(1000);
			fail("replied");
		} catch (OutcomeTimeoutException e) {
		}
	}

	private static void publish(String topic, String uri) throws Exception {
		ITrackingMessage msg = tracker.createTrackingMessage(url("prisip://localhost"));
		msg.setBody(trk(uri));
		IEndpoint endpoint = (IEndpoint) SipServicesSelector.getSipSession().createEndpoint(ResourceUriFactory.getSingleton().newUri(topic));
		endpoint.fire(endpoint.createMessage(msg));
	}
}
