/*
 * Starts two lookups, one by Class and one by name, that each wait with no limit for an interface
 * nothing registers. It then calls shutdown and requires both lookups to end with
 * ServiceRuntimeException.
 */
package com.evvador.sip.basicutils;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.junit.Test;

/**
 * shutdown stops the registry of the whole JVM: the module's pom runs each test class in its own JVM.
 */
public class ServicesShutdownTest {

	public interface Missing {
	}

	@Test(timeout = 20000)
	public void shutdownEndsWaitingLookupsWithServiceRuntimeException() throws Exception {
		FutureTask<Object> byClass = new FutureTask<Object>(() -> ServicesSelectorBase.getServiceFromInterface(
				Missing.class, -1));
		FutureTask<Object> byName = new FutureTask<Object>(() -> ServicesSelectorBase.getServiceFromInterface(
				Missing.class.getName(), -1));
		new Thread(byClass).start();
		new Thread(byName).start();
		// Gives both threads time to start waiting, so shutdown reaches lookups that are already
		// in progress.
		Thread.sleep(500);
		ServicesSelectorBase.shutdown();
		for (FutureTask<Object> f : Arrays.asList(byClass, byName)) {
			try {
				// FutureTask wraps whatever the lookup threw in an ExecutionException.
				f.get();
				fail();
			} catch (ExecutionException e) {
				assertTrue(e.getCause() instanceof ServiceRuntimeException);
			}
		}
	}
}
