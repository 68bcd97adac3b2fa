/*
 * Empty marker interface extended by IConverter and the exportable-interface markers.
 */
package com.evvador.sip.basicutils;

public interface IElement {

}
