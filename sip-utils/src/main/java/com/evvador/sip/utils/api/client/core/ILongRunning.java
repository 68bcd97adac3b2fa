package com.evvador.sip.utils.api.client.core;

/**
 * The Interface ILongRunning.
 *
 *
 */
public interface ILongRunning extends IIdentifiableElement {
}
