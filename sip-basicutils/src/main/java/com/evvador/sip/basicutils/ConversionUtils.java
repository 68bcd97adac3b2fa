package com.evvador.sip.basicutils;

import org.apache.commons.lang.SerializationException;

/**
 * The conversions of BaseConversionUtils plus string serialization: each body type is handed to
 * the utility that writes it (XSTREAM to XstreamUtils, JAXB, BEAN and JBINARY to JAXBUtils).
 */
public class ConversionUtils extends BaseConversionUtils {

	/**
	 * Serializes obj to a string in the given body type; a failure or a body type with no string
	 * form throws SerializationException.
	 */
	public static String serializeSimpleStr(Object obj, BodyType type) {
		try {
			switch (type) {
			case XSTREAM:
				return XstreamUtils.serialize(obj);
			case JAXB:
				return JAXBUtils.genericSimpleMarshal(obj, false, null);
			case BEAN:
				return JAXBUtils.xmlEncodeBean(obj);
			case JBINARY:
				return JAXBUtils.serializeObject(obj);
			default:
				throw new SerializationException("No string serialization for body type " + type);
			}
		} catch (SerializationException e) {
			throw e;
		} catch (Exception e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}

	/**
	 * The inverse of serializeSimpleStr with XSTREAM, the form callers use for simple values.
	 */
	public static Object unserializeSimple(String str) {
		return XstreamUtils.unserialize(str);
	}

	/**
	 * Restores what serializeSimpleStr wrote, by the body type of info; JAXB reads the packages of
	 * the info's context.
	 */
	public static Object unserialize(String str, SerializationInfo info) throws Exception {
		switch (info.getType()) {
		case XSTREAM:
			return XstreamUtils.unserialize(str);
		case JAXB:
			return JAXBUtils.genericSimpleUnmarshal(str, info.getContext());
		case BEAN:
			return JAXBUtils.xmlDecodeBean(str);
		case JBINARY:
			return JAXBUtils.unserializeObject(str);
		default:
			throw new SerializationException("No string serialization for body type " + info.getType());
		}
	}
}
