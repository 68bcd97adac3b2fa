/*
 * Shared package names and one queue-address constant; TRACKER_ENTRY_POINT is a prefix that ends
 * in a dot.
 */
package com.evvador.sip.tracker.api;

public class Constants {

    public static final String TRACKER_PKG = "com.evvador.sip.tracker";

    public static final String TRACKER_ENTRY_POINT = "amqsip://queue:com.evvador.tracker.";

    public static final String DUMPER_PKG = "com.evvador.sip.dmp";

    public static final String TRACKER_ACTION_PKG = "com.evvador.sip.tracker.action";

}
