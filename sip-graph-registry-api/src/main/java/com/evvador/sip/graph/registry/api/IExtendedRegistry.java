/*
 * Adds to IRegistry a getter and a setter for a list of IPolicy objects.
 */
package com.evvador.sip.graph.registry.api;

import com.evvador.sip.graph.api.IPolicy;
import com.evvador.sip.graph.registry.api.client.IRegistry;

import java.util.List;

public interface IExtendedRegistry extends IRegistry {

	void setPolicy(List<IPolicy> policy);

	List<IPolicy> getPolicy();

}
