/*
 * A unique relation whose simple name is "appSpecificObj" passed through
 * UriDispenser.toRdfProperty. ARelation later derives the relation name, equality and hash from
 * that value.
 */
package com.evvador.sip.graph.api.relations;

import com.evvador.sip.graph.api.UriDispenser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AppSpecificObjectRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory
			.getLog(AppSpecificObjectRelation.class);

	public AppSpecificObjectRelation() {
		simpleName = UriDispenser.toRdfProperty("appSpecificObj");
	}
	
	@Override
	public boolean isUnique() {
		return true;
	}
}
