package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.graph.api.ITrackable;

/**
 * Command reply that is also trackable. The parent URI comes from the command it answers.
 */
public interface ICommandReply extends IReply, ITrackable {

	/**
	 * given by the parent command
	 * 
	 */
	public Object getParentUri();

}
