/*
 * Contract for turning an object into a SerializationResult and for restoring objects from a
 * result or a raw object.
 */
package com.evvador.sip.basicutils;

public interface SipSerializer {
	

	public abstract SerializationResult serialize(Object obj);

	public abstract Object deserialize(Object obj);
	public abstract Object deserialize(SerializationResult res);

}
