/*
 * Binds a listener XML element to a Java object that holds an optional ID string and a nested
 * ListenerClass child, and converts it in both directions. Writing goes through serializeBody,
 * which emits the start tag, the child's namespace URIs, the optional ID attribute, the child's
 * attributes and then the child's body, in the order the XMLSerializer expects. Reading goes
 * through the inner Unmarshaller, a numbered-state machine that receives SAX-style events. It
 * fills _Id and _ListenerClass on the enclosing instance, then hands control back to its parent
 * handler once the element closes. Validation builds a verifier from a schema fragment cached in a
 * static field.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;

import java.io.Serializable;

/**
 * Data holder for one listener element, with no logic of its own beyond serialization,
 * unmarshalling and validation hooks.
 */
public class ListenerImpl
    implements com.sun.tools.profiler.discovery.jaxb.web.Listener, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private final static long serialVersionUID = 5L;
    protected java.lang.String _Id;
    protected com.sun.tools.profiler.discovery.jaxb.web.ListenerClass _ListenerClass;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Null until the first createRawValidator call; afterwards it is shared by every instance of
     * this class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.web.Listener.class);
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * This name must match the literal tested in the Unmarshaller's state 0 and written by
     * serializeBody, or round-tripping breaks.
     */
    public String ____jaxb_ri____getLocalName() {
        return "listener";
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ListenerClass getListenerClass() {
        return _ListenerClass;
    }

    public void setListenerClass(com.sun.tools.profiler.discovery.jaxb.web.ListenerClass value) {
        _ListenerClass = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ListenerImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The child is asked for its namespace URIs before endNamespaceDecls, because declarations
        // cannot be added once the serializer moves on to attributes.
        context.startElement("", "listener");
        context.childAsURIs(((JAXBObject) _ListenerClass), "ListenerClass");
        context.endNamespaceDecls();
        // The ID attribute is written only when _Id is set, so a null ID produces a start tag with
        // no ID attribute at all.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The value passes through context.onID, and its result is written as the
                // attribute text; any conversion failure goes to
                // Util.handlePrintConversionException rather than aborting the write.
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // The child's attributes must come before endAttributes, and its body after it, since the
        // serializer closes the start tag at endAttributes.
        context.childAsAttributes(((JAXBObject) _ListenerClass), "ListenerClass");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _ListenerClass), "ListenerClass");
        context.endElement();
    }

    /**
     * Empty because serializeBody writes this element's whole start tag, attributes included, so a
     * caller asking only for attributes gets nothing.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Returns the same field as getId; the IdentifiableObject interface uses it to expose the
     * object's ID to the runtime.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.web.Listener.class);
    }

    /**
     * The schema fragment is deserialized on the first call only; later calls wrap the cached
     * grammar in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
 "" ));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 awaits the listener start tag, 1 reads the optional ID from the pushed attributes,
     * 2 and 3 handle an ID delivered as attribute events, 4 awaits listener-class, 5 awaits the
     * listener end tag, and 6 returns every event to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume the state machine at a chosen state instead of state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            // The enclosing ListenerImpl is the object being filled, so the runtime gets it back
            // through this handler.
            return ListenerImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so a match relies on the incoming strings
                        // being the same instances as these literals, as interned names are.
                        if (("listener" == ___local)&&("" == ___uri)) {
                            // The attributes are pushed so that state 1 can look them up;
                            // leaveElement pops them in state 5.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  4 :
                        if (("listener-class" == ___local)&&("" == ___uri)) {
                            // The child handler parses the listener-class subtree; the 5 means
                            // this handler resumes at state 5 once the child finishes.
                            _ListenerClass = ((com.sun.tools.profiler.discovery.jaxb.web.impl.ListenerClassImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.ListenerClassImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  1 :
                        // The same ID lookup appears in every event method, so the ID is consumed
                        // first whichever event follows the start tag.
                        if ((attIdx = context.getAttribute("", ""))>= 0) {
                            final java.lang.String $value = context.eatAttribute(attIdx);
                            try {
                                _Id = context.addToIdTable($value);
                            } catch (java.lang.Exception e) {
                                handleParseConversionException(e);
                            }
                            state = 4;
                            // The same event is re-dispatched in state 4. For example,
                            // listener-class arriving in state 1 with no ID attribute moves to 4,
                            // loops, and spawns the child.
                            continue outer;
                        } else {
                            state = 4;
                            continue outer;
                        }
                }
                break;
            }
            // Events no state accepted reach the base class, which deals with unexpected input.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  6 :
                        // Once the listener element has closed, its end tag and later events
                        // belong to the parent handler.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        if ((attIdx = context.getAttribute("", ""))>= 0) {
                            final java.lang.String $value = context.eatAttribute(attIdx);
                            try {
                                _Id = context.addToIdTable($value);
                            } catch (java.lang.Exception e) {
                                handleParseConversionException(e);
                            }
                            state = 4;
                            continue outer;
                        } else {
                            state = 4;
                            continue outer;
                        }
                    case  5 :
                        // State 4 has no case here, so a listener that closes without a
                        // listener-class child falls through to super.leaveElement.
                        if (("listener" == ___local)&&("" == ___uri)) {
                            // This matches the pushAttributes done in state 0 and keeps the
                            // context's attribute stack balanced.
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        // A matching attribute moves to state 2, where handleText stores its
                        // value. Any other attribute skips to state 4 and is re-dispatched; state
                        // 4 has no case here, so it reaches super.enterAttribute.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue outer;
                    default:
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  3 :
                        // Closing the ID attribute after its text returns to state 4 to wait for
                        // listener-class.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  1 :
                        if ((attIdx = context.getAttribute("", ""))>= 0) {
                            final java.lang.String $value = context.eatAttribute(attIdx);
                            try {
                                _Id = context.addToIdTable($value);
                            } catch (java.lang.Exception e) {
                                handleParseConversionException(e);
                            }
                            state = 4;
                            continue outer;
                        } else {
                            state = 4;
                            continue outer;
                        }
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            // A RuntimeException raised while handling text is routed to
            // handleUnexpectedTextException along with the offending text.
            try {
                outer:
                while (true) {
                    switch (state) {
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  2 :
                            try {
                                // The text is the ID attribute's value; addToIdTable registers it
                                // and returns what is stored in _Id, while conversion failures go
                                // to handleParseConversionException.
                                _Id = context.addToIdTable(value);
                            } catch (java.lang.Exception e) {
                                handleParseConversionException(e);
                            }
                            state = 3;
                            return ;
                        case  1 :
                            if ((attIdx = context.getAttribute("", ""))>= 0) {
                                final java.lang.String $value = context.eatAttribute(attIdx);
                                try {
                                    _Id = context.addToIdTable($value);
                                } catch (java.lang.Exception e) {
                                    handleParseConversionException(e);
                                }
                                state = 4;
                                continue outer;
                            } else {
                                state = 4;
                                continue outer;
                            }
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
