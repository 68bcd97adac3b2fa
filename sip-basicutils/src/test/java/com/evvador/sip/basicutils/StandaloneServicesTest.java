/*
 * Starts the service registry once, as a program would, from a temporary SIP_HOME that holds one
 * good cfg descriptor and one that is cut short. The tests then check lookups of the services the
 * descriptors declare, how a cfg file shadows a jar descriptor with the same part id, the timeout
 * floor, which interfaces registerService exposes, registration from several threads, and services
 * created on demand. All tests share that one registry, so each test uses its own types to keep
 * its results apart.
 */
package com.evvador.sip.basicutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.basicutils.services.BeansConfigurationReader;
import com.evvador.sip.basicutils.xstream.SIPLESSXStreamAnnotatedClasses;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The standalone start as a program uses it: SIP_HOME/cfg and the classpath give the descriptors.
 * ServicesSelectorBase is per JVM: the module's pom runs each test class in its own JVM.
 */
public class StandaloneServicesTest {

	public interface Api {
	}

	/**
	 * The cfg descriptor names this class, so the start registers it; it can be found as Api and
	 * also by its own class name.
	 */
	public static class Impl implements Api, IApiInterface {
	}

	public interface Other {
	}

	public static class FromJar implements Other, IApiInterface {
	}

	/**
	 * Only the shadowed jar declares this class, and the test requires that no instance of it gets
	 * registered.
	 */
	public static class Shadowed implements Other, IApiInterface {
	}

	public interface Missing {
	}

	public interface Inner {
	}

	public interface Outer extends Inner {
	}

	@AExportableInterface
	public interface Exported {
	}

	/**
	 * Implements the annotated Exported directly and Inner only through Outer, so each
	 * ExportingInterface mode shows what it picks.
	 */
	public static class Multi implements Exported, Outer {
	}

	public static class Created {
	}

	public static class Many {
	}

	public static class Made {
		public static Made make() {
			return new Made();
		}
	}

	/**
	 * The temporary SIP_HOME; jar() also writes its jars here.
	 */
	private static File home;

	@BeforeClass
	public static void standaloneStart() throws Exception {
		home = Files.createTempDirectory("sip-home").toFile();
		File cfg = new File(home, "cfg");
		cfg.mkdirs();
		write(new File(cfg, "sip-components.test.sipless"), descriptor(Impl.class));
		// cut short: logged, and the good file and the classpath descriptors still apply
		write(new File(cfg, "sip-components.typo.sipless"), "<configurations><cfg");
		// SIP_HOME must be set before initSipServices, which reads the cfg descriptors below it.
		System.setProperty("SIP_HOME", home.getPath());
		ServicesSelectorBase.initSipServices();
	}

	/**
	 * Builds one beansConfiguration cfg whose klassnames list holds k's name; the xsi prefix needs
	 * the XMLSchema-instance namespace to be declared.
	 */
	private static String descriptor(Class<?> k) {
		return "<configurations xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
				+ "<cfg xsi:type=\"beansConfiguration\"><property name=\"klassnames\"><list><value>" + k.getName()
				+ "</value></list></property></cfg></configurations>";
	}

	private static void write(File f, String text) throws Exception {
		OutputStream out = new FileOutputStream(f);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/** A jar holding sip-components.sipless; a symbolic name goes to the manifest. */
	private static URL jar(String name, String symbolicName, String text) throws Exception {
		Manifest mf = new Manifest();
		mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// The symbolic name acts as the jar's part id; the shadowed jar passes "test", the part id
		// of sip-components.test.sipless.
		if (symbolicName != null)
			mf.getMainAttributes().putValue("Bundle-SymbolicName", symbolicName);
		File f = new File(home, name);
		JarOutputStream out = new JarOutputStream(new FileOutputStream(f), mf);
		try {
			out.putNextEntry(new JarEntry("sip-components.sipless"));
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return f.toURI().toURL();
	}

	/**
	 * An identity set compares the exact instances and ignores both the order and any repeats in
	 * the returned list.
	 */
	private static Set<Object> set(Collection<?> c) {
		Set<Object> s = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
		s.addAll(c);
		return s;
	}

	@Test(timeout = 30000)
	public void standaloneStartRegistersTheDescriptorClasses() throws Exception {
		assertTrue(ServicesSelectorBase.getServiceFromInterface(Api.class, 15000) instanceof Impl);
		assertTrue(ServicesSelectorBase.getServiceFromClassId(Api.class, Impl.class.getName(), 15000) instanceof Impl);
		// A lookup by string also matches the name of the implementing class, not only an
		// interface name.
		assertTrue(ServicesSelectorBase.getServiceFromInterface(Impl.class.getName(), 15000) instanceof Impl);
		assertTrue(ServicesSelectorBase.getServiceFromInterface(Api.class,
				Collections.singletonMap("serviceId", "x"), 15000) instanceof Impl);
		assertTrue(ServicesSelectorBase.getServicesFromInterface(Api.class).get(0) instanceof Impl);
		// sip-basicutils' own classpath descriptor: XstreamUtils waits for this service
		assertTrue(ServicesSelectorBase.getServiceFromInterface(XStreamAnnotatedClasses.class,
				15000) instanceof SIPLESSXStreamAnnotatedClasses);
	}

	@Test(timeout = 30000)
	public void cfgFileShadowsItsPartAndAFailingDescriptorLeavesTheOthers() throws Exception {
		URL bad = jar("bad.jar", null, "<configurations><cfg");
		URL good = jar("good.jar", null, descriptor(FromJar.class));
		// same part id as cfg/sip-components.test.sipless, which is read first
		URL shadowed = jar("shadowed.jar", "test", descriptor(Shadowed.class));
		BeansConfigurationReader reader = new BeansConfigurationReader("sipless");
		Field cl = BeansConfigurationReader.class.getDeclaredField("cl");
		cl.setAccessible(true);
		// Reflection swaps in a loader over the three jars, so this reader sees their descriptors
		// as classpath descriptors.
		cl.set(reader, new URLClassLoader(new URL[] { bad, good, shadowed }, getClass().getClassLoader()));
		reader.readAndApply();
		// Waiting for completion makes every registration from the read finish before the lookup
		// below runs.
		reader.waitForCompletion();
		Set<Class<?>> kinds = new HashSet<Class<?>>();
		for (Other o : ServicesSelectorBase.getServicesFromInterface(Other.class))
			kinds.add(o.getClass());
		// bad.jar adds nothing and shadowed.jar loses to the cfg file, so FromJar is the only
		// class found for Other.
		assertEquals(Collections.<Class<?>> singleton(FromJar.class), kinds);
	}

	@Test(timeout = 30000)
	public void timeoutBelowTheFloorEndsInTimeoutException() throws Exception {
		FutureTask<Object> byName = new FutureTask<Object>(() -> ServicesSelectorBase.getServiceFromInterface(
				"no.such.Service", 1));
		FutureTask<Object> byId = new FutureTask<Object>(() -> ServicesSelectorBase.getServiceFromClassId(
				Missing.class, "no-such-id", 1));
		new Thread(byName).start();
		new Thread(byId).start();
		long start = System.currentTimeMillis();
		try {
			// The timeouts of 0 here and 1 above are below ServicesSelectorBase.minTimeout, so the
			// floor stretches each wait to at least that long before TimeoutException.
			ServicesSelectorBase.getServiceFromInterface(Missing.class, 0);
			fail();
		} catch (TimeoutException e) {
			assertTrue(System.currentTimeMillis() - start >= ServicesSelectorBase.minTimeout);
		}
		for (FutureTask<Object> f : Arrays.asList(byName, byId)) {
			try {
				f.get();
				fail();
			} catch (ExecutionException e) {
				assertTrue(e.getCause() instanceof TimeoutException);
			}
		}
	}

	@Test(timeout = 30000)
	public void registerServiceExposesTheChosenInterfaces() throws Exception {
		Multi any = new Multi(), exportables = new Multi(), exact = new Multi(), named = new Multi();
		ServicesSelectorBase.registerService("any", ExportingInterface.ANY, any);
		ServicesSelectorBase.registerService("exportables", ExportingInterface.EXPORTABLES, exportables);
		ServicesSelectorBase.registerService("exact", ExportingInterface.EXACT, exact);
		ServicesSelectorBase.registerService("named", new Class[] { Inner.class }, named);
		// ANY exposes every interface and the class; EXPORTABLES exposes only annotated interfaces
		// and the class. EXACT exposes the directly implemented interfaces and the class, but not
		// the inherited Inner. A named array exposes only the listed Inner, not even Multi itself.
		assertEquals(set(Arrays.asList(any, named)), set(ServicesSelectorBase.getServicesFromInterface(Inner.class)));
		assertEquals(set(Arrays.asList(any, exact)), set(ServicesSelectorBase.getServicesFromInterface(Outer.class)));
		assertEquals(set(Arrays.asList(any, exportables, exact)),
				set(ServicesSelectorBase.getServicesFromInterface(Exported.class)));
		assertEquals(set(Arrays.asList(any, exportables, exact)),
				set(ServicesSelectorBase.getServicesFromInterface(Multi.class)));
		// The registration name serves as the class id.
		assertSame(exportables, ServicesSelectorBase.getServiceFromClassId(Exported.class, "exportables", 10000));
	}

	@Test(timeout = 30000)
	public void servicesRegisteredFromSeveralThreadsAreAllKept() throws Exception {
		final int n = 20000;
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			final int first = t;
			threads[t] = new Thread() {
				public void run() {
					// Each thread takes every fourth index starting from its own, so the 20000
					// names many0 to many19999 are distinct and each is registered once.
					for (int i = first; i < n; i += 4)
						ServicesSelectorBase.registerService("many" + i, new Class[] { Many.class }, new Many());
				}
			};
			threads[t].start();
		}
		for (Thread t : threads)
			t.join();
		// A count of n shows that no registration was lost to another thread.
		assertEquals(n, ServicesSelectorBase.getServicesFromInterface(Many.class).size());
	}

	@Test(timeout = 30000)
	public void createServiceWithANullModuleCreatesAndKeepsIt() throws Exception {
		Object created = ServicesSelectorBase.getCreateServiceFromClassAndModule(null, Created.class.getName());
		assertTrue(created instanceof Created);
		// The second call returns the kept instance instead of creating another.
		assertSame(created, ServicesSelectorBase.getCreateServiceFromClassAndModule(null, Created.class.getName()));
		// With a method name, the static factory make builds the instance, and the result is
		// registered under its class.
		Object made = ServicesSelectorBase.getCreateServiceFromClassAndModule(null, Made.class.getName(), "make");
		assertTrue(made instanceof Made);
		assertSame(made, ServicesSelectorBase.getServiceFromInterface(Made.class, 10000));
	}
}
