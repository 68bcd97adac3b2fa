/*
 * Part of the plain stand-in for the platform's knowledge store (not in the tree, see README): one
 * relation from a URI to a body, as the tracker tracks it.
 */
package com.evvador.sip.platform.knowledge;

import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.relations.IGraphAssociation;
import com.evvador.sip.resources.api.client.IResourceUri;

public class Association implements IGraphAssociation {

	private static final long serialVersionUID = 1L;

	private IResourceUri uri;
	private IRelation relation;
	private Object body;

	public Association() {
	}

	public Association(IResourceUri uri, IRelation relation, Object body) {
		this.uri = uri;
		this.relation = relation;
		this.body = body;
	}

	@Override
	public IResourceUri getUri() {
		return uri;
	}

	@Override
	public void setUri(IResourceUri uri) {
		this.uri = uri;
	}

	@Override
	public IRelation getRelation() {
		return relation;
	}

	@Override
	public void setRelation(IRelation relation) {
		this.relation = relation;
	}

	@Override
	public Object getBody() {
		return body;
	}

	@Override
	public void setBody(Object body) {
		this.body = body;
	}

	@Override
	public String toString() {
		return "Association [uri=" + uri + ", relation=" + relation + ", body=" + body + "]";
	}
}
