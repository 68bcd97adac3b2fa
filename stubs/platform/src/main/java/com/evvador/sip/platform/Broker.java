/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the ActiveMQ
 * broker that the SIPs of this machine share. The first process to ask starts it embedded on the
 * configured tcp URL (loopback); the others find it there and join it.
 */
package com.evvador.sip.platform;

import javax.jms.Connection;
import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.log4j.Logger;

public class Broker {

	private static final Logger log = Logger.getLogger("com.evvador.sip.session");

	private static BrokerService broker;

	/**
	 * A connection to the broker at url, starting it first when nothing answers there. A vm:// URL
	 * starts its broker by itself.
	 */
	public static synchronized Connection connect(String url) throws Exception {
		try {
			return factory(url).createConnection();
		} catch (JMSException e) {
			if (broker != null || !url.startsWith("tcp:"))
				throw e;
		}
		BrokerService b = new BrokerService();
		b.setBrokerName("sip");
		b.setPersistent(false);
		b.setUseJmx(false);
		b.addConnector(url);
		b.start();
		broker = b;
		log.info("Started broker on " + url);
		return factory(url).createConnection();
	}

	public static synchronized void stop() throws Exception {
		if (broker != null)
			broker.stop();
		broker = null;
	}

	private static ActiveMQConnectionFactory factory(String url) {
		ActiveMQConnectionFactory cf = new ActiveMQConnectionFactory(url);
		cf.setTrustAllPackages(true);
		return cf;
	}
}
