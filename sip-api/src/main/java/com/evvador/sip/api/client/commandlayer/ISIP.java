/*
 * Exported interface of the SIP runtime, marked with AExportableInterface. It adds components,
 * optionally with bean configurations, and drives their lifecycle through install, start, stop and
 * uninstall, each answering with a boolean. It builds contexts, commands, command lists and
 * subscriptions. It creates producers bound to a sender and an EIP, some targeting a given SIP
 * URI. getProducerOutcome looks up an async outcome by its URI.
 */
package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.basicutils.AExportableInterface;
import com.evvador.sip.basicutils.services.IBeanConfiguration;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.utils.api.client.core.IComponent;
import com.evvador.sip.utils.api.client.core.ISIPBase;
import com.evvador.sip.utils.api.client.core.ISubscription;

import java.util.List;
import java.util.Map;

@AExportableInterface
public interface ISIP extends ISIPBase {

    public void addComponent(IComponent component);

    public void addComponent(IComponent component, List<IBeanConfiguration> configurations);

    public List<IComponent> getComponentList();

    public boolean installComponent(IComponent component);

    public boolean uninstallComponent(IComponent component);

    public boolean startComponent(IComponent component);

    public boolean stopComponent(IComponent component);

    public IOutcomeAsync getProducerOutcome(IResourceUri outcomeUri);


    public IContext createContext(Map<String, Object> context);

    public IContext createContext();

    public IResourceUrl getSipUrl();

    /**
     * The second argument is any EIP. Unlike the next overload, this one takes no target SIP URI.
     */
    public ICommandProducer createCommandProducer(String name, EIP requestReply);

    public ICommandProducer createCommandProducer(String sender, IResourceUri sipUri, EIP eip);

    /**
     * Although written without public, this and the last two methods are public, as every
     * interface member is.
     */
    ICommandRetriever getCommandRetriever(ISubscription consumerSubscription);

    public ICommandUriProducer createCommandUriProducer(String sender, IResourceUri sipUri, EIP eip);

    public ICommandMethodProducer createCommandMethodProducer(String sender, IResourceUri sipUri, EIP eip);

    /**
     * Only this overload, which also takes a schema name, declares a checked Exception.
     */
    public ICommandProducerSide createCommand(String name, String schema, Object obj) throws Exception;

    public ICommandProducerSide createCommand(String name, Object obj);

    public ICommandListProducerSide createCommandList();

    public ISubscription createSubscription(String name);

    void printBanner();

    String getSipId();

}
