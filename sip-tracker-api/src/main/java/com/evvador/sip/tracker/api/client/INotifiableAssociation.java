/*
 * A graph association that also exposes the URI that names its event.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.graph.api.relations.IGraphAssociation;

public interface INotifiableAssociation extends IGraphAssociation, INotifiableTrackable {

}
