/*
 * Resolves classes and resources through name-keyed registries of other class loaders, then falls
 * back to the parent chain. addClass and addEntry fill the two registries and keep the first
 * loader given for each name. loadClass and getResourceAsStream consult them first. A class that
 * is not registered is sought by asking the parent and then each of its ancestors in turn.
 */
package com.evvador.sip.basicutils;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class MyUrlClassLoader extends ClassLoader {
	@Override
	public InputStream getResourceAsStream(final String n) {
		InputStream k = null;
		try {
			// A registered loader's answer is returned as is, even when it is null. The superclass
			// lookup runs only for unregistered names or when the registry access throws.
			final ClassLoader secondary = resources.get(n);

			if (secondary != null) {

				return secondary.getResourceAsStream(n);
			}
		} catch (final Exception pae) {

		}
		if (k == null) {

			k = super.getResourceAsStream(n);
		}
		return k;
	}

	private static final Logger logger = Logger.getLogger("com.evvador.sip.utils");
	private ClassLoader parent;
	private Map<String, ClassLoader> loaders = Collections.synchronizedMap(new HashMap<String, ClassLoader>());
	private Map<String, ClassLoader> resources = Collections.synchronizedMap(new HashMap<String, ClassLoader>());
	private String id;
	private List<ClassLoader> extraParents;

	public MyUrlClassLoader(final ClassLoader parent, final String id) {
		super(parent);
		this.parent = parent;
		this.id = id;

	}

	/**
	 * Only the first loader given for a name is kept: adding "a.B" with L1 and then with L2 leaves
	 * L1 registered.
	 */
	public synchronized void addClass(final String classname, final ClassLoader loader) {
		if (this.loaders.get(classname) == null) {
			logger.debug("Adding class to ExtendedClassLoader[" + this.id + "]: " + classname);
			this.loaders.put(classname, loader);

		}
	}

	public synchronized void addEntry(final String entry, final ClassLoader loader) {

		if (this.resources.get(entry) == null) {
			logger.debug("Adding resource to ExtendedClassLoader[" + this.id + "]: " + entry);
			this.resources.put(entry, loader);
		}

	}

	/**
	 * A ClassNotFoundException moves the search up one level, and null comes back once a loader
	 * with no parent has failed too.
	 */
	private Class<?> recursiveFindClass(final ClassLoader cl, final String name) {

		Class<?> k = null;
		try {

			k = cl.loadClass(name);
		} catch (ClassNotFoundException e) {

		}
		if (k != null) {

			return k;
		} else {
			final ClassLoader parent = cl.getParent();
			if (parent != null) {
				return recursiveFindClass(parent, name);
			} else {
				return null;
			}
		}
	}

	@Override
	protected Class<?> findClass(final String name) throws ClassNotFoundException {

		Class<?> k = null;
		try {
			final ClassLoader secondary = this.loaders.get(name);

			if (secondary != null) {

				return secondary.loadClass(name);
			}
		} catch (final Exception pae) {

		}

		if (k == null) {

			k = recursiveFindClass(this.parent, name);
		}
		if (k == null) {
			throw new ClassNotFoundException(name);
		} else {
			return k;
		}
	}

	/**
	 * Skips the usual parent-first delegation, so every call goes through findClass. This loader
	 * never defines a class itself, so anything it returns comes from another loader.
	 */
	@Override
	public Class<?> loadClass(final String name) throws ClassNotFoundException {

		return findClass(name);

	}
}
