/*
 * One bean entry: a ClassnamesList written as property elements under a bean root element.
 */
package com.evvador.sip.basicutils.services;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlRootElement(name="bean") 
@XmlAccessorType(XmlAccessType.FIELD)
public class BeansConfiguration extends BasicConfiguration implements IBeanConfiguration {
		
	public ClassnamesList getClassnames() {
		return this.classnames;
	}

	public void setClassnames(ClassnamesList classnames) {
		this.classnames=classnames;		
	}


	@XmlElement(name="property") 
	ClassnamesList classnames = new ClassnamesList();
	
	/**
	 * Unlike the ClassnamesList setter, which replaces the field, this overload hands the names to
	 * the add method of the current list.
	 */
	public void setClassnames(List<String> names){
		classnames.add(names);		
	}
	

}
