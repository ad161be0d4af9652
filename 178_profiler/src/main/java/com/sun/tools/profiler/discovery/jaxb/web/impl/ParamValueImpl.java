/*
 * Maps one XML element, with text content and an optional id attribute, to a Java object and back.
 * serializeBody emits the element with the id attribute (only when _Id is non-null) and _Content
 * as text. The nested Unmarshaller receives SAX-style events and walks an integer state from 0 to
 * 6, storing the id and then the text into the enclosing object. After state 6 it passes every
 * event back to the parent handler. The validator grammar is cached in a static field shared
 * across instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

public class ParamValueImpl implements com.sun.tools.profiler.discovery.jaxb.web.ParamValue, java.io.Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject
{

    private final static long serialVersionUID = 5L;

    /**
     * Text of the element; written by serializeBody and filled by eatText2.
     */
    protected String _Content;
    /**
     * Optional id; null suppresses the attribute when serializing. After unmarshalling it holds
     * the result of the context's ID table call.
     */
    protected String _Id;

    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "param-value";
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
     * A new handler per call, tied to this object so its fields receive the parsed values.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ParamValueImpl.Unmarshaller(context);
    }

    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Order is fixed by the serializer protocol: element start, end of namespace declarations,
        // attributes, end of attributes, text, element end.
        context.startElement("", "param-value");
        context.endNamespaceDecls();
        // With no id the attribute block is skipped entirely.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID's result for this object and _Id is what gets written as the attribute
                // text.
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
            // A failure converting _Content is routed to Util.handlePrintConversionException and
            // is not thrown from this catch.
            com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * No body: the single attribute is already written inside serializeBody.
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
        return (com.sun.tools.profiler.discovery.jaxb.web.ParamValue.class);
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.web.ParamValue.class);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * The first call with schemaFragment null deserializes and stores the grammar. Later calls
     * reuse it and only build a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 expects the start tag; 1 has attributes pushed; 2 awaits the id value; 3 awaits
     * the id attribute end; 4 awaits text; 5 awaits the end tag; 6 is done.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Starts the handler at a chosen state rather than the base constructor's.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing ParamValueImpl that this handler fills.
         */
        public Object owner() {
            return ParamValueImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int __context_state__ = state;
            switch (__context_state__) {
                case  0 :
                    // Uses == on strings, so a match needs the parser to supply interned instances
                    // equal to these literals.
                    if (("param-value" == ___local)&&("" == ___uri)) {
                        // The pushed attributes let state 1 find the id. They are popped when the
                        // end tag arrives in state 5.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    {
                        // Leaving state 1 without an attribute event: consume the id from the
                        // pushed attributes if one exists, then set state 4. With no case for
                        // state 4, the element event goes on to the base handler.
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 4;
                            break ;
                        }
                        state = 4;
                        break ;
                    }
                case  6 :
                    // Once finished, events are handed back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Any unmatched state and event, such as a nested element while text is expected, ends
            // up here.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int __context_state__ = state;
            switch (__context_state__) {
                case  1 :
                    {
                        // For an element with no body, the end tag arrives in state 1. The id is
                        // taken if present, the state becomes 4, and the base handler sees the end
                        // tag.
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 4;
                            break ;
                        }
                        state = 4;
                        break ;
                    }
                case  5 :
                    if (("param-value" == ___local)&&("" == ___uri)) {
                        // Undoes the push from state 0 before marking the element finished.
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int __context_state__ = state;
            switch (__context_state__) {
                case  1 :
                    // Only the id attribute's URI and local name lead to state 2. Any other
                    // attribute moves to state 4 and is passed to the base handler.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    }
                    state = 4;
                    break ;
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int __context_state__ = state;
            switch (__context_state__) {
                case  1 :
                    {
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 4;
                            break ;
                        }
                        state = 4;
                        break ;
                    }
                case  3 :
                    // The id attribute is closed, so content is expected next.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Looping re-dispatches after state 1 turns into 4. For example, text "abc" with
                // no id sets state 4 and then is stored as _Content, leaving state 5.
                while (true) {
                    switch (state) {
                        case  1 :
                            {
                                int idx = context.getAttribute("", "");
                                if (idx >= 0) {
                                    String v = context.eatAttribute(idx);
                                    eatText1(v);
                                    state = 4;
                                    continue ;
                                }
                                state = 4;
                                continue ;
                            }
                        case  2 :
                            // In state 2 the text is the id value.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        // States 0, 3 and 5 ignore text.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures in any branch are reported as unexpected text.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The context's ID table receives the value, and its return value becomes _Id.
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The text is stored unchanged as the content.
                _Content = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
