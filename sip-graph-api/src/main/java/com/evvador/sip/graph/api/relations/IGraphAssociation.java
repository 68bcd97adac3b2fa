/*
 * A contract that combines ITrackable, IIdentifiableByUri and ICarrier. It adds setters for the
 * URI, the IRelation and the body object, and only the relation has a getter here.
 */
package com.evvador.sip.graph.api.relations;

import com.evvador.sip.graph.api.ICarrier;
import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.resources.api.IIdentifiableByUri;
import com.evvador.sip.resources.api.client.IResourceUri;

/**
 * 
 * Defines the framework touse the association relation
 */
public interface IGraphAssociation extends ITrackable, IIdentifiableByUri,ICarrier {

	public void setUri(IResourceUri uri);
	
	public IRelation getRelation();
	
	public void setRelation(IRelation relation);
	
	public void setBody(Object body);
}
