/*
 * Maps the "local" XML element to a Java object that holds the element's text content and an
 * optional ID value, writes them out through an XMLSerializer and rebuilds them from SAX events.
 * Writing is done by serializeBody, which emits the start tag, the ID attribute and then the text,
 * in that order. Reading is done by the inner Unmarshaller, a state machine that
 * createUnmarshaller builds per element and that writes straight into the enclosing object's
 * fields. ID values go through the context: onID when writing, addToIdTable when reading. A schema
 * grammar for validation is built once and shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;

import java.io.Serializable;

public class LocalImpl implements com.sun.tools.profiler.discovery.jaxb.web.Local, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{
    private final static long serialVersionUID = 5L;

    /**
     * Together with the local name below, this names the element the object maps to; the same
     * literals appear in serializeBody and in the unmarshaller's element checks.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "local";
    }
    /**
     * Text content of the element, set by eatText2 while unmarshalling or through setContent.
     */
    protected java.lang.String _Content;

    public java.lang.String getContent() {
        return _Content;
    }

    public void setContent(java.lang.String value) {
        _Content = value;
    }
    /**
     * ID value; stays null when the element carried no ID attribute, and serializeBody then writes
     * no attribute.
     */
    protected java.lang.String _Id;

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so the parsed values land in this
     * object's fields.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
        return new LocalImpl.Unmarshaller(context);
    }
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);

    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        // Start tag, namespace declarations, attributes, endAttributes, content and end tag must
        // come in this order, because the serializer expects all attributes before any body text.
        context.startElement("", "local");
        context.endNamespaceDecls();
        {
            // "Id" attribute
            if (_Id != null) {
                // The attribute is written only when an ID is set.
                context.startAttribute("", "");
                try {
                    // Writes the value returned by onID, which also registers this object under
                    // its ID; a conversion failure is passed to Util rather than thrown.
                    context.text(context.onID(this, ((java.lang.String) _Id)), "");
                } catch (java.lang.Exception e) {
                    com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
                ;
            }
        }
        // Closes the attribute list; anything written after this becomes element content.
        context.endAttributes();
        try {
            // "Content" field
            context.text(((java.lang.String) _Content), "Content");
        } catch (java.lang.Exception e) {
            com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty because this element's attributes are written inside serializeBody.
     */
    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    /**
     * Returns the same field as getId, exposed for the IdentifiableObject contract.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.web.Local.class);
    }
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * The grammar is deserialized on the first call and cached in the static field; later calls
     * and other instances reuse it and only wrap it in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                    ""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine that unmarshals the <local> element from SAX events
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {


        /**
         * The state is not changed here, so the handler begins at whatever initial state the base
         * class sets.
         */
        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of the initial one.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return LocalImpl.this;
        }

        /**
         * States: 0 waits for the start tag, 1 looks for the ID attribute, 2 and 3 read the
         * attribute's text and its end, 4 expects content text, 5 waits for the end tag, and 6
         * hands every later event back to the parent handler.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0:
                        // The names are compared by reference, so this matches only when the
                        // passed strings are the same instances as these literals.
                        if (("local" == ___local)
                                && ("" == ___uri)) {
                            // Pushes the element's attributes so that getAttribute and
                            // eatAttribute can find them later; they are popped again when the end
                            // tag arrives in state 5.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1:
                        // If the ID attribute is present, it is consumed and stored; whether or
                        // not it is found, the machine moves to state 4 and re-dispatches the same
                        // event.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v;
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            // In state 4 this switch has no case, so a child element falls through
                            // to the base class handler.
                            continue;
                        }
                        state = 4;
                        continue;
                    case  6:
                        // The element is finished, so the event belongs to the parent and is
                        // handed back to it.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1:
                        // An end tag seen right after the start tag still gets the attribute check
                        // first, so an ID on an empty element is kept.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v;
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  5:
                        if (("local" == ___local)
                                && ("" == ___uri)) {
                            // Balances the pushAttributes from the start tag; state 6 then passes
                            // any further events to the parent.
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            while (true) {
                switch (state) {
                    case  1:
                        // A matching ID attribute event moves to state 2, where its text is read;
                        // any other attribute skips to state 4 and, on the next pass, reaches the
                        // base class.
                        if (("" == ___local)
                                && ("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v;
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  3:
                        // Closes the ID attribute that states 2 and 3 read, returning to state 4
                        // to await the content.
                        if (("" == ___local)
                                && ("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text in states 0, 3 and 5 is ignored; a RuntimeException raised while handling text is
         * reported through handleUnexpectedTextException rather than escaping.
         */
        public void handleText(final java.lang.String value)
                throws org.xml.sax.SAXException {
            try
            {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  1:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                java.lang.String v;
                                v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  2:
                            // Text inside the ID attribute is stored as the ID, and the machine
                            // then waits for the attribute to close.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4:
                            // The first text in state 4 becomes the content, and the machine moves
                            // on to wait for the end tag.
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6:
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * A failure while storing the content is reported as a parse-conversion error instead of
         * ending the parse.
         */
        private void eatText2(final java.lang.String value)
                throws org.xml.sax.SAXException {
            try{
                _Content = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The ID is stored as the value returned by addToIdTable, which also records it in the
         * context's ID table.
         */
        private void eatText1(final java.lang.String value)
                throws org.xml.sax.SAXException {
            try{
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
    }

    /**
     * Returns the same Class as getPrimaryInterface.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.web.Local.class);
    }
}
