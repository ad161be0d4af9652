/*
 * Binds one exception-type XML element to a Java object holding its text content and an optional
 * ID. Writing goes through serializeBody, which emits the element, the ID attribute when set, and
 * then the content. Reading goes through the inner Unmarshaller, a state machine that takes parser
 * events in order: it enters the element, picks up the ID from the attribute or from attribute
 * text, stores the text as content, and leaves. The static fields cache the interface class and
 * the validation grammar, which are shared by every instance.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.ExceptionType;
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

import org.xml.sax.Attributes;

public class ExceptionTypeImpl implements ExceptionType, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    /**
     * Element text; filled by eatText2 when unmarshalling and written as the element body by
     * serializeBody.
     */
    protected String _Content;
    /**
     * Optional ID; when null, serializeBody writes no attribute for it.
     */
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);

    /**
     * Loads the interface class on first call and caches it in exceptionTypeClass, so later calls
     * skip the reflective lookup.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return exceptionTypeClass == null ? (exceptionTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.ExceptionType")) : exceptionTypeClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "exception-type";
    }

    public String getContent() {
        return _Content;
    }

    public void setContent(String value) {
        _Content = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the whole element in the order the serializer requires: start tag, namespace
     * declarations, attributes, then endAttributes before any text, then the end tag. A conversion
     * failure while printing is passed to Util.handlePrintConversionException rather than thrown
     * directly.
     */
    public void serializeBody(XMLSerializer context)
            throws org.xml.sax.SAXException {
        context.startElement("", "exception-type");
        context.endNamespaceDecls();
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                // onID is given this object and the ID, and its return value is what gets written
                // as the attribute text.
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody already writes this element's attribute along with its
     * start tag.
     */
    public void serializeAttributes(XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public void serializeURIs(XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Shares the same lazy cache as PRIMARY_INTERFACE_CLASS.
     */
    public java.lang.Class getPrimaryInterface() {
        return exceptionTypeClass == null ? (exceptionTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.ExceptionType")) : exceptionTypeClass;
    }

    /**
     * The grammar is deserialized once and kept in the static schemaFragment, but each call wraps
     * it in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, so a missing class surfaces as an
     * Error that callers need not declare.
     */
    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    static java.lang.Class exceptionTypeClass;

    /**
     * Event-driven reader whose int state tracks progress through the element. The normal path is
     * 0 to 1 on entering the element, 1 to 4 once the ID is handled, 4 to 5 on content text, and 5
     * to 6 on leaving. In state 6, every event is handed back to the parent handler.
     */
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing partway through, for example starting at 4 when the element
         * and its attributes were already consumed elsewhere.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return ExceptionTypeImpl.this;
        }

        /**
         * In state 1, a nested element first triggers a check for the ID attribute and moves to 4.
         * Because states 2 to 5 accept no child element, the event then falls through to
         * super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        if (("exception-type" == ___local) && ("" == ___uri)) {
                            // The attributes are pushed so that states 1 and later can read and
                            // consume the ID via getAttribute and eatAttribute; leaveElement pops
                            // them again.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            // continue re-runs the switch in the new state, so one event can pass
                            // through several states.
                            continue;
                        }
                        state = 4;
                        continue;
                    case 4:
                    case 5:
                    case 2:
                    case 3:
                        break;
                    case 6:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
            return;
        }

        /**
         * Registers the ID with the context's ID table and keeps the value addToIdTable returns as
         * _Id; a conversion failure goes to handleParseConversionException.
         */
        private void eatText1(String value)
                throws org.xml.sax.SAXException {
            try {
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                this.handleParseConversionException(e);
            }
        }

        /**
         * Closing the element is only accepted in state 5, after content text was read. An empty
         * element reaches here in state 1, moves to 4 through the ID check, and then goes to
         * super.leaveElement.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 5:
                        if (("exception-type" == ___local) && ("" == ___uri)) {
                            // Balances the pushAttributes in enterElement before control moves to
                            // state 6.
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case 6:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
            return;
        }

        /**
         * In state 1 a matching attribute moves to 2, so its text is read by handleText. Any other
         * attribute moves to 4 and is rerouted through the switch.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws org.xml.sax.SAXException {
            while (true) {
                switch (state) {
                    case 1:
                        if (("" == ___local) && ("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case 6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * State 3 means the ID text has been read; closing that attribute moves to 4, where
         * content text is expected next.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 3:
                        if (("" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case 6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
            return;
        }

        /**
         * Text means the ID value in state 2 and the element content in state 4. In state 1 the ID
         * is resolved first, and then the loop re-enters at 4 with the same text. Text in any
         * other state is ignored, and a RuntimeException goes to handleUnexpectedTextException.
         */
        public void handleText(String value)
                throws org.xml.sax.SAXException {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case 2:
                            eatText1(value);
                            state = 3;
                            // Moves to 3 so that leaveAttribute can close the ID attribute.
                            return;
                        case 1:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case 4:
                            eatText2(value);
                            // Moves to 5, the only state in which leaveElement accepts the closing
                            // tag.
                            state = 5;
                            return;
                        case 6:
                            revertToParentFromText(value);
                            return;
                        default:
                            break;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text as it is, with no conversion, replacing any earlier content.
         */
        private void eatText2(String value)
                throws org.xml.sax.SAXException {
            try {
                _Content = value;
            } catch (java.lang.Exception e) {
                this.handleParseConversionException(e);
            }
        }
    }
}
