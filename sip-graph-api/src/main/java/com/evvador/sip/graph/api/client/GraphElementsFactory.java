/*
 * Looks up an IGraphElementsFactory through ServicesSelectorBase once, when the class loads, and
 * getSingleton returns that same instance to every caller.
 */
package com.evvador.sip.graph.api.client;

import com.evvador.sip.basicutils.ServicesSelectorBase;
import com.evvador.sip.graph.api.GraphConstants;
import com.evvador.sip.graph.api.IGraphElementsFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gets an instance of the current connector
 *
 */
public class GraphElementsFactory
{
	private final static Logger logger =
			LoggerFactory.getLogger(GraphConstants.GRAPH_PKG);

	private static IGraphElementsFactory singleton;

	static {
		try {
			singleton = ServicesSelectorBase.getServiceFromInterface(IGraphElementsFactory.class);
		} catch (Exception e) {
			// A failed lookup aborts class initialization, so this class then cannot be used.
			throw new RuntimeException(e);
		}
	}

	public static IGraphElementsFactory getSingleton()
	{
		return singleton;
	}	
}
