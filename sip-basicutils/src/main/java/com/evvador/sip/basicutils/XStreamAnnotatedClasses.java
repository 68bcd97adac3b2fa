/*
 * Supplies the classes whose XStream annotations XstreamUtils processes when it loads.
 */
package com.evvador.sip.basicutils;

@SuppressWarnings("unchecked")
public interface XStreamAnnotatedClasses{
	public abstract Class[] getClasses();
}
