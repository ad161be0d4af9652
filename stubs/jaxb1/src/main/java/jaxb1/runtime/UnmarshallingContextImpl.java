/* Stand-in for the JAXB 1.0 generated runtime: the SAX handler that drives a binding's generated
 * Unmarshaller state machines. It keeps the stack of event handlers and of element attributes,
 * collects text, resolves namespace prefixes and, when validating, passes every event to an MSV
 * verifier built from the root element's schema fragment. Each binding's
 * impl.runtime.UnmarshallingContext extends it with the casts to its own types. */
package jaxb1.runtime;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.helpers.ValidationEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;

import org.relaxng.datatype.ValidationContext;
import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.NamespaceSupport;

import com.sun.msv.verifier.Verifier;

public abstract class UnmarshallingContextImpl implements UnmarshallerHandler, ValidationContext {

    protected final GrammarInfo grammar;
    private final Unmarshaller unmarshaller;
    private final ArrayList handlers = new ArrayList();
    private final ArrayList mementos = new ArrayList();
    private final ArrayList attributes = new ArrayList();
    private final ArrayList consumed = new ArrayList();
    private final ArrayList collectText = new ArrayList();
    private final StringBuffer text = new StringBuffer();
    private final NamespaceSupport namespaces = new NamespaceSupport();
    private final HashMap ids = new HashMap();
    private boolean namespaceContextPushed;
    private boolean emptyElement;
    private Locator locator;
    private Verifier verifier;
    private Object result;

    protected UnmarshallingContextImpl(GrammarInfo grammar, Unmarshaller unmarshaller) {
        this.grammar = grammar;
        this.unmarshaller = unmarshaller;
    }

    /** Creates the generated Unmarshaller of an object of this binding. */
    protected abstract UnmarshallingEventHandler createUnmarshaller(Object child);

    public Object getResult() throws UnmarshalException {
        if (result == null) {
            throw new UnmarshalException("no root element was unmarshalled");
        }
        return result;
    }

    public UnmarshallingEventHandler getCurrentHandler() {
        return (UnmarshallingEventHandler) handlers.get(handlers.size() - 1);
    }

    public void pushContentHandler(UnmarshallingEventHandler handler, int memento) {
        handlers.add(handler);
        mementos.add(Integer.valueOf(memento));
    }

    /** Removes the current handler; its parent goes on from the state it left with the child. */
    public void popContentHandler() throws SAXException {
        handlers.remove(handlers.size() - 1);
        int memento = ((Integer) mementos.remove(mementos.size() - 1)).intValue();
        getCurrentHandler().leaveChild(memento);
    }

    public void pushAttributes(Attributes atts, boolean collectText) {
        attributes.add(new AttributesImpl(atts));
        consumed.add(new boolean[atts.getLength()]);
        this.collectText.add(Boolean.valueOf(collectText));
    }

    public void popAttributes() {
        attributes.remove(attributes.size() - 1);
        consumed.remove(consumed.size() - 1);
        collectText.remove(collectText.size() - 1);
    }

    /** The index of an attribute of the current element that nobody has taken yet, or -1. */
    public int getAttribute(String uri, String local) {
        Attributes atts = (Attributes) attributes.get(attributes.size() - 1);
        boolean[] taken = (boolean[]) consumed.get(consumed.size() - 1);
        for (int i = 0; i < atts.getLength(); i++) {
            if (!taken[i] && uri.equals(atts.getURI(i)) && local.equals(atts.getLocalName(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Takes an attribute and returns its value. */
    public String eatAttribute(int idx) throws SAXException {
        ((boolean[]) consumed.get(consumed.size() - 1))[idx] = true;
        return ((Attributes) attributes.get(attributes.size() - 1)).getValue(idx);
    }

    /** Takes an attribute and sends it to the current handler as attribute events. */
    public void consumeAttribute(int idx) throws SAXException {
        Attributes atts = (Attributes) attributes.get(attributes.size() - 1);
        String uri = atts.getURI(idx).intern();
        String local = atts.getLocalName(idx).intern();
        String qname = atts.getQName(idx);
        String value = eatAttribute(idx);
        getCurrentHandler().enterAttribute(uri, local, qname);
        getCurrentHandler().text(value);
        getCurrentHandler().leaveAttribute(uri, local, qname);
    }

    public String addToIdTable(String id) {
        ids.put(id, getCurrentHandler().owner());
        return id;
    }

    public Locator getLocator() {
        return locator;
    }

    /** Hands an event to the unmarshaller's event handler; stops unless it may and should go on. */
    public void handleEvent(ValidationEvent event, boolean canRecover) throws SAXException {
        boolean goOn;
        try {
            goOn = unmarshaller.getEventHandler().handleEvent(event);
        } catch (javax.xml.bind.JAXBException e) {
            throw new SAXException(e);
        }
        if (!goOn || !canRecover) {
            throw new SAXException(new UnmarshalException(event.getMessage(), event.getLinkedException()));
        }
    }

    public ValidationEventLocatorImpl createLocator() {
        return locator == null ? new ValidationEventLocatorImpl() : new ValidationEventLocatorImpl(locator);
    }

    public void setDocumentLocator(Locator locator) {
        this.locator = locator;
    }

    public void startDocument() throws SAXException {
    }

    public void endDocument() throws SAXException {
        if (verifier != null) {
            verifier.endDocument();
        }
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        if (!namespaceContextPushed) {
            namespaces.pushContext();
            namespaceContextPushed = true;
        }
        namespaces.declarePrefix(prefix, uri);
        if (verifier != null) {
            verifier.startPrefixMapping(prefix, uri);
        }
    }

    public void endPrefixMapping(String prefix) throws SAXException {
        if (verifier != null) {
            verifier.endPrefixMapping(prefix);
        }
    }

    public void startElement(String uri, String local, String qname, Attributes atts) throws SAXException {
        uri = uri.intern();
        local = local.intern();
        flushText();
        if (!namespaceContextPushed) {
            namespaces.pushContext();
        }
        namespaceContextPushed = false;
        if (handlers.isEmpty()) {
            startRoot(uri, local);
        }
        if (verifier != null) {
            verifier.startElement(uri, local, qname, atts);
        }
        emptyElement = true;
        getCurrentHandler().enterElement(uri, local, qname, atts);
    }

    private void startRoot(String uri, String local) throws SAXException {
        Class rootClass = grammar.getRootElement(uri, local);
        if (rootClass == null) {
            handleEvent(new ValidationEventImpl(ValidationEvent.FATAL_ERROR,
                    "unexpected root element {" + uri + "}" + local, createLocator()), false);
        }
        try {
            result = rootClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new SAXException(e);
        }
        pushContentHandler(createUnmarshaller(result), 0);
        boolean validating;
        try {
            validating = unmarshaller.isValidating();
        } catch (javax.xml.bind.JAXBException e) {
            throw new SAXException(e);
        }
        if (validating) {
            verifier = new Verifier(((ValidatableObject) result).createRawValidator(), new ErrorHandler() {
                public void warning(SAXParseException e) throws SAXException {
                    report(ValidationEvent.WARNING, e);
                }
                public void error(SAXParseException e) throws SAXException {
                    report(ValidationEvent.ERROR, e);
                }
                public void fatalError(SAXParseException e) throws SAXException {
                    report(ValidationEvent.FATAL_ERROR, e);
                }
            });
            verifier.setDocumentLocator(locator);
            verifier.startDocument();
        }
    }

    private void report(int severity, SAXParseException e) throws SAXException {
        handleEvent(new ValidationEventImpl(severity, e.getMessage(), createLocator(), e), true);
    }

    public void endElement(String uri, String local, String qname) throws SAXException {
        uri = uri.intern();
        local = local.intern();
        if (emptyElement && text.length() == 0 && collectingText()) {
            getCurrentHandler().text("");
        }
        flushText();
        emptyElement = false;
        if (verifier != null) {
            verifier.endElement(uri, local, qname);
        }
        getCurrentHandler().leaveElement(uri, local, qname);
        namespaces.popContext();
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        if (verifier != null) {
            verifier.characters(ch, start, length);
        }
        if (collectingText()) {
            text.append(ch, start, length);
        }
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        characters(ch, start, length);
    }

    public void processingInstruction(String target, String data) {
    }

    public void skippedEntity(String name) {
    }

    private boolean collectingText() {
        return !collectText.isEmpty() && ((Boolean) collectText.get(collectText.size() - 1)).booleanValue();
    }

    private void flushText() throws SAXException {
        if (text.length() > 0) {
            String value = text.toString();
            text.setLength(0);
            emptyElement = false;
            getCurrentHandler().text(value);
        }
    }

    public String resolveNamespacePrefix(String prefix) {
        return namespaces.getURI(prefix);
    }

    public String getBaseUri() {
        return null;
    }

    public boolean isUnparsedEntity(String name) {
        return true;
    }

    public boolean isNotation(String name) {
        return true;
    }
}
