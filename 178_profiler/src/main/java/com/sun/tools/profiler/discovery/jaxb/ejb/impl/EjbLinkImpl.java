/*
 * Maps one element, holding a text value and an optional ID attribute, to a Java object and back.
 * Unmarshalling goes through the inner Unmarshaller, which the context obtains from
 * createUnmarshaller. It is a state machine driven by SAX-style element, attribute and text
 * events, and it fills the enclosing object's _Id and _Content fields. Marshalling is done by
 * serializeBody, which writes the element, the ID attribute if one is set, and the text.
 * Validation uses a schema fragment that is deserialized once and cached in a static field shared
 * by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbLink;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>Java content class holding a string value and an optional ID attribute.
 *
 */
public class EjbLinkImpl
    implements com.sun.tools.profiler.discovery.jaxb.ejb.EjbLink, java.io.Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Element text. The unmarshaller sets it from the first text event after the attributes are
     * done, and serializeBody writes it back.
     */
    protected java.lang.String _Content;
    /**
     * Optional ID value. When it is null, serializeBody writes no attribute; when unmarshalling,
     * it holds the value that context.addToIdTable returned rather than the raw attribute text.
     */
    protected java.lang.String _Id;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    /**
     * Shared by all instances and filled lazily by createRawValidator, so the schema is
     * deserialized at most once per loaded class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Cache shared by PRIMARY_INTERFACE_CLASS and getPrimaryInterface; whichever runs first loads
     * the EjbLink interface.
     */
    static java.lang.Class ejbLinkClass;

    /**
     * Returns the EjbLink interface class, loading it through loadClass on first use and reusing
     * the cached value after that.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (ejbLinkClass == null) {
            ejbLinkClass = (ejbLinkClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.EjbLink"));
        }
        return ejbLinkClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "";
    }

    /**
     * Value of this content property.
     * @return
     *     possible object is
     *     {@link java.lang.String}
     */
    public java.lang.String getContent() {
        return this._Content;
    }

    /**
     * Value of this content property.
     * @param value
     *     allowed object is
     *     {@link java.lang.String}
     */
    public void setContent(java.lang.String value) {
        this._Content = value;
    }

    /**
     * Value of the Id property.
     * @return
     *     possible object is
     *     {@link java.lang.String}
     */
    public java.lang.String getId() {
        return this._Id;
    }

    /**
     * Value of the Id property.
     * @param value
     *     allowed object is
     *     {@link java.lang.String}
     */
    public void setId(java.lang.String value) {
        this._Id = value;
    }

    /**
     * Each call returns a new handler starting in state 0, bound to this instance, so an unmarshal
     * pass fills this object's fields.
     */
    public com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context) {
        return new EjbLinkImpl.Unmarshaller(context);
    }

    /**
     * Order matters to the serializer: namespace declarations must end before attributes, and
     * attributes must end before the text content.
     */
    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "");
        context.endNamespaceDecls();
        if (this._Id!= null) {
            context.startAttribute("", "");
            try {
                // The ID goes through context.onID before it is written, so the serializer sees
                // this object with its ID. A conversion failure is passed to
                // Util.handlePrintConversionException and does not stop the element.
                context.text(context.onID(this,this._Id), "");
            } catch (java.lang.Exception e) {
                com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            // Content is written even when no ID was set; any exception here is reported the same
            // way as for the attribute.
            context.text(this._Content, "Content");
        } catch (java.lang.Exception e) {
            com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Exposes the ID as an IdentifiableObject; it returns the same field as getId.
     */
    public java.lang.String ____jaxb____getId() {
        return this._Id;
    }

    /**
     * Same lazy load as PRIMARY_INTERFACE_CLASS, through the same cache field.
     */
    public java.lang.Class getPrimaryInterface() {
        if (ejbLinkClass == null) {
            ejbLinkClass = (ejbLinkClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.EjbLink"));
        }
        return ejbLinkClass;
    }

    /**
     * Every call builds a new REDocumentDeclaration, but all of them wrap the one cached Grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * need no throws clause. The class must be on the classpath of Class.forName's default loader.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 awaits the start tag; 1 has pushed attributes; 2 and 3 are inside an ID attribute
     * given as an event; 4 awaits the content text; 5 awaits the end tag; 6 is done and sends
     * every further event back to the parent handler. Events that match no case fall through to
     * the superclass.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume part-way through the machine; the chained constructor sets up the
         * context, then the state is overwritten.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing EjbLinkImpl, the object this handler fills.
         */
        public java.lang.Object owner() {
            return com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLinkImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            loop: while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, by identity, so this matches only when the
                        // caller passes the same string instances as these literals.
                        if (("" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // State 1 is left on any event: the ID is taken from the pushed attributes
                        // if present, then the loop re-dispatches the same event in state 4. For
                        // example, a text event in state 1 with no ID attribute becomes content.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue loop;
                        }
                        state = 4;
                        continue loop;
                    case  6 :
                        // Once the element is complete, the event belongs to the enclosing
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            // No case consumed the event, so the superclass handles it as unexpected here.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Registers the ID through context.addToIdTable and stores what it returns. Conversion
         * errors go to handleParseConversionException instead of propagating.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                EjbLinkImpl.this._Id = context.addToIdTable(value);
                return ;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
                return ;
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            loop: while (true) {
                switch (state) {
                    case  5 :
                        // Only the matching end tag in state 5 pops the attributes pushed in state
                        // 0, keeping the push and pop balanced.
                        if (("" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v1 = context.eatAttribute(attIdx);
                            eatText1(v1);
                            state = 4;
                            continue loop;
                        }
                        state = 4;
                        continue loop;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 1, a matching attribute start moves to state 2 to read its value as text; any
         * other attribute skips to state 4 and is re-dispatched.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            loop: while (true) {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue loop;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            loop: while (true) {
                switch (state) {
                    case  3 :
                        // Closing the ID attribute moves on to the content state.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue loop;
                        }
                        state = 4;
                        continue loop;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                loop: while (true) {
                    switch (state) {
                        // Text inside the ID attribute becomes the ID; state 3 then waits for the
                        // attribute end.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  1 :
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue loop;
                            }
                            state = 4;
                            continue loop;
                        // The first text in state 4 becomes the content; state 5 then waits only
                        // for the end tag, so the next text event in state 5 matches no case.
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text unchanged; no conversion is applied to the content value.
         */
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                EjbLinkImpl.this._Content = value;
                return ;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
                return ;
            }
        }

    }

}
