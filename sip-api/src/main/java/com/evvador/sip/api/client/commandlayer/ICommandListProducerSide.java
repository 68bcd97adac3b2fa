package com.evvador.sip.api.client.commandlayer;

/**
 * Producer-side list: commands and the incoming context are added here before the list is
 * dispatched.
 */
public interface ICommandListProducerSide extends ICommandList {

	/**
	 * Per ICommand, this context is carried to consumers and read back there through getCtxIn.
	 */
	void setCtxIn(IContext ctx);

	/**
	 * Per ICommand, the custom URI is only for correlation and does not change the command URI
	 * already set.
	 */
	void setCustomUri(String customUri);

	/**
	 * Creates and adds a command to this commandList.
	 * 
	 * @param id
	 * @param executor
	 * @param cmdPayload
	 * @throws Exception
	 */
	void createAndAddCommand(String id, String executor, Object cmdPayload)
			throws Exception;

	/**
	 * Creates and adds a command to this commandList.
	 * 
	 * @param id
	 * @param input
	 */
	void createAndAddCommand(String id, Object input);

	/**
	 * Adds a command to this commandList.
	 * 
	 * @param command
	 */
	void addCommand(ICommandProducerSide command);

}
