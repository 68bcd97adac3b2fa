package com.evvador.sip.graph.api;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Basic implementation of a generic policy
 */
public abstract class APolicy implements IPolicy {

    private static final long serialVersionUID = 1L;

    /**
     * Returns the property that is described by the policy.
     * This is always the name of the class.
     *
     * @return The name of the class
     */
    @Override
    public final String getRelationName() {
        return getClass().getName();
    }

    /**
     * JAXB binds the IPolicy interface through the abstract APolicy; marshal throws
     * ClassCastException for any policy that does not extend APolicy.
     */
    public static class Adapter extends XmlAdapter<APolicy, IPolicy> {

        @Override
        public IPolicy unmarshal(APolicy v) {
            return v;
        }

        @Override
        public APolicy marshal(IPolicy v) {
            return (APolicy) v;
        }
    }

}
