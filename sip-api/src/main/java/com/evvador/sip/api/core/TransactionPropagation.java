/*
 * Lists the transaction propagation modes a caller may select.
 */
package com.evvador.sip.api.core;

public enum TransactionPropagation {
	REQUIRED,
	FORK_NEW,
	UNTX
}
