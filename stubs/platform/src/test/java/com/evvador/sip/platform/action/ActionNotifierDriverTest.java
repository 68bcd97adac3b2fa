package com.evvador.sip.platform.action;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.evvador.sip.action.notifier.client.api.IntActionNotifierDriver;
import com.evvador.sip.action.notifier.client.impl.ActionNotifierDriverFactory;
import com.evvador.sip.platform.PlatformTestBase;
import com.evvador.sip.platform.Settings;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.tracker.api.INotificationDetail;
import com.evvador.sip.tracker.api.client.ExternalBehavioral;
import com.evvador.sip.tracker.api.client.NotificationDetailFactory;
import com.evvador.sip.tracker.api.client.PhaseType;
import com.evvador.sip.tracker.api.client.RelationType;
import com.evvador.sip.tracker.api.client.StatusType;

/**
 * A program outside the platform reports an action with sip-action-notifier's driver over the broker (a JAXB
 * session message on VirtualTopic.ServiceActionEvent); the acquirer of this SIP, the master, stores
 * it, and an audit on the master finds it.
 */
public class ActionNotifierDriverTest extends PlatformTestBase {

	@BeforeClass
	public static void waitForActionBeans() throws Exception {
		ActionEventTest.waitForActionBeans();
	}

	@Test(timeout = 60000)
	public void externalNotificationIsAuditedOnTheMaster() throws Exception {
		IntActionNotifierDriver driver = ActionNotifierDriverFactory.getSingleton()
				.createAmqActionNotifierDriver(System.getProperty(Settings.BROKER_URL));
		driver.connect();
		IResourceUrl subject = ActionEventTest.url("prisip://drivertest/batch");
		IResourceUrl object = ActionEventTest.url("prisip://drivertest/server1");
		try {
			IResourceUri key = driver.notifyAction(subject, ExternalBehavioral.START, object, PhaseType.COMPLETION,
					NotificationDetailFactory.getSingleton().newNotificationDetail("started", null, null));
			assertEquals("prisip://drivertest/server1#ExternalRelation", key.getCompleteUri());
		} finally {
			driver.disconnect();
		}
		Map<String, Object> audit;
		while ((audit = ActionEventTest.events.auditByObject(object.getBaseUriUri(), RelationType.EXTERNAL)).get("actionStatusRelation") == null)
			Thread.sleep(50);
		assertEquals(StatusType.RUNNING, audit.get("actionStatusRelation"));
		assertEquals(ExternalBehavioral.START, audit.get("actionTypeRelation"));
		assertEquals("started", ((INotificationDetail) audit.get("actionObjectDetailRelation")).getDetail());
		assertEquals(1, ActionEventTest.events.auditBySubject(subject.getBaseUriUri(), RelationType.EXTERNAL).size());
	}
}
