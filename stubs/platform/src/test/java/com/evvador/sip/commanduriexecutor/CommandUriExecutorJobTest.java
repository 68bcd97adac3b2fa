package com.evvador.sip.commanduriexecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import com.evvador.sip.api.client.commandlayer.AbstractUriServiceBase;
import com.evvador.sip.api.client.commandlayer.ICommandUriRcvSide;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.api.client.core.AbsComponent;
import com.evvador.sip.api.definitions.applicationlayer.SubscriptionFactory;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.commanduriexecutor.api.CommandUriTimeoutException;
import com.evvador.sip.commanduriexecutor.api.ICommandUriAsyncExecutor;
import com.evvador.sip.commanduriexecutor.api.ICommandUriSyncExecutor;
import com.evvador.sip.commanduriexecutor.api.InvalidRequestException;
import com.evvador.sip.commanduriexecutor.impl.CommandUriExecutorFactory;
import com.evvador.sip.platform.PlatformTestBase;
import com.evvador.sip.platform.command.CommandLayer;
import com.evvador.sip.resources.api.client.ICommandUri;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.api.client.sessionlayer.ISessionMessage;
import com.evvador.sip.api.client.sessionlayer.PayloadType;
import com.evvador.sip.api.client.sessionlayer.SessionMessageHandler;
import com.evvador.sip.tracker.api.INotificationObject;
import com.evvador.sip.utils.api.client.core.IListener;
import com.evvador.sip.utils.api.client.core.ISubscription;

/**
 * Command URIs executed over JMS: the executors of sip-commanduriexecutor send to queue sip.commanduri.requests, the
 * platform's bridge hands each request to the AbstractUriServiceBase subscribed to the command's
 * executor, and its reply comes back on queue sip.commanduri.replies.
 */
public class CommandUriExecutorJobTest extends PlatformTestBase {

	public static final String SERVICE = "prisip_consr_ex://commanduri-test/echo";
	static final String NOBODY = "prisip_consr_ex://commanduri-test/nobody";

	/** The command ids EchoService executed, in order. */
	static final List<String> executed = new CopyOnWriteArrayList<String>();
	/** "<command id> <phase>" of each action notification that AbstractUriServiceBase makes. */
	static final List<String> notified = new CopyOnWriteArrayList<String>();

	/**
	 * The test's component, listed in <SIP_HOME>/cfg/sip-components.commanduri.xml: the platform
	 * subscribes its listener.
	 */
	public static class EchoComponent extends AbsComponent {
		private final List<IListener> listeners = Collections.<IListener> singletonList(new EchoService());

		@Override
		public List<IListener> getListeners() {
			return listeners;
		}

		@Override
		public String getPid() {
			return "commanduriEcho";
		}

		@Override
		public String[] getMandatory() {
			return null;
		}
	}

	/** Replies its "text" argument as "echo"; command "warn" replies WARNING, "fail" throws. */
	public static class EchoService extends AbstractUriServiceBase {
		private final ISubscription subscription = SubscriptionFactory.createSubscription(SERVICE);

		@Override
		public ISubscription getSubscription() {
			return subscription;
		}

		@Override
		public void execute(ICommandUriRcvSide cmd) {
			executed.add(cmd.getCmdId());
			if ("fail".equals(cmd.getCmdName()))
				throw new IllegalStateException("fails on purpose");
			Map<String, Object> reply = new HashMap<String, Object>();
			reply.put("echo", cmd.getArg("text"));
			cmd.setReply(reply, "warn".equals(cmd.getCmdName()) ? Severity.WARNING : Severity.OK);
		}
	}

	private static CommandUriExecutorFactory factory;

	@BeforeClass
	public static void subscribed() throws Exception {
		// records the notifications ActionEvent fires on the topic that its acquirer reads
		ServicesSelectorBase.getServiceFromInterface(ISIPSession.class).addSessionListener(
				"amqsip://topic:VirtualTopic.ServiceActionEvent", "commanduri-test", new SessionMessageHandler() {
					@Override
					public void handle(ISessionMessage message) {
						INotificationObject n = (INotificationObject) message.getBody();
						if (n.getObjectDetail() != null)
							notified.add(n.getObjectDetail().getDetailMap().get(ICommandUri.COMMAND_ID) + " " + n.getPhase());
					}

					@Override
					public void onException(Throwable e) {
					}

					@Override
					public PayloadType getPayloadType() {
						return PayloadType.SIP_OBJECT;
					}
				});
		factory = CommandUriExecutorFactory.getFactory(System.getProperty("sip.broker.url"));
		awaitService();
	}

	/** The platform subscribes the component's service on a thread of its own: waits up to 20 s for it. */
	public static void awaitService() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (CommandLayer.getSingleton().getProcessor(SERVICE) == null && System.currentTimeMillis() < end)
			Thread.sleep(50);
	}

	public static ICommandUri command(String executor, String name, String text) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("text", text);
		return ResourceUriFactory.getSingleton().newCommandUri(UUID.randomUUID().toString(), executor, name, args);
	}

	/** The notifications of the command, once two have come over the topic (or after 10 s). */
	private static List<String> notes(ICommandUri cmd) throws InterruptedException {
		List<String> ris = null;
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			ris = notified.stream().filter(n -> n.startsWith(cmd.getCmdId() + " ")).collect(Collectors.toList());
			if (ris.size() >= 2)
				break;
		}
		return ris;
	}

	/**
	 * The job: a sync and an async execute get the service's reply and severity; the service reports
	 * BEGINNING and COMPLETION.
	 */
	@Test(timeout = 30000)
	public void executeGetsTheServiceReply() throws Exception {
		ICommandUriSyncExecutor sync = factory.getCommandUriSyncExecutor();
		sync.init();
		try {
			ICommandUri cmd = command(SERVICE, "echo", "hello");
			ICommandUri reply = sync.execute(cmd, 10000);
			assertEquals(cmd.getCmdId(), reply.getCmdId());
			assertEquals(ICommandUri.COMMAND_REPLY_NAME_VALUE, reply.getCmdName());
			assertEquals("hello", reply.getArg("echo"));
			assertEquals(Severity.OK, reply.getArg(ICommandUri.COMMAND_REPLY_SEVERITY));
			assertEquals(Arrays.asList(cmd.getCmdId() + " BEGINNING", cmd.getCmdId() + " COMPLETION"), notes(cmd));
		} finally {
			sync.terminate();
		}

		ICommandUriAsyncExecutor async = factory.getCommandUriAsyncExecutor();
		async.init();
		try {
			ICommandUri cmd = command(SERVICE, "warn", "careful");
			async.executeAsync(cmd);
			ICommandUri reply = async.getAsyncReplyFor(cmd, 10000);
			assertEquals("careful", reply.getArg("echo"));
			assertEquals(Severity.WARNING, reply.getArg(ICommandUri.COMMAND_REPLY_SEVERITY));
		} finally {
			async.terminate();
		}
	}

	/** No service for the executor: no reply, CommandUriTimeoutException; 1 ms too. */
	@Test(timeout = 30000)
	public void noServiceTimesOut() throws Exception {
		ICommandUriSyncExecutor sync = factory.getCommandUriSyncExecutor();
		sync.init();
		try {
			for (long ms : new long[] { 500, 1 }) {
				try {
					sync.execute(command(NOBODY, "echo", "x"), ms);
					fail("no reply expected");
				} catch (CommandUriTimeoutException e) {
					assertNotNull(e.getReplyReceiver());
				}
			}
		} finally {
			sync.terminate();
		}
	}

	/** A command id already sent is refused before it is sent again. */
	@Test(timeout = 30000)
	public void duplicateIdRefusedBeforeSending() throws Exception {
		ICommandUriAsyncExecutor async = factory.getCommandUriAsyncExecutor();
		async.init();
		try {
			ICommandUri cmd = command(SERVICE, "echo", "once");
			async.executeAsync(cmd);
			try {
				async.executeAsync(ResourceUriFactory.getSingleton().newCommandUri(cmd.toUriString()));
				fail("duplicate id accepted");
			} catch (InvalidRequestException e) {
				// refused
			}
			assertEquals("once", async.getAsyncReplyFor(cmd, 10000).getArg("echo"));
			// the bridge handles requests in order: once the next reply is back, a second request
			// for cmd would have been executed
			ICommandUri next = command(SERVICE, "echo", "next");
			async.executeAsync(next);
			async.getAsyncReplyFor(next, 10000);
			assertEquals(1, Collections.frequency(executed, cmd.getCmdId()));
		} finally {
			async.terminate();
		}
	}

	/** A terminate while a reply is awaited ends the wait without a reply. */
	@Test(timeout = 30000)
	public void terminateDuringAWait() throws Exception {
		ICommandUriAsyncExecutor async = factory.getCommandUriAsyncExecutor();
		async.init();
		ICommandUri cmd = command(NOBODY, "echo", "x");
		async.executeAsync(cmd);
		AtomicReference<Object> outcome = new AtomicReference<Object>("still waiting");
		Thread waiter = new Thread(() -> {
			try {
				outcome.set(async.getAsyncReplyFor(cmd, 20000));
			} catch (Throwable t) {
				outcome.set(t);
			}
		});
		waiter.start();
		while (waiter.getState() != Thread.State.TIMED_WAITING)
			Thread.sleep(10);
		async.terminate();
		waiter.join(10000);
		assertFalse(waiter.isAlive());
		assertNull(outcome.get());
	}

	/** An execute that throws is reported as FAILURE, and the client gets no reply. */
	@Test(timeout = 30000)
	public void failingExecuteReportsFailure() throws Exception {
		ICommandUriSyncExecutor sync = factory.getCommandUriSyncExecutor();
		sync.init();
		try {
			ICommandUri cmd = command(SERVICE, "fail", "x");
			try {
				sync.execute(cmd, 1000);
				fail("no reply expected");
			} catch (CommandUriTimeoutException e) {
				// no reply
			}
			// handled in order by the bridge: once the next reply is back, the failure was notified
			sync.execute(command(SERVICE, "echo", "after"), 10000);
			assertEquals(Arrays.asList(cmd.getCmdId() + " BEGINNING", cmd.getCmdId() + " FAILURE"), notes(cmd));
		} finally {
			sync.terminate();
		}
	}
}
