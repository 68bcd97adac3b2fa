package com.evvador.sip.dir;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A library directory of the product descriptor: DirDetector reads its lib path.
 */
@XmlAccessorType(XmlAccessType.FIELD) 
public class LibDirectory {
	private String lib;

	public String getLib() {
		return lib;
	}
	public void setLib(String lib) {
		this.lib = lib;
	}
}
