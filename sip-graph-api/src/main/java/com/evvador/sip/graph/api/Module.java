/*
 * Declares an empty class with no members or behaviour.
 */
package com.evvador.sip.graph.api;

public class Module {
}
