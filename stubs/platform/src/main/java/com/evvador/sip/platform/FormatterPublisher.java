/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): keeps the
 * presentation formatters that beans publish.
 */
package com.evvador.sip.platform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.utils.api.client.core.IFormatterPublisher;

public class FormatterPublisher implements IFormatterPublisher, IApiInterface {

	private final List<Object> formatters = new CopyOnWriteArrayList<Object>();

	@Override
	public void publish(Object object) {
		formatters.add(object);
	}
}
