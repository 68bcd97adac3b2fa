/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): keeps the
 * components and subscribes each listener that processes commands to its subscription.
 */
package com.evvador.sip.platform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.platform.command.CommandLayer;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.utils.api.client.core.IComponent;
import com.evvador.sip.utils.api.client.core.IComponentManager;
import com.evvador.sip.utils.api.client.core.IListener;
import com.evvador.sip.utils.api.client.core.ISubscription;

public class ComponentManager implements IComponentManager, IApiInterface {

	private final List<IComponent> components = new CopyOnWriteArrayList<IComponent>();

	@Override
	public void addComponent(IComponent component) {
		components.add(component);
		if (component.getListeners() != null)
			for (IListener listener : component.getListeners())
				CommandLayer.getSingleton().subscribe(listener);
	}

	public List<IComponent> getComponents() {
		return components;
	}

	@Override
	public void registerDirectComponent(IResourceUri componentUri, ISubscription subscription, String endpointId,
			String factoryId, String compId) throws Exception {
		throw new UnimplementedException();
	}
}
