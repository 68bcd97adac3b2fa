/*
 * Pairs an IRelation with a value as one serializable property, both readable and settable.
 */
package com.evvador.sip.graph.api.client;

import java.io.Serializable;

/**
 * Generic interface for accessing properties.
 */
public interface IProperty extends Serializable
{
	IRelation getRelation();

	Object getValue();

	void setRelation(IRelation relation);

	void setValue(Object obj);

}
