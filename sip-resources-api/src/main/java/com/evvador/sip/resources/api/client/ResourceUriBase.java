/*
 * Holds a URI string with its schema and the text after "://". Setting the complete URI stores it,
 * asks the ResourceUriFactory singleton for the schema, cuts that prefix off, then runs the init
 * hook for subclasses. JAXB reads the fields directly, and its adapter rebuilds instances through
 * the same factory.
 */
package com.evvador.sip.resources.api.client;

import com.evvador.sip.basicutils.VolatileKnowledge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class ResourceUriBase implements IResourceUriExtended {
	private static final long serialVersionUID = 1L;
	protected String completeUri;
	@VolatileKnowledge
	protected String schema;

	public final String getSchema() {
		return this.schema;
	}
	
	public String getCompleteSchema() {
		return this.schema + "://";
	}
	
	public final void setSchema(String schema) {
		this.schema = schema;
	}

	@VolatileKnowledge
	protected String completeUriWithoutSchema;

	public ResourceUriBase(String uriStr) {
		setCompleteUri(uriStr);
	}

	public ResourceUriBase() {
	}

	public final String getCompleteUriWithoutSchema() {
		return this.completeUriWithoutSchema;
	}

	public final void setCompleteUriWithoutSchema(String completeUriWithoutSchema) {
		this.completeUriWithoutSchema = completeUriWithoutSchema;
	}

	public static class JaxbResourceUriAdapter extends XmlAdapter<ResourceUriBase, IResourceUri> {
		@Override
		public IResourceUri unmarshal(ResourceUriBase value) {
			return ResourceUriFactory.getSingleton().newUri(value.getCompleteUri());
		}

		@Override
		public ResourceUriBase marshal(IResourceUri value) {
			return (ResourceUriBase) value;
		}
	}

	public final String getCompleteUri() {
		return this.completeUri;
	}

	/**
	 * Order matters: _init fills schema and completeUriWithoutSchema before init, so subclass
	 * hooks can read them; when reached from the String constructor, init runs before subclass
	 * field initializers.
	 */
	public final void setCompleteUri(String uriStr) {
		this.completeUri = uriStr;
		_init();
		init();
	}

	private void _init() {
		schema = ResourceUriFactory.getSingleton().getSchema(this.completeUri);
		// skip the schema name and the following "://"
		completeUriWithoutSchema = this.completeUri.substring(schema.length() + 3);
	}

	@Override
	public String toString() {
		return this.completeUri;
	}

	@Override
	public IResourceUri append(char separator, String appendedUri) {
		return null;
	}

	@Override
	public void init() {
	}
}
