/*
 * Declares a menu node with a path, id and description that serves commands for a context and
 * arguments, holds submenus, counts its commands, and reacts when pushed or popped.
 */
package com.evvador.sip.basicutils;

import java.io.BufferedReader;
import java.util.Collection;
import java.util.List;

public interface IMenu {
    
    public String getPath();
    
    public String getId();
    
    public void serve(String context,String...pars) throws Exception;

    public Collection<IMenu> getSubMenus();
    
    public void initMenu();

    public void _initMenu(List<IMenu> ret, BufferedReader in);

    public int getNumberOfCommands(boolean recursive);
    
    public String getDescription();

    public void addSubMenus(Collection<IMenu> subMenus);

    public String[] getPrerequisites();
    
    public void onPush();
    
    public void onPop();
}
