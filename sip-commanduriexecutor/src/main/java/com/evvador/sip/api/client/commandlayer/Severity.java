package com.evvador.sip.api.client.commandlayer;

/**
 * Each constant carries a fixed numeric value that fromValue(int) and getIndex() use, not its
 * ordinal.
 */
public enum Severity {
	
	/**
	 * Values rank ERROR 60 above WARNING 30 above OK 10, although they are declared in another
	 * order. UNSET is -1.
	 */
	OK(10), ERROR(60), WARNING(30), //
	UNSET(-1), //
	MMMM(1), //
	NNNN(2), //
	PPPP(3);

	@Override
	public String toString() {
	
		// Only OK, ERROR and WARNING have their own text; every other constant prints as "UNSET".
		switch (this) {
		
		case OK: return "OK";
		case ERROR: return "ERROR";
		case WARNING: return "WARNING";
		}

		return "UNSET";
	}

	private int value;

    private Severity(int v) {
        value = v;
    }

    public static Severity fromValue(int v) {
        for (Severity c: Severity.values()) {
            if (c.value == v) {
                return c;
            }
        }
        // An unknown value fails with IllegalArgumentException whose message is the number.
        throw new IllegalArgumentException(""+v);
    }

    /**
     * Matches on toString(), so "UNSET" yields UNSET, the first such constant in declaration
     * order, and MMMM, NNNN and PPPP are never returned. Case sensitive; a null or unknown name
     * throws IllegalArgumentException.
     */
    public static Severity fromValue(String v) {
        for (Severity c: Severity.values()) {
            if (c.toString().equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

	/**
	 * Returns the constructor value, e.g. 60 for ERROR, not the ordinal 1.
	 */
	public int getIndex() {
		
		return value;
	}
}
