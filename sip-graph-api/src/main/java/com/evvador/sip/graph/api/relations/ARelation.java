package com.evvador.sip.graph.api.relations;

import com.evvador.sip.graph.api.UriDispenser;
import com.evvador.sip.graph.api.client.IRelation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Base for every graph relation. Its simple name defaults to the runtime class name, and a
 * subclass usually replaces it in its constructor.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ARelation implements IRelation {

	private static final long serialVersionUID = 1L;
	
	@XmlElement
	protected String simpleName=this.getClass().getSimpleName();
	

	@XmlElement
	protected String relationName;
	
	@Override
	public String getSimpleName(){
		return simpleName;
	}
	
	/**
	 * Final, so every subclass derives the name the same way. The result is cached, so later
	 * changes to simpleName have no effect once it has been read.
	 */
	@Override
	public final String getRelationName() {
		// lazily derived from the simple name
		if(relationName==null){
			relationName=UriDispenser.generatePropertyUri(getSimpleName());
		}
		return relationName;
	}


	@Override
	public abstract boolean isUnique();

	/**
	 * Marshalling an IRelation that is not an ARelation throws ClassCastException.
	 */
	public static class JaxbRelationAdapter extends XmlAdapter<ARelation, IRelation> {
		@Override
		public IRelation unmarshal(ARelation v){
			return v;
		}

		@Override
		public ARelation marshal(IRelation v){
			return (ARelation)v;
		}
	}

	@Override
	public String toString() {
		return getSimpleName();
	}

	/**
	 * Derives the relation name if needed, so the hash agrees with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ getRelationName().hashCode();
		return result;
	}

	/**
	 * Two relations are equal only if they have the same runtime class and equal relation names.
	 * Both names are derived and cached if needed.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		if(obj instanceof IRelation){
			IRelation other = (IRelation) obj;

			return getRelationName().equals(other.getRelationName());
		}
		return false;
	}
	
	
	
	
}
