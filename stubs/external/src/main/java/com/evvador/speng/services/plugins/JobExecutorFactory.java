/*
 * Stand-in for the job plugin factory of the maker's script engine (not in the tree): only the
 * members that AbstractServiceBase implements.
 */
package com.evvador.speng.services.plugins;

public interface JobExecutorFactory {

	SFJobDomain getJobDomain();

	JobExecutor newJobExecutor(PluginJob pluginJob, Object scriptSession);

	String getJobType();
}
