/*
 * Stand-in for a plugin job of the maker's script engine (not in the tree): the tree calls no
 * member of it.
 */
package com.evvador.speng.services.plugins;

public interface PluginJob {
}
