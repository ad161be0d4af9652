package com.sun.tools.profiler.discovery.jaxb.server.impl.runtime;

import org.xml.sax.SAXException;

/**
 *
 * A JAXBObject that can be serialized into XML.
 *
 */
public interface XMLSerializable {
    /**
     * Serializes the body of the object.
     */
    void serializeBody(XMLSerializer context) throws SAXException;
    /**
     * Serializes the attributes of the object.
     */
    void serializeAttributes(XMLSerializer context) throws SAXException;
    /**
     * Serializes the namespaces of the object.
     */
    void serializeURIs(XMLSerializer context) throws SAXException;
}
