package com.evvador.sip.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.example.Item;
import org.junit.BeforeClass;
import org.junit.Test;

import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.platform.PlatformTestBase;
import com.evvador.sip.resources.api.IIdentifiableByUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.tracker.api.client.CallbackType;
import com.evvador.sip.tracker.api.client.ITrackElementCallback;
import com.evvador.sip.tracker.api.client.ITrackableComposite;
import com.evvador.sip.tracker.api.client.ITrackableSimple;
import com.evvador.sip.tracker.api.client.ITracker;
import com.evvador.sip.tracker.api.client.TrackingStep;
import com.evvador.sip.tracker.impl.TrackingNode;
import com.evvador.sip.utils.ServicesSelector;

/**
 * Local tracking: the tracker that sip-tracker-impl's descriptor starts on the platform, used by a caller
 * through ITracker; its callbacks by tag, expression and type.
 */
public class LocalTrackingTest extends PlatformTestBase {

	private static ITracker tracker;
	private static IKnowledgeManager kMgr;

	@BeforeClass
	public static void lookUp() throws Exception {
		tracker = ServicesSelector.getServiceFromInterface(ITracker.class, 30000);
		kMgr = ServicesSelector.getServiceFromInterface(IKnowledgeManager.class);
	}

	@Test(timeout = 60000)
	public void tracksAssociationAndCompositeWithCallbacks() throws Exception {
		String order = "prisip://localshop/order1", box = order + "/box", c1 = box + "/c1", c2 = box + "/c2";
		Recorder byTag = new Recorder(), byExpression = new Recorder(), byType = new Recorder();
		tracker.registerCallbackByTag(url(order), byTag);
		tracker.registerCallbackByUriExpression("prisip://localshop/order1/.*", byExpression);
		tracker.registerCallbackByType(Parcel.class, byType);

		tracker.syncTrack(tracker.createTrkAssociation(url(order), Properties.status, "open", TrackingStep.DEFINITION));
		assertEquals("open", kMgr.getPropertyVal(order, Properties.status));
		byTag.await("UPDATE " + order);

		Item orderItem = new Item(order, null, null);
		tracker.asyncTrack(new Box(box, orderItem, new Parcel("box"), new Item(c1, new Parcel("c1"), TrackingStep.DEFINITION),
				new Item(c2, new Parcel("c2"), TrackingStep.DEFINITION)));
		byExpression.await("UPDATE " + box, "UPDATE " + c1, "UPDATE " + c2);
		byType.await("UPDATE " + box, "UPDATE " + c1, "UPDATE " + c2);
		assertEquals(box, kMgr.getPropertyVal(order, Properties.owns));
		assertEquals(new HashSet<Object>(Arrays.asList(c1, c2)),
				new HashSet<Object>((List<?>) kMgr.getPropertyVal(box, Properties.owns)));
		assertEquals(TrackingStep.DEFINITION, TrackingNode.instance(box).getTrackingStep());
	}

	@Test(timeout = 60000)
	public void stepOrderUnregisterReplacedValueAndMultiTrack() throws Exception {
		String order = "prisip://localshop/order2", courierA = "prisip://localshop/courierA", courierB = "prisip://localshop/courierB";
		Recorder onOrder = new Recorder(), onA = new Recorder(), onB = new Recorder(), gone = new Recorder();
		tracker.registerCallbackByTag(url(order), onOrder);
		tracker.registerCallbackByTag(url(courierA), onA);
		tracker.registerCallbackByTag(url(courierB), onB);
		tracker.registerCallbackByTag(url(order), gone);
		tracker.registerCallbackByUriExpression(order, gone);
		tracker.registerCallbackByType(String.class, gone);
		tracker.unregisterCallbackByTag(url(order), gone);
		tracker.unregisterCallbackByUriExpression(order, gone);
		tracker.unregisterCallbackByType(String.class, gone);

		tracker.syncTrack(tracker.createTrkAssociation(url(order), Properties.status, "new", TrackingStep.DEFINITION));
		tracker.syncTrack(tracker.createTrkAssociation(url(order), Properties.appSpecificObj, url(courierA), TrackingStep.UPDATE));
		onA.await("UPDATE " + order);
		// a step that goes backwards is refused
		tracker.syncTrack(tracker.createTrkAssociation(url(order), Properties.status, "again", TrackingStep.DEFINITION));
		assertEquals("new", kMgr.getPropertyVal(order, Properties.status));
		assertEquals(TrackingStep.UPDATE, TrackingNode.instance(order).getTrackingStep());
		// REQUIRED is taken without moving the step; the replaced courier gets REMOVE
		tracker.syncTrack(tracker.createTrkAssociation(url(order), Properties.appSpecificObj, url(courierB), TrackingStep.REQUIRED));
		onA.await("REMOVE " + order);
		onB.await("UPDATE " + order);
		assertEquals(TrackingStep.UPDATE, TrackingNode.instance(order).getTrackingStep());

		tracker.syncTrack(tracker.createMultipleTrkAssociation(url(order),
				Arrays.asList(tracker.createProperty(Properties.status, "shipped")), TrackingStep.FINAL));
		assertEquals("shipped", kMgr.getPropertyVal(order, Properties.status));
		assertEquals(TrackingStep.FINAL, TrackingNode.instance(order).getTrackingStep());
		onOrder.await("UPDATE " + order, "UPDATE " + order, "UPDATE " + order, "UPDATE " + order);
		assertNull(gone.events.poll(300, TimeUnit.MILLISECONDS));
	}

	static IResourceUrl url(String s) {
		return ResourceUriFactory.getSingleton().newUrl(s);
	}

	/**
	 * Records "<callback type> <element uri>" for each call.
	 */
	static class Recorder implements ITrackElementCallback {
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

		@Override
		public void onCallback(ITrackable trackable, CallbackType cbType) {
			events.add(cbType + " " + trackable.getUri().getCompleteUri());
		}

		void await(String... expected) throws InterruptedException {
			List<String> missing = new java.util.ArrayList<String>(Arrays.asList(expected));
			while (!missing.isEmpty()) {
				String event = events.poll(10, TimeUnit.SECONDS);
				assertNotNull("missing " + missing, event);
				missing.remove(event);
			}
		}
	}

	public static class Parcel implements Serializable {
		private static final long serialVersionUID = 1L;
		final String name;

		Parcel(String name) {
			this.name = name;
		}
	}

	/**
	 * A caller's composite: its parent and children, defined together.
	 */
	static class Box extends Item implements ITrackableComposite {
		private static final long serialVersionUID = 1L;
		private final IIdentifiableByUri parent;
		private final List<ITrackableSimple> children;

		Box(String uri, IIdentifiableByUri parent, Object body, ITrackableSimple... children) {
			super(uri, body, TrackingStep.DEFINITION);
			this.parent = parent;
			this.children = Arrays.asList(children);
		}

		@Override
		public List<ITrackableSimple> getChildren() {
			return children;
		}

		@Override
		public IIdentifiableByUri getParent() {
			return parent;
		}
	}
}
