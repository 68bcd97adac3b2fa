package com.evvador.sip.graph.registry.api;

import java.util.List;

/**
 * Publishes a list of consumer registrations.
 *
 */
public interface IEndpointPublisher {

	/**
	 * List of consumer registrations
	 * 
	 * @return the consumer registrations
	 */
	public List<IConsumerRegistration> getRegistrations();




}
