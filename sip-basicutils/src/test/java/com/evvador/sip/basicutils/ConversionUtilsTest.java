/*
 * Round-trips one nested value object through several forms: each string body type, Java
 * serialization, XML marshalling and a property map. It converts text to each primitive kind and,
 * after registering a converter, to UUID. It also checks refusals: body types with no string form,
 * text that is not XML, and a failed bean decode that must still restore the thread's context
 * class loader.
 */
package com.evvador.sip.basicutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.UUID;
import java.util.Map;

import javax.xml.bind.JAXBException;

import com.thoughtworks.xstream.XStreamException;

import org.apache.commons.lang.SerializationException;
import org.example.Sample;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConversionUtilsTest {

	/**
	 * Sets up the SIP services once, before any conversion in the class runs.
	 */
	@BeforeClass
	public static void init() {
		ServicesSelectorBase.initSipServices();
	}

	private static Sample sample() {
		Sample part = new Sample("p", 1, new String[] { "t" }, new ArrayList<String>(Arrays.asList("m")), null);
		// The name holds <, > and &, so every XML form must escape and restore them, and the outer
		// object nests a second Sample.
		return new Sample("a <b> & c", 42, new String[] { "x", "y" }, new ArrayList<String>(Arrays.asList("n1", "n2")), part);
	}

	private static SerializationInfo info(BodyType type, String context) {
		SerializationInfo info = new SerializationInfo();
		info.setType(type);
		info.setContext(context);
		return info;
	}

	@Test(timeout = 30000)
	public void valueObjectThroughEachFormAndBack() throws Exception {
		Sample s = sample();
		String pkg = Sample.class.getPackage().getName();
		for (BodyType type : new BodyType[] { BodyType.XSTREAM, BodyType.JAXB, BodyType.BEAN, BodyType.JBINARY }) {
			String str = ConversionUtils.serializeSimpleStr(s, type);
			// Each string is read back with the Sample package as context, which only the JAXB
			// branch uses; the body type name labels a failing case.
			assertEquals(type.toString(), s, ConversionUtils.unserialize(str, info(type, pkg)));
		}
		assertEquals(s, ConversionUtils.unserializeSimple(ConversionUtils.serializeSimpleStr(s, BodyType.XSTREAM)));

		String xml = JAXBUtils.marshal(s);
		assertNotNull(xml);
		assertEquals(s, JAXBUtils.genericSimpleUnmarshal(xml, Sample.class));

		JavaSerUnser ser = JavaSerUnser.getSingleton();
		SerializationResult res = ser.serialize(s);
		// JavaSerUnser's result must carry the JBINARY body type.
		assertEquals(BodyType.JBINARY, res.getInfo().getType());
		assertEquals(s, ser.deserialize(res));

		Map<String, Object> map = ObjectMapper.toMap(s);
		Sample back = new Sample();
		// toObject fills the empty Sample it is given from the map; its result is not used.
		ObjectMapper.toObject(map, back);
		assertEquals(s, back);
	}

	@Test(timeout = 30000)
	public void convertEachPrimitiveKind() throws Exception {
		// Each row holds a target type, the input text and the expected value; TRUE gives true, no
		// gives false, and a char takes the first character of xy.
		Object[][] cases = { { int.class, "7", 7 }, { Integer.class, "7", 7 }, { long.class, "7", 7L }, { Long.class, "7", 7L },
				{ double.class, "1.5", 1.5d }, { Double.class, "1.5", 1.5d }, { float.class, "1.5", 1.5f }, { Float.class, "1.5", 1.5f },
				{ boolean.class, "TRUE", true }, { Boolean.class, "no", false }, { char.class, "xy", 'x' }, { Character.class, "xy", 'x' },
				{ byte.class, "7", (byte) 7 }, { Byte.class, "-8", (byte) -8 }, { short.class, "7", (short) 7 }, { Short.class, "7", (short) 7 } };
		for (Object[] c : cases) {
			Class<?> type = (Class<?>) c[0];
			assertEquals(type.getName(), c[2], ConversionUtils.convert((String) c[1], type));
			assertTrue(type.getName(), ConversionUtils.isPrimitive(type));
		}
		assertEquals("as is", ConversionUtils.convert("as is", String.class));
		assertEquals(new File("a/b"), ConversionUtils.convert("a/b", File.class));
		// isPrimitive on a value: a boxed int counts, while a String and null do not.
		assertTrue(ConversionUtils.isPrimitive(7) && !ConversionUtils.isPrimitive("7") && !ConversionUtils.isPrimitive((Object) null));
		assertTrue(ConversionUtils.isArray(new int[0]) && !ConversionUtils.isArray(new ArrayList<String>()));
		assertTrue(ConversionUtils.isEnum(BodyType.JAXB) && !ConversionUtils.isEnum("JAXB") && !ConversionUtils.isEnum(null));
		assertEquals("1m", ConversionUtils.toAlphaNumeric(100));
		assertEquals("p", ConversionUtils.toAlphaNumeric(51));

		String id = "123e4567-e89b-12d3-a456-426614174000";
		try {
			// UUID has no conversion yet, so the call must fail with a message starting Unable to
			// convert.
			ConversionUtils.convert(id, UUID.class);
			fail("no parseUUID and no converter");
		} catch (Exception e) {
			assertTrue(e.getMessage().startsWith("Unable to convert"));
		}
		// Once a converter for UUID is added, the same text converts.
		ConversionUtils.addCustomConverter(new IConverter<UUID>() {
			public UUID convert(String s) {
				return UUID.fromString(s);
			}

			public Class<UUID> getType() {
				return UUID.class;
			}
		});
		assertEquals(UUID.fromString(id), ConversionUtils.convert(id, UUID.class));
	}

	@Test(timeout = 30000)
	public void unknownBodyTypeIsRefused() throws Exception {
		try {
			// OBJECT and TO_BE_DECIDED_MARSHAL reach the default branches of serializeSimpleStr
			// and unserialize, which throw SerializationException.
			ConversionUtils.serializeSimpleStr(sample(), BodyType.OBJECT);
			fail("OBJECT has no string form");
		} catch (SerializationException e) {
		}
		try {
			ConversionUtils.unserialize("<sample/>", info(BodyType.TO_BE_DECIDED_MARSHAL, null));
			fail("TO_BE_DECIDED_MARSHAL has no string form");
		} catch (SerializationException e) {
		}
	}

	@Test(timeout = 30000)
	public void textThatIsNoXmlIsRefused() throws Exception {
		// Malformed text raises the library's own exception type for XSTREAM and JAXB, while for
		// BEAN any exception is accepted.
		String bad = "no <valid xml";
		try {
			ConversionUtils.unserializeSimple(bad);
			fail("XSTREAM");
		} catch (XStreamException e) {
		}
		try {
			ConversionUtils.unserialize(bad, info(BodyType.JAXB, Sample.class.getPackage().getName()));
			fail("JAXB");
		} catch (JAXBException e) {
		}
		try {
			ConversionUtils.unserialize(bad, info(BodyType.BEAN, null));
			fail("BEAN");
		} catch (Exception e) {
		}
	}

	@Test(timeout = 30000)
	public void failedBeanDecodingGivesTheThreadItsClassLoaderBack() throws Exception {
		ClassLoader own = Thread.currentThread().getContextClassLoader();
		try {
			// Decoding empty text with an extra loader is expected to fail and the failure is
			// ignored; only the context loader left afterwards is checked.
			JAXBUtils.xmlDecodeBean("", new URLClassLoader(new URL[0], own));
		} catch (Exception e) {
		}
		assertSame(own, Thread.currentThread().getContextClassLoader());
	}
}
