package com.evvador.sip.api.client.core;

import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.basicutils.ReflectionUtils;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.utils.IServiceSelectorSvc;
import com.evvador.sip.utils.ServicesSelector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.osgi.framework.ServiceReference;

/**
 * The services of SipServicesSelector, but getSip obtains the SIP itself: hosted, from the service
 * selector's SIP service, waiting for it; otherwise by creating and starting the platform's SIP.
 */
public class SelfStartingSipServicesSelector extends ServicesSelector {

  static {
    // Runs once when the class is loaded, before any getter.
    ServicesSelectorBase.initSipServices();
  }

  private static Log log = LogFactory.getLog("com.evvador.sip.core");

  private static ISIP sip;

  private static ISipProperties sipProperties;

  private static ISIPSession sipSession;

  /**
   * When hosted, polls the service registry every 500 ms until the service appears or waited time
   * exceeds defaultTimeout. If defaultTimeout were 5000, it would give up after 11 sleeps and
   * return null; the next call retries. An interrupt ends the wait at once, returning null with the
   * interrupt status kept. The class lock is held while sleeping, so other synchronized getters
   * wait.
   */
  public synchronized static ISIP getSip() {
    if (sip == null) {
      if( isHosted() ){
        ServiceReference sr = bCtx
            .getServiceReference(IServiceSelectorSvc.class.getName());

        long waited = 0;
        while (sip == null) {
          if (sr == null) {
            sr = bCtx.getServiceReference(IServiceSelectorSvc.class.getName());
          }
          if (sr != null) {
            IServiceSelectorSvc osgiSelector = (IServiceSelectorSvc) bCtx
                .getService(sr);
            sip = (ISIP) osgiSelector.getSIPService();
          }
          
          // poll until the service is available or the timeout expires
          if (sip == null) {
            waited += 500;
            try {
              Thread.sleep(500);
            } catch (InterruptedException e) {
              Thread.currentThread().interrupt();
              break;
            }
            if (waited > defaultTimeout) {
              break;
            }
          }
        }
        return sip;
      } else {
        // sip is assigned after init(). If init() throws, nothing is cached, null is returned and
        // the next call tries again.
        try {
          Class<?> sipClass = Class
              .forName("com.evvador.sip.definitions.commandlayer.internals.SIP");
           ISIP lSip = (ISIP) ReflectionUtils.instantiate(sipClass);
          
           lSip.init();
           sip = lSip;
          
        } catch (Exception e) {
          log.error(e.getMessage(), e);
        }
      }

    }
    return sip;
  }

  /**
   * Not synchronized. Unlike the other getters, a failure throws RuntimeException instead of
   * returning null.
   */
  public static ISIPSession getSipSession() {
    if (sipSession == null) {
      try {
        sipSession = ServicesSelector
            .getServiceFromInterface(ISIPSession.class);
      } catch (Exception e) {
        throw new RuntimeException("Unable to obtain sip-session service", e);
      }
    }
    return sipSession;
  }

  /**
   * Caches the service only after waitTillConfigured. A failure is logged and returns null, and
   * the next call retries.
   */
  public synchronized static ISipProperties getSipProperties() {
    if (sipProperties == null) {
      try {
        sipProperties = getServiceFromInterface(ISipProperties.class);
        waitTillConfigured(sipProperties);
      } catch (Exception e) {
        log.error(e.getMessage(), e);
      }
    }
    return sipProperties;
  }

  /**
   * Looks the service up on every call, with no caching and no wait for configuration.
   */
  public synchronized static ISipProperties getSipPropertiesAsIs() {
    try {
      return getServiceFromInterface(ISipProperties.class);
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      return null;
    }
  }
}
