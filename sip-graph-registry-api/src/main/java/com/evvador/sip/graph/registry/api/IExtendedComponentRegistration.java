package com.evvador.sip.graph.registry.api;

/**
 * ComponentRegistration whose sipUri/componentUri and consumers can be set directly
 */
public interface IExtendedComponentRegistration extends IComponentRegistration {

	void setComponentUri(String componentUri);

	void setSipUri(String sipUri);

	/**
	 * Adds a single consumer per call; call once for each consumer.
	 */
	void addConsumer(IConsumerRegistration consumer);
}
