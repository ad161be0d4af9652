/*
 * Binds a primkey-field XML element, which holds a text value and an optional attribute carried as
 * an ID, to a bean whose two fields are read and written through getters and setters.
 * serializeBody writes the element back out: start tag, the ID attribute if set, the text, then
 * the end tag. Parsing runs through the inner Unmarshaller, a state machine that receives element,
 * attribute and text events and writes straight into the fields of the enclosing instance. States
 * move forward from 0 to 6: element seen, attribute read, text read, element closed. From state 6
 * on, every event is handed back to the parent handler.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.tools.profiler.discovery.jaxb.ejb.PrimkeyField;

/**
 * Implementation of the content model.
 */
public class PrimkeyFieldImpl implements PrimkeyField
    , com.sun.xml.bind.RIElement
    , com.sun.xml.bind.JAXBObject
    , com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject
    , com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable
    , com.sun.xml.bind.marshaller.IdentifiableObject
    , com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject    , java.io.Serializable
{

    private final static long serialVersionUID = 5L;
    /**
     * Holds the JAXBVersion class object as a public constant; nothing in this class reads it.
     */
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);

    
    /**
     * The element has no namespace, so an empty URI is returned; it pairs with the local name
     * below and matches the empty URI used in serializeBody and in the Unmarshaller's checks.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "primkey-field";
    }
    
    /**
     * Both fields stay null until a setter or the Unmarshaller assigns them, and serializeBody
     * checks only _Id for null.
     */
    protected java.lang.String _Content;
    protected java.lang.String _Id;
    
    public java.lang.String getContent() {
        return _Content;
    }
    
    public void setContent(java.lang.String value) {
        _Content = value;
    }
    
    public java.lang.String getId() {
        return _Id;
    }
    
    public void setId(java.lang.String value) {
        _Id = value;
    }
    
    /**
     * Each call builds a new handler bound to this instance, so unmarshalled values land in this
     * object's fields.
     */
    public com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context) {
        return new PrimkeyFieldImpl.Unmarshaller(context);
    }
    
    /**
     * The order of calls matters: namespace declarations, then attributes, then endAttributes, and
     * only then text content, because the serializer context is driven as a sequence of events.
     */
    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "primkey-field");
        context.endNamespaceDecls();
        // The attribute is written only when an ID has been set; a null _Id produces an element
        // with text content alone.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The ID goes through context.onID together with this object before being written,
                // so the context sees which object owns the ID.
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                // Conversion failures are not thrown from here; the object, the exception and the
                // context are passed to Util.handlePrintConversionException instead.
                com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (java.lang.Exception e) {
            com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }
    
    /**
     * Attributes are written inside serializeBody, so this method and serializeURIs have nothing
     * left to emit.
     */
    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }
    
    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }
    
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }
    
    /**
     * Loads the interface class on first use and caches it in the static primkeyFieldClass;
     * getPrimaryInterface repeats the same lazy lookup.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return primkeyFieldClass == null?(primkeyFieldClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.PrimkeyField")):primkeyFieldClass;
    }
    
    public java.lang.Class getPrimaryInterface() {
        return primkeyFieldClass == null?(primkeyFieldClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.PrimkeyField")):primkeyFieldClass;
    }
    
    
    /**
     * The grammar is deserialized once into the static schemaFragment, but each call wraps it in a
     * new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if(schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    private static com.sun.msv.grammar.Grammar schemaFragment;
    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers such as
     * PRIMARY_INTERFACE_CLASS need no try block.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
//
//
// Unmarshaller implementation
//
//
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {
    
        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }
        
        /**
         * Lets a caller resume parsing partway through, for example with startState 4 to skip
         * straight to reading the text content.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        /**
         * The handler is a non-static inner class, so the owner it reports is the enclosing
         * PrimkeyFieldImpl that receives the parsed values.
         */
        public java.lang.Object owner() {
            return PrimkeyFieldImpl.this;
        }
        
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            // State 1 means the start tag was seen and its attributes were pushed. Any event in
            // that state first looks for the ID attribute among them, consumes it if present, and
            // moves to state 4.
            switch (state) {
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        // In this branch, break rather than return sends the same event on to
                        // super.enterElement once the state is 4.
                        break ;
                    }
                    state = 4;
                    break ;
                case  0 :
                    // These string comparisons use ==, so they match only when the parser hands
                    // over the same String instances as these literals.
                    if ((("primkey-field" == ___local)&&("" == ___uri))) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  6 :
                    // State 6 means the element has closed, so the event belongs to an enclosing
                    // element and is returned to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }
        
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  5 :
                    // Closing the element pops the attributes pushed in enterElement, which keeps
                    // the context's attribute stack balanced.
                    if ((("primkey-field" == ___local)&&("" == ___uri))) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        break ;
                    }
                    state = 4;
                    break ;
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }
        
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            // The loop lets state 1 change to 4 and then handle the same event again. For example,
            // an attribute with another name moves the state to 4 and then falls to the default
            // branch, which passes it to super.
            while (true) {
                switch (state) {
                    case  1 :
                        if ((("" == ___local)&&("" == ___uri))) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue ;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }
        
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        break ;
                    }
                    state = 4;
                    break ;
                // State 3 follows reading the attribute's text; leaving that attribute moves on to
                // state 4, where the element's text is expected.
                case  3 :
                    if ((("" == ___local)&&("" == ___uri))) {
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
        
        /**
         * Trace for a typical input: enterElement (0 to 1), then enterAttribute with the matching
         * name (1 to 2), then text (2 to 3, sets _Id), then leaveAttribute (3 to 4), then text (4
         * to 5, sets _Content), then leaveElement (5 to 6).
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                // Here continue, not return, is used so that text arriving while
                                // still in state 1 is then stored as content by the state 4
                                // branch.
                                continue ;
                            }
                            state = 4;
                            continue ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        default:
                            // Text in states 0, 3 and 5 is dropped without any change of state.
                            return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // Runtime exceptions thrown while handling text are passed to
                // handleUnexpectedTextException together with the text.
                handleUnexpectedTextException(value, e);
            }
        }
        
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The raw attribute text goes through context.addToIdTable, and whatever that
                // returns becomes _Id.
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The content is stored as it arrives, with no conversion; a second text event in
                // state 4 would overwrite it, but state 5 ignores further text.
                _Content = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
    }
    /**
     * Starts as null and is filled on first use by PRIMARY_INTERFACE_CLASS or getPrimaryInterface.
     */
    static java.lang.Class primkeyFieldClass;
    
}
