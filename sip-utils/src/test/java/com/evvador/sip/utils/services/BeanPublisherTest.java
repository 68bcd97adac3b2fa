/*
 * Checks that BeanPublisher.init makes an instance of each class named in its list through its
 * no-arg constructor; the constructor counts down a static latch and the test waits up to five
 * seconds for it.
 */
package com.evvador.sip.utils.services;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class BeanPublisherTest {

	private static final CountDownLatch made = new CountDownLatch(1);

	public static class Bean {
		public Bean() {
			made.countDown();
		}
	}

	@Test(timeout = 10000)
	public void beanOfTheClassPathIsMadeWhenNotHosted() throws Exception {
		BeanPublisher publisher = new BeanPublisher();
		publisher.setKlassnames(Collections.singletonList(Bean.class.getName()));
		publisher.init();
		assertTrue(made.await(5, TimeUnit.SECONDS));
	}
}
