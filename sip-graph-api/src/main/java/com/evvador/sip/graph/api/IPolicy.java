package com.evvador.sip.graph.api;

import com.evvador.sip.resources.api.client.IResourceUri;

import java.io.Serializable;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Policies define callbacks and other rules to patch some rules to the {@link IKnowledgeManager}
 */
@XmlJavaTypeAdapter(APolicy.Adapter.class)
public interface IPolicy extends Serializable {

    /**
     * Returns the relation on which this IPolicy is defined
     *
     * @return the subject relation
     */
    String getRelationName();

    Object getValue();

    boolean isUnique();

    /**
     * These callbacks receive the resource URI of the subject involved in an add, update or
     * remove.
     */
    void onAdd(IResourceUri sub);

    void onUpdate(IResourceUri sub);

    void onRemove(IResourceUri sub);

}
