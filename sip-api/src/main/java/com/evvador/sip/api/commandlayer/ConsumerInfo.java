/*
 * Serializable, JAXB-bindable record of a consumer: its id, the base URI of its destination
 * consumer, a thread id and a colocated flag. With FIELD access, JAXB binds the fields directly.
 * The URL can be set from a string or from a resource URL's base URI.
 */
package com.evvador.sip.api.commandlayer;

import com.evvador.sip.basicutils.VolatileKnowledge;
import com.evvador.sip.resources.api.client.IResourceUrl;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ConsumerInfo implements Serializable {
    /**
     * Explicit id, so Java serialization does not compute one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private static transient Log log = LogFactory.getLog(ConsumerInfo.class);

    private String id;

    /**
     * Base URI of the destination consumer.
     */
    @VolatileKnowledge
    private String destinationConsumerExternalUrl;
    private long threadId;
    private boolean colocated;

    public ConsumerInfo() {
    }

    /**
     * Copies all four instance fields; Strings are immutable, so the copy shares nothing mutable.
     * A null source throws NullPointerException.
     */
    public ConsumerInfo(ConsumerInfo c) {
        destinationConsumerExternalUrl = c.destinationConsumerExternalUrl;
        id = c.id;
        threadId = c.threadId;
        colocated = c.colocated;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public long getThreadId() {
        return threadId;
    }

    /**
     * @param url its base URI is stored as the destination consumer URL.
     */
    public void setDestinationConsumerExternalUrl(IResourceUrl url) {
        // Only the base URI is kept, so the getter returns that string and not the URL object; a
        // null url throws NullPointerException.
        this.destinationConsumerExternalUrl = url.getBaseUri();
    }

    public void setDestinationConsumerExternalUrl(String destinationConsumerExternalUrl) {
        this.destinationConsumerExternalUrl = destinationConsumerExternalUrl;
    }

    /**
     * @return destination consumer base URI
     */
    public String getDestinationConsumerExternalUrl() {
        return this.destinationConsumerExternalUrl;
    }

    public void setColocated(boolean colocated) {
        this.colocated = colocated;
    }

    public boolean isColocated() {
        return this.colocated;
    }
}
