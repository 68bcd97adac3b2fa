package com.evvador.sip.graph.api;

import com.evvador.sip.basicutils.BaseConversionUtils;
import com.evvador.sip.basicutils.Cache;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.graph.api.relations.ParentRelation;
import com.evvador.sip.resources.api.IIdentifiableByUri;
import com.evvador.sip.resources.api.client.IResourceUri;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class for supplying graph resource uris based on objects.
 *
 */
public abstract class UriDispenser implements IKnowledgeManager
{

	/**
	 * Uses the ParentRelation log category, so debug output of generatePropertyUri is enabled
	 * there.
	 */
	private static Log logger = LogFactory.getLog(ParentRelation.class);
	/**
	 * RDF property prefix to apply to simplified property names.
	 */
	public static final String rdfPropertyPrefix = "refers";


	private static Cache<Object, String> hashesUris = new Cache<Object, String>();

	/**
	 * Converts a bean property name to an RDF property.
	 * 
	 * @param beanProperty
	 *            The property to convert
	 * @return The converted property
	 */
	public static String toRdfProperty(String beanProperty)
	{
		// Example: "name" becomes "refersName".
		return rdfPropertyPrefix + StringUtils.capitalize(beanProperty);
	}

	/**
	 * Converts an RDF property to a normal bean property name.
	 * 
	 * @param rdfProperty
	 *            The RDF property to simplify
	 * @return The "beanProperty" form. If the passed property does not seem to
	 *         be defined as RDF, it is returned unchanged
	 */
	public static String toBeanProperty(String rdfProperty)
	{
		// The length check leaves a bare "refers" unchanged; "refersName" becomes "name".
		if (rdfProperty.startsWith(rdfPropertyPrefix) && rdfProperty.length() > rdfPropertyPrefix.length()) {
			return StringUtils.uncapitalize(rdfProperty.substring(rdfPropertyPrefix.length()));
		}
		return rdfProperty;
	}

	/**
	 * Verifies if the passed string seems to be a URI or not.
	 * 
	 * @param objectUri
	 *            The uri to verify
	 * @return True if is a uri
	 */
	public static boolean isUri(String objectUri)
	{
		// Whole-string match with a possibly empty scheme, so "://x" passes and "urn:x" does not.
		// Null throws.
		if (objectUri.matches("\\w*://.*")) {
			return true;
		}
		return false;
	}

	/**
	 * Generates a hashcode based URI for an object
	 * 
	 * @param obj
	 *            The object from which to generate the URI
	 * @param postfix
	 *            A specific uri suffix
	 * @return The hashcode
	 */
	public static String generateHashUri(Object obj, String postfix)
	{
		// The postfix goes after the full uri, enum uris included.
		return generateHashUri(obj) + postfix;
	}

	/**
	 * Generates a hashcode based URI for an object
	 * 
	 * @param obj
	 *            The object from which to generate the URI
	 * @return The hashcode
	 */
	public static String generateHashUri(Object obj)
	{
		String ris;
		if (BaseConversionUtils.isEnum(obj)) {
			ris = hashesUris.get(obj);
			if (null == ris) {
				Class<?> klass = obj.getClass();
				StringBuilder builder = new StringBuilder(Keys.SipResNamespace);
				builder.append(klass.getSimpleName());
				builder.append("_");
				builder.append(obj.toString());
				ris = builder.toString();
				hashesUris.put(obj, ris);
			}
			return ris;
		}
		Class<?> klass = obj.getClass();
		String hashCode = null;
		// Values other than strings get a random UUID prefix, so equal values yield a new uri on
		// every call, and two values with one hash code never share a uri.
		if (!String.class.isAssignableFrom(klass)) {
			StringBuilder builder = new StringBuilder(UUID.randomUUID().toString());
			builder.append("_");
			builder.append(obj.hashCode());
			hashCode = builder.toString();
		} else {
			// A string's UUID prefix is made from its text, so equal strings share a uri and
			// strings with one hash code (such as "Aa" and "BB") do not.
			hashCode = UUID.nameUUIDFromBytes(((String) obj).getBytes(StandardCharsets.UTF_8)) + "_" + obj.hashCode();
		}
		StringBuilder builder = new StringBuilder(Keys.SipResNamespace);
		builder.append(klass.getSimpleName());
		builder.append("/hashCode/");
		builder.append(hashCode);
		return builder.toString();
	}

	/**
	 * Generates a resource uri based on the object supplied and an appended
	 * "suffix" (if an uri must be generated).
	 * 
	 * <p>
	 * This method can be used by an uri supplier or to generate a related application object instance within the
	 * context of the app cache.
	 * </p>
	 * 
	 * <p>
	 * Note that this implementation is very generic and makes also use of:
	 * <ul>
	 * <li>1. uri's that can be directly passed by reference without any regeneration
	 * <li>2. objects of type IIdentifiableByUri from which "reusable" uri's can be extracted
	 * <li>3. a hashcode version that is simply generated from the passed object (whatever value it has)
	 * </ul>
	 * </p>
	 * 
	 * <p>
	 * new subclasses can decide to use a different strategy.
	 * </p>
	 * 
	 * @param obj
	 *            The object to "represent"
	 * @param postfix
	 *            A specific uri suffix
	 * @return The uri, either the one of the representative object or one
	 *         generated
	 */
	public static String generateResourceUri(Object obj, String postfix)
	{
		// An identifiable object with a non-null uri wins; a null uri falls through. An
		// IResourceUri returns its own string. The postfix is used only when hashing.
		if (obj instanceof IIdentifiableByUri) {
			IResourceUri uri = ((IIdentifiableByUri) obj).getUri();
			if (uri != null) {
				return uri.toString();
			}
		}
		String s;
		if (obj instanceof IResourceUri) {
			s = obj.toString();
		} else {
			s = generateHashUri(obj, postfix);
		}
		return s;
	}

	/**
	 * This is an overloaded method for #generateResourceUri(Object, String)
	 * 
	 * @see #generateResourceUri(Object, String)
	 */
	public static String generateResourceUri(Object obj)
	{
		if (obj instanceof IIdentifiableByUri) {
			IResourceUri uri = ((IIdentifiableByUri) obj).getUri();
			if (uri != null) {
				return uri.toString();
			}
		}
		String s;
		if (obj instanceof IResourceUri) {
			s = obj.toString();
		} else {
			s = generateHashUri(obj);
		}
		return s;
	}

	/**
	 * Generates an uri from a property name
	 * 
	 * @param property
	 *            The property to transform
	 * @return The uri of the name
	 */
	public static String generatePropertyUri(String property)
	{
		String ris = qualifiedProperties.get(property);
		if (ris == null) {
			ris = Keys.SipPropNamespace + "properties#" + property;
			qualifiedProperties.put(property, ris);
		} else if (logger.isDebugEnabled()) {
			logger.debug("Using cached instance of property: " + ris);
		}
		return ris;
	}

	protected static Cache<String, String> qualifiedProperties = new Cache<String, String>();

	static int existingProperties = 0;

	static int existingIdenticalProperties = 0;

}
