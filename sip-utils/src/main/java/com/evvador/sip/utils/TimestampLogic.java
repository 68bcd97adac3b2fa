package com.evvador.sip.utils;

import com.evvador.sip.resources.api.client.TimeResourceId;

import java.text.ParseException;
import java.util.Date;

import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public class TimestampLogic {

	/**
	 * Convert the timestamp to date.. thread safe
	 * @param timestamp
	 * @return the date
	 * @throws ParseException
	 */
	public synchronized static Date toDate(String timestamp) throws ParseException {
		return new TimeResourceId(timestamp).getDate();
	}
	
	/**
	 * Convert to string.. thread safe
	 * @param date
	 * @return the string
	 */
	public synchronized static String toString(Date date) {
		return new TimeResourceId(date).getFormattedDateTime();
	}	
	
	/**
	 * Convert to string.. thread safe
	 * @param timestamp
	 * @return the string
	 * @throws ParseException
	 */
	public synchronized static String toString(String timestamp) throws ParseException {
		return new TimeResourceId(timestamp).getFormattedDateTime();
	}		
	

}
