/*
 * Maps a property XML element with no namespace to a Java object that holds a value string, a name
 * string and an optional Description child. Serialization writes the element in phases: namespace
 * declarations, then the value and name attributes, then the child's body. The inner Unmarshaller
 * is a numbered state machine driven by SAX-style callbacks from the unmarshalling context. It
 * writes straight into the enclosing object's fields, first value, then name, then the optional
 * description. Validation builds a verifier declaration from a schema grammar that is held
 * statically and shared by all instances.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

/**
 * The element is identified by an empty namespace URI and the local name "property", as the two
 * methods below report.
 */
public class PropertyImpl implements com.meltatra.ias.tools.common.deploy.jaxb.Property, java.io.Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject, com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable, com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject
{

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "property";
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        this._Value = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.Description getDescription() {
        return _Description;
    }

    public void setDescription(com.meltatra.ias.tools.common.deploy.jaxb.Description value) {
        this._Description = value;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        this._Name = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so every unmarshal fills this
     * object's fields.
     */
    public com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context) {
        return new PropertyImpl.Unmarshaller(context);
    }

    /**
     * The order of calls matters to the serializer. Namespace work comes before endNamespaceDecls,
     * attributes come before endAttributes, and body content comes after. The description child is
     * therefore visited three times, once per phase.
     */
    public void serializeBody(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "property");
        // The flag starts at 1 and is cleared inside the body, so each of these loops runs exactly
        // once; a null description is skipped in every phase.
        for (int ____jaxb__i = 1; ____jaxb__i>0; ) {
            if (_Description!= null) {
                context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Description), "Description");
            }
            ____jaxb__i = 0;
        }
        // Closes the namespace-declaration phase once the child has contributed its URIs, so that
        // attributes can be written next.
        context.endNamespaceDecls();
        // Value is written before name, the same order in which the unmarshaller expects them.
        context.startAttribute("", "value");
        try {
            context.text(_Value, "Value");
        } catch (java.lang.Exception e) {
            // Conversion failures go to the shared handler instead of stopping serialization here.
            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this,e,context);
        }
        context.endAttribute();
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (java.lang.Exception e) {
            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this,e,context);
        }
        context.endAttribute();
        // The child's own attributes must be emitted before endAttributes closes the attribute
        // phase.
        for (int ____jaxb__i = 1; ____jaxb__i>0; ) {
            if (_Description!= null) {
                context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Description), "Description");
            }
            ____jaxb__i = 0;
        }
        context.endAttributes();
        // The child's body is written last, as nested content of the property element.
        for (int ____jaxb__i = 1; ____jaxb__i>0; ) {
            if (_Description!= null) {
                context.childAsBody(((com.sun.xml.bind.JAXBObject) _Description), "Description");
            }
            ____jaxb__i = 0;
        }
        context.endElement();
    }

    /**
     * Both hooks are empty because this object writes its attributes and URIs itself inside
     * serializeBody.
     */
    public void serializeAttributes(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * The field state drives the parse. State 0 waits for the start tag; 1 and 4 want the value
     * and name attributes; 2, 3, 5 and 6 are inside attribute events; 7 allows a description
     * child; 8 waits for the end tag; 9 hands control back to the parent handler.
     */
    public class Unmarshaller
        extends com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a caller resume parsing at a chosen state instead of the initial one.
         */
        protected Unmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing PropertyImpl, the object this handler fills.
         */
        public java.lang.Object owner() {
            return com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // A case that changes state and then does continue handles the same event again in the
            // new state. For example, in state 1 with both attributes present, the loop passes
            // through 4 and ends in 7 on a single event.
            while (true) {
                switch (state) {
                    case  9 :
                        // Parsing is finished, so the event belongs to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  1:
                        {
                            // The value attribute is read from the attributes pushed in state 0;
                            // eatAttribute consumes it so it is not handled again.
                            int ai = context.getAttribute("", "value");
                            if (ai >= 0) {
                                String v = context.eatAttribute(ai);
                                eatText2(v);
                                state = 4;
                                continue;
                            }
                        }
                        // If value is absent, the event falls through to the base class.
                        break;
                    case  4:
                        {
                            int ai = context.getAttribute("", "name");
                            if (ai >= 0) {
                                String v = context.eatAttribute(ai);
                                eatText1(v);
                                state = 7;
                                continue;
                            }
                        }
                        break;
                    // Only a description element with no namespace is taken as the child; any
                    // other element skips to state 8, making the description optional.
                    case  7:
                        if (("description" == ___local)&&("" == ___uri)) {
                            // A child handler takes over the description element and resumes this
                            // one at state 8. Its result is stored at once.
                            _Description = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 8;
                        continue;
                    case  0:
                        // Only a property element with no namespace starts parsing. Its attributes
                        // are pushed so that states 1 and 4 can look them up, and they are popped
                        // in state 8.
                        if (("property" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                    // A mismatch in state 0, and any unlisted state, goes to the base class.
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Stores the name after the XML Schema whitespace replace rule, which turns tab, CR and LF
         * into spaces. Failures go to handleParseConversionException.
         */
        private void eatText1(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Name = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1 but stores the value.
         */
        private void eatText2(String value)
            throws org.xml.sax.SAXException
        {
            try {
                _Value = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    // An end tag in state 7 means there is no description child, so the state
                    // moves on to 8 and checks again.
                    case  7:
                        state = 8;
                        continue;
                    case  8:
                        // Matching the closing property tag pops the attributes pushed at the
                        // start and marks parsing done.
                        if (("property" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    // States 1 and 4 still pull pending attributes from the context, so an element
                    // without children gets its attributes before its end tag is matched.
                    case  1:
                        {
                            int ai = context.getAttribute("", "value");
                            if (ai >= 0) {
                                String v = context.eatAttribute(ai);
                                eatText2(v);
                                state = 4;
                                continue;
                            }
                        }
                        break;
                    case  4:
                        {
                            int ai = context.getAttribute("", "name");
                            if (ai >= 0) {
                                String v = context.eatAttribute(ai);
                                eatText1(v);
                                state = 7;
                                continue;
                            }
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  7:
                        state = 8;
                        continue;
                    // Explicit attribute events take a separate route: state 1 goes to 2 for
                    // value, and state 4 goes to 5 for name. Text then arrives in handleText.
                    case  4:
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        break;
                    case  1:
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        break;
                    case  9 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  7:
                        state = 8;
                        continue;
                    // States 3 and 6 close the value and name attribute events, moving on to 4 and
                    // 7.
                    case  3:
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case  1:
                        {
                            int ai = context.getAttribute("", "value");
                            if (ai >= 0) {
                                String v = context.eatAttribute(ai);
                                eatText2(v);
                                state = 4;
                                continue;
                            }
                        }
                        break;
                    case  4:
                        {
                            int ai = context.getAttribute("", "name");
                            if (ai >= 0) {
                                String v = context.eatAttribute(ai);
                                eatText1(v);
                                state = 7;
                                continue;
                            }
                        }
                        break;
                    case  6:
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text is stored only inside attribute events, in states 2 and 5. Elsewhere it is ignored
         * after pending attributes are consumed, and any runtime exception goes to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  5:
                            eatText1(value);
                            state = 6;
                            return;
                        case  9 :
                            revertToParentFromText(value);
                            return;
                        case  7:
                            state = 8;
                            continue;
                        case  4:
                            {
                                int ai = context.getAttribute("", "name");
                                if (ai >= 0) {
                                    String v = context.eatAttribute(ai);
                                    eatText1(v);
                                    state = 7;
                                    continue;
                                }
                            }
                            // If the name attribute is missing, the text is dropped without error.
                            return;
                        case  2:
                            eatText2(value);
                            state = 3;
                            return;
                        case  1:
                            {
                                int ai = context.getAttribute("", "value");
                                if (ai >= 0) {
                                    String v = context.eatAttribute(ai);
                                    eatText2(v);
                                    state = 4;
                                    continue;
                                }
                            }
                            return;
                        // Text in any other state, such as whitespace between elements, is
                        // ignored.
                        default:
                            return;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }











    /**
     * Returns the Property interface this class implements.
     */
    public Class getPrimaryInterface() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.Property.class);
    }

    /**
     * The grammar is built on the first call and kept in the static field, so later calls only
     * wrap it in a new declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * These fields are filled by the Unmarshaller and read by serializeBody; the description stays
     * null when the element had no description child.
     */
    protected String _Value;
    protected com.meltatra.ias.tools.common.deploy.jaxb.Description _Description;
    protected String _Name;
    /**
     * The fixed serialization id keeps serialized forms compatible while it stays unchanged.
     */
    private static final long serialVersionUID = 5;
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.Property.class);
    }

    /**
     * Shared by all instances; it stays null until createRawValidator first runs.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Refers to the JAXBVersion class in this package.
     */
    public final static Class version = JAXBVersion.class;

}
