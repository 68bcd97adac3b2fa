package com.evvador.sip.basicutils.services;

/**
 * Registers cluster and node names with the product.
 */
public interface IClusterManager {
	/**
	 * This method stores the destinations for a given cluster RPC service
	 * @param clusterName
	 * @param nodeName
	 */
	void registerCluster(String clusterName,String nodeName);
	
	/**
	 *
	 * @return the ClusterName registered with the product
	 */
	String getClusterName();

}
