/*
 * Abstract JAXB-bindable base for session headers. Its adapter lets JAXB handle ISessionHeader
 * values as this concrete base type.
 */
package com.evvador.sip.api.jaxb;

import com.evvador.sip.api.client.sessionlayer.ISessionHeader;
import com.evvador.sip.utils.api.client.core.Header;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * An internal class, need to be public to be JAXB-able.
 *
 */
public abstract class AbsSessionHeader extends Header implements ISessionHeader  {

	private static final long serialVersionUID = 1L;
	
	public static class Adapter extends XmlAdapter<AbsSessionHeader, ISessionHeader> {
		@Override
		public AbsSessionHeader marshal(ISessionHeader v) {
			// The cast requires the given header to extend this class; any other ISessionHeader
			// implementation throws ClassCastException.
			return (AbsSessionHeader)v;
		}

		@Override
		public ISessionHeader unmarshal(AbsSessionHeader v) {
			return v;
		}
	}
}
