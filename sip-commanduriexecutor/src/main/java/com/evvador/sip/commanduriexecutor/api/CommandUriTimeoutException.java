/*
 * Checked exception thrown when no reply arrives within the wait time; it can carry the receiver
 * that timed out, so a caller can call getAsyncReply on it again.
 */
package com.evvador.sip.commanduriexecutor.api;

public class CommandUriTimeoutException extends Exception {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null unless setReplyReceiver is called.
	 */
	private ICommandUriReplyReceiver replyReceiver;

	public CommandUriTimeoutException() {
		super();
	}

	public CommandUriTimeoutException(String message, Throwable cause) {
		super(message, cause);
	}

	public CommandUriTimeoutException(String message) {
		super(message);
	}

	public CommandUriTimeoutException(Throwable cause) {
		super(cause);
	}

	public ICommandUriReplyReceiver getReplyReceiver() {
		return replyReceiver;
	}

	public void setReplyReceiver(ICommandUriReplyReceiver replyReceiver) {
		this.replyReceiver = replyReceiver;
	}

}
