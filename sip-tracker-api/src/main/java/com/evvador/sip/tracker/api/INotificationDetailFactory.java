/*
 * Builds notification details, either empty or filled with a text detail, a string map and a clob.
 */
package com.evvador.sip.tracker.api;

import java.util.Map;

public interface INotificationDetailFactory {

	public INotificationDetail newNotificationDetail(String detail, Map<String, String> detailMap, Object clob);
	
	public INotificationDetail newNotificationDetail(); 
	
}
