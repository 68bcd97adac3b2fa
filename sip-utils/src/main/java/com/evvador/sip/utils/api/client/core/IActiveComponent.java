package com.evvador.sip.utils.api.client.core;

/**
 * The Interface IActiveComponent is a component that have also the run method.
 *
 */
public interface IActiveComponent extends ISimpleLongRunner {
}
