/*
 * Static access point that looks up the ISIP, ISIPSession and ISipProperties services through the
 * inherited lookup and caches each in a static field once a lookup succeeds. Loading the class
 * first runs the shared service initialisation. getSipProperties also waits for configuration.
 * getSipPropertiesAsIs neither caches nor waits.
 */
package com.evvador.sip.api.client.core;

import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.utils.ServicesSelector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SipServicesSelector extends ServicesSelector {
    static {
        // Runs once when the class is loaded, before any getter can do a lookup.
        ServicesSelectorBase.initSipServices();
    }

    private static Log log = LogFactory.getLog("com.evvador.sip.core");

    private static ISIP sip;
    private static ISipProperties sipProperties;
    private static ISIPSession sipSession;

    public static ISIP getSip() {
        if (sip == null) {
            try {
                sip = getServiceFromInterface(ISIP.class);
            } catch (Exception ex) {
                // A failed lookup leaves the cache null, so the next call retries; the cause is
                // rethrown unchecked.
                throw new RuntimeException(ex);
            }
        }
        return sip;
    }

    public static ISIPSession getSipSession() {
        if (sipSession == null) {
            try {
                sipSession = ServicesSelector.getServiceFromInterface(ISIPSession.class);
            } catch (Exception ex) {
                throw new RuntimeException("Unable to obtain sip-session service", ex);
            }
        }
        return sipSession;
    }

    public synchronized static ISipProperties getSipProperties() {
        if (sipProperties == null) {
            try {
                sipProperties = getServiceFromInterface(ISipProperties.class);
                // If this wait throws, the field is already set, so the error is logged and the
                // instance is returned anyway, and later calls skip the wait.
                waitTillConfigured(sipProperties);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
        return sipProperties;
    }

    public static synchronized ISipProperties getSipPropertiesAsIs() {
        try {
            return getServiceFromInterface(ISipProperties.class);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    private static void clear() {
        sip = null;
        sipProperties = null;
        sipSession = null;
    }

}
