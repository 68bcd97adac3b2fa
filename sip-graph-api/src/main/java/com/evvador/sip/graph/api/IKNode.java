/*
 * The root node type; every node can be read as a string.
 */
package com.evvador.sip.graph.api;

public interface IKNode {

	String getString();

}
