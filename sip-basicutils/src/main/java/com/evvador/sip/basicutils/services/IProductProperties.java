package com.evvador.sip.basicutils.services;

import java.io.File;

/**
 * Interface used to give product specific values for data, tmp directory
 */
public interface IProductProperties {
    /**
     * Product-specific directories for data, temporary files, configuration and traces.
     */
    File getDataDir();
    File getTmpDir();
    File getCfgDir();
    File getTraceDir();
    
}
