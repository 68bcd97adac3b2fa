/*
 * Static helpers that poll a component every 1750 ms until it reports itself configured or ready,
 * and give up with a TimeoutException once the time budget runs out. Both waits return normally as
 * soon as the stopped flag inherited from ServicesSelectorBase is set. The one-argument forms use
 * the inherited defaultTimeout, and any budget under ten seconds is raised to ten seconds.
 */
package com.evvador.sip.utils;

import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;
import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.utils.api.client.core.EConfigurationStatus;
import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.api.client.core.IReadiness;
import com.evvador.sip.utils.api.client.core.IService;
import com.evvador.spfab.core.services.management.extensions.SFStatusDescription;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ServicesSelector extends ServicesSelectorBase {

	private static Log log = LogFactory
			.getLog("com.evvador.sip.utils");

	public static void waitTillConfigured(IConfigurable c, long timeout)
			throws Exception {

		if (c == null) {
			throw new RuntimeException(
					"Waiting for null compomponent to be configured... !?");
		}

		// Example: a 10000 ms budget drops by 1750 per poll to 8250, 6500, 4750, 3000, 1250 and
		// then -500, so the timeout fires after the sixth sleep, about 10.5 s in.
		if (timeout < 10 * 1000)
			timeout = 10 * 1000;

		while (!stopped) {

			EConfigurationStatus cfgStatus = c.getConfigurationStatus();

			if (cfgStatus != null) {
				if (cfgStatus == EConfigurationStatus.CONFIGURED) {
					return;
				} else if (cfgStatus == EConfigurationStatus.ERROR) {
					throw new Exception("Errors occured during sip configuration");
				}
			}

			try {
				Thread.sleep(1750);
			} catch (ServiceRuntimeException e) {
				// if service throw runtime exception
			}
			timeout -= 1750;
			if (timeout < 0) {
				// For a service the message adds its management id and the status description
				// text, which is null when the service has no description.
				if (c instanceof IService) {
					IService s = (IService) c;
					String status = null;
					SFStatusDescription desc = s.getStatusDescription();
					if (desc != null) {
						status = desc.getMessage();
					}
					String msg = s.getManagementId() + " not configured: "
							+ status;
					throw new TimeoutException(c.getClass().getName() + " - "
							+ msg);
				} else {
					throw new TimeoutException(c.getClass()
							.getName());
				}
			}

		}
	}

	public static void waitTillConfigured(IConfigurable c) throws Exception {
		waitTillConfigured(c, defaultTimeout);
	}

	public static void waitTillReady(IReadiness r, long timeout)
			throws TimeoutException, ServiceRuntimeException {

		if (timeout < 10 * 1000)
			timeout = 10 * 1000;

		while (!r.isReady() && !stopped) {

			try {
				Thread.sleep(1750);
			} catch (InterruptedException e) {
				log.error(e.getMessage(), e);
			}

			timeout -= 1750;
			if (timeout < 0) {
				if (r instanceof IService) {
					IService s = (IService) r;
					String status = null;
					SFStatusDescription desc = s.getStatusDescription();
					if (desc != null) {
						status = desc.getMessage();
					}
					String msg = s.getManagementId() + " not ready: " + status;
					throw new TimeoutException(msg);
				} else {
					throw new TimeoutException(r.getClass()
							.getName()
							+ " not ready");
				}
			}

		}
	}

	public static void waitTillReady(IReadiness s) throws TimeoutException,
			ServiceRuntimeException {
		waitTillReady(s, defaultTimeout);
	}

}
