/*
 * Request states, each with an integer index: PREPARED 0, REQUESTED 10, ACCEPTED 20, HANDLED 30,
 * UNKNOWN -1. fromValue(int) maps an index back to its state, and both lookups throw
 * IllegalArgumentException when nothing matches.
 */
package com.evvador.sip.api.client.commandlayer;

public enum RequestStatus {

	PREPARED(0), REQUESTED(10), ACCEPTED(20), HANDLED(30), UNKNOWN(-1);

	@Override
	public String toString() {
		switch (this) {
		case PREPARED:
			return "PREPARED";
		case REQUESTED:
			return "REQUESTED";
		case ACCEPTED:
			return "ACCEPTED";
		case HANDLED:
			return "HANDLED";
		case UNKNOWN:
			return "UNKNOWN";
		}
		return null;
	}
	
	private int index;

	private RequestStatus(int idx) {
		index = idx;
	}

	public int getIndex() {
		return index;
	}

	public static RequestStatus fromValue(int v) {
		for (RequestStatus c : RequestStatus.values()) {
			if (c.index == v) {
				return c;
			}
		}
		throw new IllegalArgumentException("" + v);
	}

	public static RequestStatus fromValue(String v) {
		for (RequestStatus c : RequestStatus.values()) {
			// Matching is case-sensitive, so "handled" throws. A null v matches nothing and also
			// throws.
			if (c.toString().equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
