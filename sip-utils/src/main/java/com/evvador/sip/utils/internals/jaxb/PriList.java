package com.evvador.sip.utils.internals.jaxb;

import java.util.LinkedList;

/**
 * A list of elements kept in priority order, first the highest.
 */
public class PriList<T> extends LinkedList<T> {

	private static final long serialVersionUID = 1L;
}
