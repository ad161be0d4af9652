/*
 * Converts one XML element with text content and an optional id attribute between its XML form and
 * this object. serializeBody writes the element, the id attribute when _Id is non-null, and
 * _Content. The inner Unmarshaller is an event-driven state machine over states 0 to 6 that fills
 * _Id and then _Content on its enclosing instance, and after the end tag returns events to the
 * parent. Its handlers use a labeled loop so that a state change from 1 to 4 re-runs the switch
 * for the same event. A static field caches the validation grammar for all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.xml.bind.JAXBObject;

public class ResRefNameImpl implements com.sun.tools.profiler.discovery.jaxb.web.ResRefName, java.io.Serializable, com.sun.xml.bind.RIElement, JAXBObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject
{

    /**
     * Element text, filled by eatText2 and emitted by serializeBody.
     */
    protected String _Content;
    /**
     * Optional id; null means no attribute is written. When unmarshalled it holds the value
     * returned by the context's ID table.
     */
    protected String _Id;
    private static final long serialVersionUID = 5L;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);

    /**
     * Shared by every instance; filled on first use by createRawValidator.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS()
    {
        return (com.sun.tools.profiler.discovery.jaxb.web.ResRefName.class);
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "res-ref-name";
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

    /**
     * A fresh handler per call, bound to this instance so it receives the parsed fields.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ResRefNameImpl.Unmarshaller(context);
    }

    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The serializer sequence is element start, namespace declarations ended, attributes,
        // attributes ended, text, element end. The id attribute must fall inside the attribute
        // section.
        context.startElement("", "res-ref-name");
        context.endNamespaceDecls();
        // Skipped when _Id is null, leaving just the element and its text.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // What is written is onID's return value for this object and _Id.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (Exception e) {
            // Conversion failures go to Util.handlePrintConversionException instead of being
            // thrown from this catch.
            com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty, since serializeBody writes the only attribute directly.
     */
    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.web.ResRefName.class);
    }

    /**
     * Deserializes the grammar only while schemaFragment is null. Each call wraps the shared
     * grammar in a new declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State meanings: 0 before the start tag, 1 inside it with attributes pushed, 2 reading the id
     * value, 3 awaiting the id attribute end, 4 awaiting text, 5 awaiting the end tag, 6 finished.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Allows resuming from a given state instead of the base constructor's.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object filled by this handler is the enclosing ResRefNameImpl.
         */
        public Object owner() {
            return ResRefNameImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        // In state 1, consume the id from the pushed attributes if present, set
                        // state 4, and rerun the switch. State 4 has no case here, so the element
                        // event reaches the base handler.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  0 :
                        // Reference equality: matches only if the parser passes interned strings
                        // identical to these literals.
                        if (("res-ref-name" == ___local)&&("" == ___uri)) {
                            // These attributes stay on the context for state 1 to read, and are
                            // popped in leaveElement state 5.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                }
                // Handles every state and event pair not matched above, such as a nested element
                // while text is expected.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        private void eatText1(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Registers the value in the context's ID table and stores the returned string as
                // _Id.
                _Id = ((String) context.addToIdTable(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        // An empty element closes in state 1: the id is taken if present, state 4
                        // is set, and the rerun switch passes the end tag to the base handler.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  5 :
                        if (("res-ref-name" == ___local)&&("" == ___uri)) {
                            // Matches the push from state 0; afterwards state 6 hands events to
                            // the parent.
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        // Only the id attribute's URI and local name enter state 2. Any other
                        // attribute sets state 4 and reruns the switch, which sends it to the base
                        // handler through default.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue outer;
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
            throws org.xml.sax.SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  3 :
                        // The id attribute has ended, so text content comes next.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                outer:
                while (true) {
                    switch (state) {
                        // Text in state 4 becomes the content; for example, "abc" is stored and
                        // the state moves to 5.
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  1 :
                            // With no id attribute, text arriving in state 1 sets state 4 and
                            // loops, so the same text is then stored as content.
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue outer;
                            }
                            state = 4;
                            continue outer;
                        case  2 :
                            // Text in state 2 is the id attribute value.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return;
                        case  0 :
                            // ignore characters
                            return ;
                    }
                    // Text in states 3 and 5 is dropped.
                    return ;
                }
            } catch (java.lang.RuntimeException e) {
                // Runtime exceptions from any branch are reported as unexpected text.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Stored unchanged; the cast does not alter the value.
                _Content = ((String)(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
