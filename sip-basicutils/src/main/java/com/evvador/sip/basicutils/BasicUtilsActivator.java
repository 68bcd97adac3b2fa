package com.evvador.sip.basicutils;

import com.evvador.sip.basicutils.services.BeansConfigurationReader;

import org.apache.log4j.Logger;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleEvent;
import org.osgi.util.tracker.BundleTracker;

/**
 * Start of the bundle inside an OSGi framework (hosted mode, named by Bundle-Activator): opens the
 * ExtenderBundleTracker, and applies the own sip-components.xml of every resolved bundle that has
 * one with a BeansConfigurationReader of that bundle.
 */
public class BasicUtilsActivator implements BundleActivator {

	private static final Logger logger = Logger.getLogger("com.evvador.sip.utils");

	private BundleTracker readers;

	@Override
	public void start(BundleContext context) throws Exception {
		// Hosted mode registers no initializer of its own: the descriptors' beans are made by the
		// basic one, registered here in the OSGi registry.
		ServicesSelectorBase.intializeInitializer(true);
		ExtenderBundleTracker.getSingleton().open();

		// A bundle stays tracked while it starts, runs and stops, so its descriptor is applied once.
		readers = new BundleTracker(context, Bundle.RESOLVED | Bundle.STARTING | Bundle.ACTIVE | Bundle.STOPPING, null) {
			@Override
			public Object addingBundle(Bundle bundle, BundleEvent event) {
				if (bundle.getEntry("sip-components." + BeansConfigurationReader.sipComponentCfgFileExtension) != null) {
					logger.info("Reading the descriptor of bundle: " + bundle.getSymbolicName());
					new BeansConfigurationReader(bundle).readAndApply();
				}
				return bundle;
			}
		};
		readers.open();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		readers.close();
		ExtenderBundleTracker.getSingleton().close();
	}

}
