/*
 * Creates JAXB Unmarshallers on demand for a Commons Pool keyed pool.
 */
package com.evvador.sip.basicutils;

import javax.xml.bind.Unmarshaller;

import org.apache.commons.pool.BaseKeyedPoolableObjectFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnmarshallerFactory extends BaseKeyedPoolableObjectFactory<MyJAXBContext, Unmarshaller> {
	
	static final Logger logger = LoggerFactory.getLogger("com.evvador.sip.utils.jaxb");

	
	public UnmarshallerFactory() {
		super();
	}

	/**
	 * Builds a new Unmarshaller from the JAXB context held by the key; getPkgStr() only feeds the
	 * debug message.
	 */
	public Unmarshaller makeObject(MyJAXBContext key) throws Exception {
		if (logger.isDebugEnabled()) {
			logger.debug("Creating new Unmarshaller instance for:"+key.getPkgStr());
		}
		return key.getCtx().createUnmarshaller();
	}
}
