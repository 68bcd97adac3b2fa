/*
 * Annotation kept at runtime and inherited by subclasses that lists the classes forming a type's
 * JAXB context.
 */
package com.evvador.sip.basicutils.internals.jaxb;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface JaxbContext {
	
	public Class[] context();

}
