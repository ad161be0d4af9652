package com.sun.tools.profiler.discovery.jaxb.server.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Basic unit of unmarshalling.
 */
public interface UnmarshallingEventHandler extends jaxb1.runtime.UnmarshallingEventHandler {

    Object owner();

    void enterElement(String uri, String localName, String qname, Attributes atts) throws SAXException;

    void leaveElement(String uri, String localName, String qname) throws SAXException;

    void text(String value) throws SAXException;

    void enterAttribute(String uri, String localName, String qname) throws SAXException;

    void leaveAttribute(String uri, String localName, String qname) throws SAXException;

    /**
     * Called when a child content handler finishes, with the state
     * to continue from.
     */
    void leaveChild(int nextState) throws SAXException;
}
