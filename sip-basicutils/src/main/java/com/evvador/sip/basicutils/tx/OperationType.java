package com.evvador.sip.basicutils.tx;

/**
 * This enum indicates the type of operation that can be executed within a
 * managed transaction.
 * <br>
 */
public enum OperationType {

    /**
     * The operation that will be deployed only needs to read something within the transaction
     * but will never do updates
     */
    READ(1),
    /**
     * The operation that we want to do will involve an UPDATE or an INSERT
     * (for instance a SAVE or a DELETE)
     */
    WRITE(2);

    /**
     * The stored values are 1 for READ and 2 for WRITE, unlike the ordinals 0 and 1, so use
     * getValue where the number matters.
     */
    OperationType(int value) {
        this.value=value;
    }

    private int value;
    public int getValue(){
        return value;
    }
}
