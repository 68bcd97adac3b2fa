/*
 * One subject–property–value edge with mutable parts. It also splits the property into a local
 * name and a namespace name.
 */
package com.evvador.sip.graph.api;

public interface IConnection {

    String getSubject();

    void setSubject(String subject);

    String getProperty();

    void setProperty(String property);

    IKNode getVal();

    void setVal(IKNode val);

    /**
     * BaseKnowledgeManager builds connections carrying only a property to use this as a name
     * parser.
     */
    String getLocalName();

    String retrieveLocalName();

    String getNSName();

    int hashCode();
}
