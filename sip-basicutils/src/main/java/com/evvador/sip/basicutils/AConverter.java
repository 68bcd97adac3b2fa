package com.evvador.sip.basicutils;

/**
 * Annotation whose single member names the class a converter produces.
 */
public @interface AConverter {
   public Class getType();
}
