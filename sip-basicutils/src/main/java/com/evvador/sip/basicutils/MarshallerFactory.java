/*
 * Supplies the marshaller pool in JAXBUtils: when the pool needs a new instance, it is made from
 * the key's JAXB context, with a debug log naming the key's package string.
 */
package com.evvador.sip.basicutils;

import javax.xml.bind.Marshaller;

import org.apache.commons.pool.BaseKeyedPoolableObjectFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarshallerFactory extends
													BaseKeyedPoolableObjectFactory<MyJAXBContext, Marshaller> {
	final static Logger logger = LoggerFactory.getLogger("com.evvador.sip.utils.jaxb");
	
	@Override
	public Marshaller makeObject(MyJAXBContext key) throws Exception {
		if (logger.isDebugEnabled())
			logger.debug("Creating new Marshaller instance for:"+ key.getPkgStr());
		return key.getCtx().createMarshaller();
	}

}
