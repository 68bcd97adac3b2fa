/*
 * Records trackable elements into a shared knowledge graph and fans the resulting changes out to
 * registered callbacks, locally or through a master tracker. A track request passes through step
 * validation under a per-uri write lock, then graph writes through the knowledge manager, then
 * callback lookup by tag, by uri regular expression and by body type, and finally dispatch on a
 * bounded thread pool. Requests for another SIP go out as a command, either on that SIP's tracker
 * queue or as a request-reply to the tracker's logical uri. All services, the pool and the master
 * address are filled in by a background thread that the first call to updated starts, so no
 * tracking works before that thread has run init.
 */
package com.evvador.sip.tracker.impl;

import com.evvador.sip.api.client.commandlayer.EIP;
import com.evvador.sip.api.client.commandlayer.ICommandMethodProducer;
import com.evvador.sip.api.client.commandlayer.ICommandProducer;
import com.evvador.sip.api.client.commandlayer.ICommandProducerSide;
import com.evvador.sip.api.client.commandlayer.IOutcome;
import com.evvador.sip.api.client.commandlayer.ISIP;
import com.evvador.sip.api.client.commandlayer.OutcomeTimeoutException;
import com.evvador.sip.api.client.commandlayer.Severity;
import com.evvador.sip.api.client.core.SipServicesSelector;
import com.evvador.sip.api.client.sessionlayer.IEndpoint;
import com.evvador.sip.api.client.sessionlayer.ISIPSession;
import com.evvador.sip.api.client.sessionlayer.ISessionMessage;
import com.evvador.sip.api.core.TransactionPropagation;
import com.evvador.sip.basicutils.CommonConstants;
import com.evvador.sip.basicutils.exceptions.TimeoutException;
import com.evvador.sip.basicutils.exceptions.UnavailableServiceException;
import com.evvador.sip.basicutils.tx.OperationType;
import com.evvador.sip.graph.api.ICarrier;
import com.evvador.sip.graph.api.ITrackable;
import com.evvador.sip.graph.api.Properties;
import com.evvador.sip.graph.api.StructuralNode;
import com.evvador.sip.graph.api.UriDispenser;
import com.evvador.sip.graph.api.client.IKnowledgeManager;
import com.evvador.sip.graph.api.client.IProperty;
import com.evvador.sip.graph.api.client.IRelation;
import com.evvador.sip.graph.api.client.ISynchronizer;
import com.evvador.sip.graph.api.relations.IGraphAssociation;
import com.evvador.sip.graph.api.relations.IMultipleAssociation;
import com.evvador.sip.graph.registry.api.client.AddressingKeys;
import com.evvador.sip.graph.registry.api.client.IRegistry;
import com.evvador.sip.resources.api.IIdentifiableByUri;
import com.evvador.sip.resources.api.IResourceUriFactory;
import com.evvador.sip.resources.api.Schemas;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.tracker.api.CallbackInfo;
import com.evvador.sip.tracker.api.ICallback;
import com.evvador.sip.tracker.api.ICallbackInfo;
import com.evvador.sip.tracker.api.ITrackingHeader;
import com.evvador.sip.tracker.api.ITrackingMessage;
import com.evvador.sip.tracker.api.client.CallbackType;
import com.evvador.sip.tracker.api.client.IMultipleTrackingAssociation;
import com.evvador.sip.tracker.api.client.IRemoteTrackerCallback;
import com.evvador.sip.tracker.api.client.ISteppedTrackable;
import com.evvador.sip.tracker.api.client.ITrackElementCallback;
import com.evvador.sip.tracker.api.client.ITrackableComposite;
import com.evvador.sip.tracker.api.client.ITrackableSimple;
import com.evvador.sip.tracker.api.client.ITracker;
import com.evvador.sip.tracker.api.client.ITrackingAssociation;
import com.evvador.sip.tracker.api.client.TrackingStep;
import com.evvador.sip.utils.ServicesSelector;
import com.evvador.sip.utils.api.client.core.EConfigurationStatus;
import com.evvador.sip.utils.api.client.core.IComponent;
import com.evvador.sip.utils.api.client.core.IConfigurable;
import com.evvador.sip.utils.api.client.core.IIdentifiableElement;
import com.evvador.sip.utils.api.client.core.IService;
import com.evvador.sip.utils.cfg.IConfigurationPublisher;
import com.evvador.sip.utils.cfg.SharedConfigurationHelper;
import com.evvador.sip.utils.services.MyInitializer;
import com.evvador.spfab.core.services.management.extensions.SFStatusDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.log4j.Logger;

/**
 * Single process-wide instance that serves local tracking, remote forwarding and callback
 * registration; its state is shared by every caller thread and by the pool threads that run
 * callbacks.
 */
public class Tracker implements ITracker, IService, IConfigurable {
    /**
     * Logical uri of the master tracker, built from TRACKER_LOGICAL_URI plus the master SIP id;
     * remoteTrackerOp sends every remote registration and unregistration here.
     */
    private String masterDestination;

    /**
     * Locks each tracked element by its uri while it is being tracked
     */
    protected ISynchronizer synchronizer;

    /**
     * Component created and started at the end of the configuration thread in updated.
     */
    private IComponent trackerComponent;

    /**
     * Eagerly built instance that the private constructor guards; fields stay null until updated
     * has run its background initialisation.
     */
    private static ITracker singleton = new Tracker();

    public static ITracker getSingleton() {
        return singleton;
    }

    private Tracker() {
    }

    Map<String, TrackerEntryPoint> sniffingPoints = new HashMap<String, TrackerEntryPoint>();

    private static final Logger logger = Logger.getLogger("com.evvador.sip.tracker");

    /**
     * Depth argument passed to every knowledge manager add call made by the structured tracking
     * methods.
     */
    private static final int MAX_DEPTH_RDF = 2;

    /**
     * Logical entry point of a tracker; remote destinations are rewritten to this uri with the
     * target SIP id as a query parameter.
     */
    public static final String TRACKER_LOGICAL_URI = Schemas.SIP_EXTERNAL_URI + "tracker_uri_entrypoint";

    protected IKnowledgeManager kMgr;

    protected IRegistry registry;

    /**
     * Core pool size for callbackExecutor and the parallelism suffix for queue listeners; updated
     * may override it before init builds the pool.
     */
    private int parallelism = 5;

    /**
     * Upper bound for callback threads; while null, newExecutor uses the larger of 25 and
     * parallelism.
     */
    private Integer maxParallelism = null;

    /**
     * Builds a message addressed only to destinationId; callers set the body afterwards.
     */
    public ITrackingMessage createTrackingMessage(final IResourceUrl destinationId) {
        final ITrackingMessage msg = new TrackingMessage();
        msg.addDestination(destinationId);
        return msg;
    }

    /**
     * Tracks one element in the local graph. The element is handled when a master is known, or
     * else when the registry reports that its url is not explicitly called back. Every failure,
     * including the lock and the registry lookup, is logged and swallowed, so callers never see a
     * tracking error.
     */
    @Override
    public void syncTrack(final ITrackable element) throws UnavailableServiceException {
        try {
            IResourceUrl url = registry.toUrl(element.getUri());
            // With no master, the registry decides: elements whose url is explicitly called back
            // are skipped entirely.
            if (master != null || (master == null && !registry.isExplicitelyCalledback(url))) {
                final String refUri = url.getCompleteUri();
                if (logger.isDebugEnabled()) {
                    logger.debug("Tracking element with uri: " + refUri);
                }
                // Write lock on the element uri, held while the graph and the stored step change;
                // each path below must end in meltOk or meltKo.
                synchronizer.freeze(refUri, OperationType.WRITE);
                try {
                    boolean isTrk = false;
                    // Stored tracking node for this uri; its step is the one already reached and
                    // is compared with the incoming step.
                    TrackingNode trkNode = TrackingNode.instance(refUri);
                    TrackingStep oldStep = trkNode.getTrackingStep();
                    TrackingStep newStep = null;

                    // Only stepped trackables carry a new step and may move the stored step
                    // forward; for all others newStep stays null.
                    if (element instanceof ISteppedTrackable) {
                        isTrk = true;
                        newStep = ((ISteppedTrackable) element).getTrackingStep();
                    }

                    final Class elementClass = element.getClass();

                    // The composite branch runs before the step check, so a composite's ownership
                    // links and children are tracked even when oks[0] later comes out false.
                    boolean composite = ITrackableComposite.class.isAssignableFrom(elementClass);
                    if (composite) {
                        // composite (1..N)
                        trackStructured(refUri, (ITrackableComposite) element, newStep);
                    }

                    // Check the proper sequence of operations;
                    boolean oks[] = isValidTrackingStep(oldStep, newStep);

                    // Holds the previous values of unique relations that the association writers
                    // read before overwriting; notifyGraphEventManager uses them to send REMOVE
                    // events.
                    Map<IRelation, Object> oldElement = null;
                    // oks[0] decides whether the graph is written and callbacks are fired; oks[1]
                    // decides whether the stored step is advanced.
                    if (oks[0]) {

                        // Simple bodies are written here only when the element is not also a
                        // composite, so a composite's own body is never added through addObject.
                        if (!composite && ITrackableSimple.class.isAssignableFrom(elementClass)) {
                            // single (0..1)

                            trackStructured(refUri, (ITrackableSimple) element, newStep);
                        }
                        // IMultipleAssociation is tested first, so an element that implements
                        // several association types is treated as a multiple one.
                        if (IMultipleAssociation.class.isAssignableFrom(elementClass)) {
                            // Tracking multiple
                            oldElement = trackMultipleAssociation((IMultipleAssociation) element);
                        } else if (ITrackingAssociation.class.isAssignableFrom(elementClass)) {
                            ITrackingAssociation notif = (ITrackingAssociation) element;
                            oldElement = trackAssociation(notif);
                        } else if (IGraphAssociation.class.isAssignableFrom(elementClass)) {
                            IGraphAssociation notif = (IGraphAssociation) element;
                            oldElement = trackAssociation(notif);
                        }

                        // The stored step changes only for stepped elements and only when the
                        // validator allows it; a REQUIRED request on a more advanced node is
                        // written without lowering the step.
                        if (isTrk) {
                            if (oks[1]) {
                                trkNode.setTrackingStep(newStep);
                            }
                        }
                    } else {
                        // Rejected steps leave the graph unchanged and fire no callbacks, but the
                        // lock is still released below.
                        logger.warn("TrackerAssociation '" + refUri
                                + " trying to override more advanced trk step, oldstep: " + oldStep + " - newstep:"
                                + newStep);
                    }
                    // The lock is released before callbacks are fired, so callback code that reads
                    // or tracks the same uri does not wait on this thread.
                    synchronizer.meltOk(refUri);
                    // Callbacks fire only for requests that passed the step check.
                    if (oks[0]) {

                        notifyGraphEventManager(oldElement, element);
                    }
                    if (logger.isDebugEnabled()) {
                        logger.debug("Terminated track of " + element);
                    }
                } catch (Throwable e) {
                    // Releases the lock through the failure path; the error is logged and not
                    // rethrown.
                    synchronizer.meltKo(refUri);
                    logger.error(e.getMessage(), e);
                }
            }
        } catch (Throwable t) {
            // Catches failures from the registry lookup done before the lock was taken.
            logger.error(t.getMessage(), t);
        }
    }

    /**
     * Runs syncTrack(element) on a new thread for each call rather than on callbackExecutor; the
     * thread is named only when debug logging is on.
     */
    public void asyncTrack(final ITrackable body) {
        Thread thread;
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    syncTrack(body);
                } catch (Exception e) {
                    logger.error(e.getMessage(), e);
                }
            }
        });
        if (logger.isDebugEnabled()) {
            thread.setName("AsyncTrack");
        }
        thread.start();
    }

    /**
     * Returns the pid of identifiable elements and the literal "unknown" for anything else,
     * including null.
     */
    public static String findObjectId(final Object body) {
        String id = null;
        if (body instanceof IIdentifiableElement) {
            id = ((IIdentifiableElement) body).getPid();
        } else {
            id = "unknown";
        }
        return id;
    }

    static int counter = 0;

    private boolean ready;

    private boolean alive;

    /**
     * Links a composite into the ownership tree and tracks each child recursively. At DEFINITION
     * the parent owns the composite and the composite owns every child; at later steps only the
     * children are tracked again.
     */
    private String trackStructured(final String elementUri, final ITrackableComposite element, final TrackingStep step)
            throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("Begin of trackingComposite: " + elementUri + "_" + step);
        }
        try {
            // Ownership links are created only at the DEFINITION step, so later steps never add
            // duplicate owns edges.
            if (step.equals(TrackingStep.DEFINITION)) {
                final IIdentifiableByUri parent = element.getParent();
                Object parentRef;
                // A parent that is itself a simple trackable is passed as the object, so the
                // knowledge manager can add it; any other parent is passed only by its uri.
                if (ITrackableSimple.class.isAssignableFrom(parent.getClass())) {
                    parentRef = parent;
                } else {
                    parentRef = parent.getUri();
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("trackingComposite '" + elementUri + "' has as parent: " + parentRef);
                }
                // The returned parent uri is the subject of the new owns edge; it is used here
                // only for the debug check that follows.
                final String parentUri = kMgr.add(parentRef, Properties.owns, elementUri, MAX_DEPTH_RDF);
                if (logger.isDebugEnabled()) {
                    logger.debug("Creating ownership relation from '" + parentUri + " to '" + elementUri + "'");
                    // The type check runs only when debug logging is enabled, so in normal runs a
                    // parent without a type is not reported.
                    checkTypeDef(parentUri);
                }
            }
            // Children are tracked even at steps other than DEFINITION, so a step change on the
            // composite reaches each child.
            final List<ITrackableSimple> children = element.getChildren();
            for (final ITrackableSimple child : children) {
                if (step.equals(TrackingStep.DEFINITION)) {
                    final String childUri = child.getUri().toString();
                    if (logger.isDebugEnabled()) {
                        logger.debug("Creating ownership relation from '" + elementUri + " to '" + childUri + "'");
                    }
                    // Edge from this composite to the child uri, written before the child itself
                    // is tracked.
                    kMgr.add(elementUri, Properties.owns, childUri, MAX_DEPTH_RDF);
                }
                // Each child goes through the full syncTrack path, taking its own lock and step
                // check while this composite's lock is still held.
                this.syncTrack(child);
            }
            return elementUri;
        } catch (final Throwable e) {
            throw e;
        }
    }

    /**
     * checkTypeDef - controlla la presenza della proprietà Properties.type
     */
    public static void checkTypeDef(String uri) throws Exception {
        // Reads the structural node for uri and fails when the type property is absent; a present
        // type only produces a debug line.
        StructuralNode node = StructuralNode.instance(uri);
        String type = (String) node.get(Properties.type);
        if (type == null) {
            throw new Exception("Error, children node with no type: " + node);
        } else {
            logger.debug("\tTypeDef ok for: " + node);
        }
    }

    /**
     * Writes the body of a simple trackable as an object into the knowledge graph. A null element
     * is ignored and a null body is only logged, while any exception is rethrown wrapped with the
     * subject uri in its message.
     */
    private String trackStructured(final String subject, final ITrackableSimple element, final TrackingStep step)
            throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("Begin of trackingSimple: " + subject + "_" + step);
        }
        try {
            if (element != null) {
                Object body = element.getBody();
                if (body != null) {
                    // addObject returns the uri under which the body was stored; that uri is what
                    // the type check inspects.
                    String ris = kMgr.addObject(body);

                    // The node dump and both type checks run only with debug logging enabled, so
                    // they can make a debug run fail where a normal run succeeds.
                    if (logger.isDebugEnabled()) {
                        TrackingNode node = TrackingNode.instance(subject);
                        logger.debug("End of trackingSimple: " + subject + "_" + element.getTrackingStep() + ": " + node);
                        // controllo l'emissione della proprietà "type";
                        checkTypeDef(ris);
                        // At DEFINITION the element's own base uri must also have a type, or an
                        // exception is thrown and wrapped below.
                        if (step.equals(TrackingStep.DEFINITION)) {
                            String actUri = registry.toUrl(element.getUri()).getBaseUri();
                            StructuralNode sn = StructuralNode.instance(actUri);
                            if (sn.get(Properties.type) == null) {
                                throw new Exception("No type for: " + sn.toString());
                            }
                        }
                    }
                } else {
                    // Missing payloads are logged and tracking continues with the subject uri
                    // returned as usual.
                    String error = "Trackable element with null payload: " + element.getUri();
                    logger.error(error);
                }
            }
            return subject;
        } catch (final Exception e) {
            // Every failure, including checkTypeDef's, becomes a new Exception whose message names
            // the subject; the original stays as cause.
            final String error = "Error while tracking '" + subject + "' : " + e.getMessage();
            throw new Exception(error, e);
        }
    }

    /**
     * Submits one CallbackExecutor task per registration found, each receiving the uri, the
     * element and the event type. A null collection means nothing is registered for the key and is
     * skipped.
     */
    private void executeCallbacks(final String uri, final Collection callbacks, final ITrackable element,
            final CallbackType callbackType) {
        if (logger.isDebugEnabled()) {
            logger.debug("List of callbacks registered for '" + element + "': " + callbacks);
        }
        if (callbacks != null) {
            final Iterator it2 = callbacks.iterator();
            while (it2.hasNext()) {
                ICallbackInfo c = (ICallbackInfo) it2.next();
                final ICallback callback = c.getCallback();
                // The random id exists only to pair debug lines with the task; outside debug mode
                // the task receives null.
                String id = null;
                if (logger.isDebugEnabled()) {
                    id = UUID.randomUUID().toString();
                    logger.debug("Invoking callbackExecutor for element '" + element + "': " + callbacks + " with id: "
                            + id);
                }
                // With the pool at its maximum size, the CallerRunsPolicy set in newExecutor runs
                // the callback on this thread, which may still hold a registration map lock.
                callbackExecutor.execute(new CallbackExecutor(callback, uri, element, callbackType, id));
            }
        }
    }

    /**
     * Public entry that fires uri and regular-expression registrations first, then type
     * registrations, for a given uri, element and event type.
     */
    @Override
    public void sortCallbacks(String strUri, ITrackable element, CallbackType callbackType) throws Exception {
        notifyGraphEventManagerForUri(strUri, element, callbackType);
        notifyGraphEventManagerForElement(strUri, element, callbackType);
    }

    /**
     * Fires callbacks registered for strUri, first by exact tag and then by every expression that
     * matches it. Each map is locked while its callbacks are submitted, so registration and
     * unregistration on that map wait until the submissions end.
     */
    private void notifyGraphEventManagerForUri(final String strUri, final ITrackable element, final CallbackType callbackType)
            throws Exception {
        Collection callbacks;
        // Tags are keyed by complete uri strings, so strUri must be a complete uri to find them.
        synchronized (registrationsByTag) {
            if (logger.isDebugEnabled()) {
                logger.debug("Checking registrations by tag");
            }
            // MultiValueMap returns the collection of all callbacks put under this key, or null
            // when there are none.
            callbacks = (Collection) registrationsByTag.get(strUri);
            executeCallbacks(strUri, callbacks, element, callbackType);
        }
        synchronized (registrationsByUriExpression) {
            if (logger.isDebugEnabled()) {
                logger.debug("Checking registrations by uriExpressions");
            }
            // we must look for registered callbacks by regular expressions
            final Iterator expIterator = registrationsByUriExpression.keySet().iterator();
            // An empty expression map only produces a debug line.
            if (!expIterator.hasNext()) {
                if (logger.isDebugEnabled()) {
                    logger.debug("No registrationsByUriExpression");
                }
            } else {
                while (expIterator.hasNext()) {
                    final String exp = (String) expIterator.next();
                    // String.matches requires the whole uri to match; for example the expression
                    // ".*order.*" matches "x:order/1" while "order" alone does not.
                    if (strUri.matches(exp)) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("Matched registrationsByUriExpression: " + strUri);
                        }
                        callbacks = (Collection) registrationsByUriExpression.get(exp);
                        executeCallbacks(strUri, callbacks, element, callbackType);
                    }
                }
            }
        }
    }

    private void notifyGraphEventManagerForElement(final String strUri, final ITrackable element,
            final CallbackType callbackType) throws Exception {
        // Only carriers have a body to look up type registrations by; any other element is ignored
        // here.
        if (element instanceof ICarrier) {
            final ICarrier carrier = (ICarrier) element;
            final Object body = carrier.getBody();
            if (body != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Checking registrations by type");
                }
                Collection callbacks;
                // The lock covers only the lookup; callbacks are submitted after it is released.
                synchronized (registrationsByType) {
                    // Keys are exact runtime class names, so a callback registered for a supertype
                    // or interface is not found for a subclass body.
                    callbacks = (Collection) registrationsByType.get(body.getClass().getName());
                }
                executeCallbacks(strUri, callbacks, element, callbackType);
            } else {
                logger.error("ICarrier.getBody()=NULL - icarrier element: " + element);
            }
        }
    }

    /**
     * Turns an association value into the uri used as a callback key: complete uri for resource
     * uris, the owner's complete uri for identifiable objects, toString otherwise, and null for
     * null.
     */
    private String getObjectTrkUri(final Object obj) {
        String object = null;
        if (obj != null) {
            if (obj instanceof IResourceUri) {
                object = ((IResourceUri) obj).getCompleteUri();
            } else if (obj instanceof IIdentifiableByUri) {
                object = ((IIdentifiableByUri) obj).getUri().getCompleteUri();
            } else {
                object = obj.toString();
            }
        }
        return object;
    }

    /**
     * Fires UPDATE for the element itself, by type and then by uri, and then for each association
     * target. When a unique relation's old value differs from the new one, the old target receives
     * REMOVE before the new target receives UPDATE.
     */
    void notifyGraphEventManager(final Map<IRelation, Object> oldElement, final ITrackable element) throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("notifyGraphEventManager for trackables subject: " + element.getUri());
        }
        // Complete uri of the tracked element; both the type and the uri notifications use it as
        // the callback key.
        final String completeElementUri = element.getUri().getCompleteUri();
        notifyGraphEventManagerForElement(completeElementUri, element, CallbackType.UPDATE);
        notifyGraphEventManagerForUri(completeElementUri, element, CallbackType.UPDATE);
        // Multiple associations are checked before single ones, the same order the tracking code
        // uses.
        if (element instanceof IMultipleAssociation) {
            if (logger.isDebugEnabled()) {
                logger.debug("notifyGraphEventManager for trackable IMultipleAssociation objects");
            }
            final IMultipleAssociation multi = (IMultipleAssociation) element;
            final List<IProperty> notifs = multi.getNotifs();
            for (final IProperty a : notifs) {
                final Object value = a.getValue();
                if (value != null) {
                    final String valueUri = getObjectTrkUri(value);

                    // oldElement holds entries only for relations read before overwriting, so
                    // other relations yield a null old value and no REMOVE.
                    if (oldElement != null) {
                        Object oldValue = oldElement.get(a.getRelation());
                        String oldValueUri = getObjectTrkUri(oldValue);
                        if (oldValueUri != null) {
                            // For example, old value uri A and new value uri B send REMOVE to A's
                            // listeners and then UPDATE to B's; when both are A, only UPDATE is
                            // sent.
                            if (!oldValueUri.equals(valueUri)) {
                                notifyGraphEventManagerForUri(oldValueUri, element, CallbackType.REMOVE);
                            }
                        }
                    }
                    // A null value is skipped entirely, so a cleared association sends neither
                    // REMOVE nor UPDATE.
                    notifyGraphEventManagerForUri(valueUri, element, CallbackType.UPDATE);
                }
            }
        } else if (element instanceof IGraphAssociation) {
            if (logger.isDebugEnabled()) {
                logger.debug("notifyGraphEventManager for trackable IGraphAssociation objects");
            }
            // Single associations follow the same REMOVE-then-UPDATE rule for the one relation
            // they carry.
            final IGraphAssociation a = (IGraphAssociation) element;
            final Object value = a.getBody();
            if (value != null) {
                final String valueUri = getObjectTrkUri(value);

                if (oldElement != null) {
                    Object oldValue = oldElement.get(a.getRelation());
                    String oldValueUri = getObjectTrkUri(oldValue);
                    if (oldValueUri != null) {
                        if (!oldValueUri.equals(valueUri)) {
                            notifyGraphEventManagerForUri(oldValueUri, element, CallbackType.REMOVE);
                        }
                    }
                }
                notifyGraphEventManagerForUri(valueUri, element, CallbackType.UPDATE);
            }

        }
    }

    /**
     * Returns a pair: index 0 allows writing and notifying, index 1 allows storing the new step. A
     * node without a step accepts only a non-stepped request or DEFINITION; a node with a step
     * accepts a strictly higher step value, or REQUIRED without a step change.
     */
    private boolean[] isValidTrackingStep(final TrackingStep oTrkStep, final TrackingStep nTrkStep) {
        boolean[] ris = null;

        // A node with no stored step can be started only by DEFINITION or by a non-stepped
        // element; any other first step is rejected.
        if (oTrkStep == null) {
            if (nTrkStep == null || nTrkStep == TrackingStep.DEFINITION) {
                ris = new boolean[] {true, true};
            } else {
                ris = new boolean[] {false, false};
            }
        } else {
            // With a stored step, a non-stepped request falls to the final else and is rejected.
            if (oTrkStep != null && nTrkStep != null) {
                // Values compare numerically; for example stored value 1 and new value 2 give
                // {true, true}, while equal values reject the request unless the new step is
                // REQUIRED.
                if (oTrkStep.getValue() < nTrkStep.getValue()) {
                    ris = new boolean[] { true, true };
                } else if (nTrkStep == TrackingStep.REQUIRED) {
                    // quando un componente richiede il tracking
                    // di un elemento che è in uno step più maturo,
                    // l'elemento viene tracciato senza aggiornarne lo step
                    ris = new boolean[] { true, false };
                } else {
                    ris = new boolean[] { false, false };
                }
            } else {
                ris = new boolean[] { false, false };
            }
        }
        return ris;
    }

    /**
     * Writes one association and returns the previous value of its relation when that relation is
     * unique and not header. The result is null when no old value was read, and an empty map when
     * it was read but was null.
     */
    private Map<IRelation, Object> trackAssociation(final IGraphAssociation notif) {
        if (logger.isDebugEnabled()) {
            logger.debug("Adding association: " + notif.getUri() + "." + notif.getRelation() + "->" + notif.getBody());
        }
        Map<IRelation, Object> oldElement = null;

        final IResourceUri uri = notif.getUri();

        IRelation rel = notif.getRelation();
        // Only unique relations are read beforehand, since a multi-valued relation has no single
        // old value to replace.
        if (rel.isUnique() && isToBeDiffered(rel)) {
            oldElement = new HashMap();
            Object oldVal = kMgr.getPropertyVal(uri.getCompleteUri(), rel);
            if (oldVal != null) {
                oldElement.put(rel, oldVal);
            }
        }
        // The value is stored as its own object under a generated uri, and the subject is linked
        // to that uri through the relation.
        final Object val = notif.getBody();
        if (val != null) {
            final String vUri = UriDispenser.generateResourceUri(val);
            kMgr.addObject(vUri, val);
            kMgr.addAssociation(uri, rel, vUri);
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("Received msg with null payload: " + notif);
            }
        }
        return oldElement;
    }

    /**
     * Multiple version of trackAssociation that writes every part in list order and collects old
     * values into one map, which is empty rather than null when nothing was read.
     */
    private Map<IRelation, Object> trackMultipleAssociation(final IMultipleAssociation notif) {
        final Map<IRelation, Object> oldElement = new HashMap<IRelation, Object>();
        final List<IProperty> parts = notif.getNotifs();
        for (final IProperty part : parts) {
            if (logger.isDebugEnabled()) {
                logger.debug("Adding association: " + notif.getUri() + "." + part.getRelation() + "->"
                        + part.getValue());
            }
            final IResourceUri uri = notif.getUri();
            IRelation rel = part.getRelation();
            // Each part's old value is read before its own write, so an earlier part with the same
            // relation can already have changed what later parts read.
            if (rel.isUnique() && isToBeDiffered(rel)) {
                Object oldVal = kMgr.getPropertyVal(uri.getCompleteUri(), rel);
                if (oldVal != null) {
                    oldElement.put(rel, oldVal);
                }
            }
            final Object val = part.getValue();
            if (val != null) {
                final String vUri = UriDispenser.generateResourceUri(val);
                kMgr.addObject(vUri, val);
                kMgr.addAssociation(uri, rel, vUri);
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("Received msg with null payload: " + notif + "[ in  " + part + "]");
                }
            }
        }
        return oldElement;
    }

    /**
     * Compares by relation name, so any relation named like Properties.header is excluded from
     * old-value reads.
     */
    private boolean isToBeDiffered(IRelation rel) {
        if (rel.getRelationName().equals(Properties.header.getRelationName())) {
            return false;
        }
        return true;
    }

    /**
     * Adds a tracker listener on a topic uri, decorated with the current parallelism settings.
     * Non-topic uris throw, while failures from the session are only logged.
     */
    public void addObservingPoint(final String uri) throws Exception {
        if (!uri.contains("topic")) {
            throw new com.evvador.sip.basicutils.exceptions.UnsupportedOperationException();
        }
        try {
            // The session is looked up on each call rather than taken from the sipSession field,
            // so this works before init has run.
            ISIPSession sipSession = ServicesSelector.getServiceFromInterface(ISIPSession.class);
            sipSession.addSessionListener(
                    CommonConstants.addParallelism(uri, this.parallelism, this.maxParallelism),
                    "trackerEntryPoint", TrackerEntryPoint.getSingleton());
        } catch (final Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * The uri is decorated with the current parallelism values, which must match those used in
     * addObservingPoint for the entry point to be found.
     */
    public void removeObservingPoint(final String uri) throws Exception {
        try {
            this.sipSession.removeEntrypoint(
                    CommonConstants.addParallelism(uri, this.parallelism, this.maxParallelism));
        } catch (final Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Sends one trackCommand carrying body to a single destination as a peer-to-peer request with
     * reply and blocks for up to timeout. Only a reply timeout reaches the caller, as
     * TimeoutException; other errors are logged.
     */
    private void trackMessageReply(final IResourceUrl destUri, final ITrackable body, final long timeout)
            throws TimeoutException {
        final ISIP sip = SipServicesSelector.getSip();
        final String id = UUID.randomUUID().toString();
        IOutcome outcome = null;
        try {
            // Each call builds a new producer with a random UUID in its name and uri, so
            // concurrent calls do not share one.
            final IResourceUri producerUri = uriFactory.newUri("test/producer/trackerProducerA" + id);
            final ICommandProducer producer = sip.createCommandProducer("trackerProducer" + id, producerUri,
                    EIP.PEER_TO_PEER_wREPLY);
            final ICommandProducerSide cmd = sip.createCommand(TrackerService.TrackerCommand.trackCommand.toString(),
                    body);
            producer.createAndAddCommandList(destUri, null, new ICommandProducerSide[] { cmd });
            outcome = producer.sendRequestReply(timeout);
            if (outcome.getSeverity() != Severity.OK) {
                throw new NullPointerException("tracking outcome null");
            }
        } catch (OutcomeTimeoutException e) {
            throw new TimeoutException(e);
        } catch (final Exception e) {
            logger.error(e.getMessage(), e);
        } finally {
            // The outcome is cleared on every path once a reply has arrived.
            if (outcome != null) {
                outcome.clear();
            }
        }
    }

    /**
     * List form that addresses all destinations with one command list and waits for one outcome; a
     * non-OK severity is only logged.
     */
    private void trackMessageReply(final List<IResourceUri> destUri, final ITrackable body, final long timeout)
            throws TimeoutException {
        final ISIP sip = SipServicesSelector.getSip();
        final String id = UUID.randomUUID().toString();
        IOutcome outcome = null;
        try {
            final IResourceUri producerUri = uriFactory.newUri("test/producer/trackerProducerA" + id);
            final ICommandProducer producer = sip.createCommandProducer("trackerProducer" + id, producerUri,
                    EIP.PEER_TO_PEER_wREPLY);
            final ICommandProducerSide cmd = sip.createCommand(TrackerService.TrackerCommand.trackCommand.toString(),
                    body);
            producer.createAndAddCommandList(destUri, null, new ICommandProducerSide[] { cmd });
            outcome = producer.sendRequestReply(timeout);
            if (outcome.getSeverity() != Severity.OK) {
                logger.error(outcome.getSeverity());
            }
        } catch (OutcomeTimeoutException e) {
            throw new TimeoutException(e);
        } catch (final Exception e) {
            logger.error(e.getMessage(), e);
        } finally {
            if (outcome != null) {
                outcome.clear();
            }
        }
    }

    /**
     * When dest is "localhost" or carries this SIP's own id, the element is tracked on a new local
     * thread. Otherwise the message is fired to that SIP's tracker queue. The send is committed,
     * or rolled back and rethrown on failure. A null dest sends nothing.
     */
    public void asyncTrack(final IResourceUrl dest, final ITrackable body) throws Exception {
        if (body != null) {
            final ITrackingMessage msg = createTrackingMessage(dest);
            msg.setBody(body);
            if (dest != null && (dest.getBaseUriWithoutSchema().equals("localhost")
                    || dest.getQuery(Properties.id.getSimpleName()).equals(sipSession.getSipId()))) {
                asyncTrack(body);
            } else if (dest != null) {
                final String id = dest.getQuery(Properties.id.getSimpleName());
                // Sends to the queue named after the target SIP id, the queue that updated makes
                // each tracker listen on.
                final IEndpoint endpoint = (IEndpoint) this.sipSession
                        .createEndpoint(uriFactory.newUri("amqsip://queue:com.evvador.tracker." + id));
                final ISessionMessage smsg = endpoint.createMessage(msg);
                // The fire is wrapped in a session transaction so a failed send is rolled back
                // before the exception is rethrown.
                this.sipSession.begin(TransactionPropagation.UNTX);
                try {
                    endpoint.fire(smsg);
                    this.sipSession.commit();
                } catch (Exception e) {
                    sipSession.rollback();
                    throw e;
                }
            }
        } else {
            logger.error("Trying to track null message");
        }
    }

    /**
     * Tracks body locally when dest names localhost or this SIP, otherwise sends it to the target
     * tracker and blocks for the reply. A null dest does nothing.
     */
    public void syncTrack(final IResourceUrl dest, final ITrackable body, final long timeout) throws TimeoutException {
        if (body != null) {
            final ITrackingMessage msg = createTrackingMessage(dest);
            msg.setBody(body);
            if (body != null && dest != null) {
                // The id query of dest is compared with this session's SIP id; equal ids are
                // handled in-process without a round trip.
                if (dest != null && (dest.getBaseUriWithoutSchema().equals("localhost")
                        || dest.getQuery(Properties.id.getSimpleName()).equals(sipSession.getSipId()))) {
                    syncTrack(body);
                } else {
                    // Only the id query of dest is kept; for example a dest whose id is sip2
                    // becomes TRACKER_LOGICAL_URI with that same id query, whatever else dest
                    // held.
                    IResourceUrl u = this.uriFactory.newUrl(TRACKER_LOGICAL_URI + "?" + Properties.id.getSimpleName()
                            + "=" + dest.getQuery(Properties.id.getSimpleName()));
                    trackMessageReply(u, body, timeout);
                }
            }
        } else {
            logger.error("Trying to track null message");
        }

    }

    /**
     * Builds a stepped single association locally; if a setter throws, the error is logged and the
     * partly filled instance is still returned.
     */
    public ITrackingAssociation createTrkAssociation(final IResourceUri uri, final IRelation relation,
            final Object value, final TrackingStep trackingStep) {
        TrackingAssociation ris = null;
        try {
            ris = new TrackingAssociation();
            ris.setUri(uri);
            ris.setRelation(relation);
            ris.setBody(value);
            ris.setTrackingStep(trackingStep);
        } catch (final Exception e) {
            logger.error(e.getMessage(), e);
        }
        return ris;
    }

    /**
     * Delegates to the knowledge manager and returns null after logging any failure, so callers
     * must handle a null result.
     */
    @Override
    public IGraphAssociation createAssociation(IResourceUri iResourceUri, IRelation iRelation, Object object) {
        try {
            return this.kMgr.createNotification(iResourceUri, iRelation, object);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }

    public String getDump() {
        return null;
    }

    /**
     * The management id is the fixed pid "tracker".
     */
    public String getManagementId() {
        return getPid();
    }

    public SFStatusDescription getStatusDescription() {
        return null;
    }

    public String getPid() {
        return "tracker";
    }

    /**
     * Only sets the flags; the services and the pool come from init, which updated triggers.
     */
    public void start() {
        this.ready = true;
        this.alive = true;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    /**
     * Clears both flags and shuts the callback pool down, so later submissions are dropped by
     * CallerRunsPolicy instead of running.
     */
    public void stop() {
        this.ready = false;
        this.alive = false;
        if (this.callbackExecutor != null) {
            this.callbackExecutor.shutdown();
        }
    }

    /**
     * Delegates to the knowledge manager and returns null after logging any failure.
     */
    public IProperty createProperty(IRelation relation, Object value) {
        try {
            return this.kMgr.createProperty(relation, value);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Waits up to ten minutes for the reply of a remote destination.
     */
    public void syncTrack(final IResourceUrl destinationId, final ITrackable element) throws Exception {
        syncTrack(destinationId, element, 10 * 60 * 1000);
    }

    /**
     * Sends the body to every header destination as a remote request-reply, even when one of them
     * is this SIP. A null body or null destination list sends nothing.
     */
    public void syncTrack(ITrackingMessage msg, long timeout) throws TimeoutException {
        if (msg != null) {
            final ITrackable body = msg.getBody();
            if (body != null) {
                final ITrackingHeader header = msg.getHeader();
                final List<IResourceUrl> uris = header.getDestinations();
                if (uris != null) {
                    List<IResourceUri> destList = new ArrayList<IResourceUri>(uris.size());
                    for (final IResourceUrl uri : uris) {
                        // Each destination is reduced to the tracker logical uri with the
                        // destination's id query, as in the single-destination syncTrack.
                        IResourceUrl u = this.uriFactory.newUrl(TRACKER_LOGICAL_URI + "?"
                                + Properties.id.getSimpleName() + "=" + uri.getQuery(Properties.id.getSimpleName()));
                        destList.add(u);
                    }
                    // All destinations share one command list and one timeout.
                    trackMessageReply(destList, body, timeout);
                }
            }
        } else {
            logger.error("Trying to track null message");
        }

    }

    /**
     * Builds a stepped multiple association locally without the knowledge manager, adding each
     * property in list order.
     */
    public IMultipleTrackingAssociation createMultipleTrkAssociation(IResourceUri iResourceUri, List<IProperty> props,
            TrackingStep trackingStep) {
        MultipleTrackingAssociation notifs = new MultipleTrackingAssociation();
        notifs.setUri(iResourceUri);
        notifs.setTrackingStep(trackingStep);
        for (IProperty prop : props) {
            notifs.addPartialNotif(prop);
        }
        return notifs;
    }

    /**
     * Returns null for null props or after logging a failure; otherwise the knowledge manager's
     * container with each property added in order.
     */
    @Override
    public IMultipleAssociation createMultipleAssociation(IResourceUri iResourceUri, List<IProperty> props) {
        try {
            IMultipleAssociation notifs = null;
            if (props != null) {
                notifs = this.kMgr.createMultipleNotifications(iResourceUri);
                for (IProperty prop : props) {
                    notifs.addPartialNotif(prop);
                }
            }
            return notifs;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Counter shared by all registration kinds, guarded by the Tracker class lock in getId.
     */
    private static Integer id = 0;

    /**
     * Returns the value before incrementing, so the first registration id is reg_0, the next
     * reg_1, whatever the registration kind.
     */
    private int getId() {
        synchronized (Tracker.class) {
            Integer id = Tracker.id;
            ++Tracker.id;
            return id;
        }
    }

    /**
     * Pairs a registration map with the key used for one registration, stored in registrationsById
     * under its reg_ id.
     */
    private class RegRef {
        private MultiMap map;

        private Object key;

        public RegRef(MultiMap map, Object key) {
            this.map = map;
            this.key = key;
        }

        public MultiMap getMap() {
            return map;
        }

        public void setMap(MultiMap map) {
            this.map = map;
        }

        public Object getKey() {
            return key;
        }

        public void setKey(Object key) {
            this.key = key;
        }
    }

    // <String, CallbackInfo>
    private MultiMap registrationsByTag = new MultiValueMap();

    /**
     * Keys are regular expressions tested with String.matches against each notified uri; one
     * expression can hold several callbacks.
     */
    private MultiMap registrationsByUriExpression = new MultiValueMap();

    /**
     * Keys are the class names passed at registration, matched exactly against the runtime class
     * name of carrier bodies.
     */
    private MultiMap registrationsByType = new MultiValueMap();

    /**
     * Maps each returned reg_ id to the map and key it was registered under.
     */
    private Map<String, RegRef> registrationsById = new HashMap<String, RegRef>();

    /**
     * Only records the id; the callback itself is already in the map at this point.
     */
    private void addToRegIds(String id, MultiMap map, Object key) {
        registrationsById.put(id, new RegRef(map, key));
    }

    /**
     * Adds a callback for one exact complete uri and returns a new reg_ id. When a master is known
     * and remoteEnabled is set, the registration is also sent to the master, and a failure there
     * propagates while the local entry stays.
     */
    public String registerCallbackByTag(IResourceUrl tag, ITrackElementCallback callback, boolean remoteEnabled)
            throws Exception {
        // Remote registration needs a master id, which only the configuration thread in updated
        // can set.
        boolean remotized = this.master != null && remoteEnabled;
        if (logger.isDebugEnabled()) {
            logger.debug("registerCallbackByTag (" + tag + ", " + callback.getClass().getName() + ", " + remoteEnabled
                    + ")");
        }
        // MultiValueMap.put appends, so registering the same callback twice makes it fire twice
        // for one event.
        synchronized (registrationsByTag) {
            registrationsByTag.put(tag.getCompleteUri(), new CallbackInfo(callback, remotized));
        }
        // The id is taken after the map insert, so a concurrent registration may hold a lower id
        // for a later insert.
        String id = "reg_" + getId();
        addToRegIds(id, registrationsByTag, tag);
        // The stored CallbackInfo carries the remotized flag, which later tells unregister whether
        // the master must be told.
        if (remotized) {
            this.remoteTrackerReg(TrackerService.TrackerCommand.registerCallbackByTag,
                    IRemoteTrackerCallback.CallbackFocus.ELEMENT, tag, callback);
        }
        return id;
    }

    /**
     * Regular-expression form of registerCallbackByTag, with the same id and remote rules.
     */
    public String registerCallbackByUriExpression(String expression, ITrackElementCallback callback,
            boolean remoteEnabled)
            throws Exception {
        boolean remotized = this.master != null && remoteEnabled;
        if (logger.isDebugEnabled()) {
            logger.debug("registerCallbackByUriExpression (" + expression + ", " + callback.getClass().getName()
                    + ", " + remoteEnabled + ")");
        }
        synchronized (registrationsByUriExpression) {
            registrationsByUriExpression.put(expression, new CallbackInfo(callback, remotized));
        }
        String id = "reg_" + getId();
        addToRegIds(id, registrationsByUriExpression, expression);
        if (remotized) {
            this.remoteTrackerReg(TrackerService.TrackerCommand.registerCallbackByUriExpression,
                    IRemoteTrackerCallback.CallbackFocus.ELEMENT, expression, callback);
        }
        return id;
    }

    /**
     * Tells the master about a registration by sending a description of it, with focus, this SIP
     * id and the callback class name, rather than the callback object.
     */
    private void remoteTrackerReg(final TrackerService.TrackerCommand cmd,
            final IRemoteTrackerCallback.CallbackFocus focus, final Object key, final ICallback c) throws Exception {
        ISIP sip = SipServicesSelector.getSip();
        RemoteTrackerCallback remoteCallback = new RemoteTrackerCallback();
        remoteCallback.setCallbackFocus(focus);
        remoteCallback.setRegisteredSip(sip.getSipId());
        remoteCallback.setClassname(c.getClass().getName());
        remoteTrackerOp(sip, cmd, key, remoteCallback, false);
    }

    /**
     * Same description as for registration but with a null focus, sent with the unregister
     * command.
     */
    private void remoteTrackerUnreg(final TrackerService.TrackerCommand cmd, final ICallback c, final Object key)
            throws Exception {
        ISIP sip = SipServicesSelector.getSip();
        RemoteTrackerCallback remoteCallback = new RemoteTrackerCallback();
        remoteCallback.setCallbackFocus(null);
        remoteCallback.setRegisteredSip(sip.getSipId());
        remoteCallback.setClassname(c.getClass().getName());
        remoteTrackerOp(sip, cmd, key, remoteCallback, false);
    }

    /**
     * Builds a peer-to-peer method producer for the command on each call and invokes it
     * synchronously on masterDestination, so a remote failure reaches the caller.
     */
    private void remoteTrackerOp(final ISIP sip, final TrackerService.TrackerCommand cmd, Object... args)
            throws Exception {
        final ICommandMethodProducer producer = sip.createCommandMethodProducer(cmd.toString(), null,
                EIP.PEER_TO_PEER);
        producer.invokeSync(this.masterDestination, cmd, args);
    }

    /**
     * Type form of registerCallbackByTag; the map key is the class name, so unregistering needs
     * the same class.
     */
    public String registerCallbackByType(Class listenedTo, ITrackElementCallback callback, boolean remoteEnabled)
            throws Exception {
        if (logger.isDebugEnabled()) {
            logger.debug("registerCallbackByType (" + listenedTo.getName() + ", " + callback.getClass().getName()
                    + ", " + remoteEnabled + ")");
        }
        boolean remotized = this.master != null && remoteEnabled;
        synchronized (registrationsByType) {
            registrationsByType.put(listenedTo.getName(), new CallbackInfo(callback, remotized));
        }
        String id = "reg_" + getId();
        addToRegIds(id, registrationsByType, listenedTo);
        if (remotized) {
            this.remoteTrackerReg(TrackerService.TrackerCommand.registerCallbackByType,
                    IRemoteTrackerCallback.CallbackFocus.ELEMENT, listenedTo, callback);
        }
        return id;
    }

    /**
     * Unregisters locally and, when the stored registration was remotized, also at the master.
     */
    public void unregisterCallbackByTag(IResourceUri tag, ICallback callback) throws Exception {
        unregisterCallbackByTag(tag, callback, true);
    }

    public void unregisterCallbackByType(Class listenedTo, ICallback callback) throws Exception {
        unregisterCallbackByType(listenedTo, callback, true);
    }

    public void unregisterCallbackByUriExpression(String expression, ICallback callback) throws Exception {
        unregisterCallbackByUriExpression(expression, callback, true);
    }

    /**
     * Removes and returns the first stored info equal to tmp, using CallbackInfo's equality; the
     * stored instance is returned because only it holds the remotized flag. Null or no match
     * returns null.
     */
    private ICallbackInfo getRemove(final Collection callbacks, final ICallbackInfo tmp) {
        ICallbackInfo ris = null;
        if (callbacks != null) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ICallbackInfo act = (ICallbackInfo) it.next();
                // Only the first match is removed, so a callback registered twice under one key
                // needs two unregister calls.
                if (act.equals(tmp)) {
                    ris = act;
                    it.remove();
                    break;
                }
            }
        }
        return ris;
    }

    /**
     * The tag is looked up by complete uri, matching how registerCallbackByTag keys it.
     */
    public void unregisterCallbackByTag(IResourceUri tag, ICallback callback, boolean remoteEnabled) throws Exception {
        ICallbackInfo c = null;
        // Probe built from the callback alone, used only for comparison in getRemove.
        ICallbackInfo tmp = new CallbackInfo(callback);
        synchronized (registrationsByTag) {
            String k = tag.getCompleteUri();
            Collection callbacks = (Collection) registrationsByTag.get(k);
            c = getRemove(callbacks, tmp);
        }
        // Nothing was registered when c is null, so no remote call is made.
        if (c != null) {
            if (c.isRemotized() && remoteEnabled) {
                this.remoteTrackerUnreg(TrackerService.TrackerCommand.unregisterCallbackByTag, c.getCallback(), tag);
            }
        }
    }

    /**
     * Looks up by class name, so the class must be the one used at registration.
     */
    public void unregisterCallbackByType(Class listenedTo, ICallback callback, boolean remoteEnabled) throws Exception {
        ICallbackInfo c = null;
        ICallbackInfo tmp = new CallbackInfo(callback);
        synchronized (registrationsByType) {
            String k = listenedTo.getName();
            Collection callbacks = (Collection) registrationsByType.get(k);
            c = getRemove(callbacks, tmp);
        }
        if (c != null) {
            if (c.isRemotized() && remoteEnabled) {
                this.remoteTrackerUnreg(TrackerService.TrackerCommand.unregisterCallbackByType, c.getCallback(),
                        listenedTo);
            }

        }

    }

    /**
     * The expression must equal the registered string exactly; no pattern matching is done here.
     */
    public void unregisterCallbackByUriExpression(String expression, ICallback callback, boolean remoteEnabled)
            throws Exception {
        ICallbackInfo c = null;
        ICallbackInfo tmp = new CallbackInfo(callback);
        synchronized (registrationsByUriExpression) {
            Collection callbacks = (Collection) registrationsByUriExpression.get(expression);
            c = getRemove(callbacks, tmp);
        }
        if (c != null) {
            if (c.isRemotized() && remoteEnabled) {
                this.remoteTrackerUnreg(TrackerService.TrackerCommand.unregisterCallbackByUriExpression,
                        c.getCallback(), expression);
            }

        }
    }

    public String[] getMandatory() {
        return null;
    }

    /**
     * Set once updated has accepted its first configuration; later calls only log.
     */
    private boolean initialized = false;

    /**
     * Static guard so init obtains services and builds the pool once; it stays false after a
     * failure, so a later init can retry.
     */
    private static Boolean configured = false;

    /**
     * Master SIP id from shared configuration; while null, no registration is remotized and
     * syncTrack consults the registry.
     */
    private String master = null;

    /**
     * Pool built by init that runs every callback; it is null before init and shut down by stop.
     */
    private ExecutorService callbackExecutor;

    /**
     * Looks up the knowledge manager, registry, uri factory and SIP session, takes the
     * synchronizer and builds the callback pool. Any failure becomes UnavailableServiceException.
     */
    private void init() throws UnavailableServiceException {
        synchronized (configured) {
            if (!configured) {
                if (logger.isDebugEnabled()) {
                    logger.debug("obataining services needed by tracker");
                }
                try {
                    kMgr = ServicesSelector.getServiceFromInterface(IKnowledgeManager.class);
                    registry = ServicesSelector.getServiceFromInterface(IRegistry.class);
                    this.uriFactory = ResourceUriFactory.getSingleton();
                    this.sipSession = SipServicesSelector.getSipSession();
                    synchronizer = kMgr.getSynchronizer();
                    // Uses parallelism values already set by updated, which is why updated parses
                    // them before starting the thread that calls init.
                    this.callbackExecutor = newExecutor(this.parallelism, this.maxParallelism);
                    if (logger.isDebugEnabled()) {
                        logger.debug("services needed by tracker obtained");
                    }
                    // Marked only after every lookup succeeded, so a partial failure leaves the
                    // guard open.
                    configured = true;
                } catch (final Exception e) {
                    throw new UnavailableServiceException(e);
                }
            }
        }
    }

    /**
     * Core threads equal parallelism and extra threads up to maxParallelism live 60 seconds when
     * idle. SynchronousQueue keeps no backlog: each task needs a free or new thread. For example
     * parallelism 5 with no maximum allows 25 threads, and a 26th concurrent callback runs on the
     * submitting thread.
     */
    private ExecutorService newExecutor(final int parallelism, Integer maxParallelism) {
        if (maxParallelism == null) {
            maxParallelism = Math.max(25, parallelism);
        }
        ThreadPoolExecutor pool = new ThreadPoolExecutor(parallelism, maxParallelism, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        // Saturation therefore slows the submitter instead of dropping callbacks, as long as the
        // pool is not shut down.
        pool.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        return pool;
    }

    /**
     * Applies the first configuration only. Parallelism settings come from paramMap, then from
     * shared configuration, and a background thread then finishes setup. A number format error is
     * logged and leaves initialized false, so a later call retries.
     */
    public synchronized void updated(Map<String, String> paramMap) {
        if (!initialized) {
            try {
                // The map value wins; shared configuration is read only when the key is absent.
                String p = paramMap.get("parallelism");
                if (p == null) {
                    p = SharedConfigurationHelper.getProperty("parallelism");
                }
                if (p != null) {
                    this.parallelism = Integer.parseInt(p);
                }
                p = paramMap.get("max-parallelism");
                if (p == null) {
                    p = SharedConfigurationHelper.getProperty("max-parallelism");
                }
                if (p != null) {
                    this.maxParallelism = Integer.parseInt(p);
                }
                // Setup runs off the caller's thread because it waits for the SIP session; updated
                // returns before the tracker is usable.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            IConfigurationPublisher configs = ServicesSelector.getServiceFromInterface(IConfigurationPublisher.class);
                            // Read before init so that master and masterDestination are set before
                            // the tracker is published and callers start registering.
                            String masterId = configs.getConfigurationProperty("sip-master", "masterId");
                            if (masterId != null) {
                                Tracker.this.master = masterId;
                                Tracker.this.masterDestination = Tracker.TRACKER_LOGICAL_URI + "?"
                                        + AddressingKeys.SIPID + "=" + masterId;
                            }
                            Tracker.this.init();
                            if (logger.isDebugEnabled()) {
                                logger.debug("retrieving sip session");
                            }
                            ISIPSession sipSession = ServicesSelector.getServiceFromInterface(ISIPSession.class);
                            // Blocks until the session is ready, so the service is not published
                            // on a session that cannot send yet.
                            ServicesSelector.waitTillReady(sipSession);
                            logger.debug("adding tracker session entrypoints");
                            // registrare il servizio con il bind
                            ServicesSelector.registerService("Tracker", new Class[] { ITracker.class },
                                    Tracker.this);
                            // The tracker is published and marked CONFIGURED before the listener
                            // on its own queue is added below. That queue,
                            // com.evvador.tracker.<sipId>, is the one asyncTrack sends to for
                            // other SIP ids.
                            Tracker.this.setConfigurationStatus(EConfigurationStatus.CONFIGURED);
                            System.out.println("SIP -- Sip-Tracker ready");
                            logger.info("SIP -- Sip-Tracker ready");
                            // The listener key is the own queue with parallelism decoration, and
                            // other trackers' asyncTrack sends to this queue.
                            sipSession.addSessionListener(
                                    CommonConstants
                                            .addParallelism(
                                                    "amqsip://queue:com.evvador.tracker." + sipSession.getSipId(),
                                                    Tracker.this.parallelism, Tracker.this.maxParallelism),
                                    "trackerEntryPoint", TrackerEntryPoint.getSingleton());
                            logger.debug("registering Tracker");
                            // Component creation is the last step; an exception anywhere above
                            // skips it and is only logged.
                            Tracker.this.trackerComponent = new TrackerComponent(Tracker.this);
                            new MyInitializer(Tracker.this.trackerComponent).start();
                        } catch (Exception e) {
                            logger.error(e.getMessage(), e);
                        }
                    }
                }, "Tracker_INIT").start();
                // Set as soon as the thread starts, so a second call is ignored even if the thread
                // later fails.
                initialized = true;
            } catch (final Exception e) {
                logger.error(e.getMessage(), e);
            }
        } else {
            logger.info(getPid() + "already initialized");
        }
    }

    /**
     * Stays WAITING until the configuration thread reaches CONFIGURED.
     */
    public EConfigurationStatus getConfigurationStatus() {
        return configurationStatus;
    }

    public void setConfigurationStatus(EConfigurationStatus configurationStatus) {
        this.configurationStatus = configurationStatus;
    }

    private IResourceUriFactory uriFactory;

    private ISIPSession sipSession;

    private EConfigurationStatus configurationStatus = EConfigurationStatus.WAITING;

    /**
     * Convenience form that always allows remote registration when a master is known.
     */
    public String registerCallbackByTag(IResourceUrl tag, ITrackElementCallback callback) throws Exception {
        return registerCallbackByTag(tag, callback, true);
    }

    public String registerCallbackByUriExpression(String expression, ITrackElementCallback callback) throws Exception {
        return registerCallbackByUriExpression(expression, callback, true);
    }

    public String registerCallbackByType(Class listenedTo, ITrackElementCallback callback) throws Exception {
        return registerCallbackByType(listenedTo, callback, true);
    }
}
