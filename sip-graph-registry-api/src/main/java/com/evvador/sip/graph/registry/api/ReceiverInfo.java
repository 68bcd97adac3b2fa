/*
 * Carries a receiver URI as a plain string, set by the constructor or setter, alongside a
 * two-value DIRECT/INDIRECT control enum.
 */
package com.evvador.sip.graph.registry.api;

public class ReceiverInfo {

	private String receiverUriStr;

	public enum ControlType {
		DIRECT,
		INDIRECT,
	}

	/**
	 * Leaves the URI null until the setter is called.
	 */
	public ReceiverInfo() {
		super();
	}

	public ReceiverInfo(String receiverUriStr) {
		super();
		this.setReceiverUriStr(receiverUriStr);
	}

	public String getReceiverUriStr() {
		return receiverUriStr;
	}

	public void setReceiverUriStr(String receiverUriStr) {
		this.receiverUriStr = receiverUriStr;
	}

}
