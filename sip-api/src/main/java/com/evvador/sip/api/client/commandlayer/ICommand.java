package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.resources.api.IIdentifiableByUri;

import java.io.Serializable;

/**
 * The command defines an operation that the local Stack can execute on the
 * local node. A command could be "startApp" for example
 * 
 */
public interface ICommand extends IIdentifiableByUri, Serializable {

	/**
	 * Returns a custom commandUri propagated by orchestrator for correlation.
	 * This value does not change the commandUri value previously injected in
	 * the commandlist Remember This value is not injected in the engine.
	 * 
	 * @return
	 */
	String getCustomUri();

	/**
	 * Returns the command creation timestamp.
	 * 
	 * @return
	 */
	String getTimestamp();

	/**
	 * Returns the command name. The name of a command must be matched by the
	 * name defined in the deployment descriptor of the executor of the command
	 * 
	 * @return
	 */
	String getName();

	/**
	 * Returns the proper argument expected by the service
	 * 
	 * @return
	 */
	Object getCommandPayload();

}
