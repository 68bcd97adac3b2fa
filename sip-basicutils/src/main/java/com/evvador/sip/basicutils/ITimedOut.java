/*
 * Declares a done call that returns an object, and a disabled flag.
 */
package com.evvador.sip.basicutils;

public interface ITimedOut {

	public Object done();

	public boolean isDisabled();

}
