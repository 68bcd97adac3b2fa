package com.evvador.sip.basicutils.services;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A cluster section of a descriptor: each entry maps a cluster name to the implementation that
 * BeansConfigurationReader registers with the IClusterManager.
 */
@XmlType
@XmlRootElement(name="cluster") 
@XmlAccessorType(XmlAccessType.FIELD)
public class ClusterConfiguration extends BasicConfiguration implements IBeanConfiguration {

	Map<String, String> clusters;

	public void setClusters(Map<String, String> clusters) {
		this.clusters = clusters;
	}

}
