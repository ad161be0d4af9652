/*
 * Maps one ejb-ref-type element to an object that holds its text and an optional id, and back
 * again. serializeBody writes the element with its id attribute and text. The nested Unmarshaller,
 * returned fresh by createUnmarshaller, fills _Id and _Content from parse events. The primary
 * interface is named with a class literal rather than loaded by name, while the schema grammar is
 * still cached statically on first validation.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.EjbRefType;

import java.io.Serializable;

public class EjbRefTypeImpl
    implements EjbRefType, Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject
{

    private final static long serialVersionUID = 5L;
    protected String _Content;
    protected String _Id;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Grammar shared by every instance, built on the first createRawValidator call and kept
     * afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        // Returns the interface class directly through a literal, with no lazy cache.
        return EjbRefType.class;
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        // Must match the name that serializeBody writes and the Unmarshaller tests, or a written
        // element is not read back.
        return "ejb-ref-type";
    }

    public com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
        // Each call gives an independent machine whose field writes land in this EjbRefTypeImpl.
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefTypeImpl.Unmarshaller(context);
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

    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Calls follow a fixed sequence: start element, close namespace declarations, the optional
        // id, close attributes, text, end element. The content is written only after
        // endAttributes.
        context.startElement("", "ejb-ref-type");
        context.endNamespaceDecls();
        // A null _Id means no attribute is written at all.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                // A failure in onID or text is passed to Util with this object, and the attribute
                // is still ended afterwards unless Util itself throws.
                com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            // _Content is passed to text without the null check that _Id gets.
            context.text(_Content, "Content");
        } catch (java.lang.Exception e) {
            com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Nothing to add here: serializeBody already writes this element's attribute, so a parent's
     * attribute and URI passes emit nothing for it.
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
     * Returns _Id exactly as getId does.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return EjbRefType.class;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // Checked without locking, so two threads that arrive first may both deserialize and only
        // one result is kept.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        // Each validator is new, but all of them share the cached grammar.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine reading an ejb-ref-type element: optional id attribute, then text content.
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        public java.lang.Object owner() {
            return (com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefTypeImpl.this);
        }

        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }

        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context, int startState) {
            // Chains to the public constructor and then replaces the start state with the given
            // one.
            this(context);
            state = startState;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            // The loop lets state 1 consume the id attribute and then hand the same start-tag
            // event to state 4. State 4 has no case here, so the event reaches the base handler.
            while (true) {
                switch (state) {
                    case  0 :
                        // A start tag for ejb-ref-type in state 0 opens the element. The == test
                        // holds only when the parser supplies interned name strings.
                        if ((("ejb-ref-type" == ___local)&&("" == ___uri))) {
                            // The pushed attributes are searched in state 1 and popped again when
                            // the end tag arrives in state 5.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // If the pushed attributes carry the id, it is taken out and stored before
                        // moving on. The id is read once, whichever event arrives first in state
                        // 1.
                        attIdx = context.getAttribute("", "");
                        if (attIdx>= 0) {
                            final java.lang.String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // After the end tag, every further event goes back to the parent handler.
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached for state 0 with a different name and for states 2 to 5, which accept no
                // element starts.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        // A close while still in state 1, meaning an element with no text,
                        // consumes the id and then lets state 4 pass the close to the base
                        // handler.
                        attIdx = context.getAttribute("", "");
                        if (attIdx>= 0) {
                            final java.lang.String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  5 :
                        // Only ejb-ref-type's own end tag completes the element. For
                        // <ejb-ref-type>T</ejb-ref-type>, the states run 0, 1, 4, 5 across the
                        // start tag and the text, and this branch moves 5 to 6.
                        if ((("ejb-ref-type" == ___local)&&("" == ___uri))) {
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
                return ;
            }
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        // An attribute matching the id name enters states 2 and 3 for its value.
                        // Any other attribute moves to 4 and is dispatched again to the base
                        // handler.
                        if ((("" == ___local)&&("" == ___uri))) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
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
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx>= 0) {
                            final java.lang.String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  3 :
                        // The end of the id attribute returns to state 4 to wait for content; an
                        // end with any other name falls to the base handler.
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
                return ;
            }
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case  1 :
                            // When text arrives with the id still pending, the id is consumed, the
                            // state becomes 4, and the loop then stores this text as content.
                            attIdx = context.getAttribute("", "");
                            if (attIdx>= 0) {
                                final java.lang.String $value = context.eatAttribute(attIdx);
                                eatText1($value);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  2 :
                            // Text inside the id attribute goes through eatText1, the same path a
                            // pushed id attribute takes.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            // Stores the text and moves to 5. A later handleText call in state 5
                            // reaches default and is ignored, so only the first chunk is kept.
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        // States 0, 3 and 5 ignore text silently.
                        default:
                            return ;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException from any branch is reported with the text that triggered it.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // _Content takes the text unchanged.
                _Content = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The string returned by the id table is what gets stored. If the call throws, _Id
                // keeps its previous value and the error is reported.
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
