/*
 * Command producer that can be flagged as a system producer.
 */
package com.evvador.sip.api.client.commandlayer;

public interface ICommandProducerExtended extends ICommandProducer {
	void setSystemProducer(boolean v);
	boolean isSystemProducer();
}
