package com.evvador.sip.basicutils.tx;

/**
 * Manages transactions explicitly.
 */
public interface TransactionManager {
    /**
     * Starts a new Transaction
     * @param operationType specify the kind of operation that your Thread
     * wants to do within the transaction
     */
    void startTransaction(OperationType operationType);

    /**
     * Try to validate the transaction
     */
    void validateTransaction();

    /**
     * rollbacks the transaction
     */
    void rollbackTransaction();


}
