/* Stand-in for the JAXB 1.0 generated runtime: the base of every generated Unmarshaller state
 * machine. It spawns the handlers of child objects, hands events back to the parent when a child
 * is done, and reports what no state accepts. C is the binding's own UnmarshallingContext. */
package jaxb1.runtime;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.helpers.ParseConversionEventImpl;
import javax.xml.bind.helpers.ValidationEventImpl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class AbstractUnmarshallingEventHandlerImpl<C extends UnmarshallingContextImpl>
        implements UnmarshallingEventHandler {

    protected final C context;
    /** One character a state, as the generator wrote it. */
    protected final String stateTextTypes;
    public int state;

    protected AbstractUnmarshallingEventHandlerImpl(C context, String stateTextTypes) {
        this.context = context;
        this.stateTextTypes = stateTextTypes;
    }

    public void enterElement(String uri, String local, String qname, Attributes atts) throws SAXException {
        unexpected("element <" + qname + ">");
    }

    public void leaveElement(String uri, String local, String qname) throws SAXException {
        unexpected("end of element </" + qname + ">");
    }

    public void enterAttribute(String uri, String local, String qname) throws SAXException {
        unexpected("attribute " + qname);
    }

    public void leaveAttribute(String uri, String local, String qname) throws SAXException {
        unexpected("end of attribute " + qname);
    }

    public void text(String value) throws SAXException {
        // In the JAXB 1.0 runtime, text arriving in a state that stateTextTypes marks as a list is
        // split at whitespace, and each token is handled on its own. This stub ignores
        // stateTextTypes and passes the whole value to handleText in every state.
        handleText(value);
    }

    protected void handleText(String value) throws SAXException {
        if (value.trim().length() > 0) {
            unexpected("text \"" + value + "\"");
        }
    }

    public void leaveChild(int nextState) throws SAXException {
        state = nextState;
    }

    private void unexpected(String what) throws SAXException {
        context.handleEvent(new ValidationEventImpl(ValidationEvent.ERROR,
                "unexpected " + what + " in state " + state, context.createLocator()), true);
    }

    protected void handleParseConversionException(Exception e) throws SAXException {
        if (e instanceof SAXException) {
            throw (SAXException) e;
        }
        context.handleEvent(new ParseConversionEventImpl(ValidationEvent.ERROR, e.getMessage(),
                context.createLocator(), e), true);
    }

    protected void handleUnexpectedTextException(String text, RuntimeException e) throws SAXException {
        context.handleEvent(new ValidationEventImpl(ValidationEvent.ERROR,
                "unexpected text \"" + text + "\"", context.createLocator(), e), true);
    }

    private Object spawnChild(Class clazz, int memento) throws SAXException {
        Object child;
        try {
            child = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new SAXException(e);
        }
        context.pushContentHandler(context.createUnmarshaller(child), memento);
        return child;
    }

    protected Object spawnChildFromEnterElement(Class clazz, int memento, String uri, String local, String qname,
            Attributes atts) throws SAXException {
        Object child = spawnChild(clazz, memento);
        context.getCurrentHandler().enterElement(uri, local, qname, atts);
        return child;
    }

    protected Object spawnChildFromLeaveElement(Class clazz, int memento, String uri, String local, String qname)
            throws SAXException {
        Object child = spawnChild(clazz, memento);
        context.getCurrentHandler().leaveElement(uri, local, qname);
        return child;
    }

    protected Object spawnChildFromEnterAttribute(Class clazz, int memento, String uri, String local, String qname)
            throws SAXException {
        Object child = spawnChild(clazz, memento);
        context.getCurrentHandler().enterAttribute(uri, local, qname);
        return child;
    }

    protected Object spawnChildFromLeaveAttribute(Class clazz, int memento, String uri, String local, String qname)
            throws SAXException {
        Object child = spawnChild(clazz, memento);
        context.getCurrentHandler().leaveAttribute(uri, local, qname);
        return child;
    }

    protected Object spawnChildFromText(Class clazz, int memento, String value) throws SAXException {
        Object child = spawnChild(clazz, memento);
        context.getCurrentHandler().text(value);
        return child;
    }

    protected void spawnHandlerFromEnterElement(UnmarshallingEventHandler handler, int memento, String uri,
            String local, String qname, Attributes atts) throws SAXException {
        context.pushContentHandler(handler, memento);
        handler.enterElement(uri, local, qname, atts);
    }

    protected void spawnHandlerFromLeaveElement(UnmarshallingEventHandler handler, int memento, String uri,
            String local, String qname) throws SAXException {
        context.pushContentHandler(handler, memento);
        handler.leaveElement(uri, local, qname);
    }

    protected void spawnHandlerFromEnterAttribute(UnmarshallingEventHandler handler, int memento, String uri,
            String local, String qname) throws SAXException {
        context.pushContentHandler(handler, memento);
        handler.enterAttribute(uri, local, qname);
    }

    protected void spawnHandlerFromLeaveAttribute(UnmarshallingEventHandler handler, int memento, String uri,
            String local, String qname) throws SAXException {
        context.pushContentHandler(handler, memento);
        handler.leaveAttribute(uri, local, qname);
    }

    protected void spawnHandlerFromText(UnmarshallingEventHandler handler, int memento, String value)
            throws SAXException {
        context.pushContentHandler(handler, memento);
        handler.text(value);
    }

    protected void revertToParentFromEnterElement(String uri, String local, String qname, Attributes atts)
            throws SAXException {
        context.popContentHandler();
        context.getCurrentHandler().enterElement(uri, local, qname, atts);
    }

    protected void revertToParentFromLeaveElement(String uri, String local, String qname) throws SAXException {
        context.popContentHandler();
        context.getCurrentHandler().leaveElement(uri, local, qname);
    }

    protected void revertToParentFromEnterAttribute(String uri, String local, String qname) throws SAXException {
        context.popContentHandler();
        context.getCurrentHandler().enterAttribute(uri, local, qname);
    }

    protected void revertToParentFromLeaveAttribute(String uri, String local, String qname) throws SAXException {
        context.popContentHandler();
        context.getCurrentHandler().leaveAttribute(uri, local, qname);
    }

    protected void revertToParentFromText(String value) throws SAXException {
        context.popContentHandler();
        context.getCurrentHandler().text(value);
    }
}
