/*
 * Parses a complete URI into a base URI, the base without its schema, and a map of query
 * parameters, then calls postInit so subclasses can post-process the parsed values. Quoted values
 * are first swapped for numbered placeholders, so quotes can protect '&' or '=' inside a value.
 * Query pairs are then matched on the rewritten string, and pristine restores the quoted text in
 * each key and value. Equality and hash code depend only on the complete URI, and append rebuilds
 * a URL through the factory while keeping the current queries.
 */
package com.evvador.sip.resources.impl;

import com.evvador.sip.basicutils.VolatileKnowledge;
import com.evvador.sip.resources.api.IResourceUrlExtended;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriBase;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.resources.ints.IGraphExplodable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class Url extends ResourceUriBase implements Serializable, IResourceUrlExtended, IGraphExplodable {

	private static final long serialVersionUID = -1358143682662235597L;

	@VolatileKnowledge
	private String baseUri; 
	@VolatileKnowledge
	protected Map<String, String> queries;
	@VolatileKnowledge
	private String baseUriWithoutSchema;
	public static final transient char separator='/';
	
	/**
	 * Text assumed not to appear in real URIs; each quoted value becomes this plus its index and
	 * '_'.
	 */
	private static final String PLACEHOLDER = "__PL_SIP__INT_"; 
		
	/**
	 * Group 1 is the text between the quotes, so the quotes themselves are lost when values are
	 * restored.
	 */
	public static final transient Pattern citPattern = Pattern.compile("'(.*?)'");
	public static transient Pattern placeHolderPattern = Pattern.compile("("+PLACEHOLDER+"\\d*?_)");
	/**
	 * A key is word characters, '-' and '.' after '?' or '&'; the value runs up to the next '&'.
	 */
	public static final transient Pattern propertiesPattern = Pattern.compile("[\\?\\&]([\\w\\-\\.]*?)\\=([^\\&]*)");
	
	public void init() {

		Map<String, String> placeHolders = null;
		queries = new HashMap<String, String>();
				
		// quoted values are replaced by placeholders so that their content does not break query parsing
		StringBuilder builder = new StringBuilder(completeUri);
		Matcher matcher = citPattern .matcher(completeUri);
		
		int placeholderCount = 0;
		int offset = 0;
		while (matcher.find()) {
			if (placeHolders==null) {
				placeHolders = new HashMap<>();
			}
			
			String cit = matcher.group(1);
			String placeholder = PLACEHOLDER+placeholderCount+"_";
			builder.replace(matcher.start()+offset, matcher.end()+offset, placeholder);
			// Match positions refer to the original string, so the running length change is added:
			// replacing "'ab'" (4 chars) with a 16-char placeholder shifts later matches by 12.
			offset += placeholder.length()-(matcher.end()-matcher.start());
			placeHolders.put(placeholder, cit);
			
			placeholderCount++;
		}
		
		matcher = propertiesPattern.matcher(builder.toString());
		while(matcher.find()) {
			String key = pristine(matcher.group(1), placeHolders);
			String value = pristine(matcher.group(2), placeHolders);
			addQuery(key, value);
		}
		
		int queryIndex = completeUri.indexOf("?");
		// A '?' at index 0 does not count, so the whole string becomes the base.
		if (queryIndex>0) {
			baseUri = completeUri.substring(0, completeUri.indexOf("?")); 
		} else {
			baseUri = completeUri;
		}

		baseUriWithoutSchema = ResourceUriFactory.getSingleton().getUriWithoutSchema(baseUri);
		
		// Runs last, so subclasses see queries, baseUri and baseUriWithoutSchema already set.
		postInit();
	}

	private void addQuery(String key, String value) {
		queries.put(key, value);
	}
	
	protected void postInit() {}

	/**
	 * Swaps every placeholder in a matched key or value back for its saved quoted text, tracking
	 * offsets the same way init does.
	 */
	private String pristine(String matched, Map<String, String> placeHolders) {
		StringBuilder ris = new StringBuilder(matched);
		if (matched.contains(PLACEHOLDER)) {
			Matcher matcher = placeHolderPattern.matcher(matched);
			
			int offset = 0;
			while(matcher.find()) {
				String placeholder = matcher.group(1);
				String original = placeHolders.get(placeholder);
				ris.replace(matcher.start()+offset, matcher.end()+offset, original);
				offset += String.valueOf(original).length()-(matcher.end()-matcher.start());
			}
		}
		return ris.toString();
	}

	/**
	 * @return the baseUri
	 */
	public String getBaseUri() {
		return baseUri;
	}

	/**
	 * @param baseUri
	 *            the baseUri to set
	 */
	public void setBaseUri(String baseUri) {
		this.baseUri = baseUri;
	}

	
	/**
	 * @return the queries
	 */
	public Map<String, String> getQueries() {
		// Returns the live map, so changes by the caller show up in getQuery and append.
		return queries;
	}
	
	public String getQuery(String key) {
		return queries.get(key);
	}

	

	/**
	 * @param queries the queries to set
	 */
	public void setQueries(Map<String, String> queries) {
		this.queries = queries;
	}

	public Url(String completeUri) {
		super(completeUri);
	}

	public Url() {
		super();
	}

	@Override
	public IResourceUrl getBaseUriUri() {
		// The base goes back through the factory, so the result may be a cached instance.
		return ResourceUriFactory.getSingleton().newUrl(baseUri);
	}

	@Override
	public int hashCode() {
		return completeUri.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		boolean ris = false;
		// Any IResourceUri with the same complete string counts as equal, whatever its class.
		if (obj instanceof IResourceUri) {
			IResourceUri uri = (IResourceUri) obj;
			ris = completeUri.equals(uri.getCompleteUri());
		}
		return ris;
	}

	@Override
	public IResourceUri append(char separator, String suffix) {
		String modUri = baseUri+separator+suffix;
		return ResourceUriFactory.getSingleton().newUrl(modUri, queries);
	}
	
	@Override
	public String getBaseUriWithoutSchema() {
		return baseUriWithoutSchema;
	}
}
