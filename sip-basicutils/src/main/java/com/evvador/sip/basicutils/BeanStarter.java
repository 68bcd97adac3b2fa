/*
 * Forces Spring beans to be created by calling getBean for each given name. When start runs before
 * the application context is injected, it blocks in a Timeout whose logic polls the context field,
 * then fetches the beans. A failure while waiting or fetching is rethrown as a
 * ServiceRuntimeException.
 */
package com.evvador.sip.basicutils;

import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Allows to forse the start of a set of given beans.
 * 
 *
 */
public class BeanStarter implements ApplicationContextAware {
	
	private static Log log = LogFactory.getLog(Constants.BASIC_UTILS_PKG);

	/**
	 * Volatile so a context set by Spring on another thread is seen by the polling logic inside
	 * start.
	 */
	private volatile ApplicationContext applicationContext;

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	private static BeanStarter singleton = new BeanStarter();

	public static BeanStarter getSingleton() {
		return singleton;
	}

	private final void _start(String... beans) {
		for (String bean : beans) {
			applicationContext.getBean(bean);
		}

	}

	/**
	 * With the context already present the beans are fetched at once; otherwise this call blocks
	 * until the Timeout finishes.
	 */
	public void start(final String... beans) {

		if (applicationContext != null) {
			_start(beans);
		} else {
			try {
				// waits until the spring context has been injected
				new Timeout(new ITimedOutLogic() {

					// done() reports null until logic() has seen the injected context and set this
					// to true.
					Boolean ok = null;

					public boolean isDisabled() {
						return false;
					}

					public Object done() {
						return ok;
					}

					public void logic() {
						if (applicationContext != null) {
							ok = true;
						}
					}

					public String getPid() {
						return "BeanStarterSpringInitWaiter";
					}

				}).exec();

				_start(beans);

				log.debug("Error while waiting for BeanStarter spring initialization");

			} catch (Exception e) {
				// Errors from the wait or from getBean are wrapped unchecked.
				throw new ServiceRuntimeException(e);
			}
		}

	}

}
