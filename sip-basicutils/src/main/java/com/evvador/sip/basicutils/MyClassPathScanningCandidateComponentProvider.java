/*
 * Overrides findCandidateComponents so each class resource under the base package is judged on its
 * own in manageResource, reusing both of the superclass's isCandidateComponent checks. The
 * superclass's metadata reader factory and resource pattern resolver are read by field name
 * through ReflectionUtils, so the code depends on those field names.
 */
package com.evvador.sip.basicutils;

import com.evvador.sip.basicutils.exceptions.UndefinedPropertyException;

import java.util.LinkedHashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanDefinitionStoreException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.annotation.ScannedGenericBeanDefinition;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;

/**
 * Classpath scanner variant that logs and skips resources which fail to be read,
 * instead of aborting the whole scan.
 */
public class MyClassPathScanningCandidateComponentProvider extends
		ClassPathScanningCandidateComponentProvider {

	final static Logger logger = LoggerFactory.getLogger("com.evvador.sip.utils");

	public MyClassPathScanningCandidateComponentProvider(boolean useDefaultFilters) {
		super(useDefaultFilters);
	}

	@Override
	public Set<BeanDefinition> findCandidateComponents(String basePackage) {
		Set<BeanDefinition> candidates = new LinkedHashSet<BeanDefinition>();
		try {
			String packageSearchPath = ResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX
					+ resolveBasePackage(basePackage) + "/" + getResourcePattern();
			Resource[] resources = getResourcePatternResolver().getResources(packageSearchPath);
			for(Resource resource : resources) {
				manageResource(resource,candidates);
			}
		} catch (Exception ex) {
			throw new BeanDefinitionStoreException("Failure during classpath scanning", ex);
		}
		return candidates;

	}

	private void manageResource(Resource resource, Set<BeanDefinition> candidates) {
		boolean traceEnabled = logger.isTraceEnabled();
		boolean debugEnabled = logger.isDebugEnabled();
		
		if (traceEnabled) {
			logger.trace("Scanning " + resource);
		}
		if ( resource.isReadable() ) {
			try {
				MetadataReader metadataReader = getOwnMetadataReaderFactory().getMetadataReader(resource);
				// First the include/exclude filters on the class metadata, then the
				// bean-definition check, which the debug message ties to concrete top-level
				// classes.
				if (isCandidateComponent(metadataReader)) {
					ScannedGenericBeanDefinition sbd = new ScannedGenericBeanDefinition(metadataReader);
					sbd.setResource(resource);
					sbd.setSource(resource);
					if (isCandidateComponent(sbd)) {
						if (debugEnabled) {
							logger.debug("Identified candidate component class: " + resource);
						}
						candidates.add(sbd);
					}
					else {
						if (debugEnabled) {
							logger.debug("Ignored because not a concrete top-level class: " + resource);
						}
					}
				}
				else {
					if (traceEnabled) {
						logger.trace("Ignored because not matching any filter: " + resource);
					}
				}
			}
			catch (Throwable ex) {
				logger.error(ex.getMessage(),ex);
			}
		}
		else {
			if (traceEnabled) {
				logger.trace("Ignored because not readable: " + resource);
			}
		}
	}

	/**
	 * Depends on the Spring superclass still having a field named metadataReaderFactory.
	 */
	private MetadataReaderFactory getOwnMetadataReaderFactory() throws UndefinedPropertyException {
		return (MetadataReaderFactory) ReflectionUtils.getField(this, "metadataReaderFactory", false);
	}
	
	/**
	 * Matches every .class file at any depth under the base path.
	 */
	private String getResourcePattern() {
		return "**/*.class";
	}

	private ResourcePatternResolver getResourcePatternResolver() throws UndefinedPropertyException {
		return (ResourcePatternResolver) ReflectionUtils.getField(this, "resourcePatternResolver", false);
	}

	
	
}
