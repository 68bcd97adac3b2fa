/*
 * Initializes beans through MySimpleInitializer, either by class name and loader or from an
 * existing instance. A class annotated with ExplicitelyManagedService is skipped, and any load or
 * init failure is only logged.
 */
package com.evvador.sip.basicutils.services;

import com.evvador.sip.basicutils.ExplicitelyManagedService;

import org.apache.log4j.Logger;

public class BasicInitializerLauncher implements IBeanInitializer{

	private static final Logger logger = Logger
			.getLogger("com.evvador.sip.utils");	
	
	
	
	@Override	
	public void init(String classname, ClassLoader cl) {
		Class klass = null;
		try {
			// The class is loaded with initialization, so its static initializers run before the
			// annotation check.
			klass = Class.forName(classname, true, cl);
						
			if (!klass.isAnnotationPresent(ExplicitelyManagedService.class))
				new MySimpleInitializer(classname, klass, cl).doInProcess();
			else
				logger.debug("Skipping init for: " + classname + " since annotated with @ExplicitelyManagedService");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);			
		}
		
			
	}


	@Override
	public void init(Object bean) {
		new MySimpleInitializer(bean).doInProcess();		
	}	
	
	
		
	
}
