/*
 * Bean exception listener that logs each reported exception, message and stack trace, at error
 * level on the com.evvador.sip.utils category.
 */
package com.evvador.sip.basicutils.exceptions;

import java.beans.ExceptionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MyExceptionListener implements ExceptionListener {

    private static Log dumper = LogFactory
            .getLog("com.evvador.sip.utils");

    @Override
    public void exceptionThrown(Exception e) {

        dumper.error(e.getMessage(), e);
    }
}
