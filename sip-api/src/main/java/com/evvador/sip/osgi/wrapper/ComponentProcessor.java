/*
 * Declares a public class with no fields or methods, so it carries no state or behavior.
 */
package com.evvador.sip.osgi.wrapper;

public class ComponentProcessor {
}
