/*
 * A unique policy that holds one Timestamp. getValue returns the same object passed to the
 * constructor, and the add, update and remove hooks take no action.
 */
package com.evvador.sip.graph.api.relations;

import com.evvador.sip.graph.api.APolicy;
import com.evvador.sip.resources.api.client.IResourceUri;

import java.sql.Timestamp;

public class SchedulingPolicy extends APolicy {
	
	private static final long serialVersionUID = 1L;
	private Timestamp timestamp;

	/**
	 * No check is made on the argument, so a null timestamp makes getValue return null.
	 */
	public SchedulingPolicy(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public Object getValue() {
		return timestamp;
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
