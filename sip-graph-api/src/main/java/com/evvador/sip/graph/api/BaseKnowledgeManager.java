/*
 * Base for knowledge managers. It turns relation-typed calls into their string-named counterparts,
 * resolves property names to IRelation objects through the shared RelationsManager registry, and
 * hands node, connection and notification creation to the GraphElementsFactory singleton. A static
 * initializer first registers the relations declared in Properties and then sets the factory, so
 * the static name helpers work before any instance exists. Subclasses supply storage, object
 * insertion and the synchronizer.
 */
package com.evvador.sip.graph.api;

import com.evvador.sip.basicutils.IEventWrapper;
import com.evvador.sip.basicutils.ReflectionUtils;
import com.evvador.sip.graph.api.client.GraphElementsFactory;
import com.evvador.sip.graph.api.client.IGraphCallback;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.client.ISynchronizer;
import com.evvador.sip.graph.api.relations.DynaRelation;
import com.evvador.sip.graph.api.relations.IGraphAssociation;
import com.evvador.sip.graph.api.relations.IMultipleAssociation;
import com.evvador.sip.graph.api.relations.RelationsManager;
import com.evvador.sip.resources.api.IIdentifiableByUri;
import com.evvador.sip.resources.api.client.IResourceUri;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseKnowledgeManager extends UriDispenser implements IKnowledgeManager {
    /**
     * Static and set once in the static initializer below. Every factory call in this class,
     * static or instance, goes through this reference.
     */
    private static IGraphElementsFactory graphElementsFactory;
    private static final transient Logger logger = LoggerFactory.getLogger(GraphConstants.GRAPH_PKG);

    /**
     * One registry shared by the whole process; toRelation and completeRelationName add
     * DynaRelations to it for unknown names.
     */
    protected static transient RelationsManager properties = RelationsManager.getSingleton();

    static {
        {
            // register every relation declared in Properties
            Set<Field> props = ReflectionUtils.getDeclaredFields(Properties.class);
            // Only fields whose declared type is assignable to IRelation are kept. f.get(null)
            // reads a static field, and that read also triggers initialization of Properties.
            for (Field f : props) {
                if (IRelation.class.isAssignableFrom(f.getType())) {
                    try {
                        properties.add((IRelation) f.get(null));
                    } catch (Exception e) {
                        // A field that fails to read is logged and skipped while the loop goes on,
                        // so the registry then lacks only that relation.
                        logger.error(e.getMessage(), e);
                    }
                }
            }
            // Set in the same initializer, so static helpers such as completeRelationName can
            // use it before any instance exists.
            graphElementsFactory = GraphElementsFactory.getSingleton();
        }
    }

    protected static int existingProperties;
    protected static int existingIdenticalProperties;

    @Override
    public abstract ISynchronizer getSynchronizer();

    /**
     * Unwrapping happens in two stages. An IIdentifiableByUri is first replaced by its uri, and if
     * the result (or the original argument) is an IResourceUri it becomes its complete uri.
     * Anything else falls through to toString(). A null argument fails both instanceof checks and
     * throws NullPointerException at toString().
     */
    protected String adaptElement(Object pElement) {
        if (pElement instanceof IIdentifiableByUri) {
            pElement = ((IIdentifiableByUri) pElement).getUri();
        }
        if (pElement instanceof IResourceUri) {
            pElement = ((IResourceUri) pElement).getCompleteUri();
        }

        return pElement.toString();
    }

    @Override
    public IGenericNode getResource(String subject) {
        return graphElementsFactory.getGenericNode(subject);
    }

    @Override
    public abstract String addObject(Object pObject);

    protected abstract Object getObjectProperty(String uri, String property);

    /**
     * Forwards to the four-argument add with 5 as the last argument. addStringProperty uses a
     * different overload that takes "literal".
     */
    public void add(Object pSubject, Object pProperty, Object val) {
        add(pSubject, pProperty, val, 5);
    }

    /**
     * Builds a throwaway connection with only a property, just to get its local name. If no
     * registered relation has that simple name, the property counts as unique and the method
     * returns true. Otherwise the relation's own isUnique decides.
     */
    protected boolean isUniqueProperty(String pProperty) {
        IConnection c = graphElementsFactory.createConnection(null, pProperty, null);
        IRelation relation = properties.getBySimpleName(c.getLocalName());
        if (relation == null) {
            return true;

        } else {
            return relation.isUnique();
        }
    }

    /**
     * These IRelation overloads and the ones below convert the relation to getRelationName() and
     * delegate to the String overload, so behaviour comes entirely from the subclass's String
     * version.
     */
    @Override
    public String getStringProperty(String subject, IRelation property) {
        return getStringProperty(subject, property.getRelationName());
    }

    @Override
    public IKNode getProperty(String subject, IRelation property) {
        return getProperty(subject, property.getRelationName());
    }

    @Override
    public void removeAllConnections(String subject, IRelation property) {
        removeAllConnections(subject, property.getRelationName());
    }

    @Override
    public Boolean hasProperty(String subject, IRelation property) {
        return hasProperty(subject, property.getRelationName());
    }

    @Override
    public Object getPropertyVal(String subject, IRelation property) {
        return getPropertyVal(subject, property.getRelationName());
    }

    @Override
    public List<IKNode> getProperties(String subject, IRelation property) {
        return getProperties(subject, property.getRelationName());
    }

    @Override
    public void addConnectionToExistingElements(String pSubject, IRelation property, String val) {
        addConnectionToExistingElements(pSubject, property.getRelationName(), val);
    }

    /**
     * Resolution runs in three steps. A leading '<' is dropped. The name is then looked up as a
     * complex name, and after that by the local name parsed from a connection, but only when that
     * local name is non-null. If both lookups fail, a DynaRelation is created for the name and
     * added to the shared registry. An empty string throws StringIndexOutOfBoundsException at
     * charAt(0).
     */
    @Override
    public IRelation toRelation(String property) {
        if (property.charAt(0) == '<') {
            property = property.substring(1);
        }
        IRelation propDef = properties.getByComplexName(property);
        if (propDef == null) {
            IConnection c = graphElementsFactory.createConnection(null, property, null);
            String localName = c.getLocalName();
            if (localName != null) propDef = properties.getBySimpleName(localName);

            if (propDef == null) {
                propDef = new DynaRelation(property);
                properties.add(propDef);
            }
        }

        return propDef;
    }

    /**
     * Resolves the name the same way as toRelation but returns a name string. Input that
     * isCompleteProperty accepts is returned unchanged. When a leading '<' was present it is
     * stripped before resolution and put back on the result, so "<x" comes back as "<" plus the
     * resolved relation name.
     */
    public static String completeRelationName(String property) {
        if (isCompleteProperty(property)) return property;
        StringBuilder prefixBuilder = null;
        if (property.charAt(0) == '<') {
            prefixBuilder = new StringBuilder("<");
            property = property.substring(1);
        }
        IRelation propDef = properties.getByComplexName(property);
        if (propDef == null) {
            IConnection c = graphElementsFactory.createConnection(null, property, null);
            String localName = c.getLocalName();
            if (localName != null) propDef = properties.getBySimpleName(localName);

            if (propDef == null) {
                propDef = new DynaRelation(property);
                properties.add(propDef);
            }
        }
        if (prefixBuilder != null) {
            return prefixBuilder.append(propDef.getRelationName()).toString();
        } else {
            return propDef.getRelationName();
        }
    }

    private static boolean isCompleteProperty(String property) {
        int n = property.length() - 2;
        for (int i = n; i > 4; i--) {
            char c = property.charAt(i);
            if (c == '#') return true;
            if (c < 'A' || c > 'z') return false;
        }
        return false;
    }

    @Override
    public String toCompleteRelationName(String property) {
        return completeRelationName(property);
    }

    /**
     * pNbrChild is a zero-based index into the subject's connections. With 3 connections, index 2
     * returns the third value and index 3 throws. A negative index passes the size check, and
     * List.get then throws IndexOutOfBoundsException.
     */
    @Override
    public IKNode getNChildNode(String uri, int pNbrChild) throws Exception {
        List<IConnection> nodes = getConnectionsBySubject(uri);
        if (nodes.size() > pNbrChild)
            return nodes.get(pNbrChild).getVal();
        else throw new Exception("Not enough children for +" + uri);
    }

    @Override
    public String addStringProperty(Object pSubject, Object pProperty, String val) {
        return add(pSubject, pProperty, val, "literal");
    }

    /**
     * Any exception from add is logged and swallowed, so the caller gets no signal that the
     * association was not stored.
     */
    @Override
    public void addAssociation(IResourceUri relatedElement, IRelation relation, Object val) {
        try {
            add(relatedElement, relation, val);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Unsupported here. A subclass must override this for events to be fired.
     */
    @Override
    public void fireEvent(IEventWrapper wEv) {
        throw new UnsupportedOperationException("fireEvent");
    }

    /**
     * This and the following creation methods delegate directly to the shared factory; none of
     * them touches this manager's storage.
     */
    @Override
    public IProperty createProperty(IRelation relation, Object val) {
        return graphElementsFactory.createProperty(relation, val);
    }

    @Override
    public IGraphAssociation createNotification(IResourceUri relatedElement, IRelation relation, Object val) {
        return graphElementsFactory.createNotification(relatedElement, relation, val);
    }

    @Override
    public IMultipleAssociation createMultipleNotifications(IResourceUri relatedElement) {
        return graphElementsFactory.createMultipleNotifications(relatedElement);
    }

    @Override
    public IStringNode getStringNode(String val) {
        return graphElementsFactory.getStringNode(val);
    }

    @Override
    public IGenericNode getGenericNode(String val) {
        return graphElementsFactory.getGenericNode(val);
    }

    @Override
    public IKNode getKNode(String val) {
        return graphElementsFactory.getKNode(val);
    }

    @Override
    public IConnection createConnection(String subject, String property, IKNode object) {
        return graphElementsFactory.createConnection(subject, property, object);
    }

    /**
     * Unsupported here, like fireEvent. Callbacks can only be registered on subclasses that
     * override this method.
     */
    @Override
    public void registerCallback(IResourceUri tag, IGraphCallback callback) {
        throw new UnsupportedOperationException();
    }
}
