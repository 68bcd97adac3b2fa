/*
 * Consumer that receives each command as an ICommandUriRcvSide and sets its reply there.
 */
package com.evvador.sip.api.client.commandlayer;

public interface ICommandUriConsumer extends ICommandConsumerBase{

	/**
	 * @param cmd
	 */
	void execute(ICommandUriRcvSide cmd);



}
