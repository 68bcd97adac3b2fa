package com.evvador.sip.basicutils;

/**
 * Similar to {@link IApiExportableInterfaces} but, in this case, the implementing class
 * must implement the method {@link #getExportableInterfaces()}<br>
 * and explicietly tell wich interfaces needs to get builded and bounded for each instance.
 * 
 *
 */
public interface IApiExportableInterfacesExplicit extends IElement {
	/**
	 * Interfaces to build and bind for this particular instance.
	 */
	Class[] getExportableInterfaces();
}
