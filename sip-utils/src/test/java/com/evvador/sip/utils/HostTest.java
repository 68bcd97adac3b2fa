/*
 * Checks NSUtils lookups and the JVM and MBean readers of GeneralUtils against values read
 * straight from the JDK.
 */
package com.evvador.sip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.util.Map;

import org.junit.Test;

/**
 * Loopback and local facts only; NSUtils.main, with its fixed address, is never run.
 */
public class HostTest {

	@Test(timeout = 20000)
	public void hostAndJvmFacts() throws Exception {
		String local = InetAddress.getLocalHost().getHostName();
		// For loopback the result is a semicolon-separated string whose first field is the local
		// host name.
		assertTrue(NSUtils.getHostname("127.0.0.1").startsWith(local + ";"));
		String ip = NSUtils.getIp(1);
		// getIp(1) must give one non-empty address with no separator.
		assertFalse(ip.isEmpty() || ip.contains(";"));

		assertEquals(System.getProperty("java.vm.version"), GeneralUtils.getJvmProperties().get("java.vm.version"));

		GarbageCollectorMXBean gc = ManagementFactory.getGarbageCollectorMXBeans().get(0);
		Map<String, String> mbean = GeneralUtils.getMBeanValues(ManagementFactory.getPlatformMBeanServer(), gc
				.getObjectName(), "GC");
		// The MBEAN entry is built from the given label's bean kind, "GarbageCollector-", and the
		// collector's name.
		assertEquals("GarbageCollector-" + gc.getName(), mbean.get("MBEAN"));

		TimeTimer timer = new TimeTimer("bean");
		// This overload reads a plain object's getters as strings, named without "get":
		// getStartTime gives StartTime, getClass gives Class.
		Map<String, String> bean = GeneralUtils.getMBeanValues(timer);
		assertEquals(String.valueOf(timer.getStartTime()), bean.get("StartTime"));
		assertEquals(TimeTimer.class.toString(), bean.get("Class"));
	}
}
