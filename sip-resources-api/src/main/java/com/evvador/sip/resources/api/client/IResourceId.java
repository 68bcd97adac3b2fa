package com.evvador.sip.resources.api.client;

import java.io.Serializable;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * For distributed applications it's important to work always with unique
 * objects.
 * 
 * For remote access it's easier/faster to compare objects using their numeric
 * ID than to compare the object itself every time an (unneeded) equality
 * comparison function is used.
 * 
 */
@XmlJavaTypeAdapter(AbsResourceId.JaxbResourceIdAdapter.class)
public interface IResourceId extends Serializable {
	/**
	 * An id is the string id together with a creation timestamp; the JAXB adapter rebuilds both
	 * through ResourceIdFactory.
	 */
	String getId();

	long getTimestampMillis();

	@Override
	String toString();
}
