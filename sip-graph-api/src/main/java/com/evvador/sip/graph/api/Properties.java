/*
 * Holds the built-in relations as public static final IRelation fields, each a single shared
 * instance. BaseKnowledgeManager's static initializer reads these fields by reflection and adds
 * every IRelation-typed one to the shared RelationsManager. That makes them resolvable by complex
 * or simple name before toRelation or completeRelationName ever create a DynaRelation for an
 * unknown name.
 */
package com.evvador.sip.graph.api;

import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.relations.ActionObjectDetailRelation;
import com.evvador.sip.graph.api.relations.ActionPhaseRelation;
import com.evvador.sip.graph.api.relations.ActionPidRelation;
import com.evvador.sip.graph.api.relations.ActionStatusRelation;
import com.evvador.sip.graph.api.relations.ActionTimeResourceIdRelation;
import com.evvador.sip.graph.api.relations.ActionTimestampRelation;
import com.evvador.sip.graph.api.relations.ActionTypeRelation;
import com.evvador.sip.graph.api.relations.ActionUUIDRelation;
import com.evvador.sip.graph.api.relations.AppSpecificObjectRelation;
import com.evvador.sip.graph.api.relations.BelongsToClusterRelation;
import com.evvador.sip.graph.api.relations.BelongsToGroupRelation;
import com.evvador.sip.graph.api.relations.ClusteredEndpointRelation;
import com.evvador.sip.graph.api.relations.ComponentRelation;
import com.evvador.sip.graph.api.relations.ConsumerRelation;
import com.evvador.sip.graph.api.relations.ContextInRelation;
import com.evvador.sip.graph.api.relations.ContextOutRelation;
import com.evvador.sip.graph.api.relations.EntryPointRelation;
import com.evvador.sip.graph.api.relations.ExternalRelation;
import com.evvador.sip.graph.api.relations.GroupEndpointRelation;
import com.evvador.sip.graph.api.relations.HeaderRelation;
import com.evvador.sip.graph.api.relations.HiddenTypeRelation;
import com.evvador.sip.graph.api.relations.IDRelation;
import com.evvador.sip.graph.api.relations.InmemoryEndpointRelation;
import com.evvador.sip.graph.api.relations.InstanceOfRelation;
import com.evvador.sip.graph.api.relations.InternalRelation;
import com.evvador.sip.graph.api.relations.IsValidRelation;
import com.evvador.sip.graph.api.relations.LifecycleRelation;
import com.evvador.sip.graph.api.relations.LocationRelation;
import com.evvador.sip.graph.api.relations.MainEndpointRelation;
import com.evvador.sip.graph.api.relations.NotifIdRelation;
import com.evvador.sip.graph.api.relations.OwnsRelation;
import com.evvador.sip.graph.api.relations.ParentRelation;
import com.evvador.sip.graph.api.relations.RegistryRelation;
import com.evvador.sip.graph.api.relations.RepliedObjectRelation;
import com.evvador.sip.graph.api.relations.SchemaOf;
import com.evvador.sip.graph.api.relations.SeverityRelation;
import com.evvador.sip.graph.api.relations.StatusRelation;
import com.evvador.sip.graph.api.relations.SynonymRelation;
import com.evvador.sip.graph.api.relations.TimestampRelation;
import com.evvador.sip.graph.api.relations.TrackUriRelation;
import com.evvador.sip.graph.api.relations.TrackingStepRelation;
import com.evvador.sip.graph.api.relations.TrackingTypeRelation;
import com.evvador.sip.graph.api.relations.TypeRelation;
import com.evvador.sip.graph.api.relations.ValueRelation;

/**
 * Registration depends on the field's declared type, not on the field name. A new field is
 * registered only if its type is assignable to IRelation. A non-static field would fail when read
 * with Field.get(null), and that failure is only logged.
 */
public class Properties {

    /**
     * Each relation object is constructed when Properties is initialized. The reflective field
     * reads in BaseKnowledgeManager trigger that initialization, so these constructors run during
     * BaseKnowledgeManager's own static setup.
     */
    public static final IRelation appSpecificObj = new AppSpecificObjectRelation();
    public static final IRelation repliedObj = new RepliedObjectRelation();

    /**
     * isUniqueProperty returns the isUnique value of whichever registered relation matches a
     * property's local name, so each relation here decides that answer for names that match it.
     * Names matching none of them count as unique.
     */
    public static final IRelation status = new StatusRelation();
    public static final IRelation severity = new SeverityRelation();
    public static final IRelation type = new TypeRelation();
    public static final IRelation hiddenType = new HiddenTypeRelation();
    public static final IRelation owns = new OwnsRelation();

    /**
     * Declaration order carries no meaning for registration, because the fields reach the
     * initializer as a Set.
     */
    public static final IRelation ContextIn = new ContextInRelation();
    public static final IRelation ContextOut = new ContextOutRelation();
    public static final IRelation hasComponent = new ComponentRelation();
    public static final IRelation value = new ValueRelation();
    public static final IRelation locatedAt = new LocationRelation();
    public static final IRelation refersConsumer = new ConsumerRelation();

    public static final IRelation instanceOf = new InstanceOfRelation();
    public static final IRelation id = new IDRelation();
    public static final IRelation belongsToCluster = new BelongsToClusterRelation();

    public static final IRelation entryPoint = new EntryPointRelation();
    public static final IRelation trackingStep = new TrackingStepRelation();
    public static final IRelation trackUri = new TrackUriRelation();
    public static final IRelation valid = new IsValidRelation();
    public static final IRelation timestamp = new TimestampRelation();
    public static final IRelation parentUri = new ParentRelation();
    public static final IRelation header = new HeaderRelation();
    public static final IRelation notifId = new NotifIdRelation();
    public static final IRelation belongsToGroup = new BelongsToGroupRelation();
    public static final IRelation trackingType = new TrackingTypeRelation();

    public static final IRelation synonymRelation = new SynonymRelation();
    public static final IRelation internalRelation = new InternalRelation();
    public static final IRelation externalRelation = new ExternalRelation();
    public static final IRelation lifecycleRelation = new LifecycleRelation();
    public static final IRelation registryRelation = new RegistryRelation();

    /**
     * Passing a field such as actionTypeRelation to an IRelation overload like
     * getProperty(subject, relation) resolves through its getRelationName().
     */
    public static final IRelation actionPhaseRelation = new ActionPhaseRelation();
    public static final IRelation actionObjectDetailRelation = new ActionObjectDetailRelation();
    public static final IRelation actionTypeRelation = new ActionTypeRelation();
    /**
     * Deprecation does not affect registration. The reflective loop checks only the field type, so
     * this relation is still added to the registry and can still be resolved by name.
     */
    @Deprecated
    public static final IRelation actionTimestampRelation = new ActionTimestampRelation();
    public static final IRelation actionTimeResourceIdRelation = new ActionTimeResourceIdRelation();
    public static final IRelation actionStatusRelation = new ActionStatusRelation();
    public static final IRelation actionPidRelation = new ActionPidRelation();
    public static final IRelation actionUUIDRelation = new ActionUUIDRelation();
    public static final IRelation schemaOf = new SchemaOf();

    /**
     * Adding a relation takes one more field of this shape. No other list needs updating for it to
     * be registered at startup.
     */
    public static final IRelation mainEndpoint = new MainEndpointRelation();
    public static final IRelation clusteredEndpoint = new ClusteredEndpointRelation();
    public static final IRelation inmemoryEndpoint = new InmemoryEndpointRelation();
    public static final IRelation groupEndpoint = new GroupEndpointRelation();
}
