package com.evvador.sip.basicutils.plugged.classic;

/**
 * Content of the test bundle of HostedBundleTest, in a package whose name begins with "class".
 */
public class Tune {
}
