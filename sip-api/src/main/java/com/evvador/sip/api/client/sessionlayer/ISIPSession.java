/*
 * Session-layer service contract: it resolves URLs and the session id, creates endpoints and
 * returns endpoints of several kinds, registers message handlers as listeners or entry points, and
 * marks transactions. The deprecated transaction methods that take a destination sit beside their
 * replacements that take a propagation.
 */
package com.evvador.sip.api.client.sessionlayer;

import com.evvador.sip.api.core.TransactionPropagation;
import com.evvador.sip.api.exceptions.TransactionException;
import com.evvador.sip.basicutils.IEndpointBase;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.utils.api.client.core.ISIPBase;

public interface ISIPSession extends ISIPBase {
    IResourceUrl getSipUrl();

    IResourceUrl getSipUrl(String name);

    String getEntrypoints();

    void setStopped(boolean stopped);

    void printBanner();

    String getSipId();

    IEndpointBase createEndpoint(IResourceUri endpoint) throws Exception;

    IEndpoint getDefaultEndpoint();

    IEndpoint getClusteredEndpoint();

    IEndpoint getInmemEndpoint();

    IEndpoint getGroupEndpoint();

    void addSessionListener(String uri, String userSuppliedId, SessionMessageHandler messageHandler);

    void addVMEntrypoint(SessionMessageHandler messageHandler);

    /**
     * Entry points can be removed one at a time by URI, or all at once with removeEntryPoints.
     */
    void removeEntrypoint(String uri);

    void removeEntryPoints();

    /**
     * @deprecated Please use {@link #begin(TransactionPropagation propagation)} instead.
     */
    @Deprecated
    void begin(IResourceUri des, TransactionPropagation propagation) throws Exception;

    /**
     * @deprecated Please use {@link #rollback()} instead.
     */
    @Deprecated
    void rollback(IResourceUri des);

    /**
     * @deprecated Please use {@link #commit()} instead.
     */
    @Deprecated
    void commit(IResourceUri des);

    /**
     * Starts a transaction with the given propagation.
     */
    void begin(TransactionPropagation propagation) throws TransactionException;

    /**
     * Rollback the transaction that started previously with {@link #begin(TransactionPropagation propagation)}.
     */
    void rollback();

    /**
     * Pairs with begin(TransactionPropagation); unlike begin, neither commit nor rollback declares
     * a checked exception.
     */
    void commit();

    /**
     * Overload that takes a port and a mailbox size; because they are Integer objects, either can
     * be passed as null.
     */
    void addVMEntrypoint(SessionMessageHandler sessionMessageHandler, Integer port, Integer mailboxSize);

    String getClusterName();
}
