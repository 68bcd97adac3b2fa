/*
 * Runs one reflective method call on a new thread for each exec call, so the caller neither waits
 * for it nor sees its failure. run names the thread after class and method, invokes on the
 * instance if one was given or else on the class, and logs any exception.
 */
package com.evvador.sip.utils;

import com.evvador.sip.basicutils.ReflectionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsyncExecutor extends Thread{
	private static Logger log      = LoggerFactory.getLogger(AsyncExecutor.class);
	
	private String  method;
	private Class<?> klass;
	private Object   obj;
	private Object[] values;

	public static void exec(Class<?> klass, String m, Object ... values) {
		AsyncExecutor executor = new AsyncExecutor(klass, null, m, values);
		executor.start();		
	}

	public static void exec(Object obj, String m, Object ... values) {
		// A null obj throws NullPointerException here, in the caller's thread, before any thread
		// starts.
		AsyncExecutor executor = new AsyncExecutor(obj.getClass(), obj, m, values);
		executor.start();
	}
	
	public void run() {
		try {
			setName("AsyncExecutor["+klass.getSimpleName()+"."+method+"]");
			if(obj != null)
				ReflectionUtils.invokeMethod(obj, method, values);
			else
				ReflectionUtils.invokeMethod(klass, method, values);
		}catch(Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	private AsyncExecutor(Class<?> klass, Object obj, String method, Object ... values) {
		this.method = method;
		this.klass  = klass;
		this.obj    = obj;
		this.values = values;
	}
}
