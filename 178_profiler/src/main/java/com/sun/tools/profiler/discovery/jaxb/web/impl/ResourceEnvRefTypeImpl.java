/*
 * Holds the text body and optional ID of a resource-env-ref-type XML element and converts it to
 * and from XML. serializeBody writes the fields out through an XMLSerializer. The inner
 * Unmarshaller is a numbered-state machine that the unmarshalling context drives with enter, leave
 * and text events, and it fills _Id and _Content on its owning instance. Validation uses one
 * grammar kept in a static field and shared by every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefType;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ResourceEnvRefTypeImpl implements ResourceEnvRefType, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    public static final Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Element body text; it stays null until the Unmarshaller receives text in state 4, and
     * serializeBody writes it whether or not it is set.
     */
    protected String _Content;
    /**
     * Optional identifier; serializeBody omits the attribute entirely while this is null, and
     * parsing stores what the context's ID table returns rather than the raw text.
     */
    protected String _Id;
    /**
     * Built on the first createRawValidator call and then reused by every instance.
     */
    private static Grammar schemaFragment;
    static Class resourceEnvRefTypeClass;
    /**
     * Loads the interface Class once and caches it in resourceEnvRefTypeClass; both branches
     * return the cached field, so later calls never reload it.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (resourceEnvRefTypeClass == null) {
            resourceEnvRefTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefType");
        } else {
            return resourceEnvRefTypeClass;
        }
        return resourceEnvRefTypeClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * This local name is the same one the Unmarshaller checks for in states 0 and 5.
     */
    public String ____jaxb_ri____getLocalName() {
        return "resource-env-ref-type";
    }

    public String getContent() {
        return _Content;
    }

    public void setContent(String value) {
        this._Content = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        this._Id = value;
    }

    /**
     * Returns a new handler on each call; being an inner class, it writes parsed values straight
     * into this instance's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ResourceEnvRefTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "resource-env-ref-type");
        // Namespace declarations are closed before any attribute is written, and the element start
        // must come first.
        context.endNamespaceDecls();
        // The ID attribute appears only when set; the ID is passed through onID together with this
        // object, and the returned string is what gets written.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, this._Id), "");
            } catch (Exception e) {
                // A conversion failure is handed to Util instead of escaping, so serialization
                // continues and the element still closes.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Attributes must be closed before the body text is written.
        context.endAttributes();
        try {
            context.text(this._Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody writes the ID attribute itself.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Uses the same lazy cache as PRIMARY_INTERFACE_CLASS, so both return one shared Class.
     */
    public Class getPrimaryInterface() {
        return resourceEnvRefTypeClass == null?(resourceEnvRefTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefType")):resourceEnvRefTypeClass;
    }

    /**
     * Each call builds a new declaration, but all of them wrap the one cached grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className) ;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 waits for the start tag, 1 has pushed the tag's attributes and looks for the ID, 2
     * and 3 follow an ID sent as separate attribute events, 4 waits for body text, 5 waits for the
     * end tag, and 6 is done and hands every later event back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing at a chosen state instead of the one the superclass sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ResourceEnvRefTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    // In state 1 any event first takes a pending ID attribute if there is one,
                    // moves to 4, and then continue runs the switch again with the same event,
                    // which reaches the superclass here because state 4 has no case in this
                    // method.
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  0 :
                        // Only the expected tag starts the element; its attributes are pushed onto
                        // the context so state 1 can find them.
                        if (("resource-env-ref-type" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                }
                // Reached for any state and event pair the switch does not handle.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            } while (true);
        }

        /**
         * Stores what the context's ID table returns for the value; a failure goes to
         * handleParseConversionException and is not thrown.
         */
        private void eatText1(String value) throws SAXException {
            try {
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String __atts = context.eatAttribute(attIdx);
                            eatText1(__atts);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  5 :
                        // The matching end tag pops the attributes pushed in state 0, keeping push
                        // and pop paired, and marks the handler finished.
                        if (("resource-env-ref-type" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                // A matching attribute name moves to state 2 to wait for its value; any other name
                // skips to state 4 but still passes the event to the superclass.
                case  1 :
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return;
                    }
                    state = 4;
                    break;
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int idx;
            do {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            String __atts = context.eatAttribute(idx);
                            eatText1(__atts);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  3 :
                        // Closes an ID attribute whose value was taken in state 2.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * Example: for an element with body text but no ID, state 1 finds no attribute, switches
         * to 4 and loops, then state 4 stores the text in _Content and moves to 5; text arriving
         * in states 0, 3 or 5 leaves the loop and is ignored.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        case  6 :
                            revertToParentFromText(value);
                            return;
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String __atts = context.eatAttribute(attIdx);
                                eatText1(__atts);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return;
                    }
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The body is stored exactly as received, with no conversion.
         */
        private void eatText2(String value) throws SAXException {
            try {
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
