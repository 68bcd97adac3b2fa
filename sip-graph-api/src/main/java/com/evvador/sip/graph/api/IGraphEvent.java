/*
 * An event that exposes the node it concerns.
 */
package com.evvador.sip.graph.api;

public interface IGraphEvent {

	IKNode getSubject();

}
