package com.evvador.sip.resources.api.client;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * An '<code>URL</code>' usually represents an addressable point to an &lsquo;far
 * objects repository&rsquo; where it s possible to query object constraints passing parameters
 * (often more than one) to an '<code>HTTP</code>' like entry point.
 * 
 * <p>
 * Here we implement command semantic over the '<code>URL</code>' protocol using an &lsquo;executor
 * receiver &rsquo; specification.
 * 
 */
@XmlJavaTypeAdapter(ResourceUriBase.JaxbResourceUriAdapter.class)
public interface ICommandUri extends Serializable {
	/**
	 * Shared string keys. Builders and readers of command URIs must use the same values, so a
	 * change here affects both sides.
	 */
	public static final String COMMAND_NAME = "command.name";
	public static final String COMMAND_ID = "command.id";
	public static final String COMMAND_REPLY_NAME_VALUE = "command.reply";
	public static final String COMPLEX_ARGS = "command.args.cpx";
	public static final String COMMAND_REPLY_SEVERITY = "command.reply.severity";

	public String toUriString();

	public IResourceUrl toUrl();

	public String getExecutor();

	public String getCmdName();

	public String getCmdId();

	/**
	 * Looks up one argument by name among the command arguments.
	 */
	public Object getArg(String argName);

	public Set<Map.Entry<String, Object>> getArgs();
}
