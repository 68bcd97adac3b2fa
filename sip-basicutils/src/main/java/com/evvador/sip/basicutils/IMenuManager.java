/*
 * Declares a registry of menus that can be looked up by context or id, or listed whole.
 */
package com.evvador.sip.basicutils;

import java.util.Collection;

public interface IMenuManager {

    void registerMenu(final IMenu menu);

    Collection<IMenu> getMenu(final String context);

    IMenu getMenuById(final String id);

    Collection<IMenu> getMenus();

}
