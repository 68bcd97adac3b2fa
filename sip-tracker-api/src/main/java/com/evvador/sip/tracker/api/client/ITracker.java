/*
 * Client entry point for tracking. It builds graph associations, properties and tracking messages,
 * then sends trackables to a target URL either asynchronously or synchronously. Synchronous sends
 * can be bounded by a timeout in milliseconds. Observing points are added and removed by SIP name.
 * Callbacks are registered by tag URL, by URI expression or by element class, and each
 * registration returns a string. Unregistering takes the matching key and the callback, optionally
 * with a remotized flag.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.relations.IGraphAssociation;
import com.evvador.sip.graph.api.relations.IMultipleAssociation;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.tracker.api.ICallback;
import com.evvador.sip.tracker.api.ITrackingMessage;

import java.util.List;

public interface ITracker {

	public IGraphAssociation createAssociation(IResourceUri subject,
			IRelation relation, Object object);

	public IMultipleAssociation createMultipleAssociation(IResourceUri subject,
			List<IProperty> properties);

	public IProperty createProperty(IRelation relation, Object object);

	/**
	 * Like createAssociation, but the result also carries the given tracking step.
	 */
	public ITrackingAssociation createTrkAssociation(IResourceUri subject,
			IRelation relation, Object object, TrackingStep trackingStep);

	/**
	 * Multiple-property variant of createTrkAssociation, which also carries a tracking step.
	 */
	public IMultipleTrackingAssociation createMultipleTrkAssociation(
			IResourceUri subject, List<IProperty> properties,
			TrackingStep trackingStep);

	public ITrackingMessage createTrackingMessage(IResourceUrl targetUrl);

	public void asyncTrack(ITrackable trackable) throws Exception;

	public void asyncTrack(IResourceUrl targetUrl, ITrackable trackable)
			throws Exception;

	public void syncTrack(ITrackable trackable) throws Exception;

	public void syncTrack(IResourceUrl targetUrl, ITrackable trackable)
			throws Exception;

	/**
	 * The timed overloads declare only TimeoutException, while the untimed ones declare Exception.
	 */
	public void syncTrack(IResourceUrl targetUrl, ITrackable trackable,
			long numeroMillisec) throws TimeoutException;

	/**
	 * Sends a prepared ITrackingMessage, such as one built by createTrackingMessage, instead of a
	 * URL plus a trackable.
	 */
	public void syncTrack(ITrackingMessage trkMsg, long numeroMillisec)
			throws TimeoutException;

	public void addObservingPoint(String sSipName) throws Exception;

	public void removeObservingPoint(String sSipName) throws Exception;

	//
	// REGISTER CALLBACKS
	//

	public String registerCallbackByTag(IResourceUrl targetUrl,
			ITrackElementCallback callback, boolean raise) throws Exception;

	/**
	 * Same as the overload above, but without the raise flag.
	 */
	public String registerCallbackByTag(IResourceUrl targetUrl,
			ITrackElementCallback callback) throws Exception;

	/**
	 * Matches elements by a URI expression string rather than by a single tag URL.
	 */
	public String registerCallbackByUriExpression(String cbExpression,
			ITrackElementCallback callback, boolean raise) throws Exception;

	public String registerCallbackByUriExpression(String cbExpression,
			ITrackElementCallback callback) throws Exception;

	/**
	 * Matches elements by class; Class is used as a raw type, so any class is accepted.
	 */
	public String registerCallbackByType(Class elemClass,
			ITrackElementCallback callback, boolean raise) throws Exception;

	public String registerCallbackByType(Class elemClass,
			ITrackElementCallback callback) throws Exception;

	//
	// UNREGISTER CALLBACKS
	//

	public void unregisterCallbackByTag(IResourceUri targetUri,
			ICallback callback, boolean remotized) throws Exception;

	public void unregisterCallbackByUriExpression(String cbExpression,
			ICallback callback, boolean remotized) throws Exception;

	public void unregisterCallbackByType(Class elemClass, ICallback callback,
			boolean remotized) throws Exception;

	/**
	 * Unregistering by tag takes an IResourceUri, while registering takes an IResourceUrl. It
	 * accepts any ICallback, not only element callbacks.
	 */
	public void unregisterCallbackByTag(IResourceUri targetUri,
			ICallback callback) throws Exception;

	public void unregisterCallbackByUriExpression(String cbExpression,
			ICallback callback) throws Exception;

	public void unregisterCallbackByType(Class elemClass, ICallback callback)
			throws Exception;

	/**
	 * Takes an expression string like the one used for registration, together with a trackable and
	 * a change kind.
	 */
	public void sortCallbacks(String cbExpression, ITrackable trackable,
			CallbackType cbType) throws Exception;

}
