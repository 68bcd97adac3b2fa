/*
 * Checks that a TypeRelation compares equal and hashes alike whether or not getRelationName has
 * been called on it, and that UriDispenser gives distinct uris to unequal values whose hash codes
 * collide but one uri to equal values.
 */
package com.evvador.sip.graph.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.relations.TypeRelation;

/**
 * The names the graph gives its relations (derived from their simple names on first use) and its
 * values (the uri of the node that holds a value).
 */
public class GraphNamesTest {

	@Test
	public void relationEqualBeforeItsNameIsDerived() {
		IRelation derived = new TypeRelation();
		// getRelationName is called on this instance only, so the comparison pairs a used relation
		// with a fresh one.
		derived.getRelationName();
		assertTrue(new TypeRelation().equals(derived));
	}

	@Test
	public void relationFoundInASetAfterItsNameIsDerived() {
		Set<IRelation> set = new HashSet<IRelation>();
		set.add(new TypeRelation());
		IRelation derived = new TypeRelation();
		// The set holds a fresh instance and the probe a used one, so contains passes only if
		// hashCode and equals both ignore that call.
		derived.getRelationName();
		assertTrue(set.contains(derived));
	}

	@Test
	public void valuesWithOneHashCodeGetTheirOwnUris() {
		// Both strings hash to 2112 (65*31+97 and 66*31+66), so a uri taken from hashCode alone
		// would clash here.
		assertEquals("Aa".hashCode(), "BB".hashCode());
		assertNotEquals(UriDispenser.generateResourceUri("Aa"), UriDispenser.generateResourceUri("BB"));
		// new String gives a distinct but equal object, so the uri must follow equality rather
		// than identity.
		assertEquals(UriDispenser.generateResourceUri("Aa"), UriDispenser.generateResourceUri(new String("Aa")));
		// List hashes collide too: 31*31+31 and (31+1)*31 both give 992.
		assertEquals(Arrays.asList(0, 31).hashCode(), Arrays.asList(1, 0).hashCode());
		assertNotEquals(UriDispenser.generateResourceUri(Arrays.asList(0, 31)), UriDispenser.generateResourceUri(Arrays.asList(1, 0)));
	}
}
