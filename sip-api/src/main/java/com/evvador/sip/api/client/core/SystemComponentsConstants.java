/*
 * Shared string constants: an SNMP consumer URI name and a SEND_SNMP key.
 */
package com.evvador.sip.api.client.core;

public class SystemComponentsConstants {
    public static final String SNMPConsumerUri = "SNMPConsumer";
    public static final String SEND_SNMP = "SEND_SNMP";
}
