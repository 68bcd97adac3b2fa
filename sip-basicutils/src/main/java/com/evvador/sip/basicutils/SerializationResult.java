/*
 * Mutable holder that pairs a serialized output, kept as a plain Object, with the
 * SerializationInfo describing how it was produced; both start null.
 */
package com.evvador.sip.basicutils;

/**
 * Result of a possible serialization.
 *
 */
public class SerializationResult {
	private Object serializedElement;
	private SerializationInfo info;

	public SerializationResult() {

	}

	public void setSerializedElement(final Object serializedElement) {
		this.serializedElement = serializedElement;
	}

	public Object getSerializedElement() {
		return this.serializedElement;
	}

	public void setInfo(final SerializationInfo info) {
		this.info = info;
	}

	public SerializationInfo getInfo() {
		return this.info;
	}
}
