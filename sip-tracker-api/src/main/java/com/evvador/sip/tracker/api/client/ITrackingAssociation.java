/*
 * A single graph association that also carries a tracking step.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.graph.api.relations.IGraphAssociation;

public interface ITrackingAssociation extends IGraphAssociation, ISteppedTrackable {

}
