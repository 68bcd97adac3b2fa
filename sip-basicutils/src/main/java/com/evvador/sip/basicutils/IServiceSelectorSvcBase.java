/*
 * Holds one shared string constant, a key joined from two literal parts.
 */
package com.evvador.sip.basicutils;

public interface IServiceSelectorSvcBase {
    public final static String CONSUMER_URI_KEY = "com.evvador.sip.consumer."+
                                                  "uri";
}
