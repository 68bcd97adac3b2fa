/*
 * Holds a notification's detail text, string map and free object in three plain fields that JAXB
 * reads and writes directly, since access is by field, and creates through the no-argument
 * constructor. The other constructor and the setters only store references, and the getters return
 * them.
 */
package com.evvador.sip.tracker.impl.action;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import com.evvador.sip.tracker.api.AbsNotificationDetail;

/**
 * The detail of a notified subject, action, object or outcome: a text, a map and a free object.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class NotificationDetail extends AbsNotificationDetail {

	private static final long serialVersionUID = 1L;

	private String detail;
	private Map<String, String> detailMap;
	private Object clob;

	public NotificationDetail() {
	}

	public NotificationDetail(String detail, Map<String, String> detailMap, Object clob) {
		this.detail = detail;
		// The map is kept by reference, so later changes the caller makes show through
		// getDetailMap.
		this.detailMap = detailMap;
		this.clob = clob;
	}

	@Override
	public Object getClob() {
		return clob;
	}

	@Override
	public void setClob(Object clob) {
		this.clob = clob;
	}

	@Override
	public String getDetail() {
		return detail;
	}

	@Override
	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public Map<String, String> getDetailMap() {
		return detailMap;
	}

	@Override
	public void setDetailMap(Map<String, String> detailMap) {
		this.detailMap = detailMap;
	}

	@Override
	public String toString() {
		// Null fields print as "null"; the map and clob print through their own toString.
		return "NotificationDetail [detail=" + detail + ", detailMap=" + detailMap + ", clob=" + clob + "]";
	}
}
