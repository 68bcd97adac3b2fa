/*
 * Base for components. It keeps an enabled flag, a configuration status and a map of managed SIP
 * properties, and builds the component URI and default endpoint on first use from the SIP id and
 * the class simple name. _init replaces a null map with an empty one and calls updated. When
 * extended, it then records the map as the old handler properties; when hosted, it registers the
 * component as an IComponent service. updated works on background threads, one after another: each
 * applies the managed properties at three startup levels, then passes the map to every
 * configurable listener.
 */
package com.evvador.sip.api.client.core;

import com.evvador.sip.api.IExtendedSipProperties;
import com.evvador.sip.api.client.commandlayer.AComponent;
import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.basicutils.CommonConstants;
import com.evvador.sip.basicutils.IEndpointBase;
import com.evvador.sip.basicutils.exceptions.ConfigurationException;
import com.evvador.sip.resources.api.Schemas;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.utils.ServicesSelector;
import com.evvador.sip.utils.api.client.core.EConfigurationStatus;
import com.evvador.sip.utils.api.client.core.IComponent;
import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.api.client.core.IExtendedConfigurable;
import com.evvador.sip.utils.api.client.core.IListener;
import com.evvador.sip.utils.api.client.core.PropertyStartupLevel;
import com.evvador.sip.utils.cfg.SharedConfigurationHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

@AComponent
public abstract class AbsComponent implements IComponent, IExtendedConfigurable {

	private boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Keyed by each property's getKey. The initializer below adds a GroupProperty under the
	 * belongsToGroup simple name, so each component starts with that entry.
	 */
	protected Map<String, com.evvador.sip.utils.api.client.core.SipProperty> managedProperties = new HashMap<String, com.evvador.sip.utils.api.client.core.SipProperty>();

	{
		// Runs before the constructor body and passes this as the property's IConfigurable.
		GroupProperty groupProperty = new GroupProperty(this);
		managedProperties.put(groupProperty.getKey(), groupProperty);
	}

	/**
	 * Starts as WAITING. Within this class only setConfigurationStatus changes it; updated sets
	 * the listeners' status, not this one.
	 */
	private EConfigurationStatus configurationStatus = EConfigurationStatus.WAITING;

	public EConfigurationStatus getConfigurationStatus() {
		return configurationStatus;
	}

	public void setConfigurationStatus(
			EConfigurationStatus configurationStatus) {
		this.configurationStatus = configurationStatus;
	}

	public AbsComponent() {

	}

	private IResourceUri componentUri;

	public IResourceUri getComponentUri() {
		// The value is Schemas.SIP_COMPONENT, then the SIP id, a slash and the simple class name.
		// For example, id s1 and class Foo give SIP_COMPONENT + "s1/Foo".
		if (componentUri == null) {
			ISIP sip = SipServicesSelector.getSip();
			componentUri = ResourceUriFactory.getSingleton().newUri(
					Schemas.SIP_COMPONENT + sip.getSipId() + "/"
							+ this.getClass().getSimpleName());
		}
		return componentUri;
	}

	private static final Logger logger = Logger.getLogger("com.evvador.sip.core");

	private boolean running = false;

	private IEndpointBase defaultEndpoint;

	public void install() {

	}

	public void uninstall() {

	}

	/**
	 * Used when the shared configuration has no parallelism value. maxParallelism stays null
	 * unless max-parallelism is set.
	 */
	private int parallelism = 5;

	private Integer maxParallelism = null;

	public IEndpointBase getDefaultEndpoint() {
		try {
			// Built once; later calls return the cached endpoint without rereading configuration.
			// On any exception the error is logged, the field stays null and null is returned, so
			// the next call tries again.
			if (defaultEndpoint == null) {
				// obtain configuration
				String p = SharedConfigurationHelper
						.getProperty("parallelism");
				if (p != null) {
					// A non-numeric value throws NumberFormatException, which the catch below
					// turns into a null result.
					parallelism = Integer.parseInt(p);
				}
				p = SharedConfigurationHelper.getProperty("max-parallelism");
				if (p != null) {
					maxParallelism = Integer.parseInt(p);
				}
				// finish configuration
				ISIPSession sessionSip = SipServicesSelector.getSipSession();

				// The queue is named from the session's SIP id and the simple class name.
				// CommonConstants.addParallelism appends the parallelism and the optional maximum.
				defaultEndpoint = sessionSip
						.createEndpoint(ResourceUriFactory.getSingleton()
								.newUri(
										CommonConstants.addParallelism(
												"amqsip://queue:com.evvador.sip."
														+ sessionSip.getSipId()
														+ ".component." +
														this.getClass()
																.getSimpleName(),
												parallelism, maxParallelism)));
			}
			return defaultEndpoint;
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return null;
		}
	}

	public void startListener(IListener listener) {
		listener.getSubscription();
	}

	public void stopListener(IListener listener) {

	}

	/**
	 * The updater thread of the last call to updated(), which the next one waits for.
	 */
	private Thread updater;

	// applies the managed properties and forwards the configuration to the
	// configurable listeners on a separate thread
	@Override
	public synchronized void updated(Map<String, String> paramMap) {
		// Work runs on a new thread named after getPid(), so the call returns before the
		// properties are applied. Each thread first waits for the one of the call before, so
		// updates are applied one at a time, in the order of the calls.
		final Thread previous = updater;
		// previous is read under this method's lock, so each thread joins the one created by the
		// call just before. For example, quick calls A, B and C make C wait for B, and B wait for
		// A.
		updater = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (previous != null)
						previous.join();
				} catch (InterruptedException e) {
					// The interrupt status is restored, and this update goes ahead without waiting
					// further for the previous one.
					Thread.currentThread().interrupt();
				}
				// An exception thrown here ends this thread before any listener is updated. Later
				// updates still run, because their join returns once this thread dies.
				handleManagedProperties(paramMap, managedProperties);
				// getListeners is called on the updater thread for each update, and only listeners
				// that implement IConfigurable receive the map.
				for (IListener listener : getListeners()) {
					if (listener instanceof IConfigurable) {
						IConfigurable configurable = (IConfigurable) listener;
						try {
							configurable.updated(paramMap);
							// A listener that throws gets ERROR and its exception is logged;
							// later listeners are still updated.
							configurable.setConfigurationStatus(EConfigurationStatus.CONFIGURED);
						} catch (Exception e) {
							configurable.setConfigurationStatus(EConfigurationStatus.ERROR);
							logger.error(e.getMessage(), e);
						}
					}
				}
			}

		}, getPid() + "_Updater");
		updater.start();
	}

	private void _initBefore(Map<String, String> paramMap) {
	}

	public void handleManagedProperties(Map<String, String> newMap,
			Map<String, com.evvador.sip.utils.api.client.core.SipProperty> managedProperties)
			throws ConfigurationException {
		// Calls onPropertiesChange once per startup level with the old properties stored for
		// getPid() and the new map. The order is DURING_STARTUP_EARLIER, DURING_STARTUP_LATER,
		// AFTER_STARTUP; GroupProperty declares AFTER_STARTUP.
		IExtendedSipProperties sipProperties = (IExtendedSipProperties) SipServicesSelector
				.getSipProperties();

		sipProperties.onPropertiesChange(
				sipProperties.getOldHandlerProps(getPid()), newMap,
				managedProperties, PropertyStartupLevel.DURING_STARTUP_EARLIER);

		sipProperties.onPropertiesChange(
				sipProperties.getOldHandlerProps(getPid()), newMap,
				managedProperties, PropertyStartupLevel.DURING_STARTUP_LATER);

		sipProperties.onPropertiesChange(
				sipProperties.getOldHandlerProps(getPid()), newMap,
				managedProperties, PropertyStartupLevel.AFTER_STARTUP);
	}

	private void _initAfter(Map<String, String> paramMap) {
		if (ServicesSelector.isExtended()) {
			IExtendedSipProperties sipProperties = (IExtendedSipProperties) SipServicesSelector
					.getSipProperties();

			// Stores this map as the old properties for getPid(), which handleManagedProperties
			// reads as the previous state on the next update.
			sipProperties.setOldHandlerProps(getPid(), paramMap);
		}
		if (ServicesSelector.isHosted()) {
			// Registered under the simple class name with IComponent as its only interface.
			ServicesSelector.registerService(this.getClass().getSimpleName(),
					new String[] { IComponent.class.getName() }, this);
		}
	}

	/**
	 * @return the listeners of this component
	 */
	public abstract List<IListener> getListeners();

	public void _init(Map<String, String> paramMap) throws Exception {
		if (paramMap == null) {
			paramMap = new HashMap<String, String>();
		}
		_initBefore(paramMap);
		// Returns once the updater thread has started, so the properties may still be being
		// applied when _initAfter runs.
		updated(paramMap);

		_initAfter(paramMap);
	}

}
