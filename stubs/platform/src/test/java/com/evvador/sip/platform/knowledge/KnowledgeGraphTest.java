package com.evvador.sip.platform.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.basicutils.tx.OperationType;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.StructuralNode;
import com.evvador.sip.graph.api.UriDispenser;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.client.ISynchronizer;
import com.evvador.sip.graph.api.relations.DynaRelation;
import com.evvador.sip.platform.PlatformTestBase;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.tracker.api.client.TrackingStep;
import com.evvador.sip.tracker.impl.TrackingNode;

/**
 * The knowledge graph of the platform stand-in, used through sip-graph-api's StructuralNode and the manager
 * as the tracker uses them.
 */
public class KnowledgeGraphTest extends PlatformTestBase {

	private static IKnowledgeManager kMgr;

	@BeforeClass
	public static void lookUp() throws Exception {
		kMgr = ServicesSelectorBase.getServiceFromInterface(IKnowledgeManager.class);
	}

	/**
	 * As Tracker.syncTrack and trackStructured do: ownership triples, the step of a node read and
	 * written under a WRITE freeze of its URI, a value stored under its own URI and associated.
	 */
	@Test(timeout = 60000)
	public void tracksNodesAsTheTracker() throws Exception {
		String parent = "prisip://graphtest/parent", child1 = parent + "/c1", child2 = parent + "/c2";
		kMgr.add(ResourceUriFactory.getSingleton().newUri(parent), Properties.owns, child1, 2);
		kMgr.add(parent, Properties.owns, child2, 2);
		kMgr.add(parent, Properties.owns, child2, 2);

		ISynchronizer sync = kMgr.getSynchronizer();
		sync.freeze(child1, OperationType.WRITE);
		try {
			TrackingNode node = TrackingNode.instance(child1);
			assertNull(node.getTrackingStep());
			node.setTrackingStep(TrackingStep.DEFINITION);
			node.setTrackingStep(TrackingStep.UPDATE);
			assertEquals(TrackingStep.UPDATE, node.getTrackingStep());
		} finally {
			sync.meltOk(child1);
		}
		Long timestamp = 42L;
		String vUri = UriDispenser.generateResourceUri(timestamp);
		kMgr.addObject(vUri, timestamp);
		kMgr.addAssociation(ResourceUriFactory.getSingleton().newUri(child1), Properties.actionTimestampRelation, vUri);
		assertEquals(timestamp, kMgr.getPropertyVal(child1, Properties.actionTimestampRelation));

		StructuralNode root = StructuralNode.instance(parent);
		assertEquals(2, root.getNodeChildren().size());
		assertSame(StructuralNode.instance(child2), new StructuralNode(parent).getChild(child2));
		assertNull(root.getChild(parent + "/c3"));
		assertSame(root, StructuralNode.instance(child2).getParent());
		assertTrue(root.isRoot());
		assertEquals(parent, kMgr.getProperty(child1, "<owns").getString());
	}

	@Test(timeout = 60000)
	public void uniquePropertyReplacedMultipleKept() throws Exception {
		String s = "prisip://graphtest/rules";
		kMgr.add(s, "type", "first", 0);
		kMgr.add(s, Properties.type.getRelationName(), "second", 0);
		assertEquals("second", kMgr.getPropertyVal(s, "type"));
		assertEquals("second", StructuralNode.instance(s).get(Properties.type));

		kMgr.add(s, "owns", "prisip://graphtest/rules/a", 0);
		kMgr.add(s, "owns", "prisip://graphtest/rules/b", 0);
		assertEquals(2, ((List<?>) kMgr.getPropertyVal(s, Properties.owns)).size());
	}

	@Test(timeout = 60000)
	public void relationNamesDistinctAcrossProperties() throws Exception {
		Set<String> simpleNames = new HashSet<String>(), relationNames = new HashSet<String>();
		int count = 0;
		for (Field f : Properties.class.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && IRelation.class.isAssignableFrom(f.getType())) {
				IRelation rel = (IRelation) f.get(null);
				count++;
				assertTrue(f.getName() + ": " + rel.getSimpleName(), simpleNames.add(rel.getSimpleName()));
				assertTrue(f.getName(), relationNames.add(rel.getRelationName()));
				assertSame(f.getName(), rel, kMgr.toRelation(rel.getSimpleName()));
			}
		}
		assertTrue(count > 40);
	}

	@Test(timeout = 60000)
	public void dynaRelationLocalAndComplete() throws Exception {
		String complete = "prisipProp://com.evvador.sip/properties#dynaTestColour";
		IRelation local = new DynaRelation("dynaTestColour");
		IRelation whole = new DynaRelation(complete);
		assertEquals("dynaTestColour", whole.getSimpleName());
		// equal in either order and before either name is derived
		assertTrue(local.equals(whole));
		assertTrue(whole.equals(local));
		assertEquals(local.hashCode(), whole.hashCode());
		assertEquals(complete, local.getRelationName());
		assertEquals(complete, whole.getRelationName());
		assertFalse(new DynaRelation("dynaTestHue").equals(local));

		// the manager makes one for an unknown name, from a complete or a local name
		IRelation made = kMgr.toRelation("prisipProp://com.evvador.sip/properties#dynaTestShade");
		assertEquals("dynaTestShade", made.getSimpleName());
		assertSame(made, kMgr.toRelation("dynaTestShade"));
		assertEquals("<prisipProp://com.evvador.sip/properties#dynaTestTint",
				kMgr.toCompleteRelationName("<dynaTestTint"));
	}

	@Test(timeout = 60000)
	public void freezeHeldWhileAnotherThreadWaits() throws Exception {
		final ISynchronizer sync = kMgr.getSynchronizer();
		final String uri = "prisip://graphtest/frozen";
		sync.freeze(uri, OperationType.WRITE);
		sync.freeze(uri, OperationType.READ);
		final CountDownLatch through = new CountDownLatch(1);
		Thread other = new Thread(new Runnable() {
			@Override
			public void run() {
				sync.freeze(uri, OperationType.READ);
				through.countDown();
				sync.meltOk(uri);
			}
		});
		other.start();
		assertFalse(through.await(300, TimeUnit.MILLISECONDS));
		sync.meltOk(uri);
		assertFalse(through.await(300, TimeUnit.MILLISECONDS));
		sync.meltKo(uri);
		assertTrue(through.await(10, TimeUnit.SECONDS));
		other.join();
	}
}
