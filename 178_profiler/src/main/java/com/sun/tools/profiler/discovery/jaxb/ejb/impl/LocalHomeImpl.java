/*
 * Binds a "local-home" XML element to an object that holds the element's text content and an
 * optional identifier attribute. Writing goes through serializeBody. It emits the element, then
 * the identifier attribute through the serializer's ID hook when one is set, then the content
 * text. Reading goes the other way. createUnmarshaller returns an inner state machine that the
 * unmarshalling context feeds with element, attribute and text events, and it stores the
 * identifier and the text straight into the owning instance. The Class lookups for the version
 * marker and the primary interface are cached in static fields on first use.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.LocalHome;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LocalHomeImpl implements LocalHome, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Fixed serialization version; changing it stops instances serialized under the old value from
     * deserializing.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Element text; stays null until it is set or unmarshalled.
     */
    protected String _Content;
    /**
     * Identifier; while it is null, serializeBody writes no attribute at all.
     */
    protected String _Id;

    public LocalHomeImpl() {
        super();
    }

    /**
     * Obtains a JAXB-binding version of this class.
     * 
     * When the JAXBContext is obtained, one needs to make sure that all
     * the classes has been loaded from the same class loader. By exposing
     * this field, we can make sure that all those classes loaded.
     */
    public final static Class version;

    /**
     *  Schema fragment(s) for this class
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Caches for the looked-up Class objects, so a lookup that has succeeded once is reused on
     * later calls.
     */
    static Class jaxbVersionClass;
    static Class localHomeClass;

    static {
        // Running this at class initialization means loading this class also loads the version
        // class, and a missing one fails here as NoClassDefFoundError.
        version = ((jaxbVersionClass == null) ? (jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")) : jaxbVersionClass);
    }

    /**
     * Uses the same localHomeClass cache as getPrimaryInterface, so either call fills it for the
     * other.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ((localHomeClass == null) ? (localHomeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.LocalHome")) : localHomeClass);
    }

    /**
     * Reports the namespace and local name that serializeBody writes and the unmarshaller checks
     * in states 0 and 5.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "local-home";
    }

    public String getContent() {
        return this._Content;
    }

    public void setContent(String value) {
        this._Content = value;
    }

    public String getId() {
        return this._Id;
    }

    public void setId(String value) {
        this._Id = value;
    }

    /**
     * Each call builds a fresh handler bound to this instance, and that handler writes the parsed
     * values into this instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new LocalHomeImpl.Unmarshaller(context);
    }

    /**
     * The serializer calls must stay in this order: namespace declarations end, then any
     * attribute, then endAttributes, then the content text, then endElement. Conversion failures
     * from either text write are caught and passed to Util.handlePrintConversionException.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        context.startElement("", "local-home");
        context.endNamespaceDecls();
        if (this._Id != null) {
            context.startAttribute("", "");
            try {
                // onID hands this object and its identifier to the serializer, and the text it
                // returns is what is written as the attribute value.
                context.text(context.onID(this, this._Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }

            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(this._Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }

        context.endElement();
    }

    /**
     * Empty because serializeBody already writes this element's attributes itself.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
    }

    /**
     * Empty; no namespace URIs are declared beyond what serializeBody does.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException {
    }

    /**
     * Returns the same field as getId, for the IdentifiableObject contract.
     */
    public String ____jaxb____getId() {
        return this._Id;
    }

    public Class getPrimaryInterface() {
        return ((localHomeClass == null) ? (localHomeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.LocalHome")) : localHomeClass);
    }

    /**
     * The grammar is deserialized once and kept in the static field; each call wraps it in a new
     * validator declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, because the static initializer above
     * cannot throw checked exceptions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 waits for the start tag, 1 has the start tag's attributes pushed, 2 is inside the
     * identifier attribute, 3 has read its value, 4 waits for content text, 5 waits for the end
     * tag, 6 is finished and hands every event back to the parent handler.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller start the handler in any state instead of the one set by the base
         * constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return LocalHomeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            switch (state) {
                case  0 :
                    // Compares by identity, so it matches only when the names arrive as the same
                    // String instances as these literals, such as interned ones.
                    if (("local-home" == ___local) && ("" == ___uri)) {
                        // Pushing the start tag's attributes is what lets getAttribute find the
                        // identifier in state 1.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;
                case  1 :
                    // In state 1, whatever event comes first triggers the identifier check. A
                    // matching pushed attribute is consumed and recorded, otherwise no identifier
                    // is set. Either way the handler moves to state 4 and the event then goes on
                    // to the base class.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
                case  6 :
                    // The element is complete, so the event belongs to the enclosing handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            switch (state) {
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
                case  5 :
                    if (("local-home" == ___local) && ("" == ___uri)) {
                        // Pops the attributes pushed on entry, keeping the context's attribute
                        // stack balanced.
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            // The loop lets a non-matching attribute in state 1 switch to state 4 and be retried,
            // which then reaches the default branch and goes to the base class.
            while (true) {
                switch (state) {
                    case  1 :
                        if (("" == ___local) && ("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            switch (state) {
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
                case  3 :
                    if (("" == ___local) && ("" == ___uri)) {
                        state = 4;
                        return;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
                throws SAXException {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return;
                        // After the identifier is resolved, continue reruns the switch so the same
                        // text is taken as content. Example: for a start tag with the attribute
                        // and text "Foo" arriving in state 1, the attribute is consumed, the state
                        // becomes 4, and eatText2 stores "Foo" and moves to state 5.
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            continue;
                        case  6 :
                            revertToParentFromText(value);
                            return;
                        // Text in states 0, 3 and 5 is dropped without error.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures during text handling are passed to the base class's
                // unexpected-text handler rather than escaping directly.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
                throws SAXException {
            try {
                // Stores whatever addToIdTable returns, after the context has registered the value
                // in its ID table.
                LocalHomeImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
                throws SAXException {
            String v;
            try {
                // Content is kept as the raw string with no type conversion.
                v = (value);
                LocalHomeImpl.this._Content = v;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
