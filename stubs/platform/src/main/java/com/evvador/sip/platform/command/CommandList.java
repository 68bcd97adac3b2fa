/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the commands
 * sent together to one destination, their list-level reply, and the wait for that reply.
 */
package com.evvador.sip.platform.command;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.evvador.sip.api.client.commandlayer.ICommandConsumerSide;
import com.evvador.sip.api.client.commandlayer.ICommandListConsumerSide;
import com.evvador.sip.api.client.commandlayer.ICommandListProducerSide;
import com.evvador.sip.api.client.commandlayer.ICommandListReply;
import com.evvador.sip.api.client.commandlayer.ICommandProducerSide;
import com.evvador.sip.api.client.commandlayer.IContext;
import com.evvador.sip.api.client.commandlayer.IOutcomeAsync;
import com.evvador.sip.api.client.commandlayer.IReply;
import com.evvador.sip.api.client.commandlayer.RequestStatus;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.resources.api.Schemas;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

public class CommandList implements ICommandListProducerSide, ICommandListConsumerSide, ICommandListReply, Serializable {

	private static final long serialVersionUID = 1L;

	private final IResourceUri uri = ResourceUriFactory.getSingleton().newUri(Schemas.SIP + "commandlist/" + UUID.randomUUID());
	private final List<Command> commands = new ArrayList<Command>();
	private IResourceUri destination;
	private IContext ctxIn;
	private IContext ctxOut;
	private String customUri;

	private Object reply;
	private RequestStatus status = RequestStatus.REQUESTED;
	private Severity severity = Severity.UNSET;
	private long consumerThread;
	private boolean answered;
	private transient CountDownLatch replied = new CountDownLatch(1);

	public IResourceUri getDestination() {
		return destination;
	}

	public void setDestination(IResourceUri destination) {
		this.destination = destination;
	}

	public boolean isReplied() {
		return answered;
	}

	/**
	 * Waits up to timeout ms for the list-level reply.
	 */
	public boolean awaitReply(long timeout) throws InterruptedException {
		return replied.await(timeout, TimeUnit.MILLISECONDS);
	}

	/**
	 * Takes the replies of the same list answered in another process.
	 */
	void copyReplies(CommandList answered) {
		for (int i = 0; i < commands.size() && i < answered.commands.size(); i++)
			commands.get(i).copyReply(answered.commands.get(i));
		consumerThread = answered.consumerThread;
		setReply(answered.reply, answered.status, answered.severity, answered.ctxOut);
	}

	public List<Command> getCommandList() {
		return commands;
	}

	@Override
	public IResourceUri getUri() {
		return uri;
	}

	@Override
	public IContext getCtxIn() {
		return ctxIn;
	}

	@Override
	public void setCtxIn(IContext ctx) {
		this.ctxIn = ctx;
	}

	@Override
	public void setCtxOut(IContext ctx) {
		this.ctxOut = ctx;
	}

	@Override
	public void setCustomUri(String customUri) {
		this.customUri = customUri;
	}

	@Override
	public void createAndAddCommand(String id, String executor, Object cmdPayload) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void createAndAddCommand(String id, Object input) {
		addCommand(new Command(id, input));
	}

	@Override
	public void addCommand(ICommandProducerSide command) {
		Command c = (Command) command;
		c.setParentUri(uri);
		commands.add(c);
	}

	@Override
	public List<ICommandConsumerSide> getCommands() {
		return Collections.<ICommandConsumerSide>unmodifiableList(commands);
	}

	@Override
	public List<? extends IReply> getCommandsReplies() {
		return commands;
	}

	@Override
	public void setReply(Object payload, RequestStatus requestStatus, Severity severity, IContext ctx) {
		this.reply = payload;
		this.status = requestStatus;
		this.severity = severity;
		this.ctxOut = ctx;
		this.consumerThread = Thread.currentThread().getId();
		answered = true;
		replied.countDown();
	}

	@Override
	public void setReply(Object payload, RequestStatus requestStatus, Severity severity) {
		setReply(payload, requestStatus, severity, ctxOut);
	}

	@Override
	public void setReply(Object payload, Severity severity) {
		setReply(payload, RequestStatus.HANDLED, severity);
	}

	@Override
	public void setReply(Object payload) {
		setReply(payload, RequestStatus.HANDLED, Severity.OK);
	}

	@Override
	public String getTimestamp() {
		return null;
	}

	@Override
	public Severity getSeverity() {
		return severity;
	}

	@Override
	public Object getRepliedObj() {
		return reply;
	}

	@Override
	public RequestStatus getStatus() {
		return status;
	}

	@Override
	public long getConsumerThread() {
		return consumerThread;
	}

	@Override
	public IContext getContextOut() {
		return ctxOut;
	}

	@Override
	public IOutcomeAsync getOutcome() {
		throw new UnimplementedException();
	}

	private Object readResolve() {
		replied = new CountDownLatch(answered ? 0 : 1);
		return this;
	}
}
