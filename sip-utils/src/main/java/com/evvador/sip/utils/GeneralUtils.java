/*
 * Collects diagnostic name-value pairs as string maps: a few JVM system properties, and the
 * results of no-argument getters called on a plain object or on an MBean registered with an
 * MBeanServer. Failing getters are logged or printed and skipped, so each map holds whatever could
 * be read. getTypes maps an argument array to the array of its runtime classes.
 */
package com.evvador.sip.utils;

import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeneralUtils {
    private static Logger log = LoggerFactory.getLogger(Constants.UTILS_PKG);
    public static HashMap<String,String> getJvmProperties() {
        HashMap<String,String> map = new HashMap<String,String>(); 
    	// System.getProperty returns null for a missing property, and null is stored as the value.
    	map.put("java.runtime.name",	System.getProperty("java.runtime.name"));
    	map.put("java.vm.version",		System.getProperty("java.vm.version"));
    	map.put("java.vm.vendor",		System.getProperty("java.vm.vendor"));
    	
    	ObjectName mbeanName;
    	
    	MBeanServer mbs = ManagementFactory.getPlatformMBeanServer(); 
	    try {
			mbeanName = new ObjectName("com.example:type=Hello");
		} catch (MalformedObjectNameException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
    
        return map;
    }

    public static Class<?>[] getTypes(Object [] o) {
    	int size = o.length;
        Class<?>[] types = new Class[size];
        for (int i=0; i<size; i++) {
        	// A null element throws NullPointerException. Each entry is the runtime class, so a
        	// String argument gives String.class, not a declared supertype.
        	types[i] = o[i].getClass();
        }
        return types;
    }
    
    public static HashMap<String,String> getMBeanValues(Object bean) {
        HashMap<String,String> map = new HashMap<String,String>();
        Method[] methods = bean.getClass().getMethods();
        for (Method m: methods) {
        	Object result;
            try {
            	log.debug("\t\tMethod: "+m.getName());
            	// Every public method whose name starts with get is called with no arguments,
            	// including the inherited getClass, which adds the key Class. A getter that needs
            	// parameters fails with IllegalArgumentException and is skipped.
            	if( m.getName().startsWith("get") ){
            		log.debug("\tMethod: "+m.getName());
                	m.setAccessible(true);
            		result = m.invoke(bean, null);
                	// The key drops the get prefix, so getName's result lands under Name; null
                	// results add no entry.
                	String property = m.getName().substring(3);
                	if (result != null) {
                		map.put(property,result.toString());
                	}
            	}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
        }
        return map;
    }
    
    public static HashMap<String,String> getMBeanValues(MBeanServer mBeanServer, ObjectName objectName, String className) {
    	HashMap<String,String> map = new HashMap<String,String>();
    	
		try {
			
			MBeanInfo mBeanInfo = mBeanServer.getMBeanInfo(objectName);
			String canonicalName=objectName.getCanonicalName();
			
			String beanName="";
			// The canonical name lists keys in lexical order, so name= usually precedes other keys
			// and ends at a comma, with at least two characters required. For d:name=ab,type=Pool
			// this pattern yields ab and the next yields Pool, giving Pool-ab.
			Pattern p = Pattern.compile(".*name=(.{2,}?)(,){1,}");
			log.debug(canonicalName);
			Matcher matcher=p.matcher(canonicalName);
			if(matcher.find()){
				beanName=matcher.group(1);
				log.debug("Found name:"+beanName);
			}
			
			p = Pattern.compile(".*type=(.{2,})");
			matcher=p.matcher(canonicalName);
			if(matcher.find()){
				beanName=matcher.group(1)+(beanName.length()>0?"-":"")+beanName;
				log.debug("Found name:"+beanName);
			}
			
			// If neither pattern gave a usable value, the whole canonical name identifies the
			// bean.
			if(beanName.length()<2)
				beanName=canonicalName;
			
			map.put("MBEAN", beanName);
			
			MBeanOperationInfo[] infos = mBeanInfo.getOperations();
			
			for(MBeanOperationInfo info : infos) {
  
				String methodName = info.getName();
				if(methodName.startsWith("get")) {
					try {
						// Only operations whose names start with get are invoked, with no
						// parameters. Their keys are prefixed with className, not with the MBEAN
						// value.
						Object res = mBeanServer.invoke(objectName, methodName, null, null);
						if(res != null){
							map.put(className+"."+methodName.substring(3), res.toString());
						}
						
					} catch (MBeanException e) {
						log.debug("", e);
					} catch (InstanceNotFoundException e) {
						log.debug("Error whole invoking getter method", e);
					} catch (ReflectionException e) {
						log.debug("Error whole invoking getter method", e);
					}
				}
			}
			
		} catch (Exception e) {
			log.error("", e);
		}
    	
    	return map;
    }
    
}
