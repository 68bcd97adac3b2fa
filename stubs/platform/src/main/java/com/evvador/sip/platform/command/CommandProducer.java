/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): builds command
 * lists for their destinations and sends them through the command layer; as a method producer it
 * sends one command named after an enum, whose payload is the call's arguments.
 */
package com.evvador.sip.platform.command;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.evvador.sip.api.client.commandlayer.EIP;
import com.evvador.sip.api.client.commandlayer.ICommandListProducerSide;
import com.evvador.sip.api.client.commandlayer.ICommandMethodProducer;
import com.evvador.sip.api.client.commandlayer.ICommandProducer;
import com.evvador.sip.api.client.commandlayer.ICommandProducerSide;
import com.evvador.sip.api.client.commandlayer.IContext;
import com.evvador.sip.api.client.commandlayer.IOutcome;
import com.evvador.sip.api.client.commandlayer.IOutcomeAsync;
import com.evvador.sip.api.client.commandlayer.IProducerOutcomeCallback;
import com.evvador.sip.api.client.commandlayer.OutcomeTimeoutException;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.api.definitions.applicationlayer.DispatchException;
import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.graph.api.IPolicy;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.ResourceUriFactory;

public class CommandProducer implements ICommandProducer, ICommandMethodProducer {

	/**
	 * The wait of invokeSync when the caller gives none, in ms.
	 */
	public static final long DEFAULT_TIMEOUT = 60 * 1000;

	private final String usageName;
	private final IResourceUri senderUri;
	private final EIP eip;
	private final List<CommandList> lists = new LinkedList<CommandList>();

	public CommandProducer(String usageName, IResourceUri senderUri, EIP eip) {
		this.usageName = usageName;
		this.senderUri = senderUri;
		this.eip = eip;
	}

	@Override
	public String getUsageName() {
		return usageName;
	}

	@Override
	public EIP getEip() {
		return eip;
	}

	@Override
	public IResourceUri getSenderUri() {
		return senderUri;
	}

	@Override
	public ICommandProducerSide createCommand(String id, Object input) {
		return new Command(id, input);
	}

	@Override
	public ICommandListProducerSide createCommandList() {
		return new CommandList();
	}

	@Override
	public void addCommandList(IResourceUri commandListUri, ICommandListProducerSide cmdList) throws Exception {
		CommandList list = (CommandList) cmdList;
		list.setDestination(commandListUri);
		lists.add(list);
	}

	@Override
	public void addCommandList(List<IResourceUri> commandListUris, ICommandListProducerSide cmdList) throws Exception {
		for (IResourceUri uri : commandListUris)
			addCommandList(uri, cmdList);
	}

	@Override
	public IResourceUri createAndAddCommandList(IResourceUri basePath, IContext iContext, ICommandProducerSide... commands) throws Exception {
		CommandList list = new CommandList();
		list.setCtxIn(iContext);
		for (ICommandProducerSide c : commands)
			list.addCommand(c);
		addCommandList(basePath, list);
		return list.getUri();
	}

	@Override
	public List<IResourceUri> createAndAddCommandList(List<IResourceUri> commandListUris, IContext iContext, ICommandProducerSide... commands) throws Exception {
		List<IResourceUri> ris = new ArrayList<IResourceUri>();
		for (IResourceUri uri : commandListUris)
			ris.add(createAndAddCommandList(uri, iContext, commands));
		return ris;
	}

	/**
	 * Sends every list added and forgets them.
	 */
	@Override
	public void sendFireAndForget() throws DispatchException {
		for (CommandList list : takeLists())
			CommandLayer.getSingleton().send(list, false);
	}

	/**
	 * Sends every list added and waits for all their replies, timeout ms in all.
	 */
	@Override
	public IOutcome sendRequestReply(long timeout) throws DispatchException, OutcomeTimeoutException {
		List<CommandList> sent = takeLists();
		for (CommandList list : sent)
			CommandLayer.getSingleton().send(list, true);
		long deadline = System.currentTimeMillis() + timeout;
		try {
			for (CommandList list : sent)
				if (!list.awaitReply(Math.max(0, deadline - System.currentTimeMillis())))
					throw new OutcomeTimeoutException("No reply to " + list.getUri().getCompleteUri() + " from "
							+ list.getDestination().getCompleteUri() + " in " + timeout + " ms", null);
		} catch (InterruptedException e) {
			throw new OutcomeTimeoutException(e, null);
		} finally {
			for (CommandList list : sent)
				CommandLayer.getSingleton().forget(list);
		}
		return new Outcome(senderUri, sent);
	}

	private synchronized List<CommandList> takeLists() {
		List<CommandList> ris = new ArrayList<CommandList>(lists);
		lists.clear();
		return ris;
	}

	@Override
	public Object invokeSync(String subBaseUri, Enum cmd, Object... args) throws Exception {
		return invokeSync(DEFAULT_TIMEOUT, subBaseUri, cmd, args);
	}

	/**
	 * The replied object of the command; a reply with ERROR severity is thrown as an Exception
	 * with the replied text.
	 */
	@Override
	public Object invokeSync(long timeout, String subBaseUri, Enum cmd, Object... args) throws Exception {
		ICommandProducerSide c = createCommand(cmd.toString(), args);
		createAndAddCommandList(ResourceUriFactory.getSingleton().newUri(subBaseUri), null, c);
		IOutcome outcome = sendRequestReply(timeout);
		Command reply = (Command) outcome.getCommandReply(c.getUri());
		if (outcome.getSeverity() == Severity.ERROR || reply.getSeverity() == Severity.ERROR)
			throw new Exception(String.valueOf(reply.getRepliedObj() != null ? reply.getRepliedObj()
					: outcome.getCommandListReplies().get(0).getRepliedObj()));
		return reply.getRepliedObj();
	}

	@Override
	public void sendAndForget(String subBaseUri, Enum cmd, Object... args) throws Exception {
		createAndAddCommandList(ResourceUriFactory.getSingleton().newUri(subBaseUri), null, createCommand(cmd.toString(), args));
		sendFireAndForget();
	}

	@Override
	public IOutcomeAsync invokeAsync(String subBaseUri, Enum cmd, Object... args) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public IOutcomeAsync sendAsync() throws DispatchException {
		throw new UnimplementedException();
	}

	@Override
	public IOutcomeAsync sendAsyncOnReplyInvoke(IProducerOutcomeCallback callback) throws DispatchException {
		throw new UnimplementedException();
	}

	@Override
	public ICommandProducerSide createCommand(String id, String executor, Object input) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public IResourceUri createAndAddCommandList(IResourceUri base_uri, String customuri, IContext iContext, ICommandProducerSide... commands) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void addPolicy(IPolicy policy) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void setCleaningPolicy(IPolicy policy) {
		throw new UnimplementedException();
	}
}
