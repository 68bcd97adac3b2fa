package com.evvador.sip.resources.api.client;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * Time Zoned Date Time: an UTC instant together with the ID of the time zone
 * it refers to and its formatted representation.
 */
public class TimeResourceId extends AbsTimeResourceId {
	private static final long serialVersionUID = 6027990027830324624L;
	/**
	 * The pattern ends with Z, a numeric zone offset such as +0100, so the parser below reads the
	 * same layout.
	 */
	private static transient FastDateFormat DATE_FORMATTER = FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

	// SimpleDateFormat is not thread safe, so each thread gets its own parser
	private static final transient ThreadLocal<SimpleDateFormat> DATE_PARSER = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		}
	};
	
	/**
	 * Each instance has its own calendar, which the constructors use only to format the time.
	 */
	private Calendar calendar = GregorianCalendar.getInstance();

	private long timestampMillis = 0L;

	private String timeZoneID = null;
	
	//Formatted Date Time ...
	private String formattedDateTime = null;


	public TimeResourceId() {
		//no implementation needed
	}

	/**
	 * Text must match the parser pattern exactly or ParseException is thrown; the result uses the
	 * default time zone.
	 */
	public TimeResourceId(String dateAsString) throws ParseException {
		this(DATE_PARSER.get().parse(dateAsString));
	}
	

	/**
	 * @param timestamp
	 * @param timeZone
	 * 
	 *            Constructors for TimeZoneID'd implementation of TimeStamp and TimeZoneID
	 */
	public TimeResourceId(Timestamp timestamp, TimeZone timeZone) {
		// A null timestamp means the current time, and a null zone means the JVM default zone.
		this.timestampMillis = (timestamp == null) ? System.currentTimeMillis() : timestamp.getTime();
		this.timeZoneID = (timeZone == null) ? (TimeZone.getDefault().getID()) : (timeZone.getID());
		// The zone is set before the instant, and the formatted text is produced last from both.
		this.calendar.setTimeZone(TimeZone.getTimeZone(this.timeZoneID));
		this.calendar.setTimeInMillis(this.timestampMillis);
		this.formattedDateTime =  DATE_FORMATTER.format(this.calendar);
	}

	
	/**
	 * @param date
	 * @param timeZone
	 * 
	 *            Constructors for TimeZoneID'd implementation of Date and TimeZoneID
	 */
	public TimeResourceId(Date date, TimeZone timeZone) {
		// A null date means the current time, and a null zone means the JVM default zone.
		this.timestampMillis = (date == null) ? System.currentTimeMillis() : date.getTime();
		this.timeZoneID = (timeZone == null) ? (TimeZone.getDefault().getID()) : (timeZone.getID());
		this.calendar.setTimeZone(TimeZone.getTimeZone(this.timeZoneID));
		this.calendar.setTimeInMillis(this.timestampMillis);
		this.formattedDateTime =  DATE_FORMATTER.format(this.calendar);
	}

	/**
	 * @param timestampMillis
	 * @param timeZone
	 * 
	 *            Constructors for TimeZoneID'd implementation of UTC long and TimeZoneID
	 */
	public TimeResourceId(long timestampMillis, TimeZone timeZone) {
		// A primitive cannot be null, so the value is taken as it is; zero is the epoch.
		this.timestampMillis = timestampMillis;
		this.timeZoneID = (timeZone == null) ? (TimeZone.getDefault().getID()) : (timeZone.getID());
		this.calendar.setTimeZone(TimeZone.getTimeZone(this.timeZoneID));
		this.calendar.setTimeInMillis(this.timestampMillis);
		this.formattedDateTime =  DATE_FORMATTER.format(this.calendar);
	}
	
	/**
	 * @param timestamp
	 *            Constructors for Timestamp with the default TimeZone
	 */
	public TimeResourceId(Timestamp timestamp) {
		this(timestamp, null);
	}

	/**
	 * @param date
	 *            Constructors for Date with the default TimeZone
	 */
	public TimeResourceId(Date date) {
		this(date, null);
	}

	/**
	 * @param timestampMillis
	 *            Constructors for UTC long with the default TimeZone
	 */
	public TimeResourceId(long timestampMillis) {
		this(timestampMillis, null);
	}

	@Override
	public String toString() {
		return "TimeResourceId [timestampMillis=" + timestampMillis + ", timeZoneID=" + timeZoneID
				+ ", formattedDateTime=" + formattedDateTime + "]";
	}

	/**
	 * @return the timestampMillis
	 */
	public long getTimestampMillis() {
		return timestampMillis;
	}

	/**
	 * @return the timeZoneID
	 */
	public String getTimeZoneID() {
		return timeZoneID;
	}

	/**
	 * @return the formattedDateTime
	 */
	public String getFormattedDateTime() {
		return formattedDateTime;
	}


	/**
	 * @return the Date
	 */
	public Date getDate() {
		// Returns a new Date on each call, so changing it does not alter this object.
		return new Date(getTimestampMillis());
	}

	/**
	 * @param timestampMillis
	 *            the timestampMillis to set
	 */
	public void setTimestampMillis(long timestampMillis) {
		// Changes only this field; formattedDateTime keeps its earlier text.
		this.timestampMillis = timestampMillis;
	}

	/**
	 * @param timeZoneID
	 *            the timeZoneID to set
	 */
	public void setTimeZoneID(String timeZoneID) {
		this.timeZoneID = timeZoneID;
	}

	/**
	 * @param formattedDateTime
	 *            the formattedDateTime to set
	 */
	public void setFormattedDateTime(String formattedDateTime) {
		this.formattedDateTime = formattedDateTime;
	}
}
