/*
 * Wraps a received ICommandUri, delegating every URI read to it, and holds the reply map and
 * severity that the executing service sets. The consumer base reads these after execute returns.
 * Both stay null until setReply or setSeverity is called.
 */
package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.resources.api.client.ICommandUri;
import com.evvador.sip.resources.api.client.IResourceUrl;

import java.util.Map;
import java.util.Set;

public class CommandUriRcvSide implements ICommandUriRcvSide {

	private static final long serialVersionUID = 1L;
	private ICommandUri cmd;
	private Map<String, Object> reply;
	private Severity severity;

	public Severity getSeverity() {
		return severity;
	}

	public void setSeverity(Severity severity) {
		this.severity = severity;
	}

	public CommandUriRcvSide(ICommandUri cmd) {
		this.cmd = cmd;
	}

	@Override
	public String toUriString() {
		return cmd.toUriString();
	}

	@Override
	public String getExecutor() {
		return cmd.getExecutor();
	}

	@Override
	public String getCmdName() {
		return cmd.getCmdName();
	}

	@Override
	public String getCmdId() {
		return cmd.getCmdId();
	}

	public ICommandUri getCmd() {
		return cmd;
	}

	public void setCmd(ICommandUri cmd) {
		this.cmd = cmd;
	}

	public Map<String, Object> getReply() {
		return reply;
	}

	/**
	 * Always passes OK, so this overwrites any severity set earlier through setSeverity.
	 */
	@Override
	public void setReply(Map<String, Object> reply) {
		setReply(reply, Severity.OK);

	}

	@Override
	public Object getArg(String argName) {
		return cmd.getArg(argName);
	}

	@Override
	public Set<Map.Entry<String, Object>> getArgs() {
		return cmd.getArgs();
	}

	@Override
	public IResourceUrl toUrl() {
		return cmd.toUrl();
	}

	@Override
	public void setReply(Map<String, Object> reply, Severity severity) {
		// The map is kept by reference, so later edits by the caller or the consumer base change
		// the stored reply.
		this.reply = reply;
		this.severity = severity;

	}
}
