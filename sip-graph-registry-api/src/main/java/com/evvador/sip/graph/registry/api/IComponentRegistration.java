/*
 * Serializable registration that describes a component by two URI strings and lists its consumer
 * registrations.
 */
package com.evvador.sip.graph.registry.api;

import java.util.List;

public interface IComponentRegistration extends IRegistration {

	public String getSipUri();

	public String getComponentUri();

	public List<IConsumerRegistration> getConsumers();

}
