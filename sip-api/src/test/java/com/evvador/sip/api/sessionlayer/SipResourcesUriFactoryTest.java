/*
 * Calls the factory's static endpoint builders with literal names and compares each result to the
 * whole expected text, which is built on one shared prefix.
 */
package com.evvador.sip.api.sessionlayer;

import static com.evvador.sip.graph.registry.api.ReceiverInfo.ControlType.DIRECT;
import static com.evvador.sip.graph.registry.api.ReceiverInfo.ControlType.INDIRECT;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.evvador.sip.graph.registry.api.CollectiveEndpoint;

/**
 * The endpoint texts of a SIP, of a group and of a cluster, each direct (to one receiver) or not,
 * with the speng flag or without.
 */
public class SipResourcesUriFactoryTest {

	private static final String Q = "amqsip://queue:com.evvador.sip.";

	@Test
	public void sipEndpoints() {
		// A null control type gives the same plain queue as INDIRECT, and the receiver id is left
		// out.
		assertEquals(Q + "s1", SipResourcesUriFactory._getDefaultSipEndpoint("s1", "in1", null));
		assertEquals(Q + "s1", SipResourcesUriFactory._getDefaultSipEndpoint("s1", "in1", INDIRECT));
		// DIRECT adds a .direct suffix and passes the receiver id as a query parameter.
		assertEquals(Q + "s1.direct?receiverId=in1", SipResourcesUriFactory._getDefaultSipEndpoint("s1", "in1", DIRECT));
	}

	@Test
	public void groupEndpoints() {
		// Groups sit under a groups. segment after the prefix.
		assertEquals(Q + "groups.g1", SipResourcesUriFactory._getCompleteEndpoint(CollectiveEndpoint.GROUP, "g1", null, "in1", INDIRECT));
		assertEquals(Q + "groups.g1.direct?receiverId=in1",
				SipResourcesUriFactory._getCompleteEndpoint(CollectiveEndpoint.GROUP, "g1", null, "in1", DIRECT));
		// groups take no speng flag
		assertEquals(Q + "groups.g1.direct?receiverId=in1",
				SipResourcesUriFactory._getCompleteEndpoint(CollectiveEndpoint.GROUP, "g1", "speng", "in1", DIRECT));
	}

	@Test
	public void clusterEndpoints() {
		assertEquals(Q + "clusters.c1", SipResourcesUriFactory._getCompleteEndpoint(CollectiveEndpoint.CLUSTER, "c1", null, "in1", INDIRECT));
		// A flag other than speng adds nothing, and a null control acts as INDIRECT.
		assertEquals(Q + "clusters.c1", SipResourcesUriFactory._getCompleteEndpoint(CollectiveEndpoint.CLUSTER, "c1", "sip", "in1", null));
		assertEquals(Q + "clusters.c1.direct?receiverId=in1",
				SipResourcesUriFactory._getCompleteEndpoint(CollectiveEndpoint.CLUSTER, "c1", null, "in1", DIRECT));
		// For clusters, speng adds spengEnabled=true: as the only parameter when indirect, and
		// joined with & after receiverId when direct.
		assertEquals(Q + "clusters.c1?spengEnabled=true",
				SipResourcesUriFactory._getCompleteEndpoint(CollectiveEndpoint.CLUSTER, "c1", "speng", "in1", INDIRECT));
		assertEquals(Q + "clusters.c1.direct?receiverId=in1&spengEnabled=true",
				SipResourcesUriFactory._getCompleteEndpoint(CollectiveEndpoint.CLUSTER, "c1", "speng", "in1", DIRECT));
	}
}
