/*
 * Part of the plain stand-in for the SIP platform (not in the tree, see README): the clusters
 * that descriptors register, by name.
 */
package com.evvador.sip.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.evvador.sip.basicutils.IApiInterface;
import com.evvador.sip.basicutils.services.IClusterManager;

public class ClusterManager implements IClusterManager, IApiInterface {

	private final Map<String, String> nodesByCluster = new ConcurrentHashMap<String, String>();

	@Override
	public void registerCluster(String clusterName, String nodeName) {
		nodesByCluster.put(clusterName, nodeName);
	}

	/**
	 * The cluster this SIP belongs to: the one registered with this SIP's id as node, or null.
	 */
	@Override
	public String getClusterName() {
		for (Map.Entry<String, String> e : nodesByCluster.entrySet())
			if (e.getValue().equals(Settings.getSipId()))
				return e.getKey();
		return null;
	}
}
