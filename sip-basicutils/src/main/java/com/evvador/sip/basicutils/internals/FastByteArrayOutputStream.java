package com.evvador.sip.basicutils.internals;

import java.io.ByteArrayOutputStream;

/**
 * The byte array output stream of JavaSerUnser.
 */
public class FastByteArrayOutputStream extends ByteArrayOutputStream {
}
