/*
 * Holds one event subscription: the handler it belongs to, a subscription type, a persistence flag
 * and a list of event descriptors, all bound to XML through their fields. fromValue parses text of
 * the form Handler[id]{d1,d2}. The part before the braces becomes a HandlerId, and each
 * comma-separated entry inside becomes an EventDescriptor. Equality, hashing and toString depend
 * only on the handler id.
 */
package com.evvador.sip.api.unattended;

import com.evvador.sip.basicutils.IEventDescriptor;
import com.evvador.sip.utils.api.client.core.EventDescriptor;
import com.evvador.sip.utils.api.client.core.EventSubscriptionType;
import com.evvador.sip.utils.api.client.core.IEventSubscription;
import com.evvador.sip.utils.api.client.core.IHandlerId;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class SubscriptionInfo implements IEventSubscription {

	public void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}

	public SubscriptionInfo(IHandlerId handlerId, EventSubscriptionType subType, boolean persistent) {
		this.handlerId = handlerId;
		this.persistent = persistent;
		this.subType = subType;
	}

	/**
	 * Parses the text with HandlerId.fromValue, so Prova[id1] gives class name Prova and id id1.
	 * Text with no Name[...] part leaves the handler id null.
	 */
	public SubscriptionInfo(String handlerId, EventSubscriptionType subType, boolean persistent) {
		this.handlerId = HandlerId.fromValue(handlerId);
		this.persistent = persistent;
		this.subType = subType;
	}

	public SubscriptionInfo() {

	}

	private IHandlerId handlerId;

	private boolean persistent;

	public boolean isPersistent() {
		return persistent;
	}

	@Override
	public IHandlerId getHandlerId() {
		return handlerId;
	}

	public void setHandlerId(IHandlerId handlerId) {
		this.handlerId = handlerId;
	}

	/**
	 * Two subscriptions are equal when their handler ids are equal. Descriptors, subscription type
	 * and the persistent flag are ignored, which matches hashCode below.
	 */
	@Override
	public boolean equals(Object obj) {
		SubscriptionInfo other = (SubscriptionInfo) obj;
		return Objects.equals(handlerId, other.handlerId);
	}

	@Override
	public int hashCode() {

		return Objects.hashCode(handlerId);
	}

	@Override
	public String toString() {

		return String.valueOf(handlerId);
	}

	public void setEventDescriptors(List<IEventDescriptor> eventDescriptors) {
		this.eventDescriptors = eventDescriptors;
	}

	public List<IEventDescriptor> getEventDescriptors() {
		return eventDescriptors;
	}

	@XmlElementWrapper(name = "eventDescriptorsList")
	private List<IEventDescriptor> eventDescriptors;

	/**
	 * Group 1 takes the text before the first opening brace, and group 2 takes everything up to
	 * the last closing brace, so Prova[id1]{a,b} splits into Prova[id1] and a,b.
	 */
	private static Pattern pattern = Pattern.compile("(.*?)\\{(.*)\\}");

	public static String getProvider(String subscription) {
		Matcher matcher = pattern.matcher(subscription);
		if (matcher.find()) {
			return matcher.group(1);
		} else
			return null;
	}

	public static String getEventDescriptors(String subscription) {
		Matcher matcher = pattern.matcher(subscription);
		if (matcher.find()) {
			return matcher.group(2);
		} else
			return null;
	}

	public static SubscriptionInfo fromValue(String subscription) {
		subscription = subscription.trim();
		String provider = getProvider(subscription);
		String strEventDescriptorList = getEventDescriptors(subscription);
		
		// Entries are split on commas only, so a space after a comma stays part of the next entry
		// passed to EventDescriptor.fromValue.
		String[] strEventDescriptors = strEventDescriptorList.split(",");
		SubscriptionInfo subInfo = new SubscriptionInfo();
		List<IEventDescriptor> eventDescriptors = new LinkedList<IEventDescriptor>();
		
		for (String strEventDescriptor : strEventDescriptors) {
			eventDescriptors.add(EventDescriptor.fromValue(strEventDescriptor));
		}

		// Only the handler id and the descriptors are set here, so subType stays null and
		// persistent stays false.
		subInfo.setHandlerId(HandlerId.fromValue(provider));
		subInfo.setEventDescriptors(eventDescriptors);

		return subInfo;
	}

	private EventSubscriptionType subType;

	public void setSubType(EventSubscriptionType subType) {
		this.subType = subType;
	}

	@Override
	public EventSubscriptionType getSubType() {
		return subType;
	}

	/**
	 * Creates the list on first use and adds the descriptor only if no equal one is already
	 * present, so repeated calls keep a single copy.
	 */
	public void addEventDescriptor(IEventDescriptor desc) {
		if (eventDescriptors == null)
			eventDescriptors = new LinkedList<IEventDescriptor>();

		if (!eventDescriptors.contains(desc))
			eventDescriptors.add(desc);
	}

}
