package com.evvador.sip.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.evvador.sip.api.IExtendedSipProperties;
import com.evvador.sip.api.client.commandlayer.AbstractServiceBase;
import com.evvador.sip.api.client.commandlayer.EIP;
import com.evvador.sip.api.client.commandlayer.ICommandConsumerSide;
import com.evvador.sip.api.client.commandlayer.ICommandListConsumerSide;
import com.evvador.sip.api.client.commandlayer.ICommandMethodProducer;
import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.commandlayer.RequestStatus;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.api.client.core.AbsComponent;
import com.evvador.sip.api.client.core.GroupProperty;
import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.api.client.sessionlayer.IEndpoint;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.api.client.sessionlayer.ISessionMessage;
import com.evvador.sip.api.client.sessionlayer.PayloadType;
import com.evvador.sip.api.client.sessionlayer.SessionMessageHandler;
import com.evvador.sip.api.core.SipEndpoints;
import com.evvador.sip.api.definitions.applicationlayer.SubscriptionFactory;
import com.evvador.sip.api.sessionlayer.SipResourcesUriFactory;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.registry.api.ReceiverInfo.ControlType;
import com.evvador.sip.graph.registry.api.client.IRegistry;
import com.evvador.sip.speng.SipSpengExecutorFactory.SipJobExecutor;
import com.evvador.sip.utils.ServicesSelector;
import com.evvador.sip.utils.api.client.core.EConfigurationStatus;
import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.api.client.core.IListener;
import com.evvador.sip.utils.api.client.core.ISubscription;
import com.evvador.sip.utils.services.SipPlugger;
import com.evvador.speng.services.plugins.PluginJob;

/**
 * The component framework of sip-api on the platform: a component of this test with one command
 * listener, deployed with SipPlugger, configured from its pid, serving commands through
 * executeCommandMethod; the endpoints of this SIP ("test"); the belongsToGroup property.
 */
public class ComponentFrameworkTest extends PlatformTestBase {

	static final String SUBSCRIPTION = "prisip_consr_ex://tests/greeter";

	public enum GreeterCommand {
		greet, shout
	}

	/** The listener: configured by its component, it answers each command with the method of its name. */
	public static class GreeterService extends AbstractServiceBase implements IConfigurable {
		final Map<String, String> config = new ConcurrentHashMap<String, String>();
		private volatile EConfigurationStatus status = EConfigurationStatus.WAITING;

		public String greet(String who) {
			return config.get("greeting") + ", " + who;
		}

		@Override
		public void onCommandRequest(ICommandListConsumerSide cmdList) {
			try {
				for (ICommandConsumerSide cmd : cmdList.getCommands())
					cmd.setReply(executeCommandMethod(this, cmd));
				cmdList.setReply(null, RequestStatus.HANDLED, Severity.OK);
			} catch (Exception e) {
				cmdList.setReply(String.valueOf(e), RequestStatus.HANDLED, Severity.ERROR);
			}
		}

		@Override
		public ISubscription getSubscription() {
			return SubscriptionFactory.createSubscription("tests/greeter");
		}

		@Override
		public void updated(Map<String, String> properties) {
			config.putAll(properties);
		}

		@Override
		public String getPid() {
			return "greeterService";
		}

		@Override
		public String[] getMandatory() {
			return null;
		}

		@Override
		public EConfigurationStatus getConfigurationStatus() {
			return status;
		}

		@Override
		public void setConfigurationStatus(EConfigurationStatus newStatus) {
			status = newStatus;
		}
	}

	public static class GreeterComponent extends AbsComponent {
		final GreeterService service = new GreeterService();
		private final String pid;

		public GreeterComponent(String pid) {
			this.pid = pid;
		}

		@Override
		public List<IListener> getListeners() {
			return Collections.<IListener> singletonList(service);
		}

		@Override
		public String getPid() {
			return pid;
		}

		@Override
		public String[] getMandatory() {
			return null;
		}

		Object managedProperty(String key) {
			return managedProperties.get(key);
		}
	}

	private static GreeterComponent greeter;

	/** The component of this test, deployed once as a program deploys its beans. */
	static synchronized GreeterComponent greeter() throws Exception {
		if (greeter == null) {
			GreeterComponent component = new GreeterComponent("greeterComponent");
			SipPlugger.plug(component);
			// the component pushes its configuration to its listener
			ServicesSelector.waitTillConfigured(component.service);
			while (!SipServicesSelector.getSip().getComponentList().contains(component))
				Thread.sleep(50);
			greeter = component;
		}
		return greeter;
	}

	@Test(timeout = 60000)
	public void componentServesCommandsOnItsDefaultEndpoint() throws Exception {
		GreeterComponent component = greeter();
		ISIP sip = SipServicesSelector.getSip();
		ICommandMethodProducer producer = sip.createCommandMethodProducer("greeter", null, EIP.PEER_TO_PEER_wREPLY);
		// "greeting" comes from <SIP_HOME>/cfg/greeterComponent.cfg
		assertEquals("Hello, SIP", producer.invokeSync(20000, SUBSCRIPTION, GreeterCommand.greet, "SIP"));

		assertEquals("prisip_comp://test/GreeterComponent", component.getComponentUri().getCompleteUri());
		// the default endpoint: the component's queue, parallelism 2 from the shared configuration
		IEndpoint endpoint = (IEndpoint) component.getDefaultEndpoint();
		String queue = "amqsip://queue:com.evvador.sip.test.component.GreeterComponent";
		assertEquals(queue + "?SIP_META_concurrentConsumers=2", endpoint.getUri().getCompleteUri());
		final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
		ISIPSession session = SipServicesSelector.getSipSession();
		session.addSessionListener(queue, "greeterQueue", new SessionMessageHandler() {
			public void handle(ISessionMessage message) {
				received.add(message.getBody());
			}

			public void onException(Throwable e) {
				received.add(e);
			}

			public PayloadType getPayloadType() {
				return PayloadType.SIP_OBJECT;
			}
		});
		try {
			endpoint.fire(endpoint.createMessage("ping"));
			assertEquals("ping", received.poll(20, TimeUnit.SECONDS));
		} finally {
			session.removeEntrypoint(queue);
		}
	}

	@Test(timeout = 60000)
	public void commandWithNoMethodIsAnError() throws Exception {
		greeter();
		ICommandMethodProducer producer = SipServicesSelector.getSip().createCommandMethodProducer("greeter", null,
				EIP.PEER_TO_PEER_wREPLY);
		try {
			producer.invokeSync(20000, SUBSCRIPTION, GreeterCommand.shout, "SIP");
			fail("shout has no method");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("'shout'"));
		}
	}

	@Test(timeout = 60000)
	public void serviceRunsAsJobPlugin() {
		GreeterService service = new GreeterService();
		PluginJob job = new PluginJob() {
		};
		Object scriptSession = new Object();
		SipJobExecutor executor = (SipJobExecutor) service.newJobExecutor(job, scriptSession);
		assertSame(job, executor.getJob());
		assertSame(scriptSession, executor.getScriptSession());
		assertEquals(SUBSCRIPTION, service.getJobType());
	}

	@Test(timeout = 60000)
	public void subscriptionsTakeTheExternalSchema() {
		assertNull(SubscriptionFactory.createSubscription(null));
		assertEquals(SUBSCRIPTION, SubscriptionFactory.createSubscription("tests/greeter").getUrl().getCompleteUri());
		assertEquals(SUBSCRIPTION, SubscriptionFactory.createSubscription("amqsip://tests/greeter").getUrl().getCompleteUri());
		assertEquals(SUBSCRIPTION, SubscriptionFactory.createSubscription(SUBSCRIPTION).getUrl().getCompleteUri());
	}

	@Test(timeout = 60000)
	public void endpointsOfThisSip() {
		assertEquals("amqsip://queue:com.evvador.sip.test", SipEndpoints.P_entryPoint_async);
		assertEquals("amqsip://queue:com.evvador.sip.k1", SipResourcesUriFactory.getDefaultSipEndpoint("k1").getCompleteUri());
		assertEquals("amqsip://queue:com.evvador.sip.clusters.c1", SipResourcesUriFactory.getClusterSipEndpoint("c1").getCompleteUri());
		assertEquals("vm://globalVmSipEntryPoint.k1", SipResourcesUriFactory.getInmemorySipEndpoint("k1").getCompleteUri());
		// the in-memory entry point is always this SIP's own
		assertEquals("vm://globalVmSipEntryPoint.test", SipResourcesUriFactory._getInmemSipEndpoint("s1", "in1", ControlType.INDIRECT));
		assertEquals("vm://globalVmSipEntryPoint.test.direct.in1", SipResourcesUriFactory._getInmemSipEndpoint("s1", "in1", ControlType.DIRECT));
	}

	/**
	 * Waits for the registry stand-in (IRegistry): GroupProperty registers the group there.
	 */
	@Test(timeout = 60000)
	public void groupSetAndRemoved() throws Exception {
		GreeterComponent component = new GreeterComponent("groupedComponent");
		String key = Properties.belongsToGroup.getSimpleName();
		assertTrue(component.managedProperty(key) instanceof GroupProperty);
		IRegistry registry = ServicesSelectorBase.getServiceFromInterface(IRegistry.class, 10000);
		ISIPSession session = SipServicesSelector.getSipSession();
		String queue = "amqsip://queue:com.evvador.sip.groups.greeterGroup?SIP_META_concurrentConsumers=2";

		component.updated(Collections.singletonMap(key, "greeterGroup"));
		while (!session.getEntrypoints().contains(queue))
			Thread.sleep(50);
		assertEquals("greeterGroup", registry.lookupProperty(session.getSipUrl(), Properties.belongsToGroup));

		// A later configuration without the group, compared with the values kept from the first
		// one (an extended platform keeps them at _init).
		((IExtendedSipProperties) SipServicesSelector.getSipProperties()).setOldHandlerProps(component.getPid(),
				Collections.singletonMap(key, "greeterGroup"));
		component.updated(new HashMap<String, String>());
		while (session.getEntrypoints().contains(queue))
			Thread.sleep(50);
		assertNull(registry.lookupProperty(session.getSipUrl(), Properties.belongsToGroup));
	}
}
