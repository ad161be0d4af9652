/* Stand-in for the JAXB 1.0 generated runtime: turns the calls of the generated serialize methods
 * into SAX events. Attributes are gathered until endAttributes; a namespace URI gets a prefix
 * (ns1, ns2 ...) where it is first used. Each binding's impl.runtime.XMLSerializer extends it
 * with the calls into its own XMLSerializable objects. */
package jaxb1.runtime;

import java.util.ArrayList;

import javax.xml.bind.MarshalException;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.helpers.ValidationEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.NamespaceSupport;

public abstract class XMLSerializerImpl {

    private final ContentHandler out;
    private final ValidationEventHandler events;
    private final NamespaceSupport namespaces = new NamespaceSupport();
    /** For each open element: uri, local name, qname, then the prefixes it declared. */
    private final ArrayList elements = new ArrayList();
    private ArrayList declared;
    private String elementUri;
    private String elementLocal;
    private AttributesImpl attributes;
    private String attributeUri;
    private String attributeLocal;
    private StringBuffer attributeValue;
    private int prefixCount;

    protected XMLSerializerImpl(ContentHandler out, ValidationEventHandler events) {
        this.out = out;
        this.events = events;
    }

    /** Writes a whole bound object of this binding. */
    public abstract void serializeRoot(Object root) throws SAXException;

    public void startElement(String uri, String local) throws SAXException {
        namespaces.pushContext();
        declared = new ArrayList();
        elementUri = uri;
        elementLocal = local;
        attributes = new AttributesImpl();
    }

    public void endNamespaceDecls() throws SAXException {
    }

    public void startAttribute(String uri, String local) {
        attributeUri = uri;
        attributeLocal = local;
        attributeValue = new StringBuffer();
    }

    public void endAttribute() {
        attributes.addAttribute(attributeUri, attributeLocal, qname(attributeUri, attributeLocal), "CDATA",
                attributeValue.toString());
        attributeValue = null;
    }

    public void endAttributes() throws SAXException {
        String qname = qname(elementUri, elementLocal);
        for (int i = 0; i < declared.size(); i++) {
            String prefix = (String) declared.get(i);
            out.startPrefixMapping(prefix, namespaces.getURI(prefix));
            attributes.addAttribute("", "", "xmlns:" + prefix, "CDATA", namespaces.getURI(prefix));
        }
        out.startElement(elementUri, elementLocal, qname, attributes);
        elements.add(new Object[] {elementUri, elementLocal, qname, declared});
    }

    /** Text of the current attribute (list items joined by a space) or of the element body. */
    public void text(String value, String fieldName) throws SAXException {
        if (value == null) {
            reportError(new ValidationEventImpl(ValidationEvent.ERROR, "missing value of " + fieldName,
                    new ValidationEventLocatorImpl()));
            return;
        }
        if (attributeValue != null) {
            if (attributeValue.length() > 0) {
                attributeValue.append(' ');
            }
            attributeValue.append(value);
        } else {
            out.characters(value.toCharArray(), 0, value.length());
        }
    }

    public void endElement() throws SAXException {
        Object[] element = (Object[]) elements.remove(elements.size() - 1);
        out.endElement((String) element[0], (String) element[1], (String) element[2]);
        ArrayList prefixes = (ArrayList) element[3];
        for (int i = 0; i < prefixes.size(); i++) {
            out.endPrefixMapping((String) prefixes.get(i));
        }
        namespaces.popContext();
    }

    public String onID(Object owner, String value) {
        return value;
    }

    /** Hands an error to the event handler; stops the marshalling unless it says go on. */
    public void reportError(ValidationEvent event) throws SAXException {
        if (!events.handleEvent(event)) {
            throw new SAXException(new MarshalException(event.getMessage(), event.getLinkedException()));
        }
    }

    private String qname(String uri, String local) {
        if (uri.length() == 0) {
            return local;
        }
        String prefix = namespaces.getPrefix(uri);
        if (prefix == null) {
            prefix = "ns" + (++prefixCount);
            namespaces.declarePrefix(prefix, uri);
            declared.add(prefix);
        }
        return prefix + ":" + local;
    }
}
