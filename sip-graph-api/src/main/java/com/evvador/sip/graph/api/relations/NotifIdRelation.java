/*
 * A non-unique relation whose simple name is "notifcationId". ARelation derives the relation name
 * used for equality from this string.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NotifIdRelation extends ARelation {
	private static final long serialVersionUID = 1L;
	private static final transient Log log = LogFactory.getLog(NotifIdRelation.class);

	public NotifIdRelation(){
		simpleName="notifcationId";
	}

	@Override
	public boolean isUnique() {
		return false;
	}
	

}
