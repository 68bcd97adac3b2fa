/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the menus that
 * beans register, by id.
 */
package com.evvador.sip.platform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.IMenu;
import com.evvador.sip.basicutils.IMenuManager;
import com.evvador.sip.basicutils.exceptions.UnimplementedException;

public class MenuManager implements IMenuManager, IApiInterface {

	private final Map<String, IMenu> menus = new ConcurrentHashMap<String, IMenu>();

	@Override
	public void registerMenu(IMenu menu) {
		menus.put(menu.getId(), menu);
	}

	@Override
	public Collection<IMenu> getMenu(String context) {
		throw new UnimplementedException();
	}

	@Override
	public IMenu getMenuById(String id) {
		return menus.get(id);
	}

	@Override
	public Collection<IMenu> getMenus() {
		return new ArrayList<IMenu>(menus.values());
	}
}
