/*
 * A time value as epoch milliseconds, a time zone ID and formatted text, converted for JAXB by
 * JaxbTimeResourceIdAdapter; in TimeResourceId each setter changes only its own field.
 */
package com.evvador.sip.resources.api.client;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Unique Identifier for a Time Value ...
 */
@XmlJavaTypeAdapter(AbsTimeResourceId.JaxbTimeResourceIdAdapter.class)
public interface ITimeResourceId extends Serializable {
	long getTimestampMillis();

	String getTimeZoneID();

	String getFormattedDateTime();

	void setTimestampMillis(long timestampMillis);

	void setTimeZoneID(String timeZone);

	void setFormattedDateTime(String prettyPrintFormat);

	Date getDate();
}
