package com.evvador.sip.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.example.Item;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.evvador.sip.api.client.commandlayer.EIP;
import com.evvador.sip.api.client.commandlayer.ICommandProducer;
import com.evvador.sip.api.client.commandlayer.OutcomeTimeoutException;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.commanduriexecutor.CommandUriExecutorJobTest;
import com.evvador.sip.commanduriexecutor.api.ICommandUriSyncExecutor;
import com.evvador.sip.commanduriexecutor.impl.CommandUriExecutorFactory;
import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.graph.registry.api.client.AddressingKeys;
import com.evvador.sip.platform.Main;
import com.evvador.sip.platform.PlatformTestBase;
import com.evvador.sip.resources.api.Schemas;
import com.evvador.sip.resources.api.client.ICommandUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.tracker.LocalTrackingTest.Parcel;
import com.evvador.sip.tracker.LocalTrackingTest.Recorder;
import com.evvador.sip.tracker.api.ITrackingMessage;
import com.evvador.sip.tracker.api.client.ITracker;
import com.evvador.sip.tracker.api.client.TrackingStep;
import com.evvador.sip.tracker.impl.Tracker;
import com.evvador.sip.tracker.impl.TrackerService.TrackerCommand;
import com.evvador.sip.tracker.impl.TrackingNode;
import com.evvador.sip.utils.ServicesSelector;

/**
 * Tracking across SIPs, and command URIs with two SIPs on the broker. This JVM is SIP
 * "slave", whose shared configuration names SIP "master" as its master; the master runs in a second
 * process started through the platform's start main, on the same broker. Run by the "two-sips"
 * surefire execution of this module.
 */
public class TrackerAcrossSipsTest extends PlatformTestBase {

	private static final String MASTER = "master";
	private static Process master;
	private static ITracker tracker;
	private static IKnowledgeManager kMgr;

	@BeforeClass
	public static void startMaster() throws Exception {
		Assume.assumeTrue("only in the two-sips execution", System.getProperty("master.sip.home") != null);
		tracker = ServicesSelector.getServiceFromInterface(ITracker.class, 30000);
		kMgr = ServicesSelector.getServiceFromInterface(IKnowledgeManager.class);
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments())
			if (arg.startsWith("--add-opens"))
				cmd.add(arg);
		cmd.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), "-Dsip.id=" + MASTER,
				"-Dsip.broker.url=" + System.getProperty("sip.broker.url"),
				"-DSIP_HOME=" + System.getProperty("master.sip.home"), Main.class.getName()));
		master = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File("target/sip-master.log"))
				.start();
		Runtime.getRuntime().addShutdownHook(new Thread(master::destroyForcibly));
		// the master is up when its tracker replies to a track command
		ITrackable probe = tracker.createAssociation(LocalTrackingTest.url("prisip://remote/probe"), Properties.status, "up");
		long deadline = System.currentTimeMillis() + 60000;
		while (true) {
			ICommandProducer producer = SipServicesSelector.getSip().createCommandProducer("probe", EIP.PEER_TO_PEER_wREPLY);
			producer.createAndAddCommandList(LocalTrackingTest.url(Tracker.TRACKER_LOGICAL_URI + "?" + AddressingKeys.SIPID + "=" + MASTER),
					null, SipServicesSelector.getSip().createCommand(TrackerCommand.trackCommand.toString(), probe));
			try {
				assertEquals(Severity.OK, producer.sendRequestReply(1000).getSeverity());
				break;
			} catch (OutcomeTimeoutException e) {
				assertTrue("master not up, see target/sip-master.log", master.isAlive() && System.currentTimeMillis() < deadline);
			}
		}
	}

	@AfterClass
	public static void stopMaster() throws Exception {
		if (master != null) {
			master.destroy();
			master.waitFor(10, TimeUnit.SECONDS);
		}
	}

	@Test(timeout = 60000)
	public void tracksOnTheMasterAndCallsBack() throws Exception {
		String byCommand = "prisip://remoteshop/x1", byMessage = "prisip://remoteshop/y1", byQueue = "prisip://remoteshop/z1";
		Recorder onTag = new Recorder(), onExpression = new Recorder(), onType = new Recorder();
		tracker.registerCallbackByTag(LocalTrackingTest.url(byCommand), onTag);
		tracker.registerCallbackByUriExpression("prisip://remoteshop/y.*", onExpression);
		tracker.registerCallbackByType(Parcel.class, onType);

		tracker.syncTrack(sipUrl(MASTER), tracker.createTrkAssociation(LocalTrackingTest.url(byCommand),
				Properties.status, "sent", TrackingStep.DEFINITION), 10000);
		onTag.await("UPDATE " + byCommand);
		ITrackingMessage msg = tracker.createTrackingMessage(sipUrl(MASTER));
		msg.setBody(tracker.createTrkAssociation(LocalTrackingTest.url(byMessage), Properties.status, "sent",
				TrackingStep.DEFINITION));
		tracker.syncTrack(msg, 10000);
		onExpression.await("UPDATE " + byMessage);
		tracker.asyncTrack(sipUrl(MASTER), new Item(byQueue, new Parcel("z1"), TrackingStep.DEFINITION));
		onType.await("UPDATE " + byQueue);

		// tracked in the master's graph, not in this one
		assertNull(kMgr.getPropertyVal(byCommand, Properties.status));
		assertNull(kMgr.getPropertyVal(byMessage, Properties.status));
		assertNull(TrackingNode.instance(byQueue).getTrackingStep());
	}

	/**
	 * Command URIs: the service is subscribed on this SIP only, and the master's bridge takes
	 * requests from the same queue; every command is answered all the same.
	 */
	@Test(timeout = 60000)
	public void everyCommandUriReachesTheSipThatServesIt() throws Exception {
		CommandUriExecutorJobTest.awaitService();
		ICommandUriSyncExecutor sync = CommandUriExecutorFactory.getFactory(System.getProperty("sip.broker.url"))
				.getCommandUriSyncExecutor();
		sync.init();
		try {
			for (int i = 0; i < 6; i++) {
				ICommandUri cmd = CommandUriExecutorJobTest.command(CommandUriExecutorJobTest.SERVICE, "echo", "n" + i);
				assertEquals("n" + i, sync.execute(cmd, 10000).getArg("echo"));
			}
		} finally {
			sync.terminate();
		}
	}

	/**
	 * The URL of a SIP, as its session gives it.
	 */
	private static IResourceUrl sipUrl(String sipId) {
		return LocalTrackingTest.url(Schemas.SIP + sipId + "?" + AddressingKeys.SIPID + "=" + sipId);
	}
}
