/*
 * Stands for a callback registered from another sip and carries the registering sip, a class name
 * and a callback focus. CallbackExecutor recognises it as IRemoteTrackerCallback and forwards
 * events to that sip's tracker instead of handling them here. Identity is the pair of class name
 * and registered sip, so equal registrations count as one in hash-based collections.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.tracker.api.client.CallbackType;
import com.evvador.sip.tracker.api.client.IRemoteTrackerCallback;
import com.evvador.sip.tracker.api.client.ITrackElementCallback;
import com.evvador.sip.tracker.api.client.ITrackPayloadCallback;
import com.evvador.sip.tracker.api.client.ITrackUriCallback;

public class RemoteTrackerCallback implements IRemoteTrackerCallback,ITrackElementCallback,ITrackPayloadCallback, ITrackUriCallback {

	private CallbackFocus callbackFocus;
	private String registeredSip;
	private String classname;
	
	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, with a null field counted as 0, which
		// keeps the equals/hashCode contract; callbackFocus is left out of both.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((classname == null) ? 0 : classname.hashCode());
		result = prime * result
				+ ((registeredSip == null) ? 0 : registeredSip.hashCode());
		return result;
	}

	/**
	 * Two instances with the same classname and registeredSip are equal even if their
	 * callbackFocus differs; each field matches when both values are null or both are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RemoteTrackerCallback other = (RemoteTrackerCallback) obj;
		if (classname == null) {
			if (other.classname != null)
				return false;
		} else if (!classname.equals(other.classname))
			return false;
		if (registeredSip == null) {
			if (other.registeredSip != null)
				return false;
		} else if (!registeredSip.equals(other.registeredSip))
			return false;
		return true;
	}

	public CallbackFocus getCallbackFocus(){
		return callbackFocus;
	}
	
	public void setCallbackFocus(CallbackFocus callbackFocus) {
		this.callbackFocus = callbackFocus;
	}

	/**
	 * CallbackExecutor reads this to build the tracker address that the event is sent to.
	 */
	@Override
	public String getRegisteredSip() {
		return registeredSip;
	}
	
	public void setRegisteredSip(String registeredSip) {
		this.registeredSip = registeredSip;
	}

	@Override
	public void onCallback(IResourceUri elementUri, CallbackType callbackType) {
		throw new UnimplementedException();//stub method, not invoke in this implementation
	}

	@Override
	public void onCallback(Object obj) {
		throw new UnimplementedException();//stub method, not invoke in this implementation
	}

	@Override
	public void onCallback(ITrackable elementUri, CallbackType callbackType) {
		throw new UnimplementedException();//stub method, not invoke in this implementation
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}
	
}
