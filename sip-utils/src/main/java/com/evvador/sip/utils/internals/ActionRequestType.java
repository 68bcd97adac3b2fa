package com.evvador.sip.utils.internals;

/**
 * Enumerate set of possible action request types for sharedObjectManager
 * 
 */
public enum ActionRequestType {

	/**
	 * To use {@link InterestDescription.status} to match objects in set
	 */
	ACTION_REQUEST_BY_STATUS,
	
	/**
	 * To use {@link InterestDescription.object} to match objects in set
	 */	
	ACTION_REQUEST_BY_OBJECT,	
	
	/**
	 * To use {@link InterestDescription.subject} to match objects in set
	 */
	ACTION_REQUEST_BY_SUBJECT,
	
	/**
	 * To use {@link InterestDescription.schema} to match objects in set
	 */
	ACTION_REQUEST_BY_SCHEMA, 
	
	/**
	 * To use {@link InterestDescription.schema} as conditioned schema definition to condition objects in set
	 * and use status in in input to match object in set
	 */
	ACTION_REQUEST_BY_CONDITIONED_SCHEMA, 
	
	/**
	 * To use {@link InterestDescription.key} as keys to match objects in set
	 */
	ACTION_REQUEST_BY_KEY
}
