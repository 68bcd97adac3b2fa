/*
 * Marks an address as either logical or physical.
 */
package com.evvador.sip.api.sessionlayer;

public enum AddressType {
	LOGICAL, 
	PHYSICAL
}
