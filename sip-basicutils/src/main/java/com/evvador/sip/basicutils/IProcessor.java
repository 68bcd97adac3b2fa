/*
 * Declares an empty marker interface with no methods of its own.
 */
package com.evvador.sip.basicutils;

public interface IProcessor {
}
