package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.api.client.commandlayer.exceptions.MessageRetrievalException;
import com.evvador.sip.api.core.TransactionPropagation;
import com.evvador.sip.api.exceptions.TransactionException;
import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.basicutils.services.IBeanConfiguration;

import java.util.List;

/**
 * Pull-style command consumption. Register first, then begin a transaction, receive a list, and
 * end with commitTransaction or rollbackTransaction. Per the docs, a received list may hold one
 * command or several, depending on how the producer dispatched them. receiveCommandNoWait returns
 * at once, receiveCommandWaiting throws TimeoutException when nothing arrives within the given
 * milliseconds, and receiveCommandWait blocks until a list arrives.
 */
public interface ICommandRetriever{
	
	/**
	 * Register this node as a command order receiver
	 * 
	 * @throws Exception
	 */
	void registerConsumer() throws Exception;

	/**
	 * Register this node as a command order receiver with additional configurationProperties.
	 * Note: the method is meant to be used by the speng client.
	 * 
	 * @param configurationProperties
	 *            Configuration properties to apply
	 * @throws Exception
	 */
	void registerConsumer(List<IBeanConfiguration> configurationProperties) throws Exception;

	/**
	 * The when call starts a micro tx.
	 * 
	 * @param txPropagation
	 *            mandatory transaction for the execution of the methods, never
	 *            execute out of a transaction or execute the method in a new
	 *            nested transaction
	 * @throws TransactionException
	 */
	void beginTransaction(TransactionPropagation txPropagation) throws TransactionException;

	/**
	 * Return the first command which is ready - if any.
	 * NOTE: the list may have
	 * ----only 1 command if the command has been sent via createAndAddCommandList(List<Command>) or dispatch(Chosen policy is singleTx)
	 * ----many command if the commands have been send via createAndAddCommandLists. (POlicy ChosenfMultipleTx)
	 * 
	 * @return
	 */
	ICommandListActiveConsumerSide receiveCommandNoWait() throws MessageRetrievalException;

	/**
	 * Return the first command which is ready - if any.
	 * NOTE: the list may have
	 * ----only 1 command if the command has been sent via createAndAddCommandList(List<Command>) or dispatch(Chosen policy is singleTx)
	 * ----many command if the commands have been send via createAndAddCommandLists. (POlicy ChosenfMultipleTx)
	 * 
	 * @param waitUntilTimeoutMillis
	 * @return
	 * @throws MessageRetrievalException
	 * @throws TimeoutException
	 *             if not commandList was received
	 */
	ICommandListActiveConsumerSide receiveCommandWaiting(long waitUntilTimeoutMillis) throws MessageRetrievalException, TimeoutException;

	/**
	 * Return the first command which is ready - if any.
	 * NOTE: the list may have
	 * ----only 1 command if the command has been sent via createAndAddCommandList(List<Command>) or dispatch(Chosen policy is singleTx)
	 * ----many command if the commands have been send via createAndAddCommandLists. (POlicy ChosenfMultipleTx)
	 * 
	 * @return
	 * @throws MessageRetrievalException
	 */
	ICommandListActiveConsumerSide receiveCommandWait() throws MessageRetrievalException;

	/**
	 * set the end of the current transaction.
	 */
	void commitTransaction();
	/**
	 * Rolls back the currently executing transaction.
	 */
	void rollbackTransaction();
	
}
