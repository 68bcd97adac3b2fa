/*
 * Builds URLs, URNs and command URIs through the registered factory, reads their parts and
 * reparses them from their strings, then packs them with resource and time ids into an Envelope,
 * sends it through JAXB and checks every field after the round trip. Further tests check that a
 * time id formats in its own zone whatever the JVM default is, and how unknown, missing or
 * query-only schemas and untimed or time-only ids come out.
 */
package com.evvador.sip.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;

import com.evvador.sip.basicutils.JAXBUtils;
import com.evvador.sip.resources.api.IResourceUriFactory;
import com.evvador.sip.resources.api.client.ICommandUri;
import com.evvador.sip.resources.api.client.IResourceId;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.IResourceUrn;
import com.evvador.sip.resources.api.client.ITimeResourceId;
import com.evvador.sip.resources.api.client.ResourceIdFactory;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.resources.api.client.TimeResourceId;

/**
 * Resource identifiers as callers get them: the factories are found through the registration that
 * sip-resources-impl's sip-components.sipless descriptor makes at the standalone start.
 */
public class ResourceIdentifiersTest {

	/** The packages the platform builds its message context on (sip-action-notifier ActionNotifierDriver.BASE_PKGS). */
	private static final String PKGS = "com.evvador.sip.resources.impl:com.evvador.sip.resources.api.client";

	/** 2021-03-04T00:00:00.000 UTC */
	private static final long MS = 1614816000000L;

	/**
	 * Marshals with the PKGS context; the unmarshal context also gets the package of Envelope,
	 * which lies outside PKGS.
	 */
	private static Envelope throughJaxb(Envelope env) throws Exception {
		String xml = JAXBUtils.genericSimpleMarshal(env, false, PKGS);
		return (Envelope) JAXBUtils.genericSimpleUnmarshal(xml, PKGS + ":" + Envelope.class.getPackage().getName());
	}

	/**
	 * Passes only if both arguments survive with their type and text: "count" must be the Integer
	 * 42, not the string "42", and "a b&c=d" must keep its space, ampersand and equals sign.
	 */
	private static void assertCommand(ICommandUri cmd, String id) {
		assertEquals("amqsip://queue:Exec", cmd.getExecutor());
		assertEquals("doIt", cmd.getCmdName());
		assertEquals(id, cmd.getCmdId());
		assertEquals("a b&c=d", cmd.getArg("text"));
		assertEquals(42, cmd.getArg("count"));
	}

	@Test(timeout = 20000)
	public void identifiersThroughFactoriesStringsAndJaxb() throws Exception {
		IResourceUriFactory f = ResourceUriFactory.getSingleton();
		assertNotNull("no IResourceUriFactory registered", f);

		// A LinkedHashMap keeps insertion order, so the queries join as "a=1&b=two" in that order.
		Map<String, String> q = new LinkedHashMap<String, String>();
		q.put("a", "1");
		q.put("b", "two");
		IResourceUrl url = f.newUrl("prisip://node1/svc", q);
		assertEquals("prisip://node1/svc?a=1&b=two", url.getCompleteUri());
		assertEquals("prisip", url.getSchema());
		assertEquals("prisip://node1/svc", url.getBaseUri());
		assertEquals("node1/svc", url.getBaseUriWithoutSchema());
		assertEquals(q, url.getQueries());
		assertEquals(q, f.newUrl(url.toString()).getQueries());

		IResourceUrn urn = f.newUrn("sip", "tracker");
		assertEquals("urn://sip:tracker", urn.getCompleteUri());
		// The cast succeeds only if parsing the URN string gives back a URN rather than a plain
		// URI.
		IResourceUrn urnBack = (IResourceUrn) f.newUri(urn.toString());
		assertEquals("sip", urnBack.getDomain());
		assertEquals("tracker", urnBack.getLocalName());

		Map<String, Object> args = new LinkedHashMap<String, Object>();
		args.put("text", "a b&c=d");
		args.put("count", 42);
		ICommandUri cmd = f.newCommandUri("amqsip://queue:Exec", "doIt", args);
		assertNotNull(cmd.getCmdId());
		assertCommand(cmd, cmd.getCmdId());
		// Here the id is passed first instead of generated; reparsing toUriString must keep it
		// along with executor, name and both arguments.
		ICommandUri withId = f.newCommandUri("id-1", "amqsip://queue:Exec", "doIt", args);
		assertCommand(withId, "id-1");
		assertCommand(f.newCommandUri(withId.toUriString()), "id-1");

		Envelope env = new Envelope();
		env.url = url;
		env.urn = urn;
		// The field holds an IResourceUrl, so the command goes in as its URL and must come back as
		// an ICommandUri for the cast in the checks below.
		env.cmd = withId.toUrl();
		env.id = ResourceIdFactory.getSingleton().newId("obj-7", MS);
		env.untimedId = ResourceIdFactory.getSingleton().newId("obj-8");
		env.time = new TimeResourceId(MS, TimeZone.getTimeZone("GMT+09:00"));
		Envelope back = throughJaxb(env);

		assertEquals(url, back.url);
		assertEquals(q, back.url.getQueries());
		assertEquals("tracker", ((IResourceUrn) back.urn).getLocalName());
		assertCommand((ICommandUri) back.cmd, "id-1");
		assertEquals("obj-7", back.id.getId());
		assertEquals(MS, back.id.getTimestampMillis());
		assertEquals("obj-8", back.untimedId.getId());
		// An id built without a time comes back with -1, meaning no time.
		assertEquals(-1L, back.untimedId.getTimestampMillis());
		assertEquals(MS, back.time.getTimestampMillis());
		assertEquals("GMT+09:00", back.time.getTimeZoneID());
		// Worked value: MS is midnight UTC, and the +09:00 zone moves it to 09:00 with offset
		// +0900.
		assertEquals("2021-03-04T09:00:00.000+0900", back.time.getFormattedDateTime());
	}

	@Test(timeout = 20000)
	public void timeIdFormatsInItsOwnZone() {
		// 9 * 3600000 ms is nine hours; if the JVM already sits at +09:00 the zone switches to
		// -05:00, so the expected text can only come from the id's own zone, and midnight UTC
		// minus five hours is 19:00 the day before.
		boolean jvmAtPlusNine = TimeZone.getDefault().getOffset(MS) == 9 * 3600000;
		String zone = jvmAtPlusNine ? "GMT-05:00" : "GMT+09:00";
		String text = jvmAtPlusNine ? "2021-03-03T19:00:00.000-0500" : "2021-03-04T09:00:00.000+0900";
		ITimeResourceId t = new TimeResourceId(MS, TimeZone.getTimeZone(zone));
		assertEquals(zone, t.getTimeZoneID());
		assertEquals(text, t.getFormattedDateTime());
		assertEquals(text, new TimeResourceId(new java.util.Date(MS), TimeZone.getTimeZone(zone)).getFormattedDateTime());
	}

	@Test(timeout = 20000)
	public void schemasAndUntimedIds() {
		IResourceUriFactory f = ResourceUriFactory.getSingleton();
		// a schema the factory does not know still gives a URL with that schema and its queries
		IResourceUri ftp = f.newUri("ftp://host/x?k=v");
		assertTrue(ftp instanceof IResourceUrl);
		assertEquals("ftp", ftp.getSchema());
		assertEquals("host/x?k=v", ftp.getCompleteUriWithoutSchema());
		assertEquals("v", ((IResourceUrl) ftp).getQuery("k"));
		// no schema (a ':' only inside the query) means the SIP schema
		assertNull(f.getSchema("node2/svc?at=x:y"));
		IResourceUri bare = f.newUri("node2/svc?at=x:y");
		assertEquals("prisip://node2/svc?at=x:y", bare.getCompleteUri());
		// Read back, the query value keeps its colon.
		assertEquals("x:y", ((IResourceUrl) bare).getQuery("at"));

		IResourceId untimed = ResourceIdFactory.getSingleton().newId("obj");
		assertEquals("obj", untimed.getId());
		assertEquals(-1L, untimed.getTimestampMillis());
		IResourceId timeOnly = ResourceIdFactory.getSingleton().newId(MS);
		// An id built from a time alone has a null id and keeps the time.
		assertNull(timeOnly.getId());
		assertEquals(MS, timeOnly.getTimestampMillis());
	}
}
