/*
 * Finds and publishes services, either in an in-process pool or in the OSGi service registry, and
 * the static initializer picks the mode once. If no bundle context for a com.evvador.sip bundle is
 * found, the class runs standalone: registrations go into two shared maps, one keyed by id and one
 * by class name, and lookups read those maps. When hosted, registrations are published through the
 * bundle context with a serviceId property, and lookups query the registry with LDAP filters. The
 * blocking getters poll every interval milliseconds until a service appears, the timeout runs out
 * or shutdown sets stopped.
 */
package com.evvador.sip.basicutils;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.evvador.sip.basicutils.exceptions.ServiceRuntimeException;
import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.basicutils.services.BasicInitializerLauncher;
import com.evvador.sip.basicutils.services.BeansConfigurationReader;
import com.evvador.sip.basicutils.services.IBeanInitializer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.core.type.filter.TypeFilter;

public class ServicesSelectorBase {
	private static final String SERVICE_ID = "serviceId";
	private static Log log = LogFactory.getLog("com.evvador.sip.utils");

	/**
	 * Set only by the static initializer, and only when hosted. Every OSGi lookup and registration
	 * goes through it, and addToOsgi skips publishing while it is null.
	 */
	protected static BundleContext bCtx;
	/**
	 * Null until the static initializer runs. isHosted and every mode check unbox it, and
	 * detectIfExtended reads it, so the block must assign it before detecting extended.
	 */
	private static Boolean hosted = null;
	private static Boolean extended = null;
	/**
	 * Milliseconds slept between polling attempts in the blocking getters; it is also the period
	 * handed to Timeout.
	 */
	public static final int interval = 1750;
	/**
	 * Five minutes in milliseconds, used by the getters that take no timeout argument. It is not
	 * final, so a change affects only later calls.
	 */
	public static long defaultTimeout = 300000;
	/**
	 * Floor for any timeout other than -1. A request of 5000, or of -5, is raised to 10000.
	 */
	public static final long minTimeout = 10000;
	/**
	 * Must stay initialized above the static block. detectIfSipless only probes while this is
	 * null, and a declaration placed after the block would reset the value the block set.
	 */
	private static Boolean sipless = null;
	/**
	 * Volatile so that polling loops in other threads see shutdown. Once it is true, each blocking
	 * getter leaves its loop and throws ServiceRuntimeException instead of returning.
	 */
	protected static volatile boolean stopped = false;

	/**
	 * Registers a bean initializer under id beanInitializer and interface IBeanInitializer.
	 * Sipless mode uses the basic launcher; otherwise the launcher class is loaded by name, and a
	 * missing class propagates ClassNotFoundException. The current mode decides whether it lands
	 * in the pool or in OSGi.
	 */
	public static void intializeInitializer(boolean sipless) throws ClassNotFoundException {
		Object initializer;
		if (sipless) {
			initializer = new BasicInitializerLauncher();
		} else {
			initializer = ReflectionUtils.instantiate(ReflectionUtils
					.getClass("com.evvador.sip.services.InitializerLauncher"));
		}
		registerService("beanInitializer", new Class[] { IBeanInitializer.class }, initializer);
	}

	/**
	 * Standalone cache for getProcessorFromClass: one instance per class name, reused for every
	 * uri.
	 */
	private static Map<String, IProcessor> processorsByClassname = new ConcurrentHashMap<String, IProcessor>();
	/**
	 * Standalone pool keyed by element id. A second registration under the same id replaces the
	 * first here, while the first stays in elementsByClass. Both maps must be declared above the
	 * static block, which already registers the initializer into them.
	 */
	private static Map<String, Object> elementsById = new HashMap<String, Object>();
	/**
	 * Standalone pool keyed by each exposed class name. As a HashMultimap it keeps one copy of an
	 * equal element per name and has no order among elements.
	 */
	private static Multimap<String, Object> elementsByClass = HashMultimap.create();

	/**
	 * Guarded by the class lock in initSipServices, so the configuration thread starts at most
	 * once until removeServices clears it.
	 */
	private static boolean sipInitialized = false;

	static {
		// Standalone runs register the initializer here, so it can be looked up before
		// initSipServices is ever called. Any failure in detection or registration is only logged.
		try {
			hosted = detectIfHosted();
			extended = detectIfExtended();
			log.debug("Sip-hosted:" + hosted);
			log.debug("Sip-extended:" + extended);
			if (hosted) {
				// A hosted run never takes the sipless path, so sipless is fixed to false without
				// probing the classpath.
				sipless = false;
				try {
					// If this fails, bCtx stays null; getFromOsgiByClassname then returns null and
					// addToOsgi publishes nothing.
					bCtx = FrameworkUtil.getBundle(ServicesSelectorBase.class).getBundleContext();
				} catch (Exception e) {
					log.error(e.getMessage(), e);
				}
			} else {
				sipless = detectIfSipless();
				intializeInitializer(sipless);
			}
		} catch (Throwable t) {
			log.error(t.getMessage(), t);
		}
	}

	/**
	 * Starts configuration loading once per standalone run and does nothing when hosted. The flag
	 * is set inside the synchronized section before the thread starts, so concurrent callers
	 * cannot start a second reader. The method returns before configuration is applied, and reader
	 * errors are only logged, so callers must use the polling getters to wait for beans.
	 */
	public static synchronized void initSipServices() {
		boolean doInit = false;
		if (!sipInitialized) {
			if (!hosted) {
				sipInitialized = true;
				doInit = true;
			}
		}
		if (doInit) {
			// The reader pattern follows the classpath probe: xml when the SIP class exists,
			// sipless otherwise.
			final String pattern;
			if (!sipless) {
				pattern = "xml";
			} else {
				pattern = "sipless";
			}
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						BeansConfigurationReader cfgReader = new BeansConfigurationReader(pattern);
						cfgReader.readAndApply();
					} catch (Exception e) {
						log.error(e.getMessage(), e);
					}
				}
			});
			thread.setName("InitConfigurable_NO_SPFAB");
			thread.start();
		}
	}

	/**
	 * @return the hosted
	 */
	public static boolean isHosted() {
		if (log.isTraceEnabled())
			log.trace("Sip.hosted=" + hosted);
		return hosted;
	}

	/**
	 * Caches its answer in sipless: the mode is sipless exactly when Class.forName throws an
	 * Exception for the SIP class.
	 */
	private static Boolean detectIfSipless() {
		if (sipless == null) {
			try {
				Class.forName("com.evvador.sip.definitions.commandlayer.internals.SIP");
				sipless = false;
			} catch (Exception e) {
				sipless = true;
			}
		}
		return sipless;
	}

	/**
	 * @return the extended
	 */
	public static boolean isExtended() {
		if (log.isTraceEnabled())
			log.trace("Sip.extended=" + extended);
		return extended;
	}

	/**
	 * Only a hosted run can be extended, and then only when the karaf.base system property is set;
	 * its value is not read.
	 */
	private static boolean detectIfExtended() {
		if (hosted) {
			Object osgiProperty = System.getProperty("karaf.base");
			if (osgiProperty != null) {
				log.info("Sip is running in a spfab enviroment");
				return true;
			}
		}
		return false;
	}

	/**
	 * Any Throwable while getting this class's bundle or its context means standalone, for example
	 * a null bundle outside OSGi or missing OSGi classes.
	 */
	private static boolean detectIfHosted() {
		BundleContext ctx = null;

		try {
			ctx = FrameworkUtil.getBundle(ServicesSelectorBase.class).getBundleContext();
		} catch (Throwable t) {
			log.debug("No osgi container detected [" + t.getMessage() + "]");
			log.info("Sip is running as standalone/inProcess");
			return false;
		}
		// A null context with a bundle present is still treated as hosted. A bundle whose symbolic
		// name lacks the com.evvador.sip prefix counts as standalone.
		if (ctx != null) {
			if (ctx.getBundle().getSymbolicName().startsWith("com.evvador.sip")) {
				log.info("Sip is running as osgi bundle");
				return true;
			} else {
				log.warn("Unrecognized symbolic-name:" + ctx.getBundle().getSymbolicName());
				log.info("Sip is running as standalone/inProcess");
				return false;
			}
		} else {
			log.info("Sip is running as osgi bundle in jboss enviroment");
			return true;
		}
	}

	/**
	 * Only raises the flag. Loops already sleeping notice it after their current interval, and
	 * only removeServices clears it again.
	 */
	public static void shutdown() {
		stopped = true;
	}

	/**
	 * Standalone mode creates the processor by its no-argument constructor on first use, caches it
	 * and ignores uri. Hosted mode asks for services of that class whose consumer uri property
	 * equals uri (uri a gives (&(com.evvador.sip.consumer.uri=a))) and takes the first reference.
	 * No match throws; a filter syntax error is logged and null is returned.
	 */
	@SuppressWarnings("unchecked")
	public static IProcessor getProcessorFromClass(String classname, String uri) throws Exception {
		IProcessor ris = null;
		if (!hosted) {
			ris = processorsByClassname.get(classname);
			if (ris == null) {
				Class<? extends IProcessor> klass = (Class<? extends IProcessor>) Class.forName(classname);
				ris = klass.newInstance();
				processorsByClassname.put(classname, ris);
			}
		} else {
			String componentFilter = "(&(com.evvador.sip.consumer.uri=" + uri + "))";
			try {
				ServiceReference[] refs = bCtx.getServiceReferences(classname, componentFilter);
				if (refs == null || refs.length < 1) {
					throw new Exception("Unable to identify osgi service for component: " + classname);
				} else {
					ris = (IProcessor) bCtx.getService(refs[0]);
				}
			} catch (InvalidSyntaxException e) {
				log.error(e.getMessage(), e);
			}
		}
		return ris;
	}

	/**
	 * Returns the first match without waiting, or null. When hosted it falls back to the embedded
	 * pool, which is where getCreateServiceFromClassAndModule stores what it creates even in OSGi
	 * mode.
	 */
	public static Object simpleGetServiceFromClass(String classname) throws Exception {
		Object ris = null;
		if (!hosted) {
			ris = getFromEmbeddedPoolByClassname(classname);
		} else {
			ServiceReference[] refs = getFromOsgiByClassname(classname, null);
			if (refs != null && refs.length > 0)
				ris = bCtx.getService(refs[0]);
			if (ris == null) {
				ris = getFromEmbeddedPoolByClassname(classname);
			}
		}
		return ris;
	}

	private static ClassLoader cl = null;

	/**
	 * Computed on the first call and cached in cl for the life of the class. It is unsynchronized,
	 * so concurrent first calls may each compute it.
	 */
	public static ClassLoader getClassLoader() {
		if (cl == null) {
			if (isHosted()) {
				cl = ExtenderBundleTracker.getSingleton().getEnrichedClassLoader("SIP");
			} else {
				cl = ServicesSelectorBase.class.getClassLoader();
			}
		}
		return cl;
	}

	/**
	 * Picks the loader used to create a service. When hosted, a String is resolved through
	 * ExtenderBundleTracker and any other object lends its own class loader; a null module yields
	 * null.
	 */
	private static ClassLoader getClassLoader(Object module) {
		ClassLoader cl = null;
		if (hosted) {
			if (module != null) {
				if (module instanceof String) {
					ExtenderBundleTracker extender = ExtenderBundleTracker.getSingleton();
					if (module.equals(Constants.EVERY_MODULE)) {
						cl = extender.getEnrichedClassLoader("SIP");
					} else {
						cl = extender.getBundleClassloader((String) module);
					}
				} else {
					cl = module.getClass().getClassLoader();
				}
			}
		} else {
			// In standalone mode the loader comes from the module object's own class, so a bundle
			// name is not interpreted. A null module takes the standalone loader of this class.
			cl = (module != null) ? module.getClass().getClassLoader() : getClassLoader();
		}
		return cl;
	}

	/**
	 * @param module
	 *            null, a bundle name, "EveryModule" or an object whose class loader is used
	 */
	public static Object getCreateServiceFromClassAndModule(Object module, String classname) throws Exception {
		// Lookup errors are only logged at debug, so creation can still be tried. A static
		// getSingleton on the class is preferred over default instantiation. A created object goes
		// into the embedded pool with both id and class name equal to classname, so the next call
		// finds it through simpleGetServiceFromClass instead of creating another.
		Object ris = null;
		try {
			ris = simpleGetServiceFromClass(classname);
		} catch (Exception e) {
			log.debug("Unable to find service with classname: " + classname);
		}
		if (ris == null) {
			ClassLoader cl = getClassLoader(module);
			try {
				if (ReflectionUtils.hasMethod(cl, classname, "getSingleton")) {
					ris = ReflectionUtils.instantiate(cl, classname, "getSingleton");
				}
				if (ris == null)
					ris = ReflectionUtils.instantiate(cl, classname);
				if (ris != null) {
					addToEmbeddedPool(classname, new String[] { classname }, ris);
				} else {
					log.debug("Unable to instantiate elment of class: " + classname);
				}
			} catch (Exception e) {
				log.error("Unable to instantiate elment of class: " + classname + ". " + e.getMessage(), e);
			}
		}
		if (ris == null)
			log.error("Unable to get/create service: " + classname);
		return ris;
	}

	/**
	 * Unlike the two-argument form, lookup exceptions propagate; only the creation step catches
	 * and logs. The named factory method is used in place of getSingleton or a constructor.
	 */
	public static Object getCreateServiceFromClassAndModule(Object module, String classname, String factoryMethod)
			throws Exception {
		Object ris = simpleGetServiceFromClass(classname);
		if (ris == null) {
			try {
				ClassLoader cl = getClassLoader(module);
				ris = ReflectionUtils.instantiate(cl, classname, factoryMethod);
				if (ris != null)
					addToEmbeddedPool(classname, new String[] { classname }, ris);
				else {
					log.error("Unable to instantiate: " + classname);
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return ris;
	}

	/**
	 * Standalone mode always returns a list, empty when nothing is registered. Hosted mode returns
	 * null when the registry has no match, so callers must handle both. Each hosted reference is
	 * resolved with getService, which gives null for a service unregistered in between.
	 */
	public static <T> List<T> getServicesFromInterface(Class<T> i) throws Exception {
		List<T> ris = null;
		if (!hosted) {
			ris = getsFromEmbeddedPoolByClass(i);
		} else {
			ServiceReference[] refs = null;
			try {
				refs = getFromOsgiByClass(i, null);
			} catch (Throwable t) {
				if (log.isDebugEnabled())
					log.debug(t.getMessage(), t);
			}
			if (refs == null) {
				return null;
			} else {
				ris = new ArrayList<T>(refs.length);
				for (ServiceReference sr : refs) {
					ris.add((T) bCtx.getService(sr));
				}
			}
		}
		return ris;
	}

	/**
	 * Reads only the embedded pool in either mode. When hosted, that pool holds only what the
	 * create methods added.
	 */
	public static <T> List<T> getLocalServicesFromInterface(Class<T> i) throws Exception {
		return getsFromEmbeddedPoolByClass(i);
	}

	private static ServiceReference[] getFromOsgiByClass(Class<?> klass, Map<String, String> properties) {
		return getFromOsgiByClassname(klass.getName(), properties);
	}

	/**
	 * Builds an LDAP AND filter from the properties: {serviceId=abc} becomes (&(serviceId=abc)). A
	 * null or empty map gives a null filter, which matches every service under the class name. Any
	 * exception is swallowed, including one from a null bCtx, and null is returned, just as when
	 * nothing matches.
	 */
	private static ServiceReference[] getFromOsgiByClassname(String classname, Map<String, String> properties) {
		ServiceReference[] refs = null;
		String componentFilter = null;
		if (properties != null && properties.size() > 0) {
			StringBuilder componentFilterBuffer = new StringBuilder("(&");
			for (Map.Entry<String, String> entry : properties.entrySet()) {
				componentFilterBuffer.append("(" + entry.getKey() + "=" + entry.getValue() + ")");
			}
			componentFilterBuffer.append(")");
			componentFilter = componentFilterBuffer.toString();
		}
		try {
			refs = bCtx.getServiceReferences(classname, componentFilter);
			if (refs == null || refs.length < 1) {
				if (log.isTraceEnabled())
					log.trace("Unable to identify osgi service for component: " + classname);
			}
		} catch (Exception e) {
		}
		return refs;
	}

	/**
	 * Matches on the serviceId property that addToOsgi attaches with the registration id.
	 */
	private static ServiceReference[] getFromOsgiByClassnameId(String klassname, String id) {
		Map<String, String> props = new HashMap<String, String>();
		props.put(SERVICE_ID, id);
		return getFromOsgiByClassname(klassname, props);
	}

	/**
	 * Looks up by id alone; klass is not consulted, so the cast to T is unchecked.
	 */
	private static synchronized <T> T getFromEmbeddedPoolByClassId(Class<T> klass, String id) {
		return (T) elementsById.get(id);
	}

	private static <T> T getFromEmbeddedPoolByClass(Class<T> klass) {
		return (T) getFromEmbeddedPoolByClassname(klass.getName());
	}

	private static synchronized <T> Collection<Object> getsFromEmbeddedPoolByClassname(String klassname) {
		return elementsByClass.get(klassname);
	}

	/**
	 * Copies the live multimap view into a new list while holding the class lock, so callers
	 * iterate a snapshot that later registrations do not change.
	 */
	private static synchronized <T> List<T> getsFromEmbeddedPoolByClass(Class<T> klass) {
		Collection<Object> services = getsFromEmbeddedPoolByClassname(klass.getName());
		List<T> ris = new LinkedList<T>();
		for (Object service : services) {
			ris.add((T) service);
		}
		return ris;
	}

	/**
	 * HashMultimap.get never returns null, so the size check covers the empty case. With several
	 * elements under one name, the one returned is whichever the set yields first, not the first
	 * registered.
	 */
	private static synchronized Object getFromEmbeddedPoolByClassname(String classname) {
		Collection<Object> t = elementsByClass.get(classname);
		if (t.size() > 0) {
			return t.iterator().next();
		} else {
			return null;
		}
	}

	/**
	 * Like getFromEmbeddedPoolByClassId, reads by id only and ignores classname.
	 */
	private static synchronized Object getFromEmbeddedPoolByClassnameId(String classname, String id) {
		return elementsById.get(id);
	}

	/**
	 * Collects names under classpathRoot that Spring's AssignableTypeFilter accepts for i,
	 * scanning inside the bundle when one is given, then resolves those names to classes.
	 */
	private static Set<Class<?>> getAssignableClasses(String classpathRoot, Bundle bundle, Class<?> i)
			throws Exception {
		TypeFilter filter = new AssignableTypeFilter(i);
		List<String> klassnames = null;
		if (bundle != null) {
			klassnames = SpringUtils.getInClasspathElements(bundle, classpathRoot, false, filter);
		} else {
			klassnames = SpringUtils.getInClasspathElements(classpathRoot, filter);
		}

		return SpringUtils.getClasses(bundle, klassnames);
	}

	/**
	 * Same scan as the bundle variant, but it searches through the given loader and resolves the
	 * names with it.
	 */
	private static Set<Class<?>> getAssignableClasses(String classpathRoot, ClassLoader loader, Class<?> i)
			throws Exception {
		TypeFilter filter = new AssignableTypeFilter(i);
		List<String> klassnames = null;
		if (loader != null) {
			klassnames = SpringUtils.getInClasspathElements(loader, classpathRoot, filter);
		} else {
			klassnames = SpringUtils.getInClasspathElements(classpathRoot, filter);
		}

		return SpringUtils.getClasses(loader, klassnames);
	}

	/**
	 * Not thread safe
	 */
	public static <T> T getServiceFromInterface(Class<T> k) throws TimeoutException, ServiceRuntimeException {
		return getServiceFromInterface(k, defaultTimeout);
	}

	/**
	 * Not thread safe
	 */
	public static <T> T getServiceFromClassId(Class<T> klass, String id) throws TimeoutException,
			ServiceRuntimeException {
		return getServiceFromClassId(klass, id, defaultTimeout);
	}

	/**
	 * Not thread safe
	 * 
	 * @param timeout
	 *            -1 waits without limit, otherwise at least minTimeout
	 */
	public static <T> T getServiceFromClassId(Class<T> klass, String id, long timeout) throws TimeoutException,
			ServiceRuntimeException {
		// Poll loop shared with the getServiceFromInterface overloads. A miss throws once the
		// remaining budget is at or below zero; otherwise the loop sleeps interval and subtracts
		// it. With the 10000 floor the budget goes 8250, 6500, 4750, 3000, 1250, -500, so the
		// seventh miss throws after about 10.5 seconds. With -1 nothing is subtracted, and only a
		// hit, shutdown or interruption ends the loop.
		boolean isTimeoutEnabled = true;
		if (timeout == -1)
			isTimeoutEnabled = false;
		if (isTimeoutEnabled && timeout < minTimeout) {
			timeout = minTimeout;
		}
		long origTimeout = timeout;
		T ris = null;
		while (ris == null && !stopped) {

			if (!hosted) {
				ris = (T) getFromEmbeddedPoolByClassnameId(klass.getName(), id);
			} else {
				ServiceReference[] refs = getFromOsgiByClassnameId(klass.getName(), id);
				if (refs != null && refs.length > 0) {
					ris = (T) bCtx.getService(refs[0]);
				}
			}
			if (ris == null) {
				if (isTimeoutEnabled && timeout <= 0) {
					throw new TimeoutException("No service with id: " + id + "[timeout=" + origTimeout + "]");
				}
				try {
					Thread.sleep(interval);
					if (isTimeoutEnabled) {
						timeout -= interval;
					}
				} catch (InterruptedException e) {
					// Restores the interrupt status before wrapping the exception, so code up the
					// stack can still see the interrupt.
					Thread.currentThread().interrupt();
					throw new ServiceRuntimeException(e);
				}
			}
		}
		// Reached whether stopped was set before the first lookup or during waiting. A service
		// found in the same pass as shutdown is still dropped by this throw.
		if (stopped) {
			throw new ServiceRuntimeException("Disabled: getServiceFromId_" + id);
		}
		return ris;
	}

	/**
	 * Not thread safe
	 * 
	 * @param timeout
	 *            -1 waits without limit, otherwise at least minTimeout
	 */
	public static <T> T getServiceFromInterface(Class<T> k, long timeout) throws TimeoutException,
			ServiceRuntimeException {
		if (log.isTraceEnabled())
			log.trace("getServiceFromInterfacem interface:" + k + ", timeout:" + timeout);

		T ris = null;
		boolean isTimeoutEnabled = true;
		if (timeout == -1)
			isTimeoutEnabled = false;
		if (isTimeoutEnabled && timeout < minTimeout)
			timeout = minTimeout;
		long origTimeout = timeout;
		while (ris == null && !stopped) {
			// Hosted lookup here uses no property filter and takes the first reference in the
			// returned array.
			if (!hosted) {
				ris = getFromEmbeddedPoolByClass(k);
			} else {
				ServiceReference[] refs = null;
				try {
					refs = getFromOsgiByClass(k, null);
				} catch (Throwable t) {
					if (log.isTraceEnabled())
						log.trace(t.getMessage(), t);
				}
				if (refs != null && refs.length > 0) {
					ris = (T) bCtx.getService(refs[0]);
				}
			}
			if (ris == null) {
				if (isTimeoutEnabled && timeout <= 0) {
					throw new TimeoutException("No service exposing interface: " + k.getName() + "[timeout="
							+ origTimeout + "]");
				}
				try {
					Thread.sleep(interval);
					if (isTimeoutEnabled) {
						timeout -= interval;
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new ServiceRuntimeException(e);
				}
			}
		}
		if (stopped) {
			throw new ServiceRuntimeException("Disabled: getServiceFromInterface_" + k.getName());
		}
		return ris;
	}

	/**
	 * Not thread safe
	 * 
	 * @param map
	 *            service properties the OSGi service must match
	 * @param timeout
	 *            -1 waits without limit, otherwise at least minTimeout
	 */
	public static <T> T getServiceFromInterface(Class<T> i, Map<String, String> map, long timeout)
			throws TimeoutException, ServiceRuntimeException {
		boolean isTimeoutEnabled = true;
		if (timeout == -1)
			isTimeoutEnabled = false;
		if (isTimeoutEnabled && timeout < minTimeout) {
			timeout = minTimeout;
		}
		long origTimeout = timeout;
		T ris = null;
		while (ris == null && !stopped) {
			if (!hosted) {
				// In standalone mode the property map is not used, and any pooled element under
				// the class name is accepted.
				ris = getFromEmbeddedPoolByClass(i);
			} else {
				ServiceReference[] refs = null;
				try {
					refs = getFromOsgiByClass(i, map);
				} catch (Throwable t) {
					if (log.isTraceEnabled())
						log.trace(t.getMessage(), t);
				}
				if (refs != null && refs.length > 0) {
					ris = (T) bCtx.getService(refs[0]);
				}
			}
			if (ris == null) {
				if (isTimeoutEnabled && timeout <= 0) {
					throw new TimeoutException("No service exposing interface: " + i.getName() + "[timeout="
							+ origTimeout + "]");
				}
				try {
					Thread.sleep(interval);
					if (isTimeoutEnabled) {
						timeout -= interval;
					}
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new ServiceRuntimeException(e);
				}
			}
		}
		if (stopped) {
			throw new ServiceRuntimeException("Disabled: getServiceFromInterface_" + i.getName());
		}
		return ris;
	}

	/**
	 * Hands waiting to Timeout, passing the adjusted timeout, the polling interval and a local
	 * object that does one lookup per logic call. The object marks itself disabled once it sees
	 * stopped, and done returns the last stored result; both are synchronized, so a result written
	 * by logic is visible to done.
	 */
	public static Object getServiceFromInterface(final String classname, long timeout) throws TimeoutException,
			ServiceRuntimeException {
		boolean isTimeoutEnabled = true;
		if (timeout == -1)
			isTimeoutEnabled = false;
		if (isTimeoutEnabled && timeout < minTimeout) {
			timeout = minTimeout;
		}
		class GetServiceFromInterfaceTimeout implements ITimedOutLogic {
			Object ris;

			@Override
			public synchronized Object done() {
				return ris;
			}

			private boolean disabled = false;

			@Override
			public synchronized void logic() {
				if (stopped) {
					disabled = true;
				}
				if (!hosted) {
					ris = getFromEmbeddedPoolByClassname(classname);
				} else {
					ServiceReference[] refs = getFromOsgiByClassname(classname, null);
					if (refs != null && refs.length > 0) {
						ris = bCtx.getService(refs[0]);
					}
				}
			}

			@Override
			public boolean isDisabled() {
				return disabled;
			}

			@Override
			public String getPid() {
				return "getServiceFromInterface_" + classname;
			}
		}
		return new Timeout(timeout, new GetServiceFromInterfaceTimeout(), interval).exec();
	}

	/**
	 * Not thread safe
	 */
	public static Object getServiceFromInterface(String classname) throws TimeoutException, ServiceRuntimeException {
		return getServiceFromInterface(classname, defaultTimeout);
	}

	/**
	 * Records the element under its id and under every given class name in one locked step, so
	 * synchronized readers never see it in only one map.
	 */
	private static synchronized void addToEmbeddedPool(String elementId, String classnames[], Object element) {
		elementsById.put(elementId, element);
		for (String classname : classnames) {
			elementsByClass.put(classname, element);
		}
	}

	private static void addToEmbeddedPool(String elementId, Class<?>[] classes, Object element) {
		int n = classes.length;
		String classnames[] = new String[n];
		for (int i = 0; i < n; i++) {
			classnames[i] = classes[i].getName();
		}
		addToEmbeddedPool(elementId, classnames, element);
	}

	/**
	 * Standalone mode stores the element synchronously. Hosted mode publishes it on a background
	 * thread, so the service may not be findable yet when this returns, which the polling getters
	 * absorb.
	 */
	public static void registerService(String elementId, String serviceClassnames[], Object element) {
		if (log.isDebugEnabled()) {
			StringBuilder buf = new StringBuilder();
			for (String c : serviceClassnames) {
				buf.append(c + ";");
			}
			log.debug("Exposing '" + elementId + "' as: [" + buf.toString() + "]");
		}
		if (!hosted) {
			addToEmbeddedPool(elementId, serviceClassnames, element);
		} else {
			addToOsgi(elementId, serviceClassnames, element);
		}
	}

	public static void registerService(String elementId, Class<?>[] serviceClasses, Object element) {
		int n = serviceClasses.length;
		String classnames[] = new String[n];
		for (int i = 0; i < n; i++) {
			classnames[i] = serviceClasses[i].getName();
		}
		registerService(elementId, classnames, element);
	}

	/**
	 * Exposes the element under its concrete class plus the interfaces ReflectionUtils reports.
	 * ANY asks for the complete set, EXPORTABLES passes AExportableInterface as the key class, and
	 * any other value asks for neither.
	 */
	public static void registerService(String elementId, ExportingInterface exporting, Object element) {
		Class klass = element.getClass();
		boolean complete;
		if (exporting == ExportingInterface.ANY) {
			complete = true;
		} else {
			complete = false;
		}
		Class keyClass = null;
		if (exporting == ExportingInterface.EXPORTABLES) {
			keyClass = AExportableInterface.class;
		}
		Set<Class> interfaces = ReflectionUtils.getInterfaces(klass, complete, keyClass);
		interfaces.add(klass);
		String classnames[] = new String[interfaces.size()];
		int i = 0;
		for (Class k : interfaces) {
			classnames[i] = k.getName();
			i++;
		}
		registerService(elementId, classnames, element);
	}

	/**
	 * Each registration runs on its own named thread and adds serviceId = registerName to the
	 * properties. With bCtx null the call does nothing and logs nothing. The returned registration
	 * is not kept, so nothing here unregisters the service.
	 */
	private static void addToOsgi(String registerName, String classes[], Object registerBean) {
		if (bCtx != null) {
			final String registerNameFinal = registerName;
			final String[] classesFinal = classes;
			final Object registerBeanFinal = registerBean;
			final Class beanClass = registerBean.getClass();
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					Hashtable<String, String> properties;
					properties = new Hashtable<String, String>();
					properties.put(SERVICE_ID, registerNameFinal);
					bCtx.registerService(classesFinal, registerBeanFinal, properties);
					if (log.isInfoEnabled())
						log.info("OSGi service registered with class '" + classesFinal + "', service '" + beanClass
								+ "' and dictionary '" + properties + "'");
				}
			});
			thread.setName("ServicesSelectorOSGiServicePublisher[" + beanClass.getName() + "]");
			thread.start();
		}
	}

	/**
	 * Keeps only the classes that the element's runtime class can be assigned to. If none qualify,
	 * the element is still registered with an empty class list, which in standalone mode stores it
	 * by id alone.
	 */
	public static void registerServiceIfAssignable(String elementId, Class classes[], Object element) {
		if (classes != null) {
			List<String> classnames = new ArrayList<String>(classes.length);
			for (Class k : classes) {
				if (k.isAssignableFrom(element.getClass())) {
					classnames.add(k.getName());
				}
			}
			registerService(elementId, classnames.toArray(new String[0]), element);
		} else {
			log.error("Trying to register service with null classes: " + elementId);
		}
	}

	/**
	 * Empties both pools, clears the init and stopped flags, and re-registers an initializer as
	 * non-sipless whatever sipless mode was detected. The processor cache is left as it was. A
	 * missing launcher class is printed, not rethrown.
	 */
	private static synchronized void removeServices() {
		elementsByClass.clear();
		elementsById.clear();
		sipInitialized = false;
		stopped = false;
		try {
			intializeInitializer(false);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the sipless
	 */
	public static Boolean getSipless() {
		// Returns the boxed flag, which stays null if the static initializer failed before
		// deciding the mode.
		return sipless;
	}

}
