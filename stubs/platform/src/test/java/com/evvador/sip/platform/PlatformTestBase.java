package com.evvador.sip.platform;

import org.junit.BeforeClass;

import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.utils.ServicesSelector;

/**
 * Starts the platform of the test JVM once, as a program does: the descriptors on the classpath do
 * the registration (SIP id "test", broker and SIP_HOME from the surefire settings of this module).
 */
public abstract class PlatformTestBase {

	@BeforeClass
	public static void startPlatform() throws Exception {
		ServicesSelectorBase.initSipServices();
		ServicesSelector.waitTillReady(ServicesSelectorBase.getServiceFromInterface(ISIPSession.class));
		ServicesSelectorBase.getServiceFromInterface(ISIP.class);
	}
}
