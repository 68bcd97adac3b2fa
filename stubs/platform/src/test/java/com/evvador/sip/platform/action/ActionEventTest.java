package com.evvador.sip.platform.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.evvador.sip.api.client.commandlayer.EIP;
import com.evvador.sip.api.client.commandlayer.ICommandProducer;
import com.evvador.sip.api.client.commandlayer.ICommandProducerSide;
import com.evvador.sip.api.client.commandlayer.IOutcome;
import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.definitions.layer.session.SessionMessage;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.platform.PlatformTestBase;
import com.evvador.sip.resources.api.Schemas;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.resources.api.client.TimeResourceId;
import com.evvador.sip.tracker.api.ActionEventException;
import com.evvador.sip.tracker.api.INotificationDetail;
import com.evvador.sip.tracker.api.client.ExternalBehavioral;
import com.evvador.sip.tracker.api.client.IActionEvent;
import com.evvador.sip.tracker.api.client.IEventType;
import com.evvador.sip.tracker.api.client.InternalBehavioral;
import com.evvador.sip.tracker.api.client.LifecycleAction;
import com.evvador.sip.tracker.api.client.NotificationDetailFactory;
import com.evvador.sip.tracker.api.client.PhaseType;
import com.evvador.sip.tracker.api.client.RelationType;
import com.evvador.sip.tracker.api.client.StatusType;
import com.evvador.sip.tracker.impl.TrackerActionAuditingService;
import com.evvador.sip.tracker.impl.TrackerActionNotificationAcquirerEntryPoint;
import com.evvador.sip.tracker.impl.action.ActionEventFactory;
import com.evvador.sip.tracker.impl.action.NotificationObject;
import com.evvador.sip.utils.ServicesSelector;
import com.evvador.sip.utils.internals.ActionRequestType;

/**
 * Action events on the platform (SIP "test", its own master): ActionEvent notifies, the
 * acquirer stores each notification in the graph, the auditing service answers the audits. The
 * beans come from sip-tracker-impl's descriptor, enabled by their cfg files.
 */
public class ActionEventTest extends PlatformTestBase {

	static IActionEvent events;
	private static IKnowledgeManager kMgr;

	@BeforeClass
	public static void waitForActionBeans() throws Exception {
		events = ServicesSelectorBase.getServiceFromInterface(IActionEvent.class, 60000);
		kMgr = ServicesSelectorBase.getServiceFromInterface(IKnowledgeManager.class, 60000);
		ServicesSelector.waitTillConfigured(TrackerActionAuditingService.getSingleton(), 60000);
		// the acquirer listens once its consumer queue of the virtual topic is there
		long deadline = System.currentTimeMillis() + 60000;
		while (!SipServicesSelector.getSipSession().getEntrypoints().contains("TrackerActionNotificationAcquirer")) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("the acquirer does not listen");
			Thread.sleep(50);
		}
	}

	static IResourceUrl url(String uri) {
		return ResourceUriFactory.getSingleton().newUrl(uri);
	}

	/** Audits the object until its action has the status. */
	static Map<String, Object> awaitStatus(IResourceUrl object, StatusType status) throws Exception {
		while (true) {
			Map<String, Object> audit = events.auditByObject(object.getBaseUriUri(), RelationType.LIFECYCLE);
			if (status == audit.get("actionStatusRelation"))
				return audit;
			Thread.sleep(50);
		}
	}

	/** A notification as a driver sends it, handed straight to the acquirer's entry point. */
	static void acquire(IEventType event, PhaseType phase, IResourceUrl object, long time) throws Exception {
		SessionMessage msg = new SessionMessage();
		msg.init();
		msg.setBody(new NotificationObject("tester", new TimeResourceId(new Timestamp(time), null), url("prisip://actiontest/acquirer"),
				null, null, null, phase, event, null, object, null, null, null, null));
		TrackerActionNotificationAcquirerEntryPoint.getSingleton().handle(msg);
	}

	static Object storedStatus(IResourceUrl object, RelationType relation) {
		return kMgr.getPropertyVal(object.getBaseUri() + "#" + relation.getRelation().getSimpleName(), Properties.actionStatusRelation);
	}

	@Test(timeout = 60000)
	public void notifiedActionIsAudited() throws Exception {
		IResourceUrl subject = url("prisip://actiontest/service1"), object = url("prisip://actiontest/document1");
		INotificationDetail detail = NotificationDetailFactory.getSingleton().newNotificationDetail("v2",
				Collections.singletonMap("pages", "3"), null);
		long t = System.currentTimeMillis();
		IResourceUri key = events.notifyAction(new Timestamp(t), subject, null, null, null, PhaseType.BEGINNING,
				LifecycleAction.CREATE, null, object, null, null, null, null);
		assertEquals("prisip://actiontest/document1#LifecycleRelation", key.getCompleteUri());
		events.notifyAction(new Timestamp(t + 1), subject, null, null, null, PhaseType.COMPLETION, LifecycleAction.CREATE, null,
				object, null, detail, null, null);

		Map<String, Object> byObject = awaitStatus(object, StatusType.CREATED);
		assertEquals(PhaseType.COMPLETION, byObject.get("actionPhaseRelation"));
		assertEquals(LifecycleAction.CREATE, byObject.get("actionTypeRelation"));
		assertEquals(t + 1, byObject.get("actionTimestampRelation"));
		assertEquals("3", ((INotificationDetail) byObject.get("actionObjectDetailRelation")).getDetailMap().get("pages"));

		List<Map<String, Object>> bySubject = events.auditBySubject(subject.getBaseUriUri(), RelationType.LIFECYCLE);
		assertEquals(1, bySubject.size());
		assertEquals(byObject, bySubject.get(0));

		assertTrue(events.auditByStatus(StatusType.CREATED).contains(byObject));
	}

	@Test(timeout = 60000)
	public void staleNotificationIsDropped() throws Exception {
		IResourceUrl object = url("prisip://actiontest/stale");
		long t = System.currentTimeMillis();
		acquire(LifecycleAction.UPDATE, PhaseType.COMPLETION, object, t);
		acquire(LifecycleAction.UPDATE, PhaseType.BEGINNING, object, t - 1);
		assertEquals(StatusType.UPDATED, storedStatus(object, RelationType.LIFECYCLE));
		// the same time is stale too
		acquire(LifecycleAction.UPDATE, PhaseType.FAILURE, object, t);
		assertEquals(StatusType.UPDATED, storedStatus(object, RelationType.LIFECYCLE));
		acquire(LifecycleAction.UPDATE, PhaseType.FAILURE, object, t + 1);
		assertEquals(StatusType.FAILURE, storedStatus(object, RelationType.LIFECYCLE));
	}

	@Test(timeout = 60000)
	public void deletedActionIsSkippedByObjectAndSubject() throws Exception {
		IResourceUrl object = url("prisip://actiontest/deleted");
		acquire(LifecycleAction.DELETE, PhaseType.COMPLETION, object, System.currentTimeMillis());
		assertEquals(StatusType.DELETED, storedStatus(object, RelationType.LIFECYCLE));

		assertTrue(events.auditByObject(object.getBaseUriUri(), RelationType.LIFECYCLE).isEmpty());
		for (Map<String, Object> action : events.auditBySubject(url("prisip://actiontest/acquirer").getBaseUriUri(), RelationType.LIFECYCLE))
			assertTrue(action.toString(), !object.getBaseUri().equals(action.get("actionObject_LifecycleRelation").toString()));
		// the audit by status does not skip it
		boolean found = false;
		for (Map<String, Object> action : events.auditByStatus(StatusType.DELETED))
			found |= object.getBaseUri().equals(action.get("actionObject_LifecycleRelation").toString());
		assertTrue(found);
	}

	/** Each audit of one command list gets its own reply. */
	@Test(timeout = 60000)
	public void auditsInOneListGetTheirOwnReplies() throws Exception {
		long t = System.currentTimeMillis();
		acquire(LifecycleAction.CREATE, PhaseType.COMPLETION, url("prisip://actiontest/list/created"), t);
		acquire(LifecycleAction.DELETE, PhaseType.COMPLETION, url("prisip://actiontest/list/deleted"), t);
		ISIP sip = SipServicesSelector.getSip();
		String name = ActionRequestType.ACTION_REQUEST_BY_STATUS.name();
		ICommandProducerSide created = sip.createCommand(name, Collections.singletonMap("status", StatusType.CREATED));
		ICommandProducerSide deleted = sip.createCommand(name, Collections.singletonMap("status", StatusType.DELETED));
		ICommandProducer producer = sip.createCommandProducer(name, null, EIP.PEER_TO_PEER);
		producer.createAndAddCommandList(ResourceUriFactory.getSingleton().newUri(Schemas.SIP_EXTERNAL_URI + "TrackerActionAuditingService?"
				+ Properties.id + "=" + SipServicesSelector.getSipSession().getSipId()), null, created, deleted);
		IOutcome outcome = producer.sendRequestReply(10000);
		for (ICommandProducerSide cmd : new ICommandProducerSide[] { created, deleted }) {
			List<Map<String, Object>> reply = (List<Map<String, Object>>) outcome.getCommandReply(cmd.getUri()).getRepliedObj();
			assertFalse(reply.isEmpty());
			for (Map<String, Object> action : reply)
				assertEquals(((Map<?, ?>) cmd.getCommandPayload()).get("status"), action.get("actionStatusRelation"));
		}
	}

	/** event, status at BEGINNING, status at COMPLETION; FAILURE gives FAILURE. */
	static final Object[][] STATUSES = {
			{ ExternalBehavioral.START, StatusType.STARTING, StatusType.RUNNING },
			{ ExternalBehavioral.STOP, StatusType.STOPPING, StatusType.STOPPED },
			{ ExternalBehavioral.SUSPEND, StatusType.SUSPENDING, StatusType.SUSPEND },
			{ ExternalBehavioral.RESUME, StatusType.RESUMING, StatusType.RUNNING },
			{ ExternalBehavioral.KILL, StatusType.KILLING, StatusType.STOPPED },
			{ ExternalBehavioral.CHECKUP, StatusType.CHECKING_UP, StatusType.CHECKED_UP },
			{ LifecycleAction.CREATE, StatusType.CREATING, StatusType.CREATED },
			{ LifecycleAction.UPDATE, StatusType.UPDATING, StatusType.UPDATED },
			{ LifecycleAction.DELETE, StatusType.DELETING, StatusType.DELETED },
			{ InternalBehavioral.EXECUTE, StatusType.EXECUTING, StatusType.EXECUTED },
			{ InternalBehavioral.WAIT, StatusType.WAITING, StatusType.WAITING },
			{ InternalBehavioral.RECEIVE, StatusType.RECEIVING, StatusType.RECEIVED },
			{ InternalBehavioral.SEND, StatusType.SENDING, StatusType.SENT },
			{ InternalBehavioral.CONFIGURE, StatusType.CONFIGURING, StatusType.CONFIGURED } };

	@Test(timeout = 60000)
	public void statusIsDerivedFromEventAndPhase() throws Exception {
		long t = System.currentTimeMillis();
		for (Object[] row : STATUSES) {
			IEventType event = (IEventType) row[0];
			// the factory maps each name, in any case, to its event
			assertEquals(event, ActionEventFactory.getSingleton().getEvent(event.getEventValue().toLowerCase()));
			RelationType relation = event instanceof ExternalBehavioral ? RelationType.EXTERNAL
					: event instanceof LifecycleAction ? RelationType.LIFECYCLE : RelationType.INTERNAL;
			IResourceUrl object = url("prisip://actiontest/status/" + event.getEventValue());
			acquire(event, PhaseType.BEGINNING, object, t);
			assertEquals(event.toString(), row[1], storedStatus(object, relation));
			acquire(event, PhaseType.COMPLETION, object, t + 1);
			assertEquals(event.toString(), row[2], storedStatus(object, relation));
			acquire(event, PhaseType.FAILURE, object, t + 2);
			assertEquals(event.toString(), StatusType.FAILURE, storedStatus(object, relation));
		}
		try {
			ActionEventFactory.getSingleton().getEvent("jump");
			throw new AssertionError("no event is named jump");
		} catch (ActionEventException e) {
			assertTrue(e.getMessage().contains("jump"));
		}
	}
}
