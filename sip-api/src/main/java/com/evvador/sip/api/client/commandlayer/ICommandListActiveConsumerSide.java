package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.api.definitions.applicationlayer.DispatchException;

import java.util.List;

/**
 * Extended version of the command list which is passed to the client application 
 * upon command list arrived. this provides access to the reply methods 
 *
 */
public interface ICommandListActiveConsumerSide extends ICommandList {
	
	/**
	 * Access to the commands of this command list
	 * @return - the commands
	 */
	List<ICommandConsumerSide> getCommands();
	
	/**
	 * Sets the reply of this command list.
	 * calling any reply method on this command list will
	 * <ul>
	 * 	<li> selectivly reply to all the commands  if no idx is specified </li>
	 *  <li> selectively reply only to commands having name = <i> idx </i>
	 * </ul>
	 * 
	 * @param payload - the payload
	 * @param requestStatus - the request status
	 * @param severity - th severity
	 * @param ctx - the context to send back to the producer
	 * 
	 * @throws DispatchException
	 */
	void reply(Object payload, RequestStatus requestStatus, Severity severity, IContext ctx) throws DispatchException;
	
	/****************
	 * overloaded 
	 * reply methods
	 * *****************/
	/**
	 * Sets the reply of this command list.
	 * calling any reply method on this command list will
	 * <ul>
	 * 	<li> selectivly reply to all the commands  if no idx is specified </li>
	 *  <li> selectively reply only to commands having name = <i> idx </i>
	 * </ul>
	 * 
	 * @param payload - the payload
	 * @param requestStatus - the request status
	 * @param severity - th severity
	 * 
	 * @throws DispatchException
	 */
	void reply(Object payload, RequestStatus requestStatus, Severity severity) throws DispatchException;
	
	/**
	 * Sets the reply of this command list.
	 * calling any reply method on this command list will
	 * <ul>
	 * 	<li> selectivly reply to all the commands  if no idx is specified </li>
	 *  <li> selectively reply only to commands having name = <i> idx </i>
	 * </ul>
	 * 
	 * @param payload - the payload
	 * @param severity - th severity
	 * 
	 * @throws DispatchException
	 */
	void reply(Object payload, Severity severity) throws DispatchException ;

	/**
	 * @see #reply(Object, RequestStatus, Severity);
	 * @param payload
	 * @throws DispatchException
	 */
	void reply(Object payload) throws DispatchException;

	

}
