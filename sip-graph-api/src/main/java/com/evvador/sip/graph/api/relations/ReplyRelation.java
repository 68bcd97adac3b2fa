/*
 * A unique relation whose simple name is "reply" run through UriDispenser.toRdfProperty. That
 * value is the basis for ARelation's relation name and equality.
 */
package com.evvador.sip.graph.api.relations;

import com.evvador.sip.graph.api.UriDispenser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReplyRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private  static final transient Log log = LogFactory.getLog(ReplyRelation.class);
	

	public ReplyRelation(){
		simpleName=UriDispenser.toRdfProperty("reply");
	}

	@Override
	public boolean isUnique() {
		return true;
	}
	

}
