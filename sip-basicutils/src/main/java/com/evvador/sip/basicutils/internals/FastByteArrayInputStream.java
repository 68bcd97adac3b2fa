package com.evvador.sip.basicutils.internals;

import java.io.ByteArrayInputStream;

/**
 * Reads the first count bytes of a buffer, for JavaSerUnser.
 */
public class FastByteArrayInputStream extends ByteArrayInputStream {

	public FastByteArrayInputStream(byte[] buf, int count) {
		super(buf, 0, count);
	}
}
