/*
 * Keeps a shared true/false flag per string key: each toggle flips the key's flag, and a key's
 * first toggle sets it to true.
 */
package com.evvador.tests.commons;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Toggler {
	private static Map<String,Boolean> status = new ConcurrentHashMap<String, Boolean>();
	
	public synchronized static void toggle(String key){
		Boolean s = status.get(key);
		if(s!=null){
			if(s){
				status.put(key, false);
			}else{
				status.put(key, true);
			}
		}else{
			status.put(key, true);
		}
		
		
	}
	
	/**
	 * Returns null for a key that was never toggled.
	 */
	public synchronized static Boolean getStatus(String key){
		
		return status.get(key);
	}
}
