/*
 * Empty marker interface extended by the element, payload, URI and remote callback interfaces.
 */
package com.evvador.sip.tracker.api;

public interface ICallback {

}
