/*
 * Formatter identified by a type string that turns a presentation-layer message into an
 * application-layer message, in one direction only.
 */
package com.evvador.sip.api.client.presentationlayer;

import com.evvador.sip.api.client.applicationlayer.IApplicationMessage;
import com.evvador.sip.utils.sip.interfaces.IPresentationFormatterB;

public interface IPresentationFormatter extends IPresentationFormatterB {

	IApplicationMessage presentationToApplication(IPresentationMessage a_presentationMessage);

	String getType();

}
