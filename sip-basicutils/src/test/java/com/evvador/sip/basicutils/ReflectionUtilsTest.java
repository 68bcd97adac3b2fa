/*
 * Checks that ReflectionUtils reaches private members by name: it builds a Counter through its
 * private constructor, calls its private add, and reads and writes its private field. It also
 * checks that a property text that does not convert gives back the caller's default, and that
 * classes it cannot build give null.
 */
package com.evvador.sip.basicutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class ReflectionUtilsTest {

	public static class Counter {
		private int count;

		private Counter() {
		}

		private int add(Integer n) {
			return count += n;
		}
	}

	public abstract static class Abstract {
	}

	public static class NoDefault {
		public NoDefault(String s) {
		}
	}

	@Test(timeout = 30000)
	public void callThroughReflection() throws Exception {
		Object c = ReflectionUtils.instantiate(getClass().getClassLoader(), Counter.class.getName());
		assertTrue(c instanceof Counter);
		// From a count of 0, add(5) gives 5; after setField puts in 40, add(2) gives 42, which
		// getField then reads back.
		assertEquals(5, ReflectionUtils.invokeMethod(c, "add", 5));
		assertTrue(ReflectionUtils.setField(c, "count", 40));
		assertEquals(42, ReflectionUtils.invokeMethod(c, "add", 2));
		assertEquals(42, ReflectionUtils.getField(c, "count", false));
		try {
			ReflectionUtils.invokeMethod(c, "add", 1, 2);
			fail("no add of two arguments");
		} catch (Exception e) {
		}
	}

	@Test(timeout = 30000)
	public void propertyWhoseTextDoesNotConvertTakesTheDefault() {
		Map<String, String> props = Collections.singletonMap("count", "many");
		// "many" does not parse as an int, so the default 7 comes back.
		assertEquals(Integer.valueOf(7), ReflectionUtils.getSimpleProperty(new Counter(), props, false, "count", 7));
	}

	@Test(timeout = 30000)
	public void classThatCannotBeInstantiatedGivesNull() {
		assertNull(ReflectionUtils.instantiate(Abstract.class));
		// NoDefault has only a String constructor, so instantiation without arguments fails.
		assertNull(ReflectionUtils.instantiate(NoDefault.class));
		assertNull(ReflectionUtils.instantiate(getClass().getClassLoader(), "com.evvador.sip.NoSuchClass"));
	}
}
