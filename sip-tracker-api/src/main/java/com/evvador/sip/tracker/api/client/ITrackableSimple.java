/*
 * Trackable that carries content and reports its tracking step; composite trackables build on it.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.graph.api.ICarrier;
import com.evvador.sip.graph.api.ITrackable;

public interface ITrackableSimple extends ITrackable, ISteppedTrackable, ICarrier {

}
