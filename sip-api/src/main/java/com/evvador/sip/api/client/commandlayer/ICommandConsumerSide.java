package com.evvador.sip.api.client.commandlayer;

/**
 * Per its docs, the reply methods also commit the command list. The setReply methods are not
 * documented to commit.
 */
public interface ICommandConsumerSide extends ICommand {

	/**
	 * Reply with Object payload - setReply - following by a commit on the command list
	 * will set the reply status to COMPLETED with success severity
	 * 
	 * @param payload
	 */
	void reply(Object payload); 

	/**
	 * Reply with a specific severity - AND THEN - commit on the commandlist
	 * Reply status will remain as INITIALIZED
	 * @param payload
	 */
	void reply(Object payload, Severity severity);

	/**
	 * Reply with a specific status and severity - AND THEN - commit
	 * <ul>
	 * <li> if status is CANCELLED or ERROR - Commiting a command list will change
	 * #cmdListOut status to ERROR/CANCELLED with #<i>severity</i> as error code field
	 * </li>
	 * <li> if status == ERROR, the payload is automatically wrapped in an #ICmdError - payload
	 * object, if the payload is not an instanceof {@link ICmdError}. It's advised not to set the payload when 
	 * an error is generated.
	 * </li>
	 * </ul>
	 * 
	 * @param payload
	 * @param status
	 * @param severity
	 */
	void reply(Object payload, RequestStatus status, Severity severity);

	/**
	 * Same payload and severity rules as reply, without the commit step.
	 */
	void setReply(Object payload) ;

	/**
	 * The given severity replaces the default success severity.
	 */
	void setReply(Object payload, Severity severity) ;
	
	/**
	 * ERROR and CANCELLED statuses follow the same rules documented for reply.
	 */
	void setReply(Object payload, RequestStatus status, Severity severity);
}
