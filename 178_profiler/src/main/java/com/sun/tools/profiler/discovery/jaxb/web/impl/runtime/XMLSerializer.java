/*
 * Routes each child to the serialize method of the current phase: childAsURIs, childAsAttributes
 * and childAsBody cast the child to XMLSerializable and call the matching method with this
 * serializer. The fieldName argument is not used.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl.runtime;

import javax.xml.bind.ValidationEventHandler;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

import com.sun.xml.bind.JAXBObject;

/**
 * Receives the calls of the generated serialize methods and writes them out as SAX events.
 */
public class XMLSerializer extends jaxb1.runtime.XMLSerializerImpl {

    public XMLSerializer(ContentHandler out, ValidationEventHandler events) {
        super(out, events);
    }

    public void childAsBody(JAXBObject o, String fieldName) throws SAXException {
        ((XMLSerializable) o).serializeBody(this);
    }

    public void childAsAttributes(JAXBObject o, String fieldName) throws SAXException {
        ((XMLSerializable) o).serializeAttributes(this);
    }

    public void childAsURIs(JAXBObject o, String fieldName) throws SAXException {
        ((XMLSerializable) o).serializeURIs(this);
    }

    /**
     * A root is written like any child's body, so it must be a JAXBObject that also implements
     * XMLSerializable.
     */
    public void serializeRoot(Object root) throws SAXException {
        childAsBody((JAXBObject) root, null);
    }
}
