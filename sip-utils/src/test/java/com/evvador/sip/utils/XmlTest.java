/*
 * Sends a header subclass through JAXB, validates the XML with Utils.verifyXML against a schema
 * written to a temporary file, and checks the string format of CommonMetadataObject and Toggler.
 * verifyXML reports through log4j, so before each test an in-memory appender is added to the
 * logger of Utils, collecting "LEVEL message" lines in logged, and after each test it is taken off
 * again so appenders don't pile up across tests.
 */
package com.evvador.sip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.evvador.sip.utils.api.client.core.Header;
import com.evvador.tests.commons.Toggler;

public class XmlTest {

	/**
	 * Header is abstract, so JAXB needs this concrete class with a root element name.
	 */
	@XmlRootElement(name = "msg")
	public static class Msg extends Header {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * The schema has no timestamp element: the tests never set one, and JAXB leaves a null field
	 * out. Each entry needs a key and may omit its value, and metadata needs at least one entry.
	 */
	private static final String XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
			+ "<xs:element name='msg'><xs:complexType><xs:sequence>"
			+ "<xs:element name='version' type='xs:string'/>"
			+ "<xs:element name='metadata'><xs:complexType><xs:sequence>"
			+ "<xs:element name='entry' maxOccurs='unbounded'><xs:complexType><xs:sequence>"
			+ "<xs:element name='key' type='xs:string'/><xs:element name='value' type='xs:string' minOccurs='0'/>"
			+ "</xs:sequence></xs:complexType></xs:element>"
			+ "</xs:sequence></xs:complexType></xs:element>"
			+ "</xs:sequence></xs:complexType></xs:element></xs:schema>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final List<String> logged = new ArrayList<String>();

	private final AppenderSkeleton appender = new AppenderSkeleton() {
		protected void append(LoggingEvent event) {
			logged.add(event.getLevel() + " " + event.getMessage());
		}

		public void close() {
		}

		public boolean requiresLayout() {
			return false;
		}
	};

	private String xsd;

	@Before
	public void schemaAndLog() throws Exception {
		File file = tmp.newFile("msg.xsd");
		Writer w = new FileWriter(file);
		w.write(XSD);
		w.close();
		xsd = file.getPath();
		Logger.getLogger(Utils.class).addAppender(appender);
	}

	@After
	public void removeLog() {
		Logger.getLogger(Utils.class).removeAppender(appender);
	}

	/**
	 * A new JAXBContext on each call; formatted output adds line breaks and indents.
	 */
	private static String marshal(Msg msg) throws Exception {
		Marshaller m = JAXBContext.newInstance(Msg.class).createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		StringWriter out = new StringWriter();
		m.marshal(msg, out);
		return out.toString();
	}

	private static Msg unmarshal(String xml) throws Exception {
		return (Msg) JAXBContext.newInstance(Msg.class).createUnmarshaller().unmarshal(new StringReader(xml));
	}

	@Test(timeout = 20000)
	public void headerMetadataTravelsAsValidXml() throws Exception {
		CommonMetadataObject common = new CommonMetadataObject();
		common.addValue("module", "001");
		Msg msg = new Msg();
		msg.setVersion("1.0");
		msg.putMetadataValue("sipId", "s1");
		msg.putMetadataValue("common", common.getMetadataFormat());

		// Formatted output spans several lines, so after the declaration and line breaks are
		// removed the document must begin at the root on a single line.
		String xml = StringUtils.removeCR(StringUtils.removeXMLDeclaration(marshal(msg)));
		assertTrue(xml, xml.startsWith("<msg>") && !xml.contains("\n"));
		Utils.verifyXML(xml, xsd);
		// A valid document gives exactly one INFO line and no exception.
		assertEquals("[INFO Document is valid.]", logged.toString());

		Msg back = unmarshal(xml);
		assertEquals("s1", back.getMetadataValue("sipId"));
		// The common metadata travelled as one string value and is parsed back from it.
		CommonMetadataObject read = new CommonMetadataObject((String) back.getMetadataValue("common"));
		assertTrue(read.checkValue("module", "001"));
		assertFalse(read.checkValue("other", "001"));

		// Each toggle flips the status, and a name never toggled gives null.
		Toggler.toggle("xml");
		assertTrue(Toggler.getStatus("xml"));
		Toggler.toggle("xml");
		assertFalse(Toggler.getStatus("xml"));
		assertNull(Toggler.getStatus("never"));
	}

	@Test(timeout = 20000)
	public void metadataWithMarkupCharactersReadsBack() {
		CommonMetadataObject common = new CommonMetadataObject();
		// Markup characters, quotes and a closing tag in a key or value must survive the string
		// format.
		common.addValue("a<b", "x & \"y\" </metaData>");
		CommonMetadataObject read = new CommonMetadataObject(common.getMetadataFormat());
		assertEquals(common.toString(), read.toString());
	}

	@Test(timeout = 20000)
	public void emptyMetadataValueReadsBack() {
		CommonMetadataObject common = new CommonMetadataObject();
		common.addValue("empty", "");
		common.addValue("full", "x");
		assertEquals(common.toString(), new CommonMetadataObject(common.getMetadataFormat()).toString());
	}

	@Test(timeout = 20000)
	public void nullMapValueComesBackEmpty() throws Exception {
		Msg msg = new Msg();
		msg.putMetadataValue("empty", null);
		msg.putMetadataValue("full", "x");
		Msg back = unmarshal(marshal(msg));
		// A null value travels as an entry with no value and is read back as "", while other
		// values come back as they were.
		assertEquals("", back.getMetadataValue("empty"));
		assertEquals("x", back.getMetadataValue("full"));
	}

	@Test(timeout = 20000)
	public void invalidXmlIsLoggedAsAnError() throws Exception {
		// A metadata element with no entry breaks the schema; the error is logged rather than
		// thrown, as two lines, the first at ERROR.
		Utils.verifyXML("<msg><metadata/></msg>", xsd);
		assertTrue(logged.toString(), logged.size() == 2 && logged.get(0).startsWith("ERROR Document is not valid"));
	}
}
