/*
 * Wraps an arbitrary body object with a session header for transmission. The sender IP and sender
 * id are resolved once, when the class loads, and shared by every message. A freshly built message
 * carries a bare SessionHeader, so init() must be called to replace it with one stamped with that
 * IP, id and the current time.
 */
package com.evvador.sip.definitions.layer.session;

import com.evvador.sip.api.client.sessionlayer.ISessionHeader;
import com.evvador.sip.api.client.sessionlayer.ISessionMessage;
import com.evvador.sip.api.jaxb.AbsSessionMessage;
import com.evvador.sip.resources.api.IResourceUriFactory;
import com.evvador.sip.resources.api.client.IResourceUrl;
import com.evvador.sip.resources.api.client.ResourceUriFactory;
import com.evvador.sip.resources.api.client.TimeResourceId;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wrapping message of User Message The session information is transmitted in the
 * header field
 * 
 * 
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class SessionMessage extends AbsSessionMessage implements
        ISessionMessage {

    private static final long serialVersionUID = 1L;
    private static final Log logger = LogFactory
            .getLog(SessionMessage.class);

    @Override
    public String toString() {

        return "SessionMessage [header=" + header + ", body=" + body + "]";
    }

    @XmlElement
    private ISessionHeader header = new SessionHeader();
    @XmlElement
    private Object body;

    /**
     * Fallback IP, kept when the local host cannot be resolved; it is static, so all messages
     * report the same address.
     */
    private static String ip = "127.0.0.1";
    /**
     * Built from the host name, so every message sent from the same host carries the same sender
     * id.
     */
    private static IResourceUrl id;

    static {

        String hostName = "localhost";
        try {
            InetAddress host = InetAddress.getLocalHost();
            ip = host.getHostAddress();
            hostName = host.getHostName();
        } catch (UnknownHostException e) {
            logger.error("Unable to obtain netAddress information. Using default value.", e);
        }

        // Crear el ID global para este SessionLayer
        IResourceUriFactory uriFactory = ResourceUriFactory.getSingleton();
        // TODO pensar esto para que si tenemos 2 nodos en la misma maquina
        // (Ej: localhost) estos no se topen
        id = uriFactory.newUrl("prisiplw://" + hostName);
    }

    public ISessionHeader getHeader() {
        return header;
    }

    public void setHeader(ISessionHeader header) {
        // The argument must be a SessionHeader; any other ISessionHeader implementation makes this
        // cast throw ClassCastException.
        this.header = (SessionHeader) header;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    /**
     * The operation is not set here and stays null until setOperation is called on the header.
     */
    public void init() {
        SessionHeader sHeader = new SessionHeader();
        sHeader.setSenderSipIp(ip);
        sHeader.setSenderSipId(id);
        sHeader.setTimestamp(new TimeResourceId(new Date())
                .getFormattedDateTime());

        header = sHeader;
    }

    /**
     * Returns the same text as toString().
     */
    public String getFullDescription() {
        return "SessionMessage [header=" + header + ", body=" + body + "]";
    }

}
