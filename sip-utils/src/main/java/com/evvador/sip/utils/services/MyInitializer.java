/*
 * Registers one bean with the platform services on its own thread. The bean is either given
 * directly or obtained by loading a class by name through a chosen class loader and instantiating
 * it, unless the class carries the ExplicitelyManagedService annotation. The bean is then tested
 * against each registration interface in a fixed order and handed to the matching service:
 * configurator and publisher, event manager, formatter publisher, component manager, service
 * registry, converter list or menu manager. Components start a further initializer for each of
 * their listeners. Any exception ends the run and is only logged.
 */
package com.evvador.sip.utils.services;

import com.evvador.sip.basicutils.ConversionUtils;
import com.evvador.sip.basicutils.ExplicitelyManagedService;
import com.evvador.sip.basicutils.ExportingInterface;
import com.evvador.sip.basicutils.IApiExportableInterfaces;
import com.evvador.sip.basicutils.IApiExportableInterfacesExplicit;
import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.IConverter;
import com.evvador.sip.basicutils.IMenu;
import com.evvador.sip.basicutils.IMenuManager;
import com.evvador.sip.basicutils.ReflectionUtils;
import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.utils.ServicesSelector;
import com.evvador.sip.utils.api.client.core.IComponent;
import com.evvador.sip.utils.api.client.core.IComponentManager;
import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.api.client.core.IConfigurator;
import com.evvador.sip.utils.api.client.core.IEventManager;
import com.evvador.sip.utils.api.client.core.IFormatterPublisher;
import com.evvador.sip.utils.api.client.core.IListener;
import com.evvador.sip.utils.api.client.core.ILongRunning;
import com.evvador.sip.utils.api.client.core.IServicePublisher;
import com.evvador.sip.utils.sip.interfaces.IPresentationFormatterB;
import com.evvador.spfab.core.services.configuration.extensions.SFConfigurationExtension;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * MyInitializer implements "initializer" POJO initialized by Spring (to be then published thru OSGi platform set
 * of interfaces or services provided by current initialized object)
 * 
 */
public class MyInitializer extends Thread {

	private static final Logger logger = Logger.getLogger("com.evvador.sip.utils");
	/**
	 * Either klassname is set, naming a class to load and instantiate, or bean is set directly;
	 * doInProcess handles both.
	 */
	String klassname;
	Object bean;
	/**
	 * Class loader used to load klassname; the bean-only constructor leaves it null because no
	 * class is loaded then.
	 */
	private ClassLoader ccl;

	/**
	 * Creates this {@link MyInitializer} instance for 'klassname' class on 'cl' classloader instance
	 * 
	 * @param klassname klassname for object/class to initialize 
	 * @param cl current thread classloader to be applied for 'klassname' class loading
	 */
	public MyInitializer(String klassname,ClassLoader cl) {
		this.klassname = klassname;
		ccl=cl;
	}


	/**
	 * Creates this {@link MyInitializer} instance for 'klassname' class on 'cl' classloader instance
	 * 
	 * @param klassname klassname for object/class to initialize 
	 * @param klass class of object to initialize
	 * @param cl current thread classloader to be applied for 'klassname' class loading
	 */
	public MyInitializer(String klassname, Class klass, ClassLoader cl) {
		this.klassname = klassname;
		this.klass = klass;
		ccl=cl;
	}
		
	/**
	 * Creates this {@link MyInitializer} instance for {@link POJO} 'bean' instance 
	 * 
	 * @param bean {@link POJO} bean to publish 
	 */
	public MyInitializer(Object bean) {
		this.bean = bean;
	}

	/**
	 * Preset by the three-argument constructor to skip Class.forName; otherwise it is filled on
	 * the first run.
	 */
	private Class klass = null;

	/**
	 * The whole registration runs on this new thread, so callers such as BeanPublisher return
	 * before it finishes, and several beans initialize concurrently in no fixed order.
	 */
	@Override
	public void run() {
		doInProcess();
	}
	
	/**
	 * Process the initialization of target 'klassname' class
	 */
	public void doInProcess() {
		try {
			if(klassname != null) {
				if (klass == null) {
					// Passing true initializes the class as it loads, so static blocks run here;
					// ClassNotFoundException falls to the outer catch and ends this run.
					klass = Class.forName(klassname,true,ccl);
				}
								
				logger.debug("initElements - Found class:" + klassname);					
								
				
				// Annotated classes are not instantiated, which leaves bean null, so none of the
				// registration below runs for them.
				if (!klass.isAnnotationPresent(ExplicitelyManagedService.class)) {
					try {
						bean = ReflectionUtils.instantiate(klass);						
					}
					catch (Exception e) {
						// An instantiation failure is only logged: bean stays null, and the final
						// else logs the class as skipped.
						logger.error(e.getMessage(), e);
					}
				}
				else {
					if (logger.isDebugEnabled())
						logger.debug("Skipping automatic bean init/config since class '" + klassname + "' annotated with ExplicitelyManagedService annotation");

				}
			}
			
			if( bean != null ) {
				
				String beanClassname = bean.getClass().getName();
				// The thread gets a bean-specific name only when debug logging is on.
				if (logger.isDebugEnabled()) {
					setName("MyInitializerThread [" + beanClassname + "]");
				}
				
				logger.info("MyInitializer initializing:" + beanClassname);

				if( bean instanceof IConfigurable ) {
					IConfigurable c = (IConfigurable) bean;

					if (c != null) {
						// Outside extended mode the bean is configured through the IConfigurator
						// service before it is published; in extended mode this step is skipped.
						if ( ServicesSelectorBase.isExtended() == false ) {
							logger.info("Retrieving configurator for :" + beanClassname);
							IConfigurator configurator = ServicesSelector.getServiceFromInterface(IConfigurator.class);
							
							logger.info("configuring element:" + beanClassname);
							configurator.configure(c);
						}

						logger.info("Retrieving publisher for :" + beanClassname);
						IServicePublisher publisher = ServicesSelector.getServiceFromInterface(IServicePublisher.class);
						
						logger.info("Publishing :" + beanClassname);
						// Extended mode publishes the bean under SFConfigurationExtension as well
						// as IConfigurable.
						if  ( ServicesSelector.isExtended() ) {
							publisher.publish(c, new Class[]{IConfigurable.class,SFConfigurationExtension.class});
						}
						else {
							publisher.publish(c, new Class[]{IConfigurable.class});
						}
					}
					else {
						logger.error("Unable to obtain service from Class: " + klassname);
					}
				}
				
				// Each check is an independent if, so a bean implementing several interfaces is
				// registered with every matching service, in this order. An exception in one check
				// skips all later ones through the outer catch.
				if ( bean instanceof ILongRunning ) {
					logger.info("Found eventHandler: " + beanClassname);

					logger.info("Retrieving eventManager for :" + beanClassname);
					IEventManager eventMgr = ServicesSelector.getServiceFromInterface(IEventManager.class);
					
					logger.info("Passing eventHandler to eventManager'" + eventMgr + "': " + beanClassname);
					eventMgr.addLongRunning((ILongRunning)bean);
					logger.info("Passed eventHandler to eventManager'" + eventMgr + "': " + beanClassname);
				}

				if ( bean instanceof IPresentationFormatterB ) {
					logger.info("Found eventHandler: " + beanClassname);

					logger.info("Retrieving eventManager for :" + beanClassname);
					IFormatterPublisher publisher = ServicesSelector.getServiceFromInterface(IFormatterPublisher.class);
					
					logger.info("Publishing :" + beanClassname);
					publisher.publish(bean);
				}
				
				if ( bean instanceof IComponent ) {
					IComponent c = (IComponent)bean;

					logger.info("Found component: " + beanClassname);

					logger.info("Retrieving component manager :" + beanClassname);
					IComponentManager componentMgr = ServicesSelector.getServiceFromInterface(IComponentManager.class);
					
					logger.info("Passing component to componentManager: " + beanClassname);
					
					componentMgr.addComponent(c);

					// Each listener gets its own initializer thread and so goes through the same
					// interface checks as a top-level bean; a null list is skipped.
					List<IListener> listeners = c.getListeners();
					if ( listeners != null ) {
						for(IListener listener : listeners) {
							new MyInitializer(listener).start();
						}
					}
				}
				
				if ( bean instanceof IApiInterface ) {
					logger.info("Found ApiInterface: " + beanClassname);

					IApiInterface i = (IApiInterface)bean;
				
					// Registered under the bean's concrete class name, the same key used for
					// IApiExportableInterfaces below.
					ServicesSelector.registerService(i.getClass().getName(),ExportingInterface.EXACT,i);				
				}					
				
				if ( bean instanceof IApiExportableInterfaces ) {
					logger.info("Found ApiInterface: " + beanClassname);
					IApiExportableInterfaces i = (IApiExportableInterfaces)bean;
				
					ServicesSelector.registerService(i.getClass().getName(),ExportingInterface.EXPORTABLES,i);				
				}					
				
				if ( bean instanceof IApiExportableInterfacesExplicit ) {
					logger.info("Found ApiInterface: " + beanClassname);
					IApiExportableInterfacesExplicit i = (IApiExportableInterfacesExplicit)bean;
					
					IServicePublisher publisher = ServicesSelector.getServiceFromInterface(IServicePublisher.class);
					
					logger.info("Publishing :" + beanClassname);
					// Here the bean itself chooses the interfaces it is published under.
					publisher.publish(i, i.getExportableInterfaces());
				}					
							
				if ( bean instanceof IConverter) {
					// Adds the bean to the custom converters held by ConversionUtils, with no
					// service lookup.
					ConversionUtils.addCustomConverter((IConverter)bean);
				}
				
				if ( bean instanceof IMenu ) {
					IMenuManager menuMgr = ServicesSelector.getServiceFromInterface(IMenuManager.class);
					menuMgr.registerMenu((IMenu)bean);
				}

			}
			else {
				// Reached whenever no bean exists: an annotated class, a failed instantiation, or
				// a bean-only initializer given null.
				logger.debug("initConfigurables - Skipped [ExplicitelyManagedService annotated] class:" + klassname);					
				
			}
		} catch (Exception e1) {
			// Any exception from loading, lookup or registration is logged here and ends this
			// thread; nothing reaches the code that started it.
			logger.error(e1.getMessage(), e1);
		}
	}


}
