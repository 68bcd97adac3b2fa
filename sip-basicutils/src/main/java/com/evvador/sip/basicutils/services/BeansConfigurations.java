/*
 * Root element named configurations holding the cfg entries that BeansConfigurationReader
 * unmarshals and iterates; the list starts as null and setCfgs replaces it outright.
 */
package com.evvador.sip.basicutils.services;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="configurations")
@XmlAccessorType(XmlAccessType.FIELD)
public class BeansConfigurations {
	
	@XmlElement(name="cfg")
	List<IBeanConfiguration> cfgs;

	public List<IBeanConfiguration> getCfgs() {
		return cfgs;
	}

	public void setCfgs(List<IBeanConfiguration> cfgs) {
		this.cfgs = cfgs;
	}
		
	

}
