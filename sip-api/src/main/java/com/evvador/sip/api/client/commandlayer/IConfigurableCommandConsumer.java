/*
 * Combines the command-consumer and configurable contracts, redeclaring onCommandRequest so
 * implementations receive a consumer-side command list and may throw ProcessorException.
 */
package com.evvador.sip.api.client.commandlayer;

import com.evvador.sip.basicutils.exceptions.ProcessorException;
import com.evvador.sip.utils.api.client.core.IConfigurable;

public interface IConfigurableCommandConsumer extends ICommandConsumerBase,
		IConfigurable {

	@Override
	public void onCommandRequest(ICommandListConsumerSide commandList)
			throws ProcessorException;

}
