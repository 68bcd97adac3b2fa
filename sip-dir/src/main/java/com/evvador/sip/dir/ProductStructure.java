/*
 * Holds the directory layout read from the product descriptor XML by JAXB and passed to
 * DirDetector.init. Field access binds each XML child element to the field of the same name, and
 * path strings may contain the ${ROOT}, ${PROFILE} and ${CID} macros.
 */
package com.evvador.sip.dir;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With no name given, JAXB derives the root element name from the class name, productStructure.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD) 
public class ProductStructure {
	/**
	 * DirDetector replaces this after unmarshalling with the directory above the descriptor's own
	 * directory.
	 */
	private String root;
	
	/**
	 * For dependencies and lib, DirDetector uses only their inner lib value as the path.
	 */
	private LibDirectory dependencies;
	private LibDirectory lib;
	private String config;
	private String binEnviromentDependent;
	private String binEnviromentIndependent;
	private String persistentData;
	private String volatileData;
	/**
	 * DirDetector overwrites this with the descriptor's directory and uses it without macro
	 * expansion.
	 */
	private String profiles;
	private String trace;
	
	public String getProfiles() {
		return profiles;
	}
	public void setProfiles(String profiles) {
		this.profiles = profiles;
	}
	public String getPersistentData() {
		return persistentData;
	}
	public void setPersistentData(String persistentData) {
		this.persistentData = persistentData;
	}
	public String getVolatileData() {
		return volatileData;
	}
	public void setVolatileData(String volatileData) {
		this.volatileData = volatileData;
	}
	public String getTrace() {
		return trace;
	}
	public void setTrace(String trace) {
		this.trace = trace;
	}
	public LibDirectory getDependencies() {
		return dependencies;
	}
	public void setDependencies(LibDirectory dependencies) {
		this.dependencies = dependencies;
	}
	public LibDirectory getLib() {
		return lib;
	}
	public void setLib(LibDirectory lib) {
		this.lib = lib;
	}
	public String getConfig() {
		return config;
	}
	public void setConfig(String config) {
		this.config = config;
	}
	public String getBinEnviromentDependent() {
		return binEnviromentDependent;
	}
	public void setBinEnviromentDependent(String binEnviromentDependent) {
		this.binEnviromentDependent = binEnviromentDependent;
	}
	public String getRoot() {
		return root;
	}
	public void setRoot(String root) {
		this.root = root;
	}
	public String getBinEnviromentIndependent() {
		return binEnviromentIndependent;
	}
	public void setBinEnviromentIndependent(String binEnviromentIndependent) {
		this.binEnviromentIndependent = binEnviromentIndependent;
	}


}
