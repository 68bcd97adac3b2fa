package com.evvador.sip.basicutils.plugged;

import com.evvador.sip.basicutils.IApiInterface;

/**
 * Content of the test bundle of HostedBundleTest, named so that "bclass" is in it.
 */
public class Subclass implements IApiInterface {
}
