/*
 * Maps the cmp-field XML element to a Java object that holds an optional description, a field name
 * and an optional id, and converts between the two in both directions. Writing goes through
 * serializeBody, which walks the children three times in a fixed order: namespace URIs, then
 * attributes, then element bodies. Reading goes through the inner Unmarshaller, a state machine
 * driven by SAX-style element, attribute and text events. It fills the enclosing instance's fields
 * and hands the description and field-name subtrees to child handlers. Class objects for the
 * interface and the child implementations are loaded on first use and cached in static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

public class CmpFieldImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.CmpField, java.io.Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject {


    /**
     * This method and the next report the element's qualified name, which matches the name
     * serializeBody writes and the Unmarshaller checks in state 0.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "cmp-field";
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.Description getDescription() {
        return _Description;
    }

    public void setDescription(com.sun.tools.profiler.discovery.jaxb.ejb.Description value) {
        _Description = ((com.sun.tools.profiler.discovery.jaxb.ejb.Description) value);
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.FieldName getFieldName() {
        return _FieldName;
    }

    public void setFieldName(com.sun.tools.profiler.discovery.jaxb.ejb.FieldName value) {
        _FieldName = ((com.sun.tools.profiler.discovery.jaxb.ejb.FieldName) value);
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = ((String) value);
    }

    /**
     * Each call returns a new handler bound to this instance, so unmarshalling writes into this
     * object's fields and not into a copy.
     */
    public com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmpFieldImpl.Unmarshaller(context);
    }

    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The three passes over the children must keep this order: URIs, then endNamespaceDecls,
        // then attributes, then endAttributes, then bodies, because the serializer closes each
        // phase before the next one starts.
        context.startElement("", "cmp-field");
        int ____jaxb__cp = 1;
        if (((____jaxb__cp >0)&&(_Description!= null))) {
            // The description is emitted only when it is set, while _FieldName is always passed
            // on, in all three passes.
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Description), "Description");
        }
        context.childAsURIs(((com.sun.xml.bind.JAXBObject) _FieldName), "FieldName");
        // Namespace declarations are closed after the children's URIs are gathered and before any
        // attribute is started.
        context.endNamespaceDecls();
        // The id attribute is written only when _Id is set. The value goes through context.onID
        // with this object, and any conversion failure is passed to Util rather than thrown
        // directly.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        int ____jaxb__cp0 = 1;
        if (((____jaxb__cp0 >0)&&(_Description!= null))) {
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Description), "Description");
        }
        // Attribute pass: children contribute their attributes here before endAttributes closes
        // the start tag.
        context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _FieldName), "FieldName");
        context.endAttributes();
        int ____jaxb__cp1 = 1;
        if (((____jaxb__cp1 >0)&&(_Description!= null))) {
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Description), "Description");
        }
        // Bodies are written description first and field name second, the same order the
        // Unmarshaller expects in states 4 and 5.
        context.childAsBody(((com.sun.xml.bind.JAXBObject) _FieldName), "FieldName");
        context.endElement();
    }

    /**
     * Left empty because serializeBody writes this element's id attribute and namespace URIs
     * itself.
     */
    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Returns the same _Id as getId, exposed for identifiable-object handling.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        // Loads the interface class on the first call and then reuses the cached cmpFieldClass,
        // which it shares with PRIMARY_INTERFACE_CLASS.
        return (cmpFieldClass == null)?(cmpFieldClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.CmpField")):cmpFieldClass;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is deserialized once and kept in schemaFragment, but each call wraps it in a
        // new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // Resolves a class by name, turning a missing class into a linkage error.
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception lets callers load classes lazily without declaring
            // ClassNotFoundException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private final static long serialVersionUID = 5L;
    protected com.sun.tools.profiler.discovery.jaxb.ejb.Description _Description;
    protected com.sun.tools.profiler.discovery.jaxb.ejb.FieldName _FieldName;
    protected String _Id;
    /**
     * Holds a reference to the JAXBVersion class alongside this class.
     */
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Same lazy lookup as getPrimaryInterface, filling the same cache.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (cmpFieldClass == null)?(cmpFieldClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.CmpField")):cmpFieldClass;
    }

    /**
     * Lazily filled Class caches. The Unmarshaller fills the two child-class fields the first time
     * it meets each child element.
     */
    static Class cmpFieldClass;
    static Class fieldNameImplClass;
    static Class descriptionImplClass;

    /**
     * States: 0 waits for the cmp-field start tag, 1 reads the id attribute, 2 and 3 handle an id
     * delivered as attribute events, 4 accepts an optional description, 5 requires field-name, 6
     * waits for the end tag, and 7 returns control to the parent.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller resume this handler at a chosen state instead of 0.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return CmpFieldImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        // Uses == on strings, so it matches only when the supplied names are the
                        // same String instances as these literals.
                        if ((("cmp-field" == ___local)&&("" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  5 :
                        if ((("field-name" == ___local)&&("" == ___uri))) {
                            // The child handler parses field-name, and this handler resumes in
                            // state 6 once that child finishes.
                            _FieldName = ((com.sun.tools.profiler.discovery.jaxb.ejb.impl.FieldNameImpl) spawnChildFromEnterElement((((fieldNameImplClass == null)?(fieldNameImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.FieldNameImpl")):fieldNameImplClass)), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  4 :
                        if ((("description" == ___local)&&("" == ___uri))) {
                            // After the description child finishes, parsing resumes in state 5 so
                            // that field-name is expected next.
                            _Description = ((com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl) spawnChildFromEnterElement((((descriptionImplClass == null)?(descriptionImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")):descriptionImplClass)), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // The description is optional. For example, a field-name start tag
                        // arriving in state 4 moves the state to 5, and the loop dispatches the
                        // same event again, so case 5 spawns the field-name child.
                        state = 5;
                        continue;
                    case  1 :
                        // State 1 runs on the first event after the start tag. It takes the id
                        // from the pushed attributes, if there is one, and then moves to state 4
                        // either way.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  7 :
                        // This element is complete, so the event belongs to the parent handler,
                        // which receives it here.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Events that match no case in the current state, such as a field-name start tag
                // being absent in state 5, go to the base class.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        private void eatText1(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The value is registered in the context's id table, and the returned string is
                // what gets stored in _Id.
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                // Conversion failures are reported through the handler instead of ending the parse
                // here.
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  6 :
                        // Only the cmp-field end tag in state 6 pops the attributes pushed in
                        // state 0, which keeps the push and pop paired.
                        if ((("cmp-field" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 7;
                            return ;
                        }
                        break;
                    case  4 :
                        // An end tag in state 4 means the description is absent. Moving to state 5
                        // and looping re-dispatches the event, and since state 5 has no end-tag
                        // case, it reaches the base class.
                        state = 5;
                        continue;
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
                    case  7 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  4 :
                        state = 5;
                        continue;
                    case  1 :
                        // Path taken when the id arrives as separate attribute events rather than
                        // through the pushed attributes: state 1 goes to 2, text goes to 3, and
                        // leaving the attribute goes to 4.
                        if ((("" == ___local)&&("" == ___uri))) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  7 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  3 :
                        // Closing the id attribute in state 3 leads on to the optional description
                        // in state 4.
                        if ((("" == ___local)&&("" == ___uri))) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        state = 5;
                        continue;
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
                    case  7 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1 :
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  4 :
                            state = 5;
                            continue;
                        case  7 :
                            revertToParentFromText(value);
                            return ;
                        case  2 :
                            // In state 2 the text is the id attribute's value, and it is recorded
                            // just as eatText1 records a pushed attribute.
                            eatText1(value);
                            state = 3;
                            return ;
                        default:
                            // Text in any other state, such as whitespace between child elements,
                            // is ignored.
                            return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // Runtime failures while handling text are reported together with the offending
                // value.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
