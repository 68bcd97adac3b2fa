/*
 * Abstract ITimeResourceId base that adds only a serialization version.
 */
package com.evvador.sip.resources.api.client;

public abstract class AbsZonedDateTime implements ITimeResourceId {
	private static final long serialVersionUID = 1L;
}
