/*
 * Holds the id and text content of a web-resource-name element and converts it to and from XML
 * through the JAXB runtime interfaces it implements. serializeBody writes the start tag, the
 * optional id attribute and then the text, in that order. The inner Unmarshaller is a state
 * machine driven by the unmarshalling context with SAX-style events; it fills _Id through the
 * context's id table and _Content from the element text. Two static fields, the primary interface
 * class and the validation grammar, are shared by all instances and filled on first use.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;

import java.io.Serializable;

/**
 * Each instance is one element value; the fields are written either through the setters or by its
 * own Unmarshaller, and read back by serializeBody.
 */
public class WebResourceNameImpl implements com.sun.tools.profiler.discovery.jaxb.web.WebResourceName, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    /**
     * Text content of the element; null until set or unmarshalled.
     */
    protected String _Content;
    /**
     * Optional id attribute; when null, serializeBody writes no attribute at all.
     */
    protected String _Id;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Grammar deserialized once by createRawValidator and then reused by every later call from any
     * instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Cache for the loaded primary interface; null until PRIMARY_INTERFACE_CLASS or
     * getPrimaryInterface first runs.
     */
    static java.lang.Class webResourceNameClass;

    /**
     * Returns the cached interface class, loading it by name through loadClass only when the cache
     * is still null, so later calls skip the lookup.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return ((com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl.webResourceNameClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl.webResourceNameClass = com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.WebResourceName")) : com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl.webResourceNameClass);
    }

    ;

    /**
     * Element name reported to the runtime; the namespace is empty, matching the empty URI that
     * serializeBody and the Unmarshaller use.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "web-resource-name";
    }

    public java.lang.String getContent() {
        return _Content;
    }

    public void setContent(java.lang.String value) {
        _Content = ((java.lang.String) value);
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = ((java.lang.String) value);
    }

    /**
     * Each call returns a new handler bound to this instance, so unmarshalled values land in this
     * object's fields.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl.Unmarshaller(context);
    }

    /**
     * The runtime expects this order: start tag, namespace declarations, attributes,
     * endAttributes, then text; writing the attribute after endAttributes would come too late for
     * the start tag.
     */
    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        context.startElement("", "web-resource-name");
        context.endNamespaceDecls();
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                // onID hands the id to the serializer before it is written as text; any conversion
                // failure goes to the shared print-conversion handler instead of aborting the
                // method.
                context.text(context.onID(this, ((java.lang.String) _Id)), "");
            } catch (java.lang.Exception e) {
                com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        // Content is written even when the id is absent, so the element always gets its text step.
        try {
            context.text(((java.lang.String) _Content), "Content");
        } catch (java.lang.Exception e) {
            com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody already writes the start tag and the id attribute itself.
     */
    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
    }

    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Same lazy lookup as PRIMARY_INTERFACE_CLASS, sharing the one static cache.
     */
    public java.lang.Class getPrimaryInterface() {
        return ((com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl.webResourceNameClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl.webResourceNameClass = com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.WebResourceName")) : com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl.webResourceNameClass);
    }

    /**
     * The grammar is deserialized only on the first call; every call still returns a new
     * REDocumentDeclaration over that shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl.schemaFragment == null) {
            com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl.schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(com.sun.tools.profiler.discovery.jaxb.web.impl.WebResourceNameImpl.schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * callers need no throws clause.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * State machine that unmarshals the web-resource-name element and its id attribute.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller start the machine in a chosen state rather than the initial state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Reports the enclosing WebResourceNameImpl as the object this handler fills.
         */
        public java.lang.Object owner() {
            return (WebResourceNameImpl.this);
        }

        /**
         * State 0 expects the element start; states 1 and 6 are resolved in the loop first, with
         * continue re-dispatching after state 1 moves on to state 4.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException {
            int attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    case  6:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1:
                        // In state 1 the attribute may already be in the pushed attribute set; if
                        // found it is consumed and stored as the id, otherwise the id stays unset
                        // and the machine moves on to the content state 4.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue ;
                        }
                        state = 4;
                        continue ;
                }
                break;
            }
            switch (state) {
                case  0:
                    // Names are compared with ==, so a match needs the same String instance as the
                    // literal, not just equal text.
                    if (("web-resource-name" == ___local)&&("" == ___uri)) {
                        // Pushing the attributes is what lets state 1 look them up later;
                        // leaveElement pops them again in state 5.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Registers the value with the context's id table and stores what it returns as the id;
         * conversion errors are routed to handleParseConversionException.
         */
        private void eatText1(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                WebResourceNameImpl.this._Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Only state 5 accepts the end tag; if the element ends while still in state 1, the loop
         * moves to state 4, which has no end-tag case, so the event falls to the superclass
         * handler.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            int attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    case  6:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue ;
                        }
                        state = 4;
                        continue ;
                }
                break;
            }
            switch (state) {
                case  5:
                    if (("web-resource-name" == ___local)&&("" == ___uri)) {
                        // Pops the attributes pushed on entry and moves to state 6, after which
                        // every further event is handed back to the parent handler.
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * An attribute event in state 1 selects the attribute path through states 2 and 3; any
         * other attribute skips to state 4 and falls to the superclass.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            while (true) {
                switch (state) {
                    case  6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            int attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    case  6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue ;
                        }
                        state = 4;
                        continue ;
                }
                break;
            }
            switch (state) {
                // State 3 follows the attribute value; its end returns the machine to state 4 to
                // wait for content.
                case  3:
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Example for an element with the attribute and text: enterElement moves 0 to 1; the first
         * text in state 1 eats the attribute into _Id and continues in state 4, where the same
         * text becomes _Content and the state becomes 5; leaveElement then moves 5 to 6.
         */
        public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                while (true) {
                    switch (state) {
                        case  6:
                            revertToParentFromText(value);
                            return ;
                        case  1:
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue ;
                            }
                            state = 4;
                            continue ;
                        // Attribute text reached through enterAttribute is stored as the id, and
                        // state 3 then waits for the attribute end.
                        case  2:
                            eatText1(value);
                            state = 3;
                            return ;
                        // Element text is stored as the content; a second text event in state 5
                        // has no case and is ignored here.
                        case  4:
                            eatText2(value);
                            state = 5;
                            return ;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException thrown while handling text is reported together with the
                // offending text rather than propagated.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text unchanged as the content; the cast cannot fail, so the catch is only
         * reached if the assignment itself throws.
         */
        private void eatText2(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                WebResourceNameImpl.this._Content = (java.lang.String) value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
    }
}
