/*
 * A unique relation whose simple name is "header" run through UriDispenser.toRdfProperty.
 * ARelation builds the relation name from it on first use.
 */
package com.evvador.sip.graph.api.relations;

import com.evvador.sip.graph.api.UriDispenser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HeaderRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory
			.getLog(HeaderRelation.class);

	public HeaderRelation(){
		simpleName=UriDispenser.toRdfProperty("header");
	}

	@Override
	public boolean isUnique() {
		return true;
	}

}
