package com.evvador.sip.utils;

import java.io.Serializable;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Classe che conterrà i valori dei metadati comuni a tutti i moduli.
 */
public class CommonMetadataObject
implements Serializable {

    private static final long serialVersionUID = 1L;


    private final transient String ROOT_TAG_NAME      = "MetaDataSet";
    private final transient String META_TAG_NAME      = "metaData";
    private final transient String META_ATTRIBUTE_NAME = "key";

    private Hashtable valueList = null;

    public CommonMetadataObject() {
        valueList = new Hashtable();
    }

    /**
     * Reads metaData elements: the key attribute becomes the map key and the element's text
     * becomes the value. Null or empty input leaves the map empty.
     *
     * @throws IllegalArgumentException for a string that is not well-formed, or an element with
     *             no key attribute
     */
    public CommonMetadataObject(String metadataValue) {

        valueList = new Hashtable();

        if (metadataValue != null && metadataValue.length() > 0) {
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // no DOCTYPE, so no external entities are resolved
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource inStream = new InputSource();
                inStream.setCharacterStream(new StringReader(metadataValue));
                Document doc = db.parse(inStream);

                // Finds metaData elements at any depth. The root element's name is not checked.
                NodeList nodeList = doc.getElementsByTagName(META_TAG_NAME);
                for (int i = 0; i < nodeList.getLength(); i++) {
                    // An empty element gives an empty value. A repeated key overwrites the earlier
                    // value.
                    valueList.put(nodeList.item(i).getAttributes().getNamedItem(
                            META_ATTRIBUTE_NAME).getNodeValue(),
                            nodeList.item(i).getTextContent());
                }
            }
            catch (Exception e) {
                throw new IllegalArgumentException("Not a metadata set: " + metadataValue, e);
            }
        }
    }

    /**
     * Returns "" when there are no entries. Otherwise, for key "a" and value "1" it returns
     * <MetaDataSet><metaData key="a">1</metaData></MetaDataSet>. Entries follow Hashtable
     * enumeration order, not insertion order.
     */
    public String getMetadataFormat() {

        String retValue = "";

        if (valueList.isEmpty()) {
            return retValue;
        }

        retValue = "<" + ROOT_TAG_NAME + ">";
        Enumeration en = valueList.keys();
        String key = null;
        String value = null;
        String singleElement = null;

        while (en.hasMoreElements()) {
            key = (String) en.nextElement();
            value = (String) valueList.get(key);

            singleElement = "<" + META_TAG_NAME + " " + META_ATTRIBUTE_NAME
                    + "=\"" + StringEscapeUtils.escapeXml(key) + "\">" + StringEscapeUtils.escapeXml(value)
                    + "</" + META_TAG_NAME + ">";
            retValue += singleElement;
        }

        retValue = retValue + "</" + ROOT_TAG_NAME + ">";

        return retValue;
    }

    /**
     * Hashtable throws NullPointerException on a null key or a null value.
     */
    public void addValue(String key, String value) {
        valueList.put(key, value);
    }

    public String getValue(String key) {
        return (String) valueList.get(key);
    }

    /**
     * True only when the key is present and its stored value equals value. An absent key always
     * gives false.
     */
    public boolean checkValue(String key, String value) {
        boolean returnValue = false;

        String storedValue = (String) valueList.get(key);
        if (storedValue != null) {
            if (storedValue.equals(value)) {
                returnValue = true;
            }
            else {
                returnValue = false;
            }
        }

        return returnValue;
    }

    public String toString() {
    	return valueList.toString();
    }
}
