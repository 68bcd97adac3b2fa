/*
 * Mutable record of one tracked event, with a getter and setter for each part. The parts are a
 * subject with its id, predecessor id and detail; a phase; an event type with its detail; an
 * object with its id and detail; and an outcome with its detail. Time is held as an
 * ITimeResourceId, with a deprecated millisecond form beside it. A pid and a UUID key add two more
 * string identifiers.
 */
package com.evvador.sip.tracker.api;

import com.evvador.sip.resources.api.client.IResourceId;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ITimeResourceId;
import com.evvador.sip.tracker.api.client.IEventType;
import com.evvador.sip.tracker.api.client.PhaseType;

public interface INotificationObject {

	public ITimeResourceId getZonedDateTime();

	/**
	 * Deprecated; getZonedDateTime gives the time as a resource id instead.
	 */
	@Deprecated
	public long getNotificationTimeMillis();

	public IResourceUrl getSubject();

	public IResourceId getSubjectId();

	public IResourceId getSubjectPredecessorId();

	public INotificationDetail getSubjectDetail();

	public PhaseType getPhase();

	public IEventType getEvent();

	public INotificationDetail getEventDetail();

	public IResourceUrl getObject();

	public IResourceId getObjectId();

	public INotificationDetail getObjectDetail();

	/**
	 * The outcome is a resource id, whereas the subject and object are URLs.
	 */
	public IResourceId getOutcome();

	public INotificationDetail getOutcomeDetail();

	public String getPid();
	
	public String getUUIDKey();

	public void setZonedDateTime(ITimeResourceId zonedDateTime);

	@Deprecated
	public void setNotificationTimeMillis(long nTimeMsec);

	public void setSubject(IResourceUrl subject);

	public void setSubjectId(IResourceId subjectId);

	public void setSubjectPredecessorId(IResourceId subjectPredecessorId);

	public void setSubjectDetail(INotificationDetail subjectDetail);

	public void setPhase(PhaseType phase);

	public void setEvent(IEventType event);

	public void setEventDetail(INotificationDetail eventDetail);

	public void setObject(IResourceUrl object);

	public void setObjectId(IResourceId objectId);

	public void setObjectDetail(INotificationDetail objectDetail);

	public void setOutcome(IResourceId outcome);

	public void setOutcomeDetail(INotificationDetail outcomeDetail);

	public void setPid(String pid);
	
	public void setUUIDKey(String uuidKey);


}
