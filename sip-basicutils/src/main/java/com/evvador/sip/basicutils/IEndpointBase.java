/*
 * Serializable marker for endpoint descriptors. JAXB uses field access, and an adapter from
 * EndpointBase lets interface-typed properties be bound to XML. It declares two endpoint shortcut
 * names, generic and shortcut.
 */
package com.evvador.sip.basicutils;

import com.evvador.sip.basicutils.internals.jaxb.EndpointBase;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Base interface for marking endpoints descriptors.
 * 
 *
 */
@XmlJavaTypeAdapter(EndpointBase.Adapter.class)
@XmlAccessorType(XmlAccessType.FIELD)
public interface IEndpointBase extends Serializable {
	// Endpoint shortcuts
	
	String GENERIC = "generic"; 
	String SHORTCUT = "shortcut";
	
	
}
