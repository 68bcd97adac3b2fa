package com.evvador.sip.basicutils.plugged.classic;

import com.evvador.sip.basicutils.IElement;

/**
 * Content of the test bundle of HostedBundleTest, in a package whose name begins with "class";
 * counts the instances BeansManager makes of it.
 */
public class Tune implements IElement {
	public static int made;

	public Tune() {
		made++;
	}
}
