/*
 * Configuration key names and the namespace prefixes used for resources and properties.
 */
package com.evvador.sip.graph.api;

public class Keys {
    public static final String persistencyType = "persistencyType";
   
    public static final String SipResNamespace = "prisipRes://com.evvador.sip/";
    public static final String SipPropNamespace = "prisipProp://com.evvador.sip/";
    
    public static final String rootDir = "dataDir";
}
