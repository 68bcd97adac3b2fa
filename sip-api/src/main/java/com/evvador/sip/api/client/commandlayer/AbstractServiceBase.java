/*
 * Base for command consumers that also act as job executor factories and job type preprocessors.
 * It stores the internal URL, and it computes the consumer id and the job type once and then
 * caches them. Subclasses must supply getSubscription, which both getJobType and the debug log in
 * newJobExecutor read. Job execution is handed to an executor factory that is reached only by
 * reflection on a class name.
 */
package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.basicutils.ReflectionUtils;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.speng.services.plugins.JobExecutor;
import com.evvador.speng.services.plugins.JobExecutorFactory;
import com.evvador.speng.services.plugins.JobTypePreprocessor;
import com.evvador.speng.services.plugins.PluginJob;
import com.evvador.speng.services.plugins.SFJobDomain;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class AbstractServiceBase implements JobExecutorFactory, JobTypePreprocessor, ICommandConsumerBase {

	@Override
	public IResourceUrl getInternalUrl() {
		return internalUrl;
	}

	@Override
	public void setInternalUrl(IResourceUrl internalUrl) {
		this.internalUrl = internalUrl;
	}

	/**
	 * Returns the SpengJobDomain where this SipSpengPlugin will run
	 */
	public SFJobDomain getJobDomain() {
		return SFJobDomain.GENERIC;
	}

	private static final Logger log = Logger.getLogger("com.evvador.sip.stack.command");
	private IResourceUrl internalUrl;

	/**
	 * The executor factory is looked up by class name at call time, so a missing class fails here
	 * rather than at load. Any Throwable is logged and rethrown as an unchecked RuntimeException.
	 */
	public JobExecutor newJobExecutor(PluginJob pluginJob, Object scriptSession) {
		try {
			if (log.isDebugEnabled()) {
				log.debug("Executing speng job - " + this.getClass().getName() + " - " + getSubscription().toString());
			}
			return (JobExecutor) ReflectionUtils.invokeMethod("com.evvador.sip.speng.SipSpengExecutorFactory", "newJobExecutor", new Object[] { pluginJob, scriptSession });
		} catch (Throwable e) {
			log.error(e.getMessage(), e);
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * Package-private and built on the first getId call, e.g. class com.x.Foo yields
	 * "com.x.FooSipConsumer".
	 */
	String id = null;

	public String getId() {
		if (id == null)
			id = this.getClass().getName() + "SipConsumer";
		return id;
	}

	private String innerSubBaseUri = null;

	/**
	 * The subscription's base URI is read on the first call and cached, so a later change of
	 * subscription is not reflected.
	 */
	public String getJobType() {
		if (innerSubBaseUri == null)
			innerSubBaseUri = this.getSubscription().getUrl().getBaseUri();
		return innerSubBaseUri;
	}

	public boolean enable(boolean enable) {
		return true;
	}

	public List<String> checkJobInput(Map<String, String> input) {
		return null;
	}

	/**
	 * The command payload must be an Object[], otherwise the cast throws ClassCastException. The
	 * service method that has the same name as the command is invoked with those elements as
	 * arguments.
	 */
	protected static Object executeCommandMethod(Object service, ICommandConsumerSide cmd) throws Exception {
		Object[] args = (Object[]) cmd.getCommandPayload();
		return ReflectionUtils.invokeMethod(service, cmd.getName(), args);

	}
}
