/*
 * Abstract base for ITimeResourceId values, holding the JAXB adapter that ITimeResourceId names;
 * subclasses must supply toString.
 */
package com.evvador.sip.resources.api.client;

import java.sql.Timestamp;
import java.util.TimeZone;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public abstract class AbsTimeResourceId implements ITimeResourceId {
	private static final long serialVersionUID = -1844525408813910653L;

	public static class JaxbTimeResourceIdAdapter extends XmlAdapter<AbsTimeResourceId, ITimeResourceId> {
		public JaxbTimeResourceIdAdapter() {
		}

		@Override
		public ITimeResourceId unmarshal(AbsTimeResourceId timeResourceId) {
			// Unmarshalling always yields a TimeResourceId rebuilt from millis and zone ID, so its
			// formatted text is recomputed rather than copied.
			return new TimeResourceId(new Timestamp(timeResourceId.getTimestampMillis()),
					TimeZone.getTimeZone(timeResourceId.getTimeZoneID()));
		}

		@Override
		public AbsTimeResourceId marshal(ITimeResourceId objectWrapper) {
			return (AbsTimeResourceId) objectWrapper;
		}
	}

	@Override
	public abstract String toString();
}
