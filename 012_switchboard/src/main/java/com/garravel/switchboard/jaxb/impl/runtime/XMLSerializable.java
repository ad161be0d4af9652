/*
 * Four callbacks through which an object writes its element content, attributes, attribute text
 * and namespace URIs into an XMLSerializer.
 */
package com.garravel.switchboard.jaxb.impl.runtime;

import org.xml.sax.SAXException;

/**
 * A JAXBObject that can be serialized into XML.
 */
public interface XMLSerializable {

    void serializeElementBody(XMLSerializer target) throws SAXException;

    void serializeAttributes(XMLSerializer target) throws SAXException;

    void serializeAttributeBody(XMLSerializer target) throws SAXException;

    void serializeURIs(XMLSerializer target) throws SAXException;
}
