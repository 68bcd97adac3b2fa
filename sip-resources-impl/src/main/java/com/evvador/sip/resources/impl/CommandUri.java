/*
 * Represents a command as a URL whose query carries the command name, the command id and the
 * arguments, and turns those query values back into objects. After the query has been parsed into
 * queries, Url.init calls postInit. If a command.args.cpx list is present, postInit fills args:
 * values named in that list are URL-decoded and unserialized, and the others are decoded as
 * strings. Otherwise it decodes every value in place in queries. getArg and getArgs read from
 * whichever map postInit filled.
 */
package com.evvador.sip.resources.impl;

import com.evvador.sip.basicutils.ConversionUtils;
import com.evvador.sip.resources.api.client.ICommandUri;
import com.evvador.sip.resources.api.client.IResourceUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.log4j.Logger;

public class CommandUri extends ResourceUrl implements ICommandUri {

	private static final long serialVersionUID = 1L;
	private final static Logger log = Logger.getLogger("com.evvador.sip.resources");
	
	/**
	 * Decoded arguments, filled only when command.args.cpx is present; created lazily, and null
	 * values are never stored.
	 */
	private Map<String, Object> args;
	/**
	 * Argument names whose values were serialized objects, unserialized from command.args.cpx;
	 * non-null selects args over queries in getArg.
	 */
	private List<String> complexes;
	
	public CommandUri(String completeUri) {
		super(completeUri);
	}


	public CommandUri() {
		super();
	}


	public String getExecutor() {
		// The executor is the part of the URI before the query.
		return getBaseUri();
	}


	@Override
	public String getCmdName() {
		return getQuery("command.name");
	}

	@Override
	public String getCmdId() {
		return getQuery("command.id");
	}


	@Override
	public Object getArg(String argName) {
		// With a complex list the decoded values live in args; without one, postInit has already
		// decoded queries in place.
		if (complexes!=null)
			return args.get(argName);
		else
			return queries.get(argName);
	}
	
	@Override
	protected void postInit() {
		String cpx = queries.get("command.args.cpx");
		if (cpx!=null) {
			try {
				cpx = URLDecoder.decode(cpx, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				log.error(e1.getMessage(), e1);
			}
			// Unchecked cast: the decoded parameter must unserialize to a list of names, or to
			// null, which leaves complexes unset.
			complexes = (List<String>) ConversionUtils.unserializeSimple(cpx);
			for(Entry<String, String> entry : queries.entrySet() ) {
				Object v =null;
				String key = entry.getKey();
				
				// The list itself is not an argument, so it is left out of args.
				if (key.equals("command.args.cpx"))
					continue;
				
				if (complexes!=null) {
					if (complexes.contains(key)) {
						String decodedValue=null;
						try {
							decodedValue = URLDecoder.decode(entry.getValue(), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							log.error(e.getMessage(), e);
						}
						v = ConversionUtils.unserializeSimple(decodedValue);
					}
					else {
						try {
							v = URLDecoder.decode(entry.getValue(), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							log.error(e.getMessage(), e);
						}
					}
				} else {
					try {
						v = URLDecoder.decode(entry.getValue(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						log.error(e.getMessage(), e);
					}
				}
				if (args==null)
					args = new HashMap<>();
				// A value whose decoding or unserialization gave null is dropped rather than
				// stored as a null entry.
				if (v!=null)
					args.put(key, v);
				}
		} else {
			for(Entry<String, String> entry : queries.entrySet() ) {
				String decodedValue;
				try {
					decodedValue = URLDecoder.decode(entry.getValue(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// On failure the raw value is kept, so the entry is never left null.
					decodedValue = entry.getValue();
					log.error(e.getMessage(), e);
				}
				entry.setValue(decodedValue);
			}
		}
	}
	
	@Override
	public String toUriString() {
		return super.getCompleteUri();
	}

	@Override
	public Set<Entry<String,Object>> getArgs() {
		
		// Starts from the raw queries and lets args override them, so command.args.cpx and any
		// dropped keys still appear with their query values.
		Map<String, Object> ris = new HashMap<String, Object>(queries);
		if (args!=null)
			ris.putAll(args);
		
		return ris.entrySet();
	}


	@Override
	public IResourceUrl toUrl() {
		return this;
	}


}
