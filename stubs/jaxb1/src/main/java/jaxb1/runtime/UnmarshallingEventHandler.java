/* Stand-in for the JAXB 1.0 generated runtime: the event handler that each binding's
 * impl.runtime.UnmarshallingEventHandler extends. */
package jaxb1.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface UnmarshallingEventHandler {

    Object owner();

    void enterElement(String uri, String localName, String qname, Attributes atts) throws SAXException;

    void leaveElement(String uri, String localName, String qname) throws SAXException;

    void text(String value) throws SAXException;

    void enterAttribute(String uri, String localName, String qname) throws SAXException;

    void leaveAttribute(String uri, String localName, String qname) throws SAXException;

    void leaveChild(int nextState) throws SAXException;
}
