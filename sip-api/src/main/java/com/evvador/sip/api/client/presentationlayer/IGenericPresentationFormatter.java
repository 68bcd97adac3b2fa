/*
 * Formatter identified by a type string that maps an object both ways through encode and decode.
 */
package com.evvador.sip.api.client.presentationlayer;

import com.evvador.sip.utils.sip.interfaces.IPresentationFormatterB;

public interface IGenericPresentationFormatter extends IPresentationFormatterB {

	Object encode(Object a_object);

	Object decode(Object a_object);

	String getType();

}
