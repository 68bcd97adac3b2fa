/*
 * Maps a list of class names with JAXB to a "property" element. The element has a fixed name
 * attribute "klassnames" and a "list" wrapper of "value" elements.
 */
package com.evvador.sip.basicutils.services;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "property")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClassnamesList {
    @XmlAttribute
    private final String name = "klassnames";
    @XmlElementWrapper(name = "list")
    @XmlElement(name = "value")
    List<String> classnames = new LinkedList<String>();

    public List<String> getClassnames() {
        return classnames;
    }

    public void setClassnames(List<String> classnames) {
        this.classnames = classnames;
    }

    /**
     * Appends the given names to the existing ones in order, keeping duplicates.
     */
    public void add(List<String> klassnames) {
        classnames.addAll(klassnames);
    }
}
