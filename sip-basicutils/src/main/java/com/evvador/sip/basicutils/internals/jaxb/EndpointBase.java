/*
 * Abstract JAXB-bindable base for IEndpointBase endpoints; the nested Adapter maps interface-typed
 * values to this class and back, and since marshal casts, each endpoint marshalled must extend
 * EndpointBase.
 */
package com.evvador.sip.basicutils.internals.jaxb;

import com.evvador.sip.basicutils.IEndpointBase;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public abstract class EndpointBase implements IEndpointBase {

	private static final long serialVersionUID = 1L;	
		
	public static class Adapter extends XmlAdapter<EndpointBase, IEndpointBase> {

		@Override
		public EndpointBase marshal(IEndpointBase endpoint) {
			return (EndpointBase)endpoint;
		}
		@Override
		public IEndpointBase unmarshal(EndpointBase endpoint) {
			return endpoint;
		}			
	}
	
}
