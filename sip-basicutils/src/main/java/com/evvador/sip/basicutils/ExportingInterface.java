package com.evvador.sip.basicutils;

/**
 * Tells the service exporter how to choose the interfaces to expose as service
 * for a specified class:
 * <br>
 * ANY: Exports all the interfaces implemented by the given class.
 * EXACT: Exports only the specified interface.
 * EXPORTABLES: Exports only the interfaces with the @AExportableInterface.
 * 
 *
 */
public enum ExportingInterface {
	/**
	 * Constant order fixes ordinal values, so reordering changes ordinal().
	 */
	EXACT, ANY, SIP, EXPORTABLES
}
