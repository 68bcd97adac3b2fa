/*
 * A marker subtype of IKNode with no extra members.
 */
package com.evvador.sip.graph.api;

public interface IStringNode extends IKNode {
}
