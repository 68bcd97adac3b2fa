/*
 * Graph policy whose value is a fixed tag and which reports itself as unique. Each of its three
 * graph hooks throws UnsupportedOperationException: onAdd, onUpdate and onRemove. Any code path
 * that passes this policy to those hooks therefore fails at once instead of passing silently.
 * Callers must detect the policy before they reach them.
 */
package com.evvador.sip.tracker.api;

import com.evvador.sip.graph.api.APolicy;
import com.evvador.sip.resources.api.client.IResourceUri;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

// NOTE: this policy flags that a triple is not to be recorded on Graph
@XmlRootElement
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
public class NoTrackingPolicy extends APolicy {

    private static final long serialVersionUID = 1L;

    @Override
    public Object getValue() {
        return "noTrk";
    }

    @Override
    public boolean isUnique() {
        return true;
    }

    @Override
    public void onAdd(IResourceUri uri) {
        throw new UnsupportedOperationException("NoTrackingPolicy is not supposed to be recorded on Graph");
    }

    @Override
    public void onUpdate(IResourceUri uri) {
        throw new UnsupportedOperationException("NoTrackingPolicy is not supposed to be recorded on Graph");
    }

    @Override
    public void onRemove(IResourceUri uri) {
        throw new UnsupportedOperationException("NoTrackingPolicy is not supposed to be recorded on Graph");
    }

}
