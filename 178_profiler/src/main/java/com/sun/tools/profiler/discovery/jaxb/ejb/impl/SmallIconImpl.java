/*
 * Holds the text content and an optional identifier of an element whose local name is "small-icon"
 * in the empty namespace, and converts it to and from XML. Writing goes through serializeBody,
 * which emits the element, an identifier attribute when one is set, and then the content text.
 * Reading goes through the inner Unmarshaller, a state machine driven by SAX-style callbacks: 0
 * expects the start tag, 1 has attributes pending, 2 and 3 are inside the identifier attribute, 4
 * expects content text, 5 expects the end tag, and 6 hands later events back to the parent. The
 * handler writes both fields of the enclosing instance directly. Validation lazily builds one
 * grammar in a static field, which all instances share.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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

import org.xml.sax.SAXException;

public class SmallIconImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.SmallIcon, java.io.Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private static final long serialVersionUID = 5;
    /**
     * The element's text, or null if it was never set or read; serializeBody passes it to
     * context.text unchanged.
     */
    protected java.lang.String _Content;
    /**
     * A null identifier means serializeBody writes no attribute at all.
     */
    protected java.lang.String _Id;
    public static final java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    /**
     * Filled on the first createRawValidator call and reused by every instance after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.tools.profiler.discovery.jaxb.ejb.SmallIcon.class;
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "small-icon";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SmallIconImpl.Unmarshaller(context);
    }

    /**
     * The order of calls matters: attributes must come after endNamespaceDecls and before
     * endAttributes, and the text must come before endElement. A conversion failure is passed to
     * Util.handlePrintConversionException instead of ending the method, so the element is still
     * closed.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "small-icon");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID gets this object and its identifier, and its return value is what gets
                // written as the attribute text.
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
     * Empty because serializeBody writes the whole element, attributes included.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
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
     * Returns the same field as getId, for the IdentifiableObject contract.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return com.sun.tools.profiler.discovery.jaxb.ejb.SmallIcon.class;
    }

    /**
     * The grammar is deserialized once, but each call wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(""
+"");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Inner (non-static) class, so the states write _Id and _Content of the SmallIconImpl that
     * created it.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller start the machine at any state instead of the one set by the public
         * constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return SmallIconImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                // State 6 means this element is finished, so the event belongs to the parent
                // handler.
                case  6:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  0:
                    // The == compares references, so this matches only when the name strings
                    // passed in are the same objects as these literals.
                    if (("small-icon" == ___local)&&("" == ___uri)) {
                        // Saves the element's attributes so that states 1 to 3 can look up and
                        // consume the identifier with getAttribute and eatAttribute.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  1:
                    // An element arriving while attributes are still pending: the identifier is
                    // consumed if present, the state moves to 4, and the event then goes to the
                    // superclass handler.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * addToIdTable registers the value and returns the string stored in _Id; a failure goes to
         * handleParseConversionException rather than propagating.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                _Id = (context.addToIdTable((value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  6:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                // An end tag with attributes still pending, for example an element with no
                // content, consumes the identifier the same way and then passes the event to the
                // superclass.
                case  1:
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
                case  5:
                    // Pops the attributes pushed in state 0, so pushes and pops stay paired.
                    if (("small-icon" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  6:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  1:
                    // The identifier attribute moves to state 2 to await its value. Any other
                    // attribute sets state 4 and falls through into default with no break, so the
                    // superclass sees it.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    } else {
                        state = 4;
                    }
                default:
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  6:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  1:
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
                case  3:
                    // Leaving the identifier attribute after its value was read in state 2 goes
                    // back to expecting content.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                int attIdx;
                // after consuming the id attribute, re-dispatch the text in the new state
                while (true) {
                    // For example, text "x" arriving in state 1 with an identifier attribute "a":
                    // the attribute is consumed, state becomes 4, the loop runs again, case 4
                    // stores "x" in _Content and state becomes 5.
                    switch (state) {
                        case  6:
                            revertToParentFromText(value);
                            return ;
                        case  1:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            continue;
                        // In state 2 the text is the identifier attribute's value, not element
                        // content.
                        case  2:
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4:
                            eatText2(value);
                            state = 5;
                            return ;
                        // Text in states 0, 3 and 5 is dropped without changing state.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures from any state are reported along with the text that caused
                // them.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text exactly as received, with no trimming or type conversion.
         */
        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                _Content = (value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
