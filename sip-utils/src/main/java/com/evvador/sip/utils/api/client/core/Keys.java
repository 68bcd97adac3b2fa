package com.evvador.sip.utils.api.client.core;

/**
 * Keys used for properties, interfaces, classes, etc.
 *
 *
 */
public class Keys {

	/**
	 * The property key holding the ID of the master node.
	 */
	public static final String MasterId = "masterId";

	/**
	 * The property key used to enable/disable SpEng features.
	 */
	public static final String SpengEnabled = "spengEnabled";

	/**
	 * The SpEng schema name.
	 */
	public static final String spengSchema = "speng";

	/**
	 * The SIP platform namespace.
	 */
	public static final String SipNamespace = "prisip://com.evvador.sip/";

	/**
	 * The SIP plug tag.
	 */
	public static final String SIP_PLUG = "SIP-PLUG";
	/**
	 * The SIP plug key.
	 */
	public static final String SIP_PLUG_KEY = "SIP-PLUG-KEY";
}
