package com.evvador.sip.tracker.api.client;

import com.evvador.sip.basicutils.exceptions.RemoteComunicationException;
import com.evvador.sip.resources.api.client.IResourceUri;
import com.evvador.sip.tracker.api.ActionEventException;

import java.util.List;
import java.util.Map;

/**
 * Audit queries over recorded events. Except auditByStatus, each takes a RelationType that selects
 * which relation is searched.
 */
public interface IActionEvent extends IBaseActionEvent {

    /**
     * Filters by status alone and takes no RelationType.
     */
    List<Map<String, Object>> auditByStatus(StatusType statusType) throws RemoteComunicationException, ActionEventException;

    // retrieve all events originated from given uri
    List<Map<String, Object>> auditBySubject(IResourceUri subject, RelationType relationType) throws RemoteComunicationException, ActionEventException;

    // retrieve last known status of given uri together with its most recent event
    Map<String, Object> auditByObject(IResourceUri object, RelationType relationType) throws RemoteComunicationException, ActionEventException;

    // retrieve all the events related to given schema
    List<Map<String, Object>> auditBySchema(IResourceUri subject, RelationType relationType) throws RemoteComunicationException, ActionEventException;

    // retrieve all the events related to given schema concerning given element
    List<Map<String, Object>> auditBySchema(IResourceUri subject, RelationType relationType, IResourceUri object) throws RemoteComunicationException, ActionEventException;

    // retrieve all the events associated to given key
    List<Map<String, Object>> auditByKey(Object key, RelationType relationType) throws RemoteComunicationException, ActionEventException;
}
