/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the replies to
 * the command lists that a producer sent.
 */
package com.evvador.sip.platform.command;

import java.util.ArrayList;
import java.util.List;

import com.evvador.sip.api.client.commandlayer.ICommandListReply;
import com.evvador.sip.api.client.commandlayer.ICommandReply;
import com.evvador.sip.api.client.commandlayer.IOutcome;
import com.evvador.sip.api.client.commandlayer.IReply;
import com.evvador.sip.api.client.commandlayer.RequestStatus;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.api.client.commandlayer.exceptions.ElementNotFoundException;
import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.resources.api.client.IResourceUri;

public class Outcome implements IOutcome {

	private final IResourceUri uri;
	private final List<CommandList> lists;

	public Outcome(IResourceUri uri, List<CommandList> lists) {
		this.uri = uri;
		this.lists = new ArrayList<CommandList>(lists);
	}

	/**
	 * The worst severity among the lists: ERROR, then WARNING, then OK.
	 */
	@Override
	public Severity getSeverity() {
		Severity worst = Severity.OK;
		for (CommandList l : lists)
			if (l.getSeverity().getIndex() > worst.getIndex())
				worst = l.getSeverity();
		return worst;
	}

	@Override
	public RequestStatus getStatus() {
		for (CommandList l : lists)
			if (l.getStatus() != RequestStatus.HANDLED)
				return l.getStatus();
		return RequestStatus.HANDLED;
	}

	@Override
	public IResourceUri getUri() {
		return uri;
	}

	@Override
	public List<ICommandListReply> getCommandListReplies() {
		return new ArrayList<ICommandListReply>(lists);
	}

	@Override
	public ICommandListReply getCommandListReply(IResourceUri uri) {
		for (CommandList l : lists)
			if (l.getUri().getCompleteUri().equals(uri.getCompleteUri()))
				return l;
		return null;
	}

	@Override
	public ICommandReply getCommandReply(IResourceUri uri) {
		for (CommandList l : lists)
			for (Command c : l.getCommandList())
				if (c.getUri().getCompleteUri().equals(uri.getCompleteUri()))
					return c;
		return null;
	}

	@Override
	public ICommandListReply getCommandListReply(String name) throws ElementNotFoundException {
		throw new UnimplementedException();
	}

	@Override
	public ICommandReply getCommandReply(String name) throws ElementNotFoundException {
		throw new UnimplementedException();
	}

	@Override
	public List<IReply> getMatchingReplies(String expression) throws Exception {
		throw new UnimplementedException();
	}

	@Override
	public void clear() {
		lists.clear();
	}
}
