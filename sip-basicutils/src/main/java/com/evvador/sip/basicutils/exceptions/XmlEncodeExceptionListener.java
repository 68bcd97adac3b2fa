/*
 * Bean exception listener bound to one object; each reported exception is logged at error level
 * with that object's class name.
 */
package com.evvador.sip.basicutils.exceptions;

import java.beans.ExceptionListener;

import org.apache.log4j.Logger;

public class XmlEncodeExceptionListener implements ExceptionListener {

    private final static Logger logger =
	Logger.getLogger("com.evvador.sip.utils");
    private Object obj;


    public XmlEncodeExceptionListener(Object obj) {

	super();
	this.obj = obj;
    }

    @Override
    public void exceptionThrown(Exception e) {

	// obj must not be null, because its class name is read for every message.
	logger.error("Error while beanMarshalling '" + obj.getClass().getName()
		+ "':" + e.getMessage(), e);

    }

}
