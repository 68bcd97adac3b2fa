/*
 * Initializes beans from a class name and loader, or from an existing instance.
 */
package com.evvador.sip.basicutils.services;

public interface IBeanInitializer {
    void init(String klassname, ClassLoader cl);

    void init(Object bean);
}
