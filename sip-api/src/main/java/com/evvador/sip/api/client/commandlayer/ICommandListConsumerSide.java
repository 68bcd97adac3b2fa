package com.evvador.sip.api.client.commandlayer;

import java.util.List;

/**
 * Extended version of the command list which is passed to the client application 
 * upon command list arrived. this provides access to the reply methods 
 *
 */
public interface ICommandListConsumerSide extends ICommandList {
	
	/**
	 * Access to the commands of this command list
	 * @return - the commands
	 */
	List<ICommandConsumerSide> getCommands();

	/**
	 * Sets the context returned to the producer. AbstractUriServiceBase does not call this; it
	 * passes the incoming context from getCtxIn to the four-argument setReply instead. Overloads
	 * without a context argument take no context to send back, and the idx selection in the docs
	 * limits a reply to commands with that name.
	 */
	void setCtxOut(IContext ctx);
	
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
	 */
	void setReply(Object payload, RequestStatus requestStatus, Severity severity, IContext ctx) ;
	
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
	 */
	void setReply(Object payload, RequestStatus requestStatus, Severity severity);
	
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
	 */
	void setReply(Object payload, Severity severity) ;

	/**
	 * @see #setReply(Object, RequestStatus, Severity);
	 * @param payload
	 */
	void setReply(Object payload);
	

}
