package com.evvador.sip.graph.api.client;

import com.evvador.sip.graph.api.relations.ARelation;

import java.io.Serializable;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Defines a relation among two objects.
 *
 */
@XmlJavaTypeAdapter(ARelation.JaxbRelationAdapter.class)
public interface IRelation extends Serializable {
	/**
	 * The relation name.
	 * 
	 * <p>
	 * In RDF and similar technology the relation name is the main method to identify a particular property.
	 * </p>
	 * 
	 * @return The name representing the relation
	 */
	public String getRelationName();

	/**
	 * Returns a simplified name (if helpful) in code.
	 * 
	 * <p>
	 * Many people use specific classes that implement this interface to express a simplified version of the name, not
	 * related to a specific namespace, such as dates or scripts. This method returns a name that can be used as
	 * shorthand in places where the simplified name is sufficient.
	 * </p>
	 * 
	 * @return The simplified name if handy or a complete version
	 */
	public String getSimpleName();

	/**
	 * Indicates if a particular relation can have more that one occurrence.
	 * 
	 * <p>
	 * Various APIs has an infinite number of attributes or no predefined list (especially in a client/server
	 * environment). In this case the only solution is to use the attribute value as the relation. In this case a single
	 * occurrence of a particular relations is the norm (such as attribute names)
	 * </p>
	 * 
	 * @return true if relation has a unique definition, false otherwise
	 * 
	 */
	public boolean isUnique();
}
