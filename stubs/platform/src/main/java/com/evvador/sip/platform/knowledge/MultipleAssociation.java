/*
 * Part of the plain stand-in for the platform's knowledge store (not in the tree, see README):
 * several relation - value pairs of one URI, as the tracker tracks them.
 */
package com.evvador.sip.platform.knowledge;

import java.util.ArrayList;
import java.util.List;

import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.graph.api.relations.IMultipleAssociation;
import com.evvador.sip.resources.api.client.IResourceUri;

public class MultipleAssociation implements IMultipleAssociation {

	private static final long serialVersionUID = 1L;

	private IResourceUri uri;
	private List<IProperty> notifs = new ArrayList<IProperty>();

	public MultipleAssociation() {
	}

	public MultipleAssociation(IResourceUri uri) {
		this.uri = uri;
	}

	@Override
	public IResourceUri getUri() {
		return uri;
	}

	@Override
	public void setUri(IResourceUri uri) {
		this.uri = uri;
	}

	/**
	 * The list itself, in the order the parts were added.
	 */
	@Override
	public List<IProperty> getNotifs() {
		return notifs;
	}

	@Override
	public void addPartialNotif(IProperty notif) {
		notifs.add(notif);
	}

	@Override
	public String toString() {
		return "MultipleAssociation [uri=" + uri + ", notifs=" + notifs + "]";
	}
}
