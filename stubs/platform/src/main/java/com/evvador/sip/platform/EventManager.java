/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): keeps the
 * long-running handlers handed to it; the other members are not called by the tree.
 */
package com.evvador.sip.platform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.utils.api.client.core.EventSubscriptionType;
import com.evvador.sip.utils.api.client.core.IEventManager;
import com.evvador.sip.utils.api.client.core.IEventSubscription;
import com.evvador.sip.utils.api.client.core.IHandlerId;
import com.evvador.sip.utils.api.client.core.ILongRunning;
import com.evvador.sip.utils.api.client.core.IService;

public class EventManager implements IEventManager, IApiInterface {

	private final List<ILongRunning> longRunnings = new CopyOnWriteArrayList<ILongRunning>();

	@Override
	public void addLongRunning(ILongRunning longRunning) throws Exception {
		longRunnings.add(longRunning);
	}

	@Override
	public void registerTo(IHandlerId handlerId, IEventSubscription eventSubscription) {
		throw new UnimplementedException();
	}

	@Override
	public void registerTo(String eventHandlerPid, IEventSubscription eventSubscription) {
		throw new UnimplementedException();
	}

	@Override
	public List<IEventSubscription> getSubscription(IHandlerId handlerId, EventSubscriptionType type) {
		throw new UnimplementedException();
	}

	@Override
	public void loadAndStart() {
		throw new UnimplementedException();
	}

	@Override
	public void clean() {
		throw new UnimplementedException();
	}

	@Override
	public void save() {
		throw new UnimplementedException();
	}

	@Override
	public void initEventHandlers() {
		throw new UnimplementedException();
	}

	@Override
	public void stopHandlers() {
		throw new UnimplementedException();
	}

	@Override
	public List<IService> getStartedHandlers() {
		throw new UnimplementedException();
	}
}
