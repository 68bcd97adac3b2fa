/*
 * Waits for the reply to one command on a consumer filtered by its correlation id and turns the
 * reply text back into a command URI. It polls in slices and reads the executor's terminated flag
 * between them, so terminating the executor ends the wait with null rather than a timeout.
 */
package com.evvador.sip.commanduriexecutor.impl;

import com.evvador.sip.commanduriexecutor.api.CommandUriTimeoutException;
import com.evvador.sip.commanduriexecutor.api.ICommandUriReplyReceiver;
import com.evvador.sip.commanduriexecutor.api.InvalidReplyException;
import com.evvador.sip.commanduriexecutor.api.InvalidRequestException;
import com.evvador.sip.resources.api.client.ICommandUri;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.TextMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommandUriReceiver implements ICommandUriReplyReceiver {

	private static final Log logger = LogFactory.getLog(CommandUriReceiver.class);
	
	private CommandUriExecutor executor;
	private MessageConsumer consumer;

	public CommandUriReceiver(MessageConsumer consumer, CommandUriExecutor executor) {

		super();

		this.consumer = consumer;
		this.executor = executor;
	}

	@Override
	public ICommandUri getAsyncReply(long timeout) throws InvalidRequestException, InvalidReplyException, CommandUriTimeoutException {

		// poll in slices of at most 5 seconds so that termination of the executor is noticed
		// at least 1 ms, since receive(0) would wait for ever
		long period = Math.max(Math.min(timeout, 5000L) - 1L, 1L);
		// Kept for the timeout message, since timeout is counted down in the loop.
		long origTimeout = timeout;

		if (consumer != null) {
			TextMessage reply = null;
			try {
				// Example: timeout 12000 gives period 4999; after three empty receives timeout is
				// 12000-3*4999 = -2997, so the wait lasts up to 14997 ms. A timeout of zero or
				// less skips the loop entirely.
				while (reply == null && timeout > 0L && !executor.terminated) {
					
					// The reply must be a TextMessage; the cast is not checked.
					reply = (TextMessage) consumer.receive(period);
					
					timeout -= period;
				}

				if (reply == null) {
					
					if (!executor.terminated) {

						CommandUriTimeoutException e = new CommandUriTimeoutException("Timeout triggered after wainting " + origTimeout + " for message in " + consumer);
						
						// Attaching this receiver lets the caller wait again on the same consumer
						// without resending.
						e.setReplyReceiver(this);
						
						throw e;
						
					} else {
						
						logger.debug("Suppressing CommandUriTimeoutException 'Timeout triggered after wainting " + origTimeout + " for message in " + consumer + "' since CommandUriExecutor was terminated");

						// terminated while waiting: no reply
						return null;
					}
				}

				// Parses the reply text with the shared ResourceUriFactory singleton.
				return ResourceUriFactory.getSingleton().newCommandUri(reply.getText());
				
			} catch (JMSException e) {
				
				throw new InvalidReplyException(e.getMessage(), e);
			}
		}
		
		// Reached only when no consumer was given, thrown with no message.
		throw new InvalidRequestException();

	}

}
