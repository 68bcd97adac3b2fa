package com.evvador.sip.utils.services;

import com.evvador.sip.basicutils.IElement;

/**
 * Interface declaring access to "published" set of {@link IElement} in an OSGi platform context
 * 
 */
public interface IBeanPublisher {
	/**
	 * Returns set of element published in current OSGi platform context 
	 * 
	 * @return set of published {@link IElement}  
	 */
	public IElement[] getElements();
}
