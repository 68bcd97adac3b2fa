/*
 * Finds class names under a package with Spring's classpath scanner and loads them into Class
 * objects. Each public overload builds a fresh scanner, points it at a resource loader, and hands
 * it to the private helper. That helper adds the include filters, runs the scan and collects the
 * bean class names in scan order. The getClasses overloads then turn those names into classes
 * through a ClassLoader or an OSGi Bundle.
 */
package com.evvador.sip.basicutils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.osgi.framework.Bundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.type.filter.RegexPatternTypeFilter;
import org.springframework.core.type.filter.TypeFilter;
import org.springframework.osgi.io.OsgiBundleResourcePatternResolver;

public class SpringUtils {

	static final Logger logger = LoggerFactory.getLogger("com.evvador.sip.utils");

	public static List<String> getInClasspathElements(String basePkg, TypeFilter... filters) {
		final ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(
				true);

		logger.debug("Scanning classpath with PathMatchingResourcePatternResolver(SpringUtils.class)");
		scanner.setResourceLoader(new PathMatchingResourcePatternResolver(SpringUtils.class.getClassLoader()));
		return getInClasspathElements(scanner,basePkg, filters);
	}
	
	/**
	 * Passes a null filter array, so the helper falls back to its catch-all pattern and returns
	 * every class name the scanner accepts in basePkg.
	 */
	public static List<String> getInClasspathElements(String basePkg) {
		return getInClasspathElements(basePkg, null);
	}

	/**
	 * Loads and initialises each name through cl. A name that can't be found is logged and
	 * skipped, so the set can hold fewer classes than names, and duplicate names collapse into one
	 * entry.
	 */
	public static Set<Class<?>> getClasses(ClassLoader cl, List<String> classnames) {
		Set<Class<?>> classes = new HashSet<Class<?>>();

		for (String className : classnames) {

			Class<?> klass;
			try {
				klass = Class.forName(className, true, cl);
				classes.add(klass);
			} catch (ClassNotFoundException e) {
				logger.error(e.getMessage(), e);
			}
		}
		return classes;
	}

	public static List<String> getInClasspathElements(Bundle bundle,
			String basePkg, boolean deep, TypeFilter... filters) {
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		// A null bundle leaves the scanner on its default resource loader rather than the
		// bundle's.
		if(bundle!=null){
			scanner.setResourceLoader(new OsgiBundleResourcePatternResolver(
					bundle));
		}
		return getInClasspathElements(scanner,basePkg, filters);
	}

	public static List<String> getInClasspathElements(ClassLoader loader,String basePkg, TypeFilter... filters) {
		final ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(
				false);
		// A null loader leaves the scanner on its default resource loader.
		if(loader!=null){
			scanner.setResourceLoader(new DefaultResourceLoader(loader));
		}
		return getInClasspathElements(scanner,basePkg, filters);
	}
		/**
		 * Filters are added to the scanner it is given, which is why every caller passes a new
		 * scanner; reusing one would pile up filters from earlier calls.
		 */
		private static List<String> getInClasspathElements(ClassPathScanningCandidateComponentProvider scanner,String basePkg, TypeFilter... filters) {
		LinkedList<String> classnames = new LinkedList<String>();

		if (filters != null && filters.length > 0) {
			for (TypeFilter filter : filters) {
				scanner.addIncludeFilter(filter);
			}
		} else
			scanner.addIncludeFilter(new RegexPatternTypeFilter(Pattern
					.compile(".*")));
		final Set<BeanDefinition> components = scanner.findCandidateComponents(basePkg);

		for (BeanDefinition bd : components) {
			String handlerClassName = bd.getBeanClassName();
			logger.debug("\t" + handlerClassName);
			classnames.add(handlerClassName);
		}

		return classnames;
	}

	/**
	 * Same as the ClassLoader variant, but it resolves names through the bundle, and unknown names
	 * are logged and dropped.
	 */
	public static Set<Class<?>> getClasses(Bundle bundle, List<String> classnames) {
		Set<Class<?>> classes = new HashSet<Class<?>>();
		
		for (String className : classnames) {

			Class<?> klass;
			try {
				klass = bundle
						.loadClass(className);
				classes.add(klass);
			} catch (ClassNotFoundException e) {
				logger.error(e.getMessage(), e);
			}
		}
		return classes;
	}

}
