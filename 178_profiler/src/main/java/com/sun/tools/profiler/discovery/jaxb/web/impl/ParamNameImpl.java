/*
 * Maps the param-name XML element, which carries text content and an optional ID attribute, to and
 * from a Java object. serializeBody writes the element start, the optional ID attribute, the
 * content text and the element end, in that order. The inner Unmarshaller is a state machine
 * driven by SAX-style events: state 0 waits for the element, 1 looks for the ID attribute, 2 and 3
 * handle it as attribute events, 4 takes the content, 5 waits for the end tag and 6 hands control
 * back to the parent handler. The parsed values are written straight into the enclosing instance's
 * _Content and _Id fields.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.ParamName;

public class ParamNameImpl
    implements ParamName,
               java.io.Serializable,
               com.sun.xml.bind.RIElement,
               com.sun.xml.bind.JAXBObject,
               com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject,
               com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable,
               com.sun.xml.bind.marshaller.IdentifiableObject,
               com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject
{

    /**
     * Fixed serialization version, so serialized forms stay compatible only while it is unchanged.
     */
    private static final long serialVersionUID = (long) 5;
    /**
     * Element text; written by setContent or by eatText2 during unmarshalling, and emitted by
     * serializeBody even when null.
     */
    protected java.lang.String _Content;
    /**
     * Optional ID attribute value; when null, serializeBody writes no attribute at all.
     */
    protected java.lang.String _Id;
    
    /**
     * Class reference to JAXBVersion, exposed as a public constant.
     */
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    
    /**
     * Shared by every instance and filled lazily by createRawValidator on its first call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.web.ParamName.class);
    }
    
    
    /**
     * The element name reported here matches the name serializeBody writes and the Unmarshaller
     * accepts in state 0.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "param-name";
    }
    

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
     * Each call returns a fresh handler bound to this instance, so unmarshalled values land in
     * this object.
     */
    public com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
        return new ParamNameImpl.Unmarshaller(context);
    }
    

    /**
     * Attributes must be written after endNamespaceDecls and closed with endAttributes before any
     * text, so these steps cannot be reordered.
     */
    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "param-name");
        context.endNamespaceDecls();
        // onID is passed this object and the ID before the value is written as text; a conversion
        // failure goes to handlePrintConversionException instead of propagating.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // endAttributes runs whether or not an ID was written, because the content text must
        // follow a closed attribute list.
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (java.lang.Exception e) {
            com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }
    

    /**
     * Writes nothing, because the only attribute is emitted inside serializeBody.
     */
    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }
    

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }
    

    /**
     * Returns the same _Id field as getId.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }
    

    public java.lang.Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.web.ParamName.class);
    }
    

    /**
     * Only the first call deserializes the schema fragment; later calls reuse the cached grammar
     * and wrap it in a new REDocumentDeclaration each time.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                (""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Inner class so the eat methods can assign the enclosing instance's fields through
     * ParamNameImpl.this.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Delegates to the public constructor first, then overrides the state so parsing can
         * resume mid-element.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return ParamNameImpl.this;
        }

        /**
         * The loop lets a case change state and continue, so one event can pass through several
         * states before it is handled or passed to the superclass.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int ___attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    case  0 :
                        // A matching start tag pushes its attributes so state 1 can look up the ID
                        // among them; any other element goes to the superclass.
                        if (("param-name" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                        } else {
                            super.enterElement(___uri, ___local, ___qname, __atts);
                        }
                        return;
                    // After the end tag, any further event belongs to the parent, so it is handed
                    // back.
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    // If the ID attribute was pushed, it is consumed and stored before moving on;
                    // either way, state 4 comes next, so the attribute stays optional.
                    case  1 :
                        ___attIdx = context.getAttribute("", "");
                        if (___attIdx >= 0) {
                            v = context.eatAttribute(___attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Stores whatever context.addToIdTable returns as _Id; an exception from it goes to
         * handleParseConversionException.
         */
        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                ParamNameImpl.this._Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Only state 5 accepts the matching end tag, which pops the attributes pushed in state 0,
         * so pushes and pops stay paired.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int ___attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    case  1 :
                        ___attIdx = context.getAttribute("", "");
                        if (___attIdx >= 0) {
                            v = context.eatAttribute(___attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // An end tag with no content seen first still reaches state 5 through states 1
                    // and 4 only if text arrived; otherwise state 4 falls to the superclass.
                    case  5 :
                        if (("param-name" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                        } else {
                            super.leaveElement(___uri, ___local, ___qname);
                        }
                        return;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles the ID when it arrives as attribute events rather than as pushed attributes.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        // A matching attribute moves to state 2 to wait for its value; any other
                        // attribute skips to state 4, whose case passes it to the superclass.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        /**
         * State 3 ends the ID attribute and moves to content; a non-matching name breaks out to
         * the superclass.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int ___attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    // Reached only after handleText in state 2 stored the ID.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case  1 :
                        ___attIdx = context.getAttribute("", "");
                        if (___attIdx >= 0) {
                            v = context.eatAttribute(___attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Example: for an element with an ID attribute and text "x", state 1 eats the attribute
         * and sets _Id, then state 4 sets _Content to "x" and moves to 5, all within this one
         * call.
         */
        public void handleText(java.lang.String $value)
            throws org.xml.sax.SAXException
        {
            try {
            int ___attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    // Content text is accepted once; state 5 has no text case, so further text is
                    // silently ignored.
                    case  4 :
                        eatText2($value);
                        state = 5;
                        break;
                    // Text here is the ID attribute's value from enterAttribute, not element
                    // content.
                    case  2 :
                        eatText1($value);
                        state = 3;
                        break;
                    case  1 :
                        ___attIdx = context.getAttribute("", "");
                        if (___attIdx >= 0) {
                            v = context.eatAttribute(___attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  6 :
                        revertToParentFromText($value);
                        break;
                }
                return;
            }
            } catch (RuntimeException e) {
                handleUnexpectedTextException($value, e);
            }
        }

        /**
         * Plain assignment of the text to _Content; the catch passes any exception to
         * handleParseConversionException.
         */
        private void eatText2(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                ParamNameImpl.this._Content = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
