package com.evvador.sip.graph.registry.api;

public class ReceiverInfo {

	private String receiverUriStr;

	public enum ControlType {
		DIRECT,
		INDIRECT,
	}

	public ReceiverInfo() {
		super();
	}

	/**
	 * The parameter name differs, but the value is stored as the receiver URI string.
	 */
	public ReceiverInfo(String dashboardUriStr) {
		super();
		this.setReceiverUriStr(dashboardUriStr);
	}

	public String getReceiverUriStr() {
		return receiverUriStr;
	}

	public void setReceiverUriStr(String dashboardUriStr) {
		this.receiverUriStr = dashboardUriStr;
	}

}
