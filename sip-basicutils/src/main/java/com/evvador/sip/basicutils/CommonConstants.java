/*
 * Holds component and topic names plus two helpers that append consumer-concurrency query
 * parameters to an endpoint string. addParallelism uses SIP_META_-prefixed parameter names and
 * addVMParallelism uses plain ones; otherwise the two behave the same.
 */
package com.evvador.sip.basicutils;

import org.apache.log4j.Logger;

public class CommonConstants {
	
	public final static String amqComponentName = "amqsip";

	public static final String SERVICE_ACTION_EVENT_TOPIC_NAME = "ServiceActionEvent";
	
	private static final Logger logger = Logger.getLogger(Constants.BASIC_UTILS_PKG);
	
	/**
	 * With both values null the endpoint comes back unchanged; e.g. ("x", 2, 5) gives
	 * "x?SIP_META_concurrentConsumers=2&SIP_META_maxConcurrentConsumers=5", and ("x", null, 5)
	 * gives "x?SIP_META_maxConcurrentConsumers=5".
	 */
	public static String addParallelism(String inputendpoint, Integer parallelism, Integer maxParallelism) {
		StringBuilder builder = new StringBuilder(inputendpoint);
		if (parallelism!=null || maxParallelism!=null){
			builder.append("?"); 
			if (parallelism!=null) {
				builder.append("SIP_META_concurrentConsumers="+parallelism);
				if (maxParallelism!=null) {
					builder.append("&");
				}
			}
			if (maxParallelism!=null) {
				// A maximum below the minimum is raised to it, e.g. (4, 2) writes max 4.
				if (parallelism!=null && maxParallelism<parallelism) {
					logger.warn("Tried to set maxNumberOfThread("+maxParallelism+") < minNumberOfThread("+parallelism+"), config overriddden [maxNumberOfThread = minNumberOfThread] ");
					maxParallelism = parallelism;
				}
				builder.append("SIP_META_maxConcurrentConsumers="+maxParallelism);
			}
		}
		return builder.toString();
	}
	/**
	 * Same shape as addParallelism; e.g. ("x", 2, 5) gives
	 * "x?concurrentConsumers=2&maxConcurrentConsumers=5".
	 */
	public static String addVMParallelism(String inputendpoint, Integer parallelism, Integer maxParallelism) {
		StringBuilder builder = new StringBuilder(inputendpoint);
		if (parallelism!=null || maxParallelism!=null){
			builder.append("?"); 
			if (parallelism!=null) {
				builder.append("concurrentConsumers="+parallelism);
				if (maxParallelism!=null) {
					builder.append("&");
				}
			}
			if (maxParallelism!=null) {
				if (parallelism!=null && maxParallelism<parallelism) {
					logger.warn("Tried to set maxNumberOfThread("+maxParallelism+") < minNumberOfThread("+parallelism+"), config overriddden [maxNumberOfThread = minNumberOfThread] ");
					maxParallelism = parallelism;
				}
				builder.append("maxConcurrentConsumers="+maxParallelism);
			}
		}
		return builder.toString();
	}		
}
