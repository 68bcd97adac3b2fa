/*
 * Contract for one configurable property: it exposes its key, owning configurable and startup
 * level, and takes add, remove and edit callbacks that may throw.
 */
package com.evvador.sip.api.client.core;

import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.api.client.core.PropertyStartupLevel;

public interface SipProperty {
    String getKey();

    IConfigurable getConfigurable();

    void onAdd(String key) throws Exception;

    void onRemove(String key) throws Exception;

    void onEdit(String key, String value) throws Exception;

    PropertyStartupLevel getPropertyStartupLevel();
}
