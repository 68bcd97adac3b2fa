/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README). Its presence
 * under this name switches ServicesSelectorBase to the full mode. This SIP is the one of this
 * process: it builds commands, producers and contexts on the command layer, and hands components
 * to the component manager.
 */
package com.evvador.sip.definitions.commandlayer.internals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.evvador.sip.api.client.commandlayer.EIP;
import com.evvador.sip.api.client.commandlayer.ICommandListProducerSide;
import com.evvador.sip.api.client.commandlayer.ICommandMethodProducer;
import com.evvador.sip.api.client.commandlayer.ICommandProducer;
import com.evvador.sip.api.client.commandlayer.ICommandProducerSide;
import com.evvador.sip.api.client.commandlayer.ICommandRetriever;
import com.evvador.sip.api.client.commandlayer.ICommandUriProducer;
import com.evvador.sip.api.client.commandlayer.IContext;
import com.evvador.sip.api.client.commandlayer.IOutcomeAsync;
import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.api.commandlayer.IExtendedSIP;
import com.evvador.sip.api.definitions.applicationlayer.SubscriptionFactory;
import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.basicutils.services.IBeanConfiguration;
import com.evvador.sip.platform.ComponentManager;
import com.evvador.sip.platform.Settings;
import com.evvador.sip.platform.command.CommandList;
import com.evvador.sip.platform.command.CommandProducer;
import com.evvador.sip.platform.command.Context;
import com.evvador.sip.platform.command.Command;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.utils.api.client.core.IComponent;
import com.evvador.sip.utils.api.client.core.IComponentManager;
import com.evvador.sip.utils.api.client.core.ISubscription;
import com.evvador.spfab.core.services.management.extensions.SFStatusDescription;

public class SIP implements IExtendedSIP, ISIP, IApiInterface {

	private final String sipId = Settings.getSipId();

	@Override
	public String getSipId() {
		return sipId;
	}

	@Override
	public ISIPSession getSipSession() {
		return SipServicesSelector.getSipSession();
	}

	@Override
	public IResourceUrl getSipUrl() {
		return getSipSession().getSipUrl();
	}

	@Override
	public boolean isReady() {
		return getSipSession().isReady();
	}

	@Override
	public boolean isAlive() {
		return isReady();
	}

	@Override
	public ICommandProducer createCommandProducer(String name, EIP requestReply) {
		return new CommandProducer(name, null, requestReply);
	}

	@Override
	public ICommandProducer createCommandProducer(String sender, IResourceUri sipUri, EIP eip) {
		return new CommandProducer(sender, sipUri, eip);
	}

	@Override
	public ICommandMethodProducer createCommandMethodProducer(String sender, IResourceUri sipUri, EIP eip) {
		return new CommandProducer(sender, sipUri, eip);
	}

	@Override
	public ICommandProducerSide createCommand(String name, Object obj) {
		return new Command(name, obj);
	}

	@Override
	public ICommandListProducerSide createCommandList() {
		return new CommandList();
	}

	@Override
	public IContext createContext(Map<String, Object> context) {
		return new Context(context);
	}

	@Override
	public IContext createContext() {
		return new Context(null);
	}

	@Override
	public ISubscription createSubscription(String name) {
		return SubscriptionFactory.createSubscription(name);
	}

	@Override
	public void addComponent(IComponent component) {
		componentManager().addComponent(component);
	}

	@Override
	public List<IComponent> getComponentList() {
		return new ArrayList<IComponent>(((ComponentManager) componentManager()).getComponents());
	}

	private static IComponentManager componentManager() {
		try {
			return ServicesSelectorBase.getServiceFromInterface(IComponentManager.class);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getPid() {
		return "sip";
	}

	@Override
	public String getManagementId() {
		return "sip-" + sipId;
	}

	@Override
	public SFStatusDescription getStatusDescription() {
		return new SFStatusDescription(isReady(), isReady() ? "ready" : "not ready");
	}

	@Override
	public String getDump() {
		return "SIP " + sipId;
	}

	@Override
	public ICommandProducerSide createCommand(String name, String schema, Object obj) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void addComponent(IComponent component, List<IBeanConfiguration> configurations) {
		throw new UnimplementedException();
	}

	@Override
	public boolean installComponent(IComponent component) {
		throw new UnimplementedException();
	}

	@Override
	public boolean uninstallComponent(IComponent component) {
		throw new UnimplementedException();
	}

	@Override
	public boolean startComponent(IComponent component) {
		throw new UnimplementedException();
	}

	@Override
	public boolean stopComponent(IComponent component) {
		throw new UnimplementedException();
	}

	@Override
	public IOutcomeAsync getProducerOutcome(IResourceUri outcomeUri) {
		throw new UnimplementedException();
	}

	@Override
	public ICommandRetriever getCommandRetriever(ISubscription consumerSubscription) {
		throw new UnimplementedException();
	}

	@Override
	public ICommandUriProducer createCommandUriProducer(String sender, IResourceUri sipUri, EIP eip) {
		throw new UnimplementedException();
	}

	@Override
	public void printBanner() {
		throw new UnimplementedException();
	}

	@Override
	public void init() throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void start() {
		throw new UnimplementedException();
	}

	@Override
	public void stop() {
		throw new UnimplementedException();
	}

	@Override
	public void setReady(boolean ready) {
		throw new UnimplementedException();
	}

	@Override
	public void setAlive(boolean alive) {
		throw new UnimplementedException();
	}

	@Override
	public void setStopped(boolean stopped) {
		throw new UnimplementedException();
	}

	@Override
	public void setsDescription(String sdescription) {
		throw new UnimplementedException();
	}

	@Override
	public void setSipSession(ISIPSession sipSession) {
		throw new UnimplementedException();
	}

	@Override
	public Object getStopSync() {
		throw new UnimplementedException();
	}

	@Override
	public Object getStartSync() {
		throw new UnimplementedException();
	}

	@Override
	public void setRemoteCom(boolean remoteCom) {
		throw new UnimplementedException();
	}

	@Override
	public boolean isRemoteCom() {
		throw new UnimplementedException();
	}

	@Override
	public void _addComponent(IComponent component) {
		throw new UnimplementedException();
	}
}
