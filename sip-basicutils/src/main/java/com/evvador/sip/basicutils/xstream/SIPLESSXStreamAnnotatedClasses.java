/*
 * Implements XStreamAnnotatedClasses and is also exposed as an IApiInterface; it returns a new
 * empty array on each call.
 */
package com.evvador.sip.basicutils.xstream;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.XStreamAnnotatedClasses;

/**
 * Provides no XStream annotated classes.
 */
public class SIPLESSXStreamAnnotatedClasses implements XStreamAnnotatedClasses,IApiInterface {
    @Override
    public Class[] getClasses() {
        return new Class[0];
    }
}
