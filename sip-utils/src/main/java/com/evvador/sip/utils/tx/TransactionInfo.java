package com.evvador.sip.utils.tx;

import com.evvador.sip.basicutils.tx.OperationType;
import com.evvador.sip.basicutils.tx.TransactionManager;

import org.apache.log4j.Logger;

/**
 * Information holder containing various transaction information, such as:
 * <ul>
 * <li>the effective transaction</li>
 * <li>the operation type of the transaction</li>
 * <li>the depth of the request into the layers</li>
 * <li>the status (to be rolled back, to be committed) of the transaction</li>
 * </ul>
 */
public class TransactionInfo {

	private static final Logger log = Logger.getLogger("com.evvador.sip.utils.tx");

	/**
	 * Count of branch calls not yet matched by converge; 0 means no transaction is open.
	 */
	private int depth = 0;

	private TransactionStatus status = TransactionStatus.TO_BE_COMMITTED;

	private TransactionManager txMgr;

	private OperationType operationType;

	/**
	 * Creates this TransactionInfo for the given data.
	 */
	public TransactionInfo(TransactionManager txManager) {
		this.txMgr = txManager;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public TransactionStatus getStatus() {
		return status;
	}

	public void setStatus(TransactionStatus status) {
		this.status = status;
	}

	/**
	 * Branch for the given value of the given operation type:
	 * <ul>
	 * <li>increase the depth of this transaction info</li>
	 * <li>if the status marks this transaction as "to be rolled back" throw an
	 * exception</li>
	 * <li>if the depth is the first (number one), save the operation type and
	 * start the transaction</li>
	 * <li>if the depth is not the first and raising operation type is required,
	 * throw an exception</li>
	 * </ul>
	 **/
	public void branch(OperationType opType) {
		// Depth is raised before the rollback check, so a matching converge is still needed when
		// this throws.
		depth++;
		if (status == TransactionStatus.TO_BE_ROLLED_BACK) {
			throw new RuntimeException("Transaction marked as TO_BE_ROLLEDBACK");
		} else if (depth == 1) {
			// Only the outermost branch fixes the operation type; nested calls may keep or lower
			// it.
			operationType = opType;
			txMgr.startTransaction(opType);
			if (opType == OperationType.WRITE) {
				log.debug("Currently writing thread: " + Thread.currentThread());
			}
		} else if (opType.getValue() > operationType.getValue()) {
			throw new RuntimeException("Unable to raise operationType");
		}
	}

	/**
	 * At a given level of layers, try to perform one level down the tree:
	 * <ul>
	 * <li>decrease the depth of this transaction info</li>
	 * <li>if the depth is larger than zero, we are at a level where we cannot
	 * commit or rollback anything, and return false</li>
	 * <li>if the depth is zero or less, we perform the actual commit / rollback and return true</li>
	 * </ul>
	 **/
	public boolean converge() {
		// At a given function at level X, call try to go one level down.
		depth--;
		// The outermost converge ends the transaction; the status may have been set at any depth.
		if (depth <= 0) {
			// at level 0, let's commit!
			switch (status) {
			case TO_BE_ROLLED_BACK:
				txMgr.rollbackTransaction();
				break;
			case TO_BE_COMMITTED:
				txMgr.validateTransaction();
				break;
			}
			// Done!
			return true;
		}
		// else depth > 0
		return false;
	}

	/**
	 * Status is never reset here, so every later branch throws until setStatus restores it.
	 */
	public void toBeRolledBack() {
		status = TransactionStatus.TO_BE_ROLLED_BACK;
	}
}
