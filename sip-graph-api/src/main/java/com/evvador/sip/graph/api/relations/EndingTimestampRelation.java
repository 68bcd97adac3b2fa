/*
 * A unique relation. The constructor sets the simple name to the runtime class name,
 * "EndingTimestampRelation", which is the same value ARelation's field initializer already
 * assigned.
 */
package com.evvador.sip.graph.api.relations;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EndingTimestampRelation extends ARelation {

	private static final long serialVersionUID = 1L;
	private transient static Log log = LogFactory.getLog(EndingTimestampRelation.class);

	public EndingTimestampRelation() {
		simpleName = this.getClass().getSimpleName();
	}


	@Override
	public boolean isUnique() {
		return true;
	}

}
