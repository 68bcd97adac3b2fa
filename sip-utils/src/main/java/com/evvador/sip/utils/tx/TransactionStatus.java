package com.evvador.sip.utils.tx;

/**
 * Enumeration containing possible status of a transaction.
 */
public enum TransactionStatus {
	/**
	 * The transaction should be rolled back.
	 */
	TO_BE_ROLLED_BACK,
	/**
	 * The transaction should be committed.
	 */
	TO_BE_COMMITTED;
}
