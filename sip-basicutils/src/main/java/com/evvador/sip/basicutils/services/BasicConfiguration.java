/*
 * Abstract base for bean configuration entries; the package-private Adapter lets JAXB handle
 * IBeanConfiguration values, and because marshal casts, each marshalled configuration must extend
 * this class.
 */
package com.evvador.sip.basicutils.services;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public abstract class BasicConfiguration implements IBeanConfiguration{

	static class Adapter extends XmlAdapter<BasicConfiguration, IBeanConfiguration> {
		
		@Override
		public IBeanConfiguration unmarshal(BasicConfiguration configuration) {
			return configuration;
		}
		@Override
		public BasicConfiguration marshal(IBeanConfiguration configuration) {
			return (BasicConfiguration)configuration;
		}		
	}	
	
	
}
