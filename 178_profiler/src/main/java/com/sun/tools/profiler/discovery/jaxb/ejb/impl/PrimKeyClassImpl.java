/*
 * Binds the prim-key-class element, which has no namespace, to an object that holds its text
 * content and an optional identifier attribute, and converts it in both directions. Writing goes
 * through serializeBody, which emits the start tag, then the identifier attribute when one is set,
 * then the content. Reading goes through the inner Unmarshaller, a state machine driven by
 * SAX-style enter, leave and text events, with states numbered 0 to 6. As events arrive, it fills
 * _Id and _Content of the enclosing instance. createRawValidator builds a verifier declaration
 * from a schema fragment that is cached in a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PrimKeyClassImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.PrimKeyClass, java.io.Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Element text. eatText2 sets it during parsing and serializeBody emits it. It stays null
     * until something sets it.
     */
    protected String _Content;
    /**
     * Identifier value. It stays null when the attribute is absent, and serializeBody then writes
     * no attribute at all.
     */
    protected String _Id;
    private static final long serialVersionUID = 5L;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    /**
     * Built by the first createRawValidator call and shared by every instance after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS()
    {
        return com.sun.tools.profiler.discovery.jaxb.ejb.PrimKeyClass.class;
    }

    
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    
    public String ____jaxb_ri____getLocalName()
    {
        return "prim-key-class";
    }

    
    public String getContent()
    {
        return _Content;
    }

    
    public void setContent(String value)
    {
        _Content = value;
    }

    
    public String getId()
    {
        return _Id;
    }

    
    public void setId(String value)
    {
        _Id = value;
    }

    
    /**
     * Each call returns a new handler bound to this instance, so parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new PrimKeyClassImpl.Unmarshaller(context);
    }

    
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "prim-key-class");
        context.endNamespaceDecls();
        // The attribute is written only for a non-null id. The text written is whatever
        // context.onID returns for this object and id, not _Id directly.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                // Conversion failures are passed to Util.handlePrintConversionException instead of
                // propagating from here.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Closes the attribute section. It must follow every attribute and come before any element
        // text.
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    
    /**
     * Empty because serializeBody writes the start tag and the attribute itself.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    
    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    
    /**
     * Satisfies IdentifiableObject by returning the same value as getId.
     */
    public String ____jaxb____getId()
    {
        return _Id;
    }

    
    public java.lang.Class getPrimaryInterface()
    {
        return com.sun.tools.profiler.discovery.jaxb.ejb.PrimKeyClass.class;
    }

    
    /**
     * The fragment is deserialized only while the static cache is null. Each call wraps the cached
     * grammar in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return  new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for the start tag, 1 has attributes pending, 2 and 3 are inside the
     * identifier attribute, 4 expects content text, 5 expects the end tag, and 6 means the element
     * is done and events go back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Starts at the given state instead of the one the base constructor sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return PrimKeyClassImpl.this;
        }

        /**
         * Only state 0 accepts the prim-key-class start tag. It saves the tag's attributes on the
         * context so that later states can look the identifier up. Unmatched events fall through
         * to the superclass.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  6:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                // When another element starts while attributes are still pending, the identifier
                // is consumed from the pushed set if it is there, and the state moves to 4 before
                // the superclass sees the event.
                case  1:
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
                case  0:
                    if (("prim-key-class" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores whatever context.addToIdTable returns for the raw value. Failures go to
         * handleParseConversionException and leave _Id unchanged.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The end tag is accepted only in state 5, after content was read. popAttributes balances
         * the push made on entry.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  6:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                case  1:
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
                // Comparison is by reference, so it matches only when the event passes the same
                // String instances as these literals.
                case  5:
                    if (("prim-key-class" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 1, an event for the identifier attribute moves to 2, so the next text is taken
         * as its value. Any other attribute skips to content state 4.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1:
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                    } else {
                        state = 4;
                        super.enterAttribute(___uri, ___local, ___qname);
                    }
                    break;
                case  6:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  6:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                case  1:
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
                // State 3 follows reading the attribute value. Its closing event returns the
                // machine to content state 4.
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
         * Example: a start tag carrying the attribute, then text Foo. State 0 goes to 1 on entry.
         * The text in state 1 consumes the attribute into _Id, moves to 4 and falls through, so
         * _Content becomes Foo and the state becomes 5. The end tag then moves it to 6.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                switch (state) {
                    case  6:
                        revertToParentFromText(value);
                        return;
                    // Text read inside the attribute is its value, so it goes to the ID table and
                    // not to _Content.
                    case  2:
                        eatText1(value);
                        state = 3;
                        break;
                    case  1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                        } else {
                            state = 4;
                        }
                        // the text then belongs to the content (state 4)
                    case  4:
                        eatText2(value);
                        state = 5;
                        break;
                }
            } catch (RuntimeException e) {
                // A runtime exception from any branch is reported together with the offending text
                // instead of escaping.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The string is stored unchanged, since content needs no conversion. The catch exists only
         * to follow the same failure path as eatText1.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Content = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
