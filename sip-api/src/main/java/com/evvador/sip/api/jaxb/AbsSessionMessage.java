/*
 * Abstract JAXB-bindable base for session messages, with an adapter mapping the ISessionMessage
 * interface to this class.
 */
package com.evvador.sip.api.jaxb;

import com.evvador.sip.api.client.sessionlayer.ISessionMessage;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * An internal class, need to be public to be JAXB-able.
 *
 */
public abstract class AbsSessionMessage implements ISessionMessage  {

	private static final long serialVersionUID = 1L;
	
	public static class Adapter extends XmlAdapter<AbsSessionMessage, ISessionMessage> {
		@Override
		public AbsSessionMessage marshal(ISessionMessage v) {
			// Only ISessionMessage implementations that extend this class can be marshalled; any
			// other fails the cast.
			return (AbsSessionMessage)v;
		}

		@Override
		public ISessionMessage unmarshal(AbsSessionMessage v) {
			return v;
		}
	}
}
