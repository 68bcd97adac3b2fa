/*
 * Serializable detail attached to parts of a notification: a text detail, a string-to-string map
 * and an untyped clob, each with a getter and setter. JAXB binds the interface through the
 * AbsNotificationDetail adapter.
 */
package com.evvador.sip.tracker.api;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlJavaTypeAdapter(AbsNotificationDetail.JaxbNotificationDetailAdapter.class)
public interface INotificationDetail  extends Serializable {

	public abstract Object getClob();

	public abstract String getDetail();

	public abstract void setClob(Object clob);

	public abstract void setDetail(String detail);

	public abstract Map<String, String> getDetailMap();

	public abstract void setDetailMap(Map<String, String> detailMap);

	public abstract String toString();

}
