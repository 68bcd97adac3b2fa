/*
 * Stand-in for a job executor of the maker's script engine (not in the tree): the tree calls no
 * member of it.
 */
package com.evvador.speng.services.plugins;

public interface JobExecutor {
}
