/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the start. It
 * starts the broker (or joins the one already running), applies the descriptors, and keeps the
 * platform running until the process is stopped. Settings: -Dsip.id, -Dsip.broker.url, -DSIP_HOME.
 */
package com.evvador.sip.platform;

import org.apache.log4j.Logger;

import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.basicutils.ServicesSelectorBase;

public class Main {

	public static void main(String[] args) throws Exception {
		Broker.connect(Settings.getBrokerUrl()).close();
		ServicesSelectorBase.initSipServices();
		ISIP sip = ServicesSelectorBase.getServiceFromInterface(ISIP.class);
		Logger.getLogger("com.evvador.sip.core").info("SIP " + sip.getSipId() + " started");
		Thread.currentThread().join();
	}
}
