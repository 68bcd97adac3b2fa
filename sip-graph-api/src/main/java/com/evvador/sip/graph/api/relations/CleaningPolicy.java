/*
 * A unique policy that carries a numeric expiry, which getValue returns boxed as a Double. The
 * add, update and remove hooks take no action.
 */
package com.evvador.sip.graph.api.relations;

import com.evvador.sip.graph.api.APolicy;
import com.evvador.sip.resources.api.client.IResourceUri;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CleaningPolicy extends APolicy {
	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory
			.getLog(CleaningPolicy.class);
	private double expiry;

	public CleaningPolicy(double expiry) {
		this.expiry = expiry;
	}
	
	/**
	 * Leaves expiry at its default of 0.0, so getValue then returns 0.0.
	 */
	public CleaningPolicy(){}

	@Override
	public Object getValue() {
		return expiry;
	}

	@Override
	public boolean isUnique() {
		return true;
	}

	@Override
	public void onAdd(IResourceUri subject) {
		
	}

	@Override
	public void onUpdate(IResourceUri subject) {
		
	}

	@Override
	public void onRemove(IResourceUri subject) {
		
	}

}
