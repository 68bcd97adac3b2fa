/*
 * Declares a service lifecycle: start, stop and a readiness check.
 */
package com.evvador.sip.basicutils;

public interface IServiceBase {

	public abstract void start();

	public abstract void stop();

	public abstract boolean isReady();

}
