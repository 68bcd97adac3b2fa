/*
 * Registers tracked events through five notifyAction overloads. Each overload returns the URI of
 * the registered event and may throw RemoteComunicationException or ActionEventException. The
 * fullest form takes a timestamp, a time zone and every subject, phase, event, object and outcome
 * part with its detail. The second drops the time zone, and the third drops the timestamp and the
 * predecessor id. The two shortest take only the subject, event, object and phase, and one of them
 * adds a single detail.
 */
package com.evvador.sip.tracker.api.client;

import com.evvador.sip.basicutils.exceptions.RemoteComunicationException;
import com.evvador.sip.resources.api.client.IResourceId;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.tracker.api.ActionEventException;
import com.evvador.sip.tracker.api.INotificationDetail;

import java.sql.Timestamp;
import java.util.TimeZone;

/**
 * The parameters of the fullest overload follow the same parts, in the same order, as the getters
 * of INotificationObject, apart from the pid and the UUID key.
 */
public interface IBaseActionEvent {

    // register an event out of given notification set
    IResourceUri notifyAction(Timestamp timeStamp, TimeZone timeZone, IResourceUrl subject, IResourceId subjectId, IResourceId subjectPredecessorId, INotificationDetail subjectDetail,
            PhaseType phase, IEventType event, INotificationDetail eventDetail, IResourceUrl object, IResourceId objectId, INotificationDetail objectDetail, IResourceId outcome,
            INotificationDetail outcomeDetail)
            throws RemoteComunicationException, ActionEventException;

    // register an event out of given notification set
    IResourceUri notifyAction(Timestamp timeStamp, IResourceUrl subject, IResourceId subjectId, IResourceId subjectPredecessorId, INotificationDetail subjectDetail,
            PhaseType phase, IEventType event, INotificationDetail eventDetail, IResourceUrl object, IResourceId objectId, INotificationDetail objectDetail, IResourceId outcome,
            INotificationDetail outcomeDetail)
            throws RemoteComunicationException, ActionEventException;

    // register an event out of given notification set
    IResourceUri notifyAction(IResourceUrl subject, IResourceId subjectId, INotificationDetail subjectDetail, PhaseType phase, IEventType event, INotificationDetail eventDetail,
            IResourceUrl object, IResourceId objectId, INotificationDetail objectDetail, IResourceId outcome, INotificationDetail outcomeDetail)
            throws RemoteComunicationException, ActionEventException;

    // register an event out of given notification set
    IResourceUri notifyAction(IResourceUrl subject, IEventType event, IResourceUrl object, PhaseType phase) throws RemoteComunicationException, ActionEventException;

    // register an event out of given notification set
    IResourceUri notifyAction(IResourceUrl subject, IEventType event, IResourceUrl object, PhaseType phase, INotificationDetail detail) throws RemoteComunicationException, ActionEventException;
}
