package com.evvador.sip.api.client.commandlayer;

import java.util.List;

/**
 * Aggregate reply of a list: one reply per command, the consumer thread id and the context
 * returned.
 */
public interface ICommandListReply extends IReply {

	/**
	 * Returns the list of commands replies
	 * @return
	 */
	List<? extends IReply> getCommandsReplies();

	/**
	 * Returns the thread id of the consumers
	 * @return
	 */
	long getConsumerThread();

	/**
	 * Returns the returned context
	 * @return
	 */
	IContext getContextOut();
}
