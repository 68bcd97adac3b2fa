package com.evvador.sip.resources.impl;

import com.evvador.sip.basicutils.BodyType;
import com.evvador.sip.basicutils.ConversionUtils;
import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.SimpleCache;
import com.evvador.sip.resources.api.IResourceUriFactory;
import com.evvador.sip.resources.api.IResourceUrlExtended;
import com.evvador.sip.resources.api.Schemas;
import com.evvador.sip.resources.api.client.ICommandUri;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.IResourceUrn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import org.apache.log4j.Logger;

public class ResourceUriFactoryImpl implements IResourceUriFactory,
		IApiInterface {
	
	private final static Logger log = Logger.getLogger("com.evvador.sip.resources");

	/**
	 * Keyed by the complete URI string; every check-then-put below is done while holding its lock,
	 * so two threads never cache different instances for one key.
	 */
	private static SimpleCache<String, IResourceUri> uris = new SimpleCache<String, IResourceUri>();

	private ResourceUriFactoryImpl() {
	}
	
	private static IResourceUriFactory singleton = new ResourceUriFactoryImpl();
	
	
	public static final String sipAMQSchema = "amqsip";
	public static final String spengSchema = "speng";
	public static final String outcomeIdKey = "outcome.";
	/**
	 * Length of "outcome.", used by regionMatches in newUri.
	 */
	public static final int outcomeIdKeyLength = outcomeIdKey.length();
	private String[] validSchemas = {sipAMQSchema, spengSchema};
	/**
	 * Offset in a prisip URI where newUri looks for the outcome prefix.
	 */
	private static int sipSchemaLength = Schemas.SIP.toString().length();
	
	public static IResourceUriFactory getSingleton() {
		return singleton;
	}

	@Override
	public IResourceUri newUri(String newUri) {
		IResourceUri resource=null;
		String schema = getSchema(newUri);

		if (schema==null) {
			newUri =   "prisip"+"://"+newUri;
			schema = "prisip";
		}
		if (schema.length()==newUri.length()-3) {
			return new ResourceSchema(newUri);
		}
		if (schema.equals("urn")) {
			synchronized(uris) {
				resource = uris.get(newUri);
			
				if (resource==null) {
					resource = new ResourceUrn(newUri);
					uris.put(newUri, resource);
				}
			}
		} else if (schema.equals("prisip")) {
			// outcome URIs are not cached
			if (newUri.regionMatches(sipSchemaLength, outcomeIdKey, 0, outcomeIdKeyLength))
				resource = new ResourceUrl(newUri);
			else
				synchronized(uris) {
					// Outcome URIs skip the cache; every other prisip URI is created once and then
					// reused.
					resource = uris.get(newUri);
					
					if (resource==null) {
						resource = new ResourceUrl(newUri);
						uris.put(newUri, resource);
					}
				}
			
		} else if (schema.equals("prisip_consr_ex")) {
			synchronized(uris) {
				resource = uris.get(newUri);
				
				if (resource==null) {
					resource = new ResourceUrl(newUri);
					uris.put(newUri, resource);
				}
			}
		} else if(newUri.contains("command.id")){
			// Command URIs with a schema other than urn, prisip or prisip_consr_ex are never
			// cached, so each call parses a new object; prisip commands are not routed here.
			resource = new CommandUri(newUri);
		} else {
			synchronized(uris) {
				resource = uris.get(newUri);
				
				if (resource==null) {
					resource = new ResourceUrl(newUri);
					uris.put(newUri, resource);
				}
			}
		}
		return resource;
	}

	@Override
	public IResourceUrn newUrn(String domain, String localName) {
		String uri = "urn://"+domain+":"+localName;
		return (IResourceUrn) newUri(uri);
	}

	@Override
	public ICommandUri newCommandUri(String id, String uri, String cmdName, Map<String, Object> requestMap) {
		ICommandUri ris=null;
		
		Map<String, String> map = new HashMap<>();
		map.put("command.name", cmdName);
		// A null id gets a random UUID, so every command carries command.id.
		if (id==null)
			id = UUID.randomUUID().toString();
		map.put("command.id", id);
		List<String> complexes = new LinkedList<String>();
		if (requestMap!=null) {
			for (Entry<String, Object> entry : requestMap.entrySet()) {
				Object v = entry.getValue();
				// Any non-String value, null included, is serialized with XStream and URL-encoded,
				// and its name is recorded so CommandUri.postInit unserializes it.
				if (!(v instanceof String)) {
					String eKey = entry.getKey();
					String str = ConversionUtils.serializeSimpleStr(v, BodyType.XSTREAM);
					try {
						String encodedStr = URLEncoder.encode(str, "UTF-8");
						map.put(eKey,  encodedStr);
						complexes.add(eKey);
					} catch (UnsupportedEncodingException e) {
						log.error(e.getMessage(), e);
					}
						
				} else {
					String encodedStr = null;
					try {
						encodedStr = URLEncoder.encode((String) v, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						log.error(e.getMessage(), e);
					}
					
					map.put(entry.getKey(), encodedStr);
				}
			}
		}
		// The list of complex names is sent as command.args.cpx only when at least one argument
		// needed serializing.
		if (complexes.size()>0) {
			String value = ConversionUtils.serializeSimpleStr(complexes, BodyType.XSTREAM);
			map.put("command.args.cpx", value);
		}
		
		StringBuilder buf = null;
		if (map!=null) {
			Iterator<Entry<String, String>> it = map.entrySet().iterator();
			if (it.hasNext()) {
				buf = new StringBuilder(uri);
				// Appends to an existing query with "&" instead of opening a second "?".
				if (!uri.contains("?")) {
					buf.append("?");
				} else {
					buf.append("&");
				}
			}
			// HashMap iteration order, so parameter order in the resulting URI is not fixed.
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				buf.append(entry.getKey()+"="+entry.getValue());
				if (it.hasNext())
					buf.append("&");
			}
		}
		// map always holds command.name and command.id, so buf is built on every call.
		if (buf!=null)
			ris = new CommandUri(buf.toString());
		else
			ris = new CommandUri(uri);
		return ris;
	}
	
	@Override
	public ICommandUri newCommandUri(String uri) {
		return new CommandUri(uri);
	}
	
	@Override
	public IResourceUrl newUrl(String sipUri, Map<String, String> q) {
		IResourceUrl uri;
		StringBuilder buf = null;
		// Values are appended as given; unlike newCommandUri, nothing is URL-encoded here.
		if (q!=null) {
			Iterator<Entry<String, String>> it = q.entrySet().iterator();
			if (it.hasNext()) {
				buf = new StringBuilder(sipUri);
				if (!sipUri.contains("?")) {
					buf.append("?");
				} else {
					buf.append("&");
				}
			}
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				buf.append(entry.getKey()+"="+entry.getValue());
				if (it.hasNext())
					buf.append("&");
			}
		}
		// Going through newUri means the result may be a cached instance shared with other
		// callers.
		if (buf!=null)
			uri = (IResourceUrlExtended) newUri(buf.toString());
		else
			uri = (IResourceUrlExtended) newUri(sipUri);
		return uri;
	}

	@Override
	public String getSchema(String uriStr) {
		int queryBeginning = uriStr.indexOf("?");
		int semicolonPosition = uriStr.indexOf(":");
		if (semicolonPosition>0 && (queryBeginning<0 || queryBeginning>semicolonPosition) )
			return uriStr.substring(0, uriStr.indexOf(":"));
		else
			return null;
	}

	@Override
	public String getUriWithoutSchema(String uriStr) {
		int start = uriStr.indexOf(":");
		if (start<0)
			start=0;
		else
			start+=3;
		return uriStr.substring(start);
	}

	@Override
	public IResourceUrl newUrl(String newUrl) {
		// The cast assumes the string does not resolve to a URN or a bare schema.
		return (IResourceUrl) newUri(newUrl);
	}

	/**
	 * Same as the four-argument version, with an id generated there.
	 */
	public ICommandUri newCommandUri(String destination, String cmdName, Map<String, Object> requestMap) {
		return newCommandUri(null, destination, cmdName, requestMap);
	}

}
