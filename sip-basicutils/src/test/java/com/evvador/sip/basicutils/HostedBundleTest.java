/*
 * Starts a Felix framework in a temporary folder, then installs the sip-basicutils bundle and a
 * plugged bundle written here as a jar. It checks the bundle's behaviour from outside through
 * reflection on the bundle's own classes. The descriptor's bean must become an OSGi service, the
 * plug headers must put the plugged classes behind the hosted loaders, SpringUtils must find them,
 * and BeansManager must create a bundle's elements. All tests share one framework, which is
 * stopped at the end.
 */
package com.evvador.sip.basicutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.felix.framework.Felix;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;

/**
 * Hosted mode: Felix runs the bundle of sip-basicutils (path in the sip.bundle property, made by the build)
 * and a small bundle made here, whose SIP-PLUG header names its package and whose own
 * sip-components.xml names its class.
 */
public class HostedBundleTest {

	/**
	 * The class named by the descriptor; PLUGGED_DIR is its package written as a path, as the plug
	 * headers use it.
	 */
	private static final String PLUGGED = "com.evvador.sip.basicutils.plugged.Subclass";
	private static final String PLUGGED_DIR = "com/evvador/sip/basicutils/plugged/";
	/**
	 * A second class, in a subpackage whose name begins with class.
	 */
	private static final String TUNE = "com.evvador.sip.basicutils.plugged.classic.Tune";

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static ClassLoader testLoader;
	private static Felix felix;
	private static Bundle sip;
	private static Bundle plugged;

	@BeforeClass
	public static void startFelix() throws Exception {
		// A host's threads do not see this JVM's class path, full of the libraries the bundle embeds.
		testLoader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], null));

		Map<String, String> config = new HashMap<String, String>();
		// Bundle storage goes into a fresh folder, so no bundle cache from an earlier run is
		// reused.
		config.put(Constants.FRAMEWORK_STORAGE, tmp.newFolder("felix").getPath());
		felix = new Felix(config);
		felix.start();
		BundleContext ctx = felix.getBundleContext();
		// The sip bundle goes first because the plugged bundle imports com.evvador.sip.basicutils
		// and resolves against it.
		sip = ctx.installBundle(new File(System.getProperty("sip.bundle")).toURI().toString());
		sip.start();
		plugged = ctx.installBundle(pluggedBundle().toURI().toString());
		plugged.start();
	}

	@AfterClass
	public static void stopFelix() throws Exception {
		if (felix != null) {
			felix.stop();
			felix.waitForStop(10000);
		}
		Thread.currentThread().setContextClassLoader(testLoader);
	}

	private static File pluggedBundle() throws Exception {
		Manifest mf = new Manifest();
		Attributes a = mf.getMainAttributes();
		a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		a.putValue(Constants.BUNDLE_MANIFESTVERSION, "2");
		a.putValue(Constants.BUNDLE_SYMBOLICNAME, "com.evvador.sip.test.plugged");
		a.putValue(Constants.IMPORT_PACKAGE, "com.evvador.sip.basicutils");
		a.putValue("SIP-PLUG", "/" + PLUGGED_DIR);
		// A first plug path without classes.
		a.putValue("RULE-PLUG", "/META-INF,/" + PLUGGED_DIR);
		File jar = tmp.newFile("plugged.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf);
		try {
			// Copies the compiled classes from the test class path into the jar under the same
			// paths.
			for (String entry : new String[] { PLUGGED_DIR + "Subclass.class", PLUGGED_DIR + "classic/Tune.class" }) {
				out.putNextEntry(new JarEntry(entry));
				InputStream in = HostedBundleTest.class.getResourceAsStream("/" + entry);
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
			}
			// jaxb.index lists the package's JAXB classes by short name, one per line.
			out.putNextEntry(new JarEntry(PLUGGED_DIR + "jaxb.index"));
			out.write("Subclass\n".getBytes("UTF-8"));
			out.putNextEntry(new JarEntry("sip-components.xml"));
			// A descriptor whose single cfg is a beansConfiguration listing PLUGGED in its
			// klassnames property.
			out.write(("<configurations xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
					+ "<cfg xsi:type=\"beansConfiguration\"><property name=\"klassnames\"><list>"
					+ "<value>" + PLUGGED + "</value></list></property></cfg></configurations>").getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return jar;
	}

	private static Object call(String classname, String method, Class<?>[] types, Object... args) throws Exception {
		// Static calls go through the sip bundle's classes, because the copies on the test class
		// path are different classes with their own static state.
		return sip.loadClass(classname).getMethod(method, types).invoke(null, args);
	}

	/** Waits for the loader to give the class of the plugged bundle. */
	private static Class<?> pluggedClassOf(ClassLoader loader) throws Exception {
		Class<?> k = null;
		// Tries up to 100 times, 100 ms apart (about 10 s), until the loader gives the very Class
		// object of the plugged bundle. The last result is returned either way for the caller's
		// assertSame.
		for (int i = 0; i < 100 && k != plugged.loadClass(PLUGGED); i++) {
			Thread.sleep(100);
			k = loader.loadClass(PLUGGED);
		}
		return k;
	}

	@Test(timeout = 60000)
	public void bundleDescriptorRegistersInOsgiAndPlugsClasses() throws Exception {
		Class<?> k = plugged.loadClass(PLUGGED);
		assertEquals(Boolean.TRUE, call("com.evvador.sip.basicutils.ServicesSelectorBase", "isHosted", new Class[0]));

		// The descriptor's bean, registered with its serviceId and found in the OSGi registry.
		Object bean = call("com.evvador.sip.basicutils.ServicesSelectorBase", "getServiceFromClassId",
				new Class[] { Class.class, String.class, long.class }, k, PLUGGED, 20000L);
		// The bean must be an instance of the plugged bundle's own class.
		assertSame(k, bean.getClass());
		// Exactly one service must be registered under the class name with serviceId equal to it,
		// and its registering bundle must be the sip bundle.
		ServiceReference[] refs = felix.getBundleContext().getAllServiceReferences(PLUGGED, "(serviceId=" + PLUGGED + ")");
		assertEquals(1, refs.length);
		assertSame(sip, refs[0].getBundle());

		// The class under SIP-PLUG, through the loader of hosted mode.
		ClassLoader loader = (ClassLoader) call("com.evvador.sip.basicutils.ServicesSelectorBase", "getClassLoader",
				new Class[0]);
		assertSame(k, pluggedClassOf(loader));
		// a package whose name begins with "class" keeps it
		assertSame(plugged.loadClass(TUNE), loader.loadClass(TUNE));

		// SpringUtils scans the bundle.
		Object filters = Array.newInstance(sip.loadClass("org.springframework.core.type.filter.TypeFilter"), 1);
		// The filter array is built from the bundle's Spring classes, so it has the type the
		// method declares; it holds one AssignableTypeFilter for IApiInterface.
		Array.set(filters, 0, sip.loadClass("org.springframework.core.type.filter.AssignableTypeFilter")
				.getConstructor(Class.class).newInstance(sip.loadClass("com.evvador.sip.basicutils.IApiInterface")));
		// Scanning com.evvador.sip in the plugged bundle with that filter finds PLUGGED alone, so
		// Tune does not match.
		assertEquals(Collections.singletonList(PLUGGED), call("com.evvador.sip.basicutils.SpringUtils",
				"getInClasspathElements", new Class[] { Bundle.class, String.class, boolean.class, filters.getClass() },
				plugged, "com.evvador.sip", false, filters));
	}

	/** BeansManager of a bundle makes its elements through the thread's context class loader. */
	@Test(timeout = 60000)
	public void beansManagerMakesTheBundlesElementsThroughTheContextClassLoader() throws Exception {
		Class<?> tune = plugged.loadClass(TUNE);
		Object mgr = sip.loadClass("com.evvador.sip.basicutils.services.BeansManager").getConstructor(String.class)
				.newInstance(tune.getPackage().getName());
		mgr.getClass().getMethod("setbCtx", Bundle.class).invoke(mgr, plugged);
		ClassLoader own = Thread.currentThread().getContextClassLoader();
		// Tune's loader is the context loader only around configureImplicit, and finally restores
		// the previous one.
		Thread.currentThread().setContextClassLoader(tune.getClassLoader());
		try {
			mgr.getClass().getMethod("configureImplicit").invoke(mgr);
		} finally {
			Thread.currentThread().setContextClassLoader(own);
		}
		mgr.getClass().getMethod("join").invoke(mgr);
		// After join returns, Tune's static field made must read 1.
		assertEquals(1, tune.getField("made").getInt(null));
	}

	/** A class name holding "bclass" is kept whole; a jaxb.index is added as a resource. */
	@Test(timeout = 60000)
	public void exportedClassesKeepTheirNamesAndIndexesAreResources() throws Exception {
		Class<?> myLoader = sip.loadClass("com.evvador.sip.basicutils.MyUrlClassLoader");
		// The parent is a URL loader with no URLs and no parent, which reaches only bootstrap
		// classes.
		ClassLoader loader = (ClassLoader) myLoader.getConstructor(ClassLoader.class, String.class)
				.newInstance(new URLClassLoader(new URL[0], null), "TEST");
		call("com.evvador.sip.basicutils.ExtenderBundleTracker", "addExportedClasses",
				new Class[] { myLoader, Bundle.class }, loader, plugged);

		// The loader must give the plugged bundle's own Class, and the index file as a resource.
		assertSame(plugged.loadClass(PLUGGED), loader.loadClass(PLUGGED));
		InputStream index = loader.getResourceAsStream(PLUGGED_DIR + "jaxb.index");
		assertNotNull(index);
		index.close();
	}

	/** RULE-PLUG names /META-INF, with no classes, before the package. */
	@Test(timeout = 60000)
	public void adderGoesOnPastAPlugPathWithoutClasses() throws Exception {
		Object tracker = call("com.evvador.sip.basicutils.ExtenderBundleTracker", "getSingleton", new Class[0]);
		// The loader the tracker returns for RULE must come to give PLUGGED within the wait.
		ClassLoader loader = (ClassLoader) tracker.getClass().getMethod("getEnrichedClassLoader", String.class)
				.invoke(tracker, "RULE");
		assertNotNull(loader);
		assertSame(plugged.loadClass(PLUGGED), pluggedClassOf(loader));
	}
}
