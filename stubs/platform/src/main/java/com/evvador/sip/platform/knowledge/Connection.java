/*
 * Part of the plain stand-in for the platform's knowledge store (not in the tree, see README): a
 * subject - property - object triple of the graph. The property is a relation name; its local name
 * is the part after the last '#', or the whole name when it has none.
 */
package com.evvador.sip.platform.knowledge;

import java.util.Objects;

import com.evvador.sip.basicutils.exceptions.UnimplementedException;
import com.evvador.sip.graph.api.IConnection;
import com.evvador.sip.graph.api.IKNode;

public class Connection implements IConnection {

	private String subject;
	private String property;
	private IKNode val;

	public Connection(String subject, String property, IKNode val) {
		this.subject = subject;
		this.property = property;
		this.val = val;
	}

	@Override
	public String getSubject() {
		return subject;
	}

	@Override
	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public String getProperty() {
		return property;
	}

	@Override
	public void setProperty(String property) {
		this.property = property;
	}

	@Override
	public IKNode getVal() {
		return val;
	}

	@Override
	public void setVal(IKNode val) {
		this.val = val;
	}

	/**
	 * Null when there is no property.
	 */
	@Override
	public String getLocalName() {
		return property == null ? null : property.substring(property.lastIndexOf('#') + 1);
	}

	@Override
	public String retrieveLocalName() {
		throw new UnimplementedException();
	}

	@Override
	public String getNSName() {
		throw new UnimplementedException();
	}

	private String object() {
		return val == null ? null : val.getString();
	}

	@Override
	public int hashCode() {
		return Objects.hash(subject, property, object());
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Connection))
			return false;
		Connection other = (Connection) obj;
		return Objects.equals(subject, other.subject) && Objects.equals(property, other.property)
				&& Objects.equals(object(), other.object());
	}

	@Override
	public String toString() {
		return "<" + subject + "> <" + property + "> <" + object() + ">";
	}
}
