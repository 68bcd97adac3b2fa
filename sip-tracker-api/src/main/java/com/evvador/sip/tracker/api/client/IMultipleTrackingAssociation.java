/*
 * A multiple graph association that also carries a tracking step.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.graph.api.relations.IMultipleAssociation;

public interface IMultipleTrackingAssociation extends IMultipleAssociation, ISteppedTrackable{

}
