/*
 * Combines URI identification with Serializable, adding no methods of its own.
 */
package com.evvador.sip.graph.api;

import com.evvador.sip.resources.api.IIdentifiableByUri;

import java.io.Serializable;

public interface ITrackable extends IIdentifiableByUri, Serializable {

}
