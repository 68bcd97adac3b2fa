/*
 * A unique relation whose simple name is "ctxOut" run through UriDispenser.toRdfProperty. That
 * value is the basis for ARelation's relation name and equality.
 */
package com.evvador.sip.graph.api.relations;

import com.evvador.sip.graph.api.UriDispenser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ContextOutRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory.getLog(ContextOutRelation.class);

	public ContextOutRelation(){
		simpleName= UriDispenser.toRdfProperty("ctxOut");
	}

	@Override
	public boolean isUnique() {
		return true;
	}
	
}
