/*
 * Abstract base for resource ids that also carries the JAXB adapter IResourceId names; subclasses
 * must supply toString.
 */
package com.evvador.sip.resources.api.client;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public abstract class AbsResourceId implements IResourceId {
	private static final long serialVersionUID = -1844525408813910653L;

	public static class JaxbResourceIdAdapter extends XmlAdapter<AbsResourceId, IResourceId> {

		@Override
		public IResourceId unmarshal(AbsResourceId resourceId) {
			// Rebuilds the id through the ResourceIdFactory singleton from its id string and
			// timestamp.
			return ResourceIdFactory.getSingleton().newId(resourceId.getId(), resourceId.getTimestampMillis());
		}

		@Override
		public AbsResourceId marshal(IResourceId objectWrapper) {
			return (AbsResourceId) objectWrapper;
		}
	}

	@Override
	public abstract String toString();
}
