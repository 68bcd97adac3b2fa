/*
 * Pairs a JAXBContext with a package string, and identity rests on that string alone. equals and
 * hashCode compare only pkgStr, so two instances holding different contexts for the same package
 * are equal, and two null strings also match.
 */
package com.evvador.sip.basicutils;

import javax.xml.bind.JAXBContext;

public class MyJAXBContext {
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((pkgStr == null) ? 0 : pkgStr.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final MyJAXBContext other = (MyJAXBContext) obj;
		if (this.pkgStr == null) {
			if (other.pkgStr != null)
				return false;
		} else if (!this.pkgStr.equals(other.pkgStr))
			return false;
		return true;
	}

	private JAXBContext ctx;
	private String pkgStr;

	public JAXBContext getCtx() {
		return this.ctx;
	}

	public void setCtx(final JAXBContext ctx) {
		this.ctx = ctx;
	}

	public MyJAXBContext(final JAXBContext ctx, final String pkgStr) {
		super();
		this.ctx = ctx;
		this.pkgStr = pkgStr;
	}
	public String getPkgStr() {
		return this.pkgStr;
	}

	/**
	 * Changing pkgStr changes the hash code, so do not call this while the instance sits in a
	 * hash-based collection.
	 */
	public void setPkgStr(final String pkgStr) {
		this.pkgStr = pkgStr;
	}
}
