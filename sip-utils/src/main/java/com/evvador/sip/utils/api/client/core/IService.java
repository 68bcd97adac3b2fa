package com.evvador.sip.utils.api.client.core;

import com.evvador.spfab.core.services.management.extensions.SFManagementExtension;

/**
 * Interface for SIP services. A service is a standalone, reusable entity that can be used by other services, components,
 * processes, ...
 *
 */
public interface IService extends SFManagementExtension, IIdentifiableElement, IReadiness {

    /**
     * Starts the service.
     */
    void start();

    /**
     * Stops the service.
     */
    void stop();

    /**
     * Returns true if the service has been started.
     */
    boolean isAlive();
}
