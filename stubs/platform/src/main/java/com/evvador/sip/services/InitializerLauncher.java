/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the full-mode
 * bean initializer that ServicesSelectorBase loads by this name. Each bean goes through sip-utils'
 * MyInitializer, which configures, publishes and hands it to the managers.
 */
package com.evvador.sip.services;

import com.evvador.sip.basicutils.services.IBeanInitializer;
import com.evvador.sip.utils.services.MyInitializer;

public class InitializerLauncher implements IBeanInitializer {

	@Override
	public void init(String klassname, ClassLoader cl) {
		new MyInitializer(klassname, cl).doInProcess();
	}

	@Override
	public void init(Object bean) {
		new MyInitializer(bean).doInProcess();
	}
}
