/*
 * Marker annotation that is readable at runtime and inherited by subclasses of an annotated class.
 */
package com.evvador.sip.basicutils;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface VolatileKnowledge {
}
