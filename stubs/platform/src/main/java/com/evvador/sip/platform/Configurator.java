/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): configures a
 * configurable with the settings of its pid.
 */
package com.evvador.sip.platform;

import java.util.Map;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.api.client.core.IConfigurator;
import com.evvador.sip.utils.api.client.core.IExtendedConfigurable;

public class Configurator implements IConfigurator, IApiInterface {

	@Override
	public void configure(IConfigurable configurable) throws Exception {
		Map<String, String> props = Settings.read(configurable.getPid());
		if (configurable instanceof IExtendedConfigurable)
			((IExtendedConfigurable) configurable)._init(props);
		else
			configurable.updated(props);
	}
}
