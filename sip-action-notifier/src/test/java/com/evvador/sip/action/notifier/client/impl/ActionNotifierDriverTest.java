/*
 * Builds an AMQ action notifier driver from its factory and checks it in two setups. Against a
 * loopback port with no listener, connect must fail and notifyAction must refuse to send. Against
 * an in-VM ActiveMQ broker, a plain JMS topic subscriber receives the notification as XML text.
 * That text is then read back into a SessionMessage and its NotificationObject body.
 */
package com.evvador.sip.action.notifier.client.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.TimeZone;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.Test;

import com.evvador.sip.action.notifier.client.api.ActionNotifierDriverException;
import com.evvador.sip.action.notifier.client.api.IntActionNotifierDriver;
import com.evvador.sip.basicutils.BodyType;
import com.evvador.sip.basicutils.ConversionUtils;
import com.evvador.sip.basicutils.JAXBUtils;
import com.evvador.sip.definitions.layer.session.SessionHeader;
import com.evvador.sip.definitions.layer.session.SessionMessage;
import com.evvador.sip.impl.sessionlayer.SipOperationType;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceIdFactory;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.resources.api.client.TimeResourceId;
import com.evvador.sip.resources.impl.ResourceUrl;
import com.evvador.sip.tracker.api.ActionEventException;
import com.evvador.sip.tracker.api.client.InternalBehavioral;
import com.evvador.sip.tracker.api.client.PhaseType;
import com.evvador.sip.tracker.impl.action.NotificationDetailFactoryImpl;
import com.evvador.sip.tracker.impl.action.NotificationObject;

/**
 * The driver without a platform (standalone start): its connection, and the JAXB session message
 * it sends, read back as a receiver reads it.
 */
public class ActionNotifierDriverTest {

	@Test(timeout = 30000)
	public void connectFailsWithoutBrokerAndNotifyNeedsConnection() throws Exception {
		int port;
		// Port 0 makes the system pick a free loopback port, and closing the socket at the end of
		// the try leaves that port with no listener for connect to reach.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		IntActionNotifierDriver driver = ActionNotifierDriverFactory.getSingleton()
				.createAmqActionNotifierDriver("tcp://127.0.0.1:" + port);
		assertEquals("topic://VirtualTopic.ServiceActionEvent", driver.getDestination());
		try {
			driver.connect();
			fail("nothing listens on " + port);
		} catch (ActionNotifierDriverException e) {
			// The failure message must name the port, and it is passed as the assertion text so a
			// mismatch shows it.
			assertTrue(e.getMessage(), e.getMessage().contains(String.valueOf(port)));
		}
		IResourceUrl object = ResourceUriFactory.getSingleton().newUrl("prisip://drivertest/o1");
		try {
			// Sending before any successful connect must throw ActionEventException; the same URL
			// serves as subject and as object.
			driver.notifyAction(object, InternalBehavioral.SEND, object, PhaseType.BEGINNING);
			fail("not connected");
		} catch (ActionEventException e) {
			// expected
		}
		// Disconnect is called twice on a driver that never connected, and neither call may throw.
		driver.disconnect();
		driver.disconnect();
	}

	@Test(timeout = 30000)
	public void notificationTravelsAsJaxbSessionMessage() throws Exception {
		// The broker is non-persistent, has no JMX and is named drivertest, so the vm URLs below
		// reach it; create=false makes those URLs fail rather than start a second embedded broker.
		BrokerService broker = new BrokerService();
		broker.setBrokerName("drivertest");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.start();
		Connection receiver = new ActiveMQConnectionFactory("vm://drivertest?create=false").createConnection();
		try {
			receiver.start();
			Session session = receiver.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// The subscriber exists before the driver sends, because a non-durable topic
			// subscription only receives messages published while it is open.
			MessageConsumer consumer = session.createConsumer(session.createTopic("VirtualTopic.ServiceActionEvent"));

			IntActionNotifierDriver driver = ActionNotifierDriverFactory.getSingleton()
					.createAmqActionNotifierDriver("vm://drivertest?create=false");
			driver.connect();
			IResourceUrl subject = ResourceUriFactory.getSingleton().newUrl("prisip://drivertest/sender");
			IResourceUrl object = ResourceUriFactory.getSingleton().newUrl("prisip://drivertest/parcel");
			TimeZone rome = TimeZone.getTimeZone("Europe/Rome");
			// The timestamp and zone given here must come back unchanged as the body's
			// notification time and zoned date time, and the detail text and map must come back as
			// its object detail.
			driver.notifyAction(new Timestamp(1234567890123L), rome, subject, ResourceIdFactory.getSingleton().newId("s-7"),
					null, null, PhaseType.COMPLETION, InternalBehavioral.SEND, null, object, null,
					NotificationDetailFactoryImpl.getSingleton().newNotificationDetail("sent", Collections.singletonMap("to", "b"), null),
					null, null);
			// The message is already published, so the consumer can still receive it after both
			// disconnects.
			driver.disconnect();
			driver.disconnect();

			String xml = ((TextMessage) consumer.receive(20000)).getText();
			// The JAXB context path joins three packages with colons: those of the session
			// message, of resource URLs and of time resource ids, so the header and the values it
			// refers to can be read.
			SessionMessage msg = (SessionMessage) JAXBUtils.genericSimpleUnmarshal(xml, SessionMessage.class.getPackage().getName()
					+ ":" + ResourceUrl.class.getPackage().getName() + ":" + TimeResourceId.class.getPackage().getName());
			SessionHeader header = (SessionHeader) msg.getHeader();
			assertEquals(SipOperationType.SESSION_OPERATION, header.getOperation());
			assertEquals(BodyType.JAXB, header.getSerializationInfo().getType());
			// The body is itself a string, turned back into an object through the serialization
			// info the header carries, which must be JAXB.
			NotificationObject body = (NotificationObject) ConversionUtils.unserialize((String) msg.getBody(),
					header.getSerializationInfo());
			assertEquals(InternalBehavioral.SEND, body.getEvent());
			assertEquals(PhaseType.COMPLETION, body.getPhase());
			assertEquals(subject, body.getSubject());
			assertEquals(object, body.getObject());
			assertEquals("s-7", body.getSubjectId().getId());
			assertNull(body.getSubjectPredecessorId());
			assertEquals(1234567890123L, body.getNotificationTimeMillis());
			assertEquals(1234567890123L, body.getZonedDateTime().getTimestampMillis());
			assertEquals("Europe/Rome", body.getZonedDateTime().getTimeZoneID());
			assertEquals("b", body.getObjectDetail().getDetailMap().get("to"));
			assertEquals("sent", body.getObjectDetail().getDetail());
		} finally {
			// The receiver connection is closed before the broker stops, whether the assertions
			// pass or fail.
			receiver.close();
			broker.stop();
		}
	}
}
