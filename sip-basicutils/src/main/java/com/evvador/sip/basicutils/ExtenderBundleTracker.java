/*
 * Tracks resolved OSGi bundles and plugs their classes into shared MyUrlClassLoader instances. For
 * each bundle whose manifest has headers ending in -PLUG, addingBundle starts an Adder thread per
 * header. The Adder registers the class names and jaxb.index entries under the listed paths with
 * the loader keyed by the header prefix. Pluggable bundles also have their own class loader
 * recorded by symbolic name. A static helper registers a whole bundle's classes into a given
 * loader, and the constructor processes its own bundle at once.
 */
package com.evvador.sip.basicutils;

import java.net.URL;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.framework.FrameworkUtil;
import org.osgi.util.tracker.BundleTracker;

public class ExtenderBundleTracker extends BundleTracker {

	/**
	 * Only logs, then defers to BundleTracker.
	 */
	@Override
	public void close() {
		logger.debug("ExtenderBundleTracker.close()");
		super.close();
		
	}

	@Override
	public void open() {
		logger.debug("ExtenderBundleTracker.open()");
		super.open();
		
	}

	/**
	 * Declared before singleton so it is already set when the singleton's constructor logs.
	 */
	private static final Logger logger = Logger.getLogger("com.evvador.sip.utils");
	/**
	 * One loader per -PLUG prefix, shared by every bundle using that prefix; entries are created
	 * in the Adder constructor.
	 */
	private Map<String, MyUrlClassLoader> enrichedClassLoaders = new ConcurrentHashMap<String, MyUrlClassLoader>();
	/**
	 * Symbolic name to class loader, written only for pluggable bundles in addingBundle.
	 */
	private Map<String, ClassLoader> classloaders = new HashMap<String, ClassLoader>();

	public static ExtenderBundleTracker getSingleton() {
		return singleton;
	}

	public static void setSingleton(ExtenderBundleTracker singleton) {
		ExtenderBundleTracker.singleton = singleton;
	}

	/**
	 * Built during class initialization, so this class must be loaded by a bundle, since the
	 * result of FrameworkUtil.getBundle is dereferenced directly.
	 */
	private static ExtenderBundleTracker singleton = new ExtenderBundleTracker(
			FrameworkUtil.getBundle(ExtenderBundleTracker.class).getBundleContext());

	/**
	 * Any load failure is logged and rethrown as an unchecked RuntimeException.
	 */
	@SuppressWarnings("rawtypes")
	public final static Class loadClass(String clazz, Bundle bundleHost) {
		try {
			return bundleHost.loadClass(clazz);
		} catch (Exception e) {
			logger.warn(e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}	

	/**
	 * Returns the loader of the first class added, or null when none was.
	 */
	private final static ClassLoader addExportedClasses(MyUrlClassLoader classLoader, Bundle hostBundle, String type) {

		String testClass = null;
		ClassLoader testLoader = null;

		// Recursive search from the bundle root for entries matching the pattern.
		Enumeration entrs = hostBundle.findEntries("/", type, true);

		if (entrs == null || !entrs.hasMoreElements()) {
			return null;
		} else {
			while (entrs.hasMoreElements()) {
				try {
					URL e = (URL) entrs.nextElement();

					String file = e.getFile();

					// E.g. "/com/x/Foo.class" becomes ".com.x.Foo"; replaceFirst takes "." as a
					// regex matching any character, so it drops the leading dot, giving
					// "com.x.Foo".
					String className = file.replaceAll("/", ".").replaceAll("\\.class$", "").replaceFirst(".", "");

					@SuppressWarnings("rawtypes")
					Class clazz = loadClass(className, hostBundle);

					// Only the first class that loads successfully is kept for the check and the
					// return value.
					if (testClass == null) {
						testClass = className;
						testLoader = clazz.getClassLoader();
					}

					// Each class name is mapped to its own defining loader.
					classLoader.addClass(className, clazz.getClassLoader());

				} catch (Exception e) {
					logger.warn(e.getMessage(), e);
				}
			}

			try {
				// Looks the first class up through the enriched loader as a check; a miss is only
				// logged.
				Class c = classLoader.findClass(testClass);
				System.out.println(c);
			} catch (ClassNotFoundException e) {

				logger.warn(e.getMessage(), e);

			}

			return testLoader;
		}

	}

	/**
	 * Adds the host bundle's class entries first, then its jaxb.index entries as resources served
	 * by the loader of the bundle's classes.
	 */
	public static final synchronized void addExportedClasses(MyUrlClassLoader classLoader, Bundle hostBundle) {

		// bundleLoader is null when the bundle has no class entries or none of them loaded, and
		// that skips the jaxb.index loop below.
		ClassLoader bundleLoader = addExportedClasses(classLoader, hostBundle, "*.class");

		Enumeration entrs = hostBundle.findEntries("/", "*jaxb.index", true);
		while (bundleLoader != null && entrs != null && entrs.hasMoreElements()) {
			// For example, the entry /com/x/jaxb.index becomes com/x/jaxb.index.
			classLoader.addEntry(((URL) entrs.nextElement()).getFile().substring(1), bundleLoader);
		}

	}

	/**
	 * Returns null until an Adder has been built for the key; the loader exists once addingBundle
	 * returns, but its classes are added later on the Adder thread.
	 */
	public MyUrlClassLoader getEnrichedClassLoader(String key) {
		return enrichedClassLoaders.get(key);
	}

	/**
	 * A null customizer makes this tracker handle its own callbacks; instance fields are already
	 * set when the own bundle is processed here, before open is called.
	 */
	public ExtenderBundleTracker(BundleContext context) {

		super(context, Bundle.RESOLVED, null);

		BundleEvent event = new BundleEvent(BundleEvent.RESOLVED, context.getBundle());
		addingBundle(context.getBundle(), event);

	}

	/**
	 * Skips UNRESOLVED and UNINSTALLED events, and a null event is processed. Any Throwable is
	 * logged so one bad bundle does not stop tracking. Returning the bundle, which is never null,
	 * keeps it tracked.
	 */
	@SuppressWarnings("static-access")
	@Override
	public Object addingBundle(Bundle bundle, BundleEvent event) {

		if (event!=null){
			logger.debug("PreChecking bundle: " + bundle.getSymbolicName()+" Event:"+event.getType());
		}else{
			logger.debug("PreChecking bundle: " + bundle.getSymbolicName()+" Event:NULL");
		}
		
		if (event == null || (event.getType() != event.UNRESOLVED && event.getType() != event.UNINSTALLED)) {

			try {
				logger.info("Checking bundle: " + bundle.getSymbolicName());
				Dictionary headers = bundle.getHeaders();
				Enumeration keys = headers.keys();

				boolean pluggable = false;
				// headers ending with "-PLUG" list the paths whose classes are plugged into the keyed class loader
				while (keys.hasMoreElements()) {
					String k = (String) keys.nextElement();
					String postfix = "-PLUG";

					if (k.endsWith(postfix)) {
						pluggable = true;
						// E.g. a header "FOO-PLUG" with value "/a,/b" gives key "FOO" and paths
						// "/a" and "/b".
						String key = k.substring(0, k.length() - postfix.length());

						String basePath = bundle.getHeaders().get(k);
						String[] paths = basePath.split(",");

						if (basePath != null) {
							// Each header gets its own thread, so addingBundle returns without
							// waiting for classes to be registered.
							Thread thread = new Thread(new Adder(bundle, paths, key));
							if (logger.isDebugEnabled()) {
								thread.setName("BundleTrackerAdder[" + bundle.getSymbolicName() + "]");
							}
							thread.start();
						}

					}
				}
				ClassLoader cl;

				if (pluggable) {
					cl = obtainBundleClassloader(bundle);
					if (cl != null) {
						classloaders.put(bundle.getSymbolicName(), cl);
					}
				}

			} catch (Throwable t) {
				logger.warn(t.getMessage(), t);
			}
		}
		return bundle;
	}

	/**
	 * Uses the cached loader first; otherwise computes one without storing it.
	 */
	public ClassLoader getBundleClassloader(Bundle bundle) {
		ClassLoader cl;
		cl = getBundleClassloader(bundle.getSymbolicName());
		if (cl == null) {
			cl = obtainBundleClassloader(bundle);
		}
		return cl;

	}

	/**
	 * Returns the loader of the first class entry outside a .jar path that loads; entries that
	 * fail are skipped; null if none load.
	 */
	@SuppressWarnings("rawtypes")
	private ClassLoader obtainBundleClassloader(Bundle bundle) {
		Enumeration entrs;
		ClassLoader ris = null;

		entrs = bundle.findEntries("/", "*.class", true);

		if (entrs == null) {
			return ris;
		} else {
			while (entrs.hasMoreElements()) {
				try {
					URL e = (URL) entrs.nextElement();

					String file = e.getFile();

					// Skips class entries whose path contains ".jar".
					if (file.contains(".jar")) {
						continue;
					}

					String className = file.replaceAll("/", ".").replaceAll("\\.class$", "").substring(1);

					Class clazz = loadClass(className, bundle);

					return clazz.getClassLoader();

				} catch (Exception e) {
					logger.trace(e.getMessage(), e);
				}
			}

			return ris;

		}

	}

	public ClassLoader getBundleClassloader(String moduleName) {
		return classloaders.get(moduleName);
	}

	/**
	 * Collects one bundle's classes under the given paths into the shared loader for one key, on
	 * its own thread.
	 */
	@SuppressWarnings("static-access")
	class Adder implements Runnable {

		private Bundle bundle;
		private String[] basePaths;
		private String key;
		private MyUrlClassLoader myCL;

		public Adder(Bundle bundle, String[] basePaths, String key) {
			this.bundle = bundle;
			this.basePaths = basePaths;
			this.key = key;

			// Locking the map makes the get-then-create atomic, so two Adders with the same key
			// share one loader; new loaders have the system class loader as parent.
			synchronized (enrichedClassLoaders) {
				myCL = enrichedClassLoaders.get(key);
				if (myCL == null) {
					myCL = new MyUrlClassLoader(ClassLoader.getSystemClassLoader(), key);
					enrichedClassLoaders.put(key, myCL);
				}
			}

		}

		/**
		 * Names are registered without being loaded, each against the single loader cl.
		 */
		@SuppressWarnings("rawtypes")
		private void addClasses(String basePath, ClassLoader cl) {
			Enumeration entrs;
			entrs = bundle.findEntries(basePath, "*.class", true);

			if (entrs == null || !entrs.hasMoreElements()) {
				return;
			} else {
				while (entrs.hasMoreElements()) {
					try {
						URL e = (URL) entrs.nextElement();

						String file = e.getFile();

						String className = file.replaceAll("/", ".").replaceAll("\\.class$", "").substring(1);

						myCL.addClass(className, cl);

					} catch (Exception e) {
						logger.warn(e.getMessage(), e);
					}
				}

			}
		}

		/**
		 * Resource paths are stored with the leading slash removed, e.g. "/com/x/jaxb.index" as
		 * "com/x/jaxb.index".
		 */
		@SuppressWarnings("rawtypes")
		private void addEntries(String basePath, String pattern, ClassLoader cl) {
			Enumeration entrs;
			entrs = bundle.findEntries(basePath, pattern, true);

			if (entrs == null || !entrs.hasMoreElements()) {
				return; 
			} else {
				while (entrs.hasMoreElements()) {
					try {
						URL e = (URL) entrs.nextElement();

						String file = e.getFile();
						String entry = file.substring(1);

						myCL.addEntry(entry, cl);

					} catch (Exception e) {
						logger.warn(e.getMessage(), e);
					}
				}

			}
		
						
		}
		

		/**
		 * If no class under any base path loads, nothing is registered, jaxb.index entries
		 * included.
		 */
		public void run() {

			try {
				if (logger.isDebugEnabled()) {
					logger.debug("Starting plugging: " + bundle.getSymbolicName());
				}
				ClassLoader cl = getClassloader();

				if (cl != null) {
					for (String basePath : basePaths) {
						
						addClasses(basePath, cl);						
												
						addEntries(basePath, "*jaxb.index", cl);
					}

				}
			} catch (Exception e) {
				logger.warn(e.getMessage(), e);
			} finally {
				logger.debug("Finished plugging: " + bundle.getSymbolicName());
			}
		}

		/**
		 * Tries only the first class entry of each base path; if it fails to load, the next base
		 * path is tried.
		 */
		@SuppressWarnings("rawtypes")
		private ClassLoader getClassloader() {
			Enumeration entrs;
			for (String basePath : basePaths) {
				entrs = bundle.findEntries(basePath, "*.class", true);

				if (entrs == null || !entrs.hasMoreElements()) {
					continue;
				} else {
					if (entrs.hasMoreElements()) {
						try {
							URL e = (URL) entrs.nextElement();

							String file = e.getFile();

							String className = file.replaceAll("/", ".").replaceAll("\\.class$", "").substring(1);

							Class clazz = loadClass(className, bundle);

							return clazz.getClassLoader();

						} catch (Exception e) {
							logger.warn(e.getMessage(), e);
						}
					}
				}
			}
			return null;
		}
	}

}
