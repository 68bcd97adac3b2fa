/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the factory of
 * job executors that AbstractServiceBase calls by this name. An executor holds the job and the
 * script session it is to run in.
 */
package com.evvador.sip.speng;

import com.evvador.speng.services.plugins.JobExecutor;
import com.evvador.speng.services.plugins.PluginJob;

public class SipSpengExecutorFactory {

	public static class SipJobExecutor implements JobExecutor {
		private final PluginJob job;
		private final Object scriptSession;

		SipJobExecutor(PluginJob job, Object scriptSession) {
			this.job = job;
			this.scriptSession = scriptSession;
		}

		public PluginJob getJob() {
			return job;
		}

		public Object getScriptSession() {
			return scriptSession;
		}
	}

	public static JobExecutor newJobExecutor(PluginJob pluginJob, Object scriptSession) {
		return new SipJobExecutor(pluginJob, scriptSession);
	}
}
