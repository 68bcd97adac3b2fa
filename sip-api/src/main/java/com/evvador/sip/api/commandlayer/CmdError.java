package com.evvador.sip.api.commandlayer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CmdError complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CmdError">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="errorCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="errorContext" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="errorDescription" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CmdError", propOrder = {
        "errorCode",
        "errorContext",
        "errorDescription"
})
public class CmdError {

    // With field access, the propOrder entries must match these field names exactly, or JAXB
    // rejects the class when the context is built.
    protected String errorCode;
    protected String errorContext;
    protected String errorDescription;

    /**
     * Gets the value of the errorCode property.
     *
     * @return possible object is {@link String }
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     *
     * @param value allowed object is {@link String }
     */
    public void setErrorCode(String value) {
        this.errorCode = value;
    }

    /**
     * Gets the value of the errorContext property.
     *
     * @return possible object is {@link String }
     */
    public String getErrorContext() {
        return errorContext;
    }

    /**
     * Sets the value of the errorContext property.
     *
     * @param value allowed object is {@link String }
     */
    public void setErrorContext(String value) {
        this.errorContext = value;
    }

    /**
     * Gets the value of the errorDescription property.
     *
     * @return possible object is {@link String }
     */
    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Sets the value of the errorDescription property.
     *
     * @param value allowed object is {@link String }
     */
    public void setErrorDescription(String value) {
        this.errorDescription = value;
    }

}
