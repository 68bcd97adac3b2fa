/*
 * Two payload modes: wrapped as a SIP object, or passed as-is.
 */
package com.evvador.sip.api.client.sessionlayer;

public enum PayloadType {
	SIP_OBJECT,
	AS_IS;
}
