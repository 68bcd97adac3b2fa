package com.evvador.sip.utils.internals.jaxb;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Adapter extending the conversion and translation of {@link Object} to be exchanged by webservice over SOAP
 * boundary
 * 
 */
public final class MyObjectAdapter extends XmlAdapter<String, Object> {
	@Override
	public String marshal(Object s) throws Exception {
		// Null is sent as an empty string.
		if (s == null)
			return "";
		return s.toString();
	}

	@Override
	public Object unmarshal(String s) throws Exception {
		// Null and empty input both come back as an empty string, so null is never returned.
		if (s == null || s.length() <= 0)
			return "";
		return s;
	}
}
