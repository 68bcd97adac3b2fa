/*
 * Holds one tracker notification as a record that is both JAXB-bindable and Java-serializable: a
 * subject, an event, a phase, an object and an outcome, each with optional resource ids and detail
 * blocks, plus a pid, a zoned time and a random key. The full constructor fills every field at
 * once, copies the time into the deprecated millisecond field and draws a fresh UUID key. The
 * no-arg constructor, which JAXB needs to unmarshal, leaves everything null or zero, and the
 * setters fill fields one at a time. toString renders the fields in a fixed order, either on one
 * line or one per line.
 */
package com.evvador.sip.tracker.impl.action;

import com.evvador.sip.basicutils.internals.jaxb.JaxbContext;
import com.evvador.sip.graph.api.relations.ARelation;
import com.evvador.sip.resources.api.client.AbsTimeResourceId;
import com.evvador.sip.resources.api.client.IResourceId;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ITimeResourceId;
import com.evvador.sip.resources.api.client.ResourceUriBase;
import com.evvador.sip.tracker.api.INotificationDetail;
import com.evvador.sip.tracker.api.INotificationObject;
import com.evvador.sip.tracker.api.client.ExternalBehavioral;
import com.evvador.sip.tracker.api.client.IActionEvent;
import com.evvador.sip.tracker.api.client.IEventType;
import com.evvador.sip.tracker.api.client.InternalBehavioral;
import com.evvador.sip.tracker.api.client.LifecycleAction;
import com.evvador.sip.tracker.api.client.PhaseType;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.time.FastDateFormat;

/**
 * With FIELD access, JAXB binds every non-static, non-transient field directly and ignores the
 * getters and setters, so renaming a field changes the XML element name.
 */
@XmlRootElement
@XmlAccessorType( XmlAccessType.FIELD )
@JaxbContext( context = {  AbsTimeResourceId.class,
                           ResourceUriBase.class,
                           IActionEvent.class,
                           ARelation.class,
                           AbsTimeResourceId.class }
            )
public class NotificationObject implements INotificationObject, Serializable
{
  // Fixed so that Java-serialized instances still load after recompiling; incompatible field
  // changes need a new value.
  private static final long serialVersionUID = -6147863812319127868L;

  // Used only by the toString fallback when no zoned time is present. FastDateFormat is immutable,
  // so one static instance serves every call.
  private static transient FastDateFormat DATE_FORMAT = FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

  @XmlElement
  private IResourceUrl                     subject                    = null;

  // The element name is chosen by the event's runtime class, so a LifecycleAction is written as
  // lifecycleAction. Only these three concrete types are mapped.
  @XmlElements( { @XmlElement( name = "externalBehavioral", type = ExternalBehavioral.class ),
                   @XmlElement( name = "internalBehavioral", type = InternalBehavioral.class ),
                   @XmlElement( name = "lifecycleAction", type = LifecycleAction.class ) } )
  private IEventType                       event                      = null;

  @XmlElement
  private IResourceUrl                     object                     = null;

  @XmlElement
  private PhaseType                        phase                      = null;

  // Copied from zonedDateTime only in the full constructor; later setters do not keep the two in
  // step.
  @XmlElement
  @Deprecated
  private long                             notificationTimeMillis       = 0;
  
  @XmlElement
  private IResourceId                      subjectPredecessorId                    = null;
  
  @XmlElement
  private IResourceId                      subjectId                    = null;
  
  @XmlElement
  private INotificationDetail              subjectDetail              = null;
  
  @XmlElement
  private INotificationDetail              eventDetail                = null;
  
  @XmlElement
  private IResourceId                      objectId                   = null;
  
  @XmlElement
  private INotificationDetail              objectDetail               = null;
  
  @XmlElement
  private IResourceId                      outcome                  = null;
  
  @XmlElement
  private INotificationDetail              outcomeDetail              = null;
  
  @XmlElement
  private String                           pid                        = null;

  // Generated per fully constructed instance, so two notifications with identical content still
  // carry different keys.
  @XmlElement
  private String                           uuidKey                    = null;
  
  @XmlElement
  private ITimeResourceId                  zonedDateTime                    = null;

  // Leaves uuidKey null and notificationTimeMillis at 0 until setters or unmarshalling fill them.
  public NotificationObject(){}

  public NotificationObject( String pid,
                             ITimeResourceId zonedDateTime,
                             IResourceUrl subject,
                             IResourceId subjectId,
                             IResourceId subjectPredecessorId,
                             INotificationDetail subjectDetail,
                             PhaseType phase,
                             IEventType  event,
                             INotificationDetail eventDetail,
                             IResourceUrl object,
                             IResourceId objectId,
                             INotificationDetail objectDetail,
                             IResourceId outcome,
                             INotificationDetail outcomeDetail)
  {
    this.pid             = pid;
    this.zonedDateTime      = zonedDateTime;
    // zonedDateTime is dereferenced here, so passing null throws NullPointerException; this
    // constructor requires a time.
    this.notificationTimeMillis      = zonedDateTime.getTimestampMillis();
    this.subject         = subject;
    this.subjectId                   = subjectId;
    this.subjectPredecessorId                   = subjectPredecessorId;
    this.subjectDetail   = subjectDetail;
    this.phase           = phase;
    this.event           = event;
    this.eventDetail     = eventDetail;
    this.object          = object;
    this.objectId                   = objectId;
    this.objectDetail    = objectDetail;
    this.outcome                  = outcome;
    this.outcomeDetail   = outcomeDetail;
    // A random type-4 UUID, not derived from any field, so rebuilding the same notification yields
    // a new key.
    uuidKey = UUID.randomUUID().toString();
  }

  @Override
  public ITimeResourceId getZonedDateTime()
  {
    return zonedDateTime;
  }

  @Override
  @Deprecated
  public long getNotificationTimeMillis()
  {
    return notificationTimeMillis;
  }

  @Override
  public IResourceUrl getSubject()
  {
    return subject;
  }

  public IResourceId getSubjectId()
  {
    return subjectId;
  }
  
  public IResourceId getSubjectPredecessorId()
  {
    return subjectPredecessorId;
  }
  
  public INotificationDetail getSubjectDetail()
  {
    return subjectDetail;
  }

  @Override
  public PhaseType getPhase()
  {
    return phase;
  }

  @Override
  public IEventType getEvent()
  {
    return event;
  }

  public INotificationDetail getEventDetail()
  {
    return eventDetail;
  }

  @Override
  public IResourceUrl getObject()
  {
    return object;
  }

  public IResourceId getObjectId()
  {
    return objectId;
  }

  @Override
  public INotificationDetail getObjectDetail()
  {
    return objectDetail;
  }
  
  public IResourceId getOutcome()
  {
    return outcome;
  }

  public INotificationDetail getOutcomeDetail()
  {
    return outcomeDetail;
  }

  @Override
  public String getPid()
  {
    return pid;
  }

  @Override
  public String getUUIDKey()
  {
    return uuidKey;
  }

  // Does not update notificationTimeMillis, so after this call the deprecated getter may report a
  // different instant.
  public void setZonedDateTime( ITimeResourceId zonedDateTime )
  {
    this.zonedDateTime = zonedDateTime;
  }

  // This value appears in toString only while zonedDateTime is null.
  @Deprecated
  public void setNotificationTimeMillis( long notificationTimeMillis )
  {
    this.notificationTimeMillis = notificationTimeMillis;
  }
  

  public void setSubject( IResourceUrl subject )
  {
    this.subject = subject;
  }

  public void setSubjectId( IResourceId subjectId )
  {
    this.subjectId = subjectId;
  }
  
  public void setSubjectPredecessorId( IResourceId subjectPredecessorId )
  {
    this.subjectPredecessorId = subjectPredecessorId;
  }
  
  public void setSubjectDetail( INotificationDetail subjectDetail )
  {
    this.subjectDetail = subjectDetail;
  }
  
  public void setPhase( final  PhaseType phase )
  {
    this.phase = phase;
  }
  
  public void setEvent( IEventType event )
  {
    this.event = event;
  }
  
  public void setEventDetail( INotificationDetail eventDetail )
  {
    this.eventDetail = eventDetail;
  }
  
  public void setObject( IResourceUrl object )
  {
    this.object = object;
  }
  
  public void setObjectId( IResourceId objectId )
  {
    this.objectId = objectId;
  }
  
  public void setObjectDetail( INotificationDetail objectDetail )
  {
    this.objectDetail = objectDetail;
  }
  
  public void setOutcome( IResourceId outcome )
  {
    this.outcome = outcome;
  }
  
  public void setOutcomeDetail( INotificationDetail outcomeDetail )
  {
    this.outcomeDetail = outcomeDetail;
  }
  
  public void setPid( String pid )
  {
    this.pid = pid;
  }

  // Lets a deserialized or copied notification keep its original key; the value is stored without
  // any format check.
  public void setUUIDKey( String uuidKey )
  {
    this.uuidKey = uuidKey;
  }

  // Delegates to the compact single-line form.
  @Override
  public String toString()
  {
    return toString(false);
  }

  // When isFormatted is true, each field starts on a new tab-indented line and the closing bracket
  // sits on its own line; otherwise the result is one line such as "NotificationObject
  // [zonedDateTime=..., pid=p1, uuidKey=..., ..., outcomeDetail=null]".
  public String toString( boolean isFormatted )
  {
    StringBuffer toStringBuffer = new StringBuffer( "NotificationObject [" );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    // Prefers the zoned time. Without it, the millisecond field is formatted instead; for an
    // instance that was never given a time this prints the epoch instant in the JVM's default
    // zone.
    if(zonedDateTime != null)
    {
      toStringBuffer.append( "zonedDateTime=" + zonedDateTime.getFormattedDateTime() +", " );
    }
    else
    {
      toStringBuffer.append( "notificationTimestamp=" + DATE_FORMAT.format(new Date(this.notificationTimeMillis)) +", " );
    }
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    // Null fields print as the text "null" through string concatenation, so this method never
    // throws on missing values.
    toStringBuffer.append( "pid=" + pid +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    toStringBuffer.append("uuidKey=" + uuidKey +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    toStringBuffer.append("subject=" + subject +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    toStringBuffer.append("subjectId=" + subjectId +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    toStringBuffer.append("subjectPredecessorId=" + subjectPredecessorId +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    // Event is printed before phase, although the constructor takes phase first; log parsers
    // depend on this printed order.
    toStringBuffer.append("event=" + event +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    toStringBuffer.append("phase=" + phase +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    toStringBuffer.append("object=" + object +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    toStringBuffer.append("objectId=" + objectId +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    toStringBuffer.append("outcome=" + outcome +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    // Detail blocks come after all the ids, in the order subject, object, event, outcome.
    toStringBuffer.append("subjectDetail=" + subjectDetail +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    toStringBuffer.append("objectDetail=" + objectDetail +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    toStringBuffer.append("eventDetail=" + eventDetail +", " );
    if(isFormatted)
    {
      toStringBuffer.append("\n\t");
    }
    // The last field has no trailing separator, so the compact output ends directly with the
    // closing bracket.
    toStringBuffer.append("outcomeDetail=" + outcomeDetail );
    if(isFormatted)
    {
      toStringBuffer.append("\n");
    }
    toStringBuffer.append( "]" );

    return toStringBuffer.toString();
  }

}
