package com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime;

import org.xml.sax.SAXException;

/**
 * A JAXBObject that can be serialized into XML.
 */
public interface XMLSerializable {

    void serializeBody(XMLSerializer context) throws SAXException;

    void serializeAttributes(XMLSerializer context) throws SAXException;

    void serializeURIs(XMLSerializer context) throws SAXException;
}
