/*
 * Holds an XML schema check that loads an XSD from a file path and validates a string against it,
 * plus a helper that lowercases a first character. The check reports its findings only through the
 * log and returns nothing, so callers cannot learn the outcome from its result.
 */
package com.evvador.sip.utils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class Utils {

	
	private static Logger log = LoggerFactory.getLogger(Utils.class);	

	public static void verifyXML(String xml, String xsd) {
		SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		File schemaLocation = new File(xsd);
		Schema schema;
		try {
			schema = factory.newSchema(schemaLocation);
			Validator validator = schema.newValidator();
			// the validated document must not load external DTDs or entities
			try {
				validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			} catch (SAXException e) {
				// If the validator refuses the property, validation still goes ahead.
				log.warn("External DTD access cannot be disabled", e);
			}
			Source source = new StreamSource(new StringReader(xml));
			try {
				validator.validate(source);
				log.info("Document is valid.");
			} catch (SAXException ex) {
				log.error("Document is not valid because ");
				log.error(ex.getMessage());
				ex.printStackTrace();
			} catch (IOException e) {
				log.error("IOError",e);
			}
		} catch (SAXException e1) {
			log.error("SAXException",e1);
		}
	}	
	
	public static String firstCharLowerCase(String value) {
		// Null and blank values come back unchanged; "Name" becomes "name", and a leading space is
		// kept because the first character is taken before any trimming.
		if (value != null && value.trim().length() > 0) {
			value = Character.toLowerCase(value.charAt(0))+ (value.length()>1 ? value.substring(1):"");
		}
		return value;
	}	
	
}
