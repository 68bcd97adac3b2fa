package com.evvador.sip.definitions.layer.session;

import com.evvador.sip.api.client.sessionlayer.IEndpoint;
import com.evvador.sip.api.client.sessionlayer.ISessionHeader;
import com.evvador.sip.api.jaxb.AbsSessionHeader;
import com.evvador.sip.basicutils.SerializationInfo;
import com.evvador.sip.impl.sessionlayer.SipOperationType;
import com.evvador.sip.resources.api.client.IResourceUri;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wrapper header que se conforma con el IMessage Header
 * 
 * 
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class SessionHeader extends AbsSessionHeader implements ISessionHeader {
    private static final long serialVersionUID = 1L;

    /**
     * The single-line form is used so that log output stays on one line.
     */
    @Override
    public String toString() {
        return toString(false);
    }

    /**
     * With isFormatted true, each field starts on a new tab-indented line and the closing bracket
     * gets its own line. Null fields print as "null". serializationInfo is not included.
     */
    public String toString(boolean isFormatted) {
        StringBuffer toStringBuffer = new StringBuffer("SessionHeader [");

        if (isFormatted) {
            toStringBuffer.append("\n\t");
        }
        toStringBuffer.append("senderSipId=" + senderSipId + ", ");

        if (isFormatted) {
            toStringBuffer.append("\n\t");
        }
        toStringBuffer.append("operation=" + operation + ", ");

        if (isFormatted) {
            toStringBuffer.append("\n\t");
        }
        toStringBuffer.append("senderSipIp="
                + senderSipIp);

        if (isFormatted) {
            toStringBuffer.append("\n");
        }
        toStringBuffer.append("]");

        return toStringBuffer.toString();
    }

    /**
     * Every header starts with version "1.0" before any setter or unmarshalling runs, because JAXB
     * also creates instances through this constructor.
     */
    public SessionHeader() {
        setVersion("1.0");
    }

    private static final transient Log log = LogFactory
            .getLog(SessionHeader.class);

    /**
     * El resourceUri puede valer para apuntar a cualquier elemento. Cuando se
     * este definiendo un senderSip este deberia corresponderse con la identidad
     * de la propia SIP. Es importante que no se ponga este valor de forma
     * unívoca pues el sistema no podrá identificar diferentes SIPs de una misma
     * máquina
     */
    @XmlElement
    private IResourceUri senderSipId;

    /**
     * InfoCreation de como se ha serializado la información
     */
    @XmlElement
    private SerializationInfo serializationInfo;

    /**
     * Leaving this null is allowed. toString then prints "operation=null".
     */
    @XmlElement
    private SipOperationType operation;

    @XmlElement
    private String senderSipIp;

    public IResourceUri getSenderSipId() {
        return senderSipId;
    }

    public void setSenderSipId(IResourceUri senderSipId) {
        this.senderSipId = senderSipId;
    }

    public String getSenderSipIp() {
        return senderSipIp;
    }

    public void setSenderSipIp(String senderSipIp) {
        this.senderSipIp = senderSipIp;
    }

    public void setOperation(SipOperationType operation) {
        this.operation = operation;
    }

    public SipOperationType getOperation() {
        return operation;
    }

    public void setSerializationInfo(SerializationInfo serializationInfo) {
        this.serializationInfo = serializationInfo;
    }

    public SerializationInfo getSerializationInfo() {
        return serializationInfo;
    }

    public IEndpoint getEndpoint() {
        return null;
    }

}
