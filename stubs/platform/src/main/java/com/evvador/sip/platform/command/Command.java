/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): a command as
 * its producer builds it, as its consumer reads and answers it, and as the reply the outcome gives.
 */
package com.evvador.sip.platform.command;

import java.util.Date;
import java.util.UUID;

import com.evvador.sip.api.client.commandlayer.ICommandConsumerSide;
import com.evvador.sip.api.client.commandlayer.ICommandProducerSide;
import com.evvador.sip.api.client.commandlayer.ICommandReply;
import com.evvador.sip.api.client.commandlayer.RequestStatus;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.resources.api.Schemas;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

public class Command implements ICommandProducerSide, ICommandConsumerSide, ICommandReply {

	private static final long serialVersionUID = 1L;

	private final IResourceUri uri = ResourceUriFactory.getSingleton().newUri(Schemas.SIP + "command/" + UUID.randomUUID());
	private final String timestamp = String.valueOf(new Date().getTime());
	private final String name;
	private final Object payload;
	private IResourceUri parentUri;

	private Object reply;
	private RequestStatus status = RequestStatus.REQUESTED;
	private Severity severity = Severity.UNSET;

	public Command(String name, Object payload) {
		this.name = name;
		this.payload = payload;
	}

	void setParentUri(IResourceUri parentUri) {
		this.parentUri = parentUri;
	}

	/**
	 * Takes the reply of the same command answered in another process.
	 */
	void copyReply(Command answered) {
		setReply(answered.reply, answered.status, answered.severity);
	}

	@Override
	public IResourceUri getUri() {
		return uri;
	}

	@Override
	public String getCustomUri() {
		return null;
	}

	@Override
	public String getTimestamp() {
		return timestamp;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Object getCommandPayload() {
		return payload;
	}

	@Override
	public void reply(Object payload) {
		setReply(payload);
	}

	@Override
	public void reply(Object payload, Severity severity) {
		setReply(payload, severity);
	}

	@Override
	public void reply(Object payload, RequestStatus status, Severity severity) {
		setReply(payload, status, severity);
	}

	@Override
	public void setReply(Object payload) {
		setReply(payload, RequestStatus.HANDLED, Severity.OK);
	}

	@Override
	public void setReply(Object payload, Severity severity) {
		setReply(payload, RequestStatus.HANDLED, severity);
	}

	@Override
	public void setReply(Object payload, RequestStatus status, Severity severity) {
		this.reply = payload;
		this.status = status;
		this.severity = severity;
	}

	@Override
	public Object getRepliedObj() {
		return reply;
	}

	@Override
	public Severity getSeverity() {
		return severity;
	}

	@Override
	public RequestStatus getStatus() {
		return status;
	}

	@Override
	public Object getParentUri() {
		return parentUri;
	}
}
