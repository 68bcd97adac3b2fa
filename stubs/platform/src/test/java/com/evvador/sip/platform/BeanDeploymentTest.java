package com.evvador.sip.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Map;

import org.junit.Test;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.utils.ServicesSelector;
import com.evvador.sip.utils.api.client.core.EConfigurationStatus;
import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.api.client.core.IReadiness;
import com.evvador.sip.utils.cfg.IConfigurationPublisher;
import com.evvador.sip.utils.cfg.SharedConfigurationHelper;

/**
 * Beans deployed by the platform (MyInitializer through the InitializerLauncher) and the shared
 * configuration (pid sip-shared) as their callers read it.
 */
public class BeanDeploymentTest extends PlatformTestBase {

	public interface Greeter {
		String greet(String who);
	}

	/** Listed in <SIP_HOME>/cfg/sip-components.deployment-test.xml. */
	public static class DeployedBean implements Greeter, IConfigurable, IReadiness, IApiInterface {
		private volatile Map<String, String> config;
		private volatile EConfigurationStatus status = EConfigurationStatus.WAITING;

		public String greet(String who) {
			return config.get("greeting") + ", " + who;
		}

		public void updated(Map<String, String> properties) {
			config = properties;
			status = EConfigurationStatus.CONFIGURED;
		}

		public boolean isReady() {
			return config != null;
		}

		public String getPid() {
			return "deployedBean";
		}

		public String[] getMandatory() {
			return null;
		}

		public EConfigurationStatus getConfigurationStatus() {
			return status;
		}

		public void setConfigurationStatus(EConfigurationStatus newStatus) {
			status = newStatus;
		}
	}

	@Test(timeout = 60000)
	public void descriptorBeanIsConfiguredPublishedAndRegistered() throws Exception {
		// an IApiInterface: registered under the interfaces its class implements
		Greeter greeter = ServicesSelector.getServiceFromInterface(Greeter.class, 30000);
		DeployedBean bean = (DeployedBean) greeter;
		ServicesSelector.waitTillConfigured(bean);
		ServicesSelector.waitTillReady(bean);
		// configured from <SIP_HOME>/cfg/deployedBean.cfg
		assertEquals("Hi, SIP", greeter.greet("SIP"));
		// an IConfigurable: published under its pid
		assertSame(bean, ServicesSelector.getServiceFromClassId(IConfigurable.class, "deployedBean"));
	}

	@Test(timeout = 60000)
	public void sharedConfigurationIsReadByItsCallers() throws Exception {
		IConfigurationPublisher shared = ServicesSelector.getServiceFromInterface(IConfigurationPublisher.class);
		ServicesSelector.waitTillConfigured((IConfigurable) shared);
		assertEquals("sip-shared", ((IConfigurable) shared).getPid());
		// from <SIP_HOME>/cfg/sip-shared.cfg
		assertEquals("2", SharedConfigurationHelper.getProperty("parallelism"));
		assertEquals("2", shared.getConfigurationProperty("parallelism"));
		// "sip-shared.sip-test.greeting": the pid prefix is dropped, the rest read as domain.key
		assertEquals("hello", shared.getConfigurationProperty("sip-test", "greeting"));
		assertEquals("hello", SharedConfigurationHelper.getProperty("sip-test.greeting"));
		// only a leading "sip-shared." is dropped
		assertEquals("/srv/x", shared.getConfigurationProperty("mirror.sip-shared-dir"));
		// the test SIP is a master: it has no sip-master.masterId
		assertNull(shared.getConfigurationProperty("sip-master", "masterId"));
	}
}
