package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.api.client.commandlayer.exceptions.ElementNotFoundException;
import com.evvador.sip.resources.api.client.IResourceUri;

import java.util.List;

/**
 * Synchronous view of a finished request: global status and severity, plus the command list
 * replies, looked up by callee URI or by name.
 */
public interface IOutcome extends IGenericOutcome {

	/**
	 * get global status of the remote sip
	 * 
	 * @return remote sip status
	 */
	public RequestStatus getStatus();

	/**
	 * get global severity of the remote sip
	 * 
	 * @return sip remote severity
	 */
	public Severity getSeverity();


        /**
         * get remote sip URI
         *
         * @return remote sip URI
         */
        public IResourceUri getUri();


	/**
	 * get list of command list remote replies
	 * 
	 * @return list of command list replies
	 */
	public List<ICommandListReply> getCommandListReplies();

	/**
	 * get the min (in terms of processor timestamp) reply having specified URI
	 * (they may have been more replies coming from the callee that has called
	 * itself)
	 * 
	 * @param uri
	 *            the uri of the reply callee
	 * @return the reply or null if there is no replies with the specified URI
	 */
	public ICommandListReply getCommandListReply(IResourceUri uri);

	/**
	 * get the min (in terms of processor timestamp) reply having specified name
	 * (they may have been more replies coming from the callee that has called
	 * itself)
	 * 
	 * @param name
	 *            the name of the reply callee
	 * @return the reply
	 * @throws ElementNotFoundException if no replies contains a command with the specified name
	 */
	public ICommandListReply getCommandListReply(String name) throws ElementNotFoundException;

	/**
	 * get the min (in terms of processor timestamp) reply having containing a
	 * call (they may have been more replies coming from the callee that
	 * have called itself)
	 * 
	 * @param uri
	 *            the uri of the reply callee
	 * @return the reply or null if there is no replies with the specified URI
	 */
	public ICommandReply getCommandReply(IResourceUri uri);
	
	
	/**
	 * get the min (in terms of processor timestamp) reply having containing a
	 * call having the specified name (they may have been more replies coming from the callee
	 *  that have called itself)
	 * 
	 * @param name
	 *            the name of the call
	 * @return the reply
	 */
	public ICommandReply getCommandReply(String name) throws ElementNotFoundException;


	/**
	 * Declares a plain Exception, so callers must handle any checked failure, unlike the name
	 * lookups that throw only ElementNotFoundException.
	 */
	public List<IReply> getMatchingReplies(String expression) throws Exception;  

	
}
