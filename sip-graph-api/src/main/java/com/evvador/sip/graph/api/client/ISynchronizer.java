package com.evvador.sip.graph.api.client;

import com.evvador.sip.basicutils.tx.OperationType;

/**
 * Interface for blocking and releasing property instances.
 *
 */
public interface ISynchronizer
{
	/**
	 * Freezes a specific property.
	 * 
	 * <p>
	 * This method performs the "freezing" operation for the specific uri.
	 * </p>
	 * 
	 * <p>
	 * Note that after this method first execution, all subsequent calls from the client that reaches the server must
	 * wait until this uri is "released".
	 * </p>
	 * 
	 * @param uri
	 *            The uri to freeze
	 * @param op The value operation type
	 */
	void freeze(String uri, OperationType op);

	/**
	 * Releases the specified uri
	 * 
	 * @param uri
	 *            The uri to release
	 */
	void meltOk(String uri);

	/**
	 * Called on failure
	 * 
	 * @param uri
	 *            The uri to release
	 */
	void meltKo(String uri);

}
