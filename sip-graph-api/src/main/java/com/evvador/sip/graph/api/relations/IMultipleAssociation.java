/*
 * A contract that combines ITrackable and IIdentifiableByUri. It adds a URI setter, a getter for a
 * list of IProperty notifications, and addPartialNotif for adding one notification.
 */
package com.evvador.sip.graph.api.relations;

import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.resources.api.IIdentifiableByUri;
import com.evvador.sip.resources.api.client.IResourceUri;

import java.util.List;

/**
 * 
 * Defines the framework touse the association relation
 */
public interface IMultipleAssociation extends ITrackable, IIdentifiableByUri {
	
	public void setUri(IResourceUri uri);
	
	public List<IProperty> getNotifs();
	
	public void addPartialNotif(IProperty notif);

}
