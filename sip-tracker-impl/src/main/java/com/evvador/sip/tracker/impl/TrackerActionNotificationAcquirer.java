/*
 * Registers a session listener on a per-SIP queue of service action events and reports whether
 * that listener is running. updated reads the parallelism settings and then starts a background
 * thread. That thread runs init, which looks up the SIP services and builds the endpoint name, and
 * then start, which registers TrackerActionNotificationAcquirerEntryPoint only when no master id
 * is configured. stop clears ready and alive and removes the entry point by the same
 * parallelism-decorated URI.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.basicutils.CommonConstants;
import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;
import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.utils.ServicesSelector;
import com.evvador.sip.utils.Utils;
import com.evvador.sip.utils.api.client.core.EConfigurationStatus;
import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.api.client.core.IService;
import com.evvador.sip.utils.cfg.IConfigurationPublisher;
import com.evvador.sip.utils.cfg.SharedConfigurationHelper;
import com.evvador.spfab.core.services.management.extensions.SFStatusDescription;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Acquire and handle notifications in order to notify the changes in the action
 * state and manage the current status
 * 
 */
public class TrackerActionNotificationAcquirer implements
	IConfigurable, IService {
    private static final TrackerActionNotificationAcquirer SINGLETON = new TrackerActionNotificationAcquirer();
    private final static Logger logger = Logger
	    .getLogger("com.evvador.sip.tracker.action");
    private static final String name = TrackerActionNotificationAcquirer.class
	    .getSimpleName();
    private static final String pid = Utils.firstCharLowerCase(name);
    /**
     * Static and set by init; start and stop both read it to form the listener URI.
     */
    private static String inputEndpoint = null;
    private boolean ready;
    private boolean alive;
    private EConfigurationStatus configurationStatus;

    private ISIPSession sipSession;
    /**
     * The default of 5 applies when neither the parameters nor the shared configuration give a
     * value; maxParallelism has no default and stays null in that case.
     */
    private int parallelism;
    private Integer maxParallelism;
    private IConfigurationPublisher commonConfig;

    private TrackerActionNotificationAcquirer() {
	ready = false;
	alive = false;
	configurationStatus = EConfigurationStatus.WAITING;
	sipSession = null;
	parallelism = 5;
	commonConfig = null;
    }

    public static TrackerActionNotificationAcquirer getSingleton() {
	return SINGLETON;
    }

    @Override
    public String[] getMandatory() {
	return null;
    }

    @Override
    public String getPid() {
	return pid;
    }

    /** Inizializza lo stato del componente */
    private void init() throws ServiceRuntimeException {
	// Does its work once: after a successful run sipSession is set, so later enable cycles skip
	// straight to start.
	if (sipSession == null) {
	    try {

		ISIP sip = SipServicesSelector.getSip();
		sipSession = ServicesSelector.getServiceFromInterface(ISIPSession.class);
		commonConfig = ServicesSelector
			.getServiceFromInterface(IConfigurationPublisher.class);

		// For a SIP id S this gives
		// "amqsip:queue:Consumer.S-TrackerActionNotificationAcquirer.VirtualTopic.ServiceActionEvent".
		StringBuffer inputEndpointBuffer = new StringBuffer("amqsip");
		inputEndpointBuffer.append(":queue:Consumer.");
		inputEndpointBuffer.append(sip.getSipId() + "-" + name);
		inputEndpointBuffer.append(".VirtualTopic.");
		inputEndpointBuffer.append("ServiceActionEvent");
		inputEndpoint = inputEndpointBuffer.toString();

		configurationStatus = EConfigurationStatus.CONFIGURED;
	    } catch (TimeoutException e) {
		// Only a TimeoutException from the lookups is mapped to ERROR here.
		configurationStatus = EConfigurationStatus.ERROR;
		logger.error(e);
		throw new ServiceRuntimeException(e);
	    }
	}
    }

    @Override
    public void updated(Map<String, String> paramMap) {
	boolean enabled = Boolean.parseBoolean(paramMap.get("enabled"));
	if (enabled) {
	    try {
		// Parameters take precedence over the shared configuration. A non-numeric value throws
		// NumberFormatException, which the catch below turns into ERROR before the thread is
		// started.
		String p = paramMap.get("parallelism");
		if (p == null) {
		    p = SharedConfigurationHelper.getProperty("parallelism");
		}
		if (p != null) {
		    parallelism = Integer.parseInt(p);
		}
		p = paramMap.get("max-parallelism");
		if (p == null) {
		    p = SharedConfigurationHelper
			    .getProperty("max-parallelism");
		}
		if (p != null) {
		    maxParallelism = Integer.parseInt(p);
		}
		// start must follow init, because it uses commonConfig, sipSession and inputEndpoint, all
		// of which init sets.
		Thread thread = new Thread(new Runnable() {

		    @Override
		    public void run() {
			init();
			start();
		    }
		});

		if (logger.isDebugEnabled()) {
		    thread.setName(name + "Configuration");
		}
		thread.start();
	    } catch (Exception e) {
		logger.error(e);
		configurationStatus = EConfigurationStatus.ERROR;
	    } catch (Throwable e) {
		logger.error(e);
		configurationStatus = EConfigurationStatus.ERROR;
	    }
	}
    }

    @Override
    public EConfigurationStatus getConfigurationStatus() {
	return configurationStatus;
    }

    @Override
    public void setConfigurationStatus(EConfigurationStatus status) {
	configurationStatus = status;
    }

    @Override
    public String getDump() {
	return null;
    }

    @Override
    public String getManagementId() {
	return getPid();
    }

    @Override
    public SFStatusDescription getStatusDescription() {
	return new SFStatusDescription(ready, "Status: "
		+ (ready ? "running" : "not running"));
    }

    @Override
    public void start() {

	// A present masterId means this SIP runs as a slave, so the listener is not added and ready
	// and alive are left as they were.
	String masterId = commonConfig.getConfigurationProperty(
		"sip-master", "masterId");
	if (masterId == null) {

	    ready = true;
	    alive=true;
	    // ready and alive are set before the listener is added, and the listener URI carries the
	    // parallelism settings read in updated.
	    sipSession.addSessionListener(CommonConstants
		    .addParallelism(inputEndpoint, parallelism,
			    maxParallelism), pid,
		    TrackerActionNotificationAcquirerEntryPoint.getSingleton());
	} else {
	    logger.info("Sip is running in SLAVE mode [masterID=" + masterId
		    + "]. Component automatically disabled.");
	}
    }

    @Override
    public void stop() {
	ready = false;
	alive=false;
	// The entry point is removed by the listener URI it was added with in start.
	if (sipSession != null)
	    sipSession.removeEntrypoint(CommonConstants.addParallelism(inputEndpoint, parallelism, maxParallelism));
    }

    @Override
    public boolean isReady() {
	return ready;
    }
    
    @Override
    public boolean isAlive() {
	return alive;
    }
    
    
}
