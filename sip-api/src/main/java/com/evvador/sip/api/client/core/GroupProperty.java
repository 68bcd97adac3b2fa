/*
 * Property callbacks at the AFTER_STARTUP level. onAdd rereads parallelism settings from shared
 * configuration into fields, records the value in the registry under the SIP URL, then attaches
 * the SIP entrypoint as a session listener on a group queue named after the value. onRemove
 * unregisters the property and removes that queue's entrypoint, rebuilding the queue name from the
 * parallelism values onAdd last read, or from the defaults if onAdd never ran. onEdit chains the
 * two.
 */
package com.evvador.sip.api.client.core;

import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.api.client.sessionlayer.SessionMessageHandler;
import com.evvador.sip.api.commandlayer.IExtendedSIP;
import com.evvador.sip.basicutils.CommonConstants;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.registry.api.client.IRegistry;
import com.evvador.sip.utils.ServicesSelector;
import com.evvador.sip.utils.api.client.core.AbsProperty;
import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.api.client.core.PropertyStartupLevel;
import com.evvador.sip.utils.cfg.SharedConfigurationHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Callbacks for the belongsToGroup SIP property: registers the group in the
 * registry and adds or removes the matching group entrypoint.
 */
public class GroupProperty extends AbsProperty implements com.evvador.sip.utils.api.client.core.SipProperty {

  public GroupProperty(IConfigurable config) {
    super(config);
  }

  /**
   * Defaults of 5 and null, kept until onAdd reads parallelism and max-parallelism.
   */
  private int parallelism = 5;

  private Integer maxParallelism = null;

  private static Log log = LogFactory.getLog("com.evvador.sip.core");

  public String getKey() {
    return Properties.belongsToGroup.getSimpleName();
  }

  public void onAdd(String newValue) throws Exception {
    // obtain configuration
    String p = SharedConfigurationHelper.getProperty("parallelism");
    // A non-numeric value throws NumberFormatException out of onAdd before anything is registered.
    if (p != null) {
      parallelism = Integer.parseInt(p);
    }
    p = SharedConfigurationHelper.getProperty("max-parallelism");
    if (p != null) {
      maxParallelism = Integer.parseInt(p);
    }
    // finish configuration

    IExtendedSIP sip = (IExtendedSIP) SipServicesSelector.getSip();
    ISIPSession sessionSip = sip.getSipSession();
    IRegistry registry = ServicesSelector.getServiceFromInterface(IRegistry.class);

    // Registration comes before the listener is added, so if the entrypoint lookup or
    // addSessionListener throws, the registry already holds the new group.
    registry.registerProperty(sip.getSipUrl(), Properties.belongsToGroup,
        newValue);
    // Looked up by interface name string and cast to SessionMessageHandler.
    SessionMessageHandler entrypoint = (SessionMessageHandler) ServicesSelector
        .getServiceFromInterface("com.evvador.sip.definitions.commandlayer.internals.SipEntryPoint");

    // For example, the value sales gives listener name group.sales on the queue for
    // com.evvador.sip.groups.sales, with the parallelism settings appended.
    sessionSip.addSessionListener(
        CommonConstants.addParallelism("amqsip://queue:com.evvador.sip.groups."
            + newValue, parallelism, maxParallelism), "group." + newValue,
        entrypoint);
    log.info("SipEntrypoints has changed: " + sessionSip.getEntrypoints());
  }

  public void onRemove(String oldValue) throws Exception {

    // Unlike onAdd, which goes through the SIP, this takes the session straight from the service
    // selector.
    ISIPSession sessionSip = ServicesSelector
        .getServiceFromInterface(ISIPSession.class);

    IRegistry registry = ServicesSelector
        .getServiceFromInterface(IRegistry.class);

    // Unregisters by property alone; the old value is not passed.
    registry.unregisterProperty(sessionSip.getSipUrl(),
        Properties.belongsToGroup);

    sessionSip.removeEntrypoint(CommonConstants.addParallelism(
        "amqsip://queue:com.evvador.sip.groups." + oldValue, parallelism,
        maxParallelism));

    log.info("SipEntrypoints has changed: " + sessionSip.getEntrypoints());

  }

  public void onEdit(String oldValue, String newValue) throws Exception {
    // Removal runs first, so editing to the same value removes and then re-adds the queue. If
    // onRemove throws, onAdd does not run.
    onRemove(oldValue);
    onAdd(newValue);
  }

  public PropertyStartupLevel getPropertyStartupLevel() {
    return PropertyStartupLevel.AFTER_STARTUP;
  }

}
