/*
 * Maps one result-type-mapping element in the empty namespace to an object holding its text
 * content and an optional attribute stored in _Id, and writes it back out. Reading is driven by
 * the inner Unmarshaller, a state machine whose integer state is shared by all its event methods:
 * 0 awaits the start tag, 1 has attributes pending, 2 and 3 are inside the attribute, 4 awaits
 * text, 5 awaits the end tag, and 6 is finished. serializeBody does the reverse, and
 * createRawValidator builds a validator from a grammar cached in a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.ResultTypeMapping;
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

public class ResultTypeMappingImpl implements ResultTypeMapping, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    protected String _Content;
    /**
     * Null means the attribute is absent; serializeBody then writes no attribute at all.
     */
    protected String _Id;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    /**
     * Shared by every instance; createRawValidator fills it on its first call and reuses it
     * afterwards.
     */
    private static Grammar schemaFragment;
    static java.lang.Class resultTypeMappingClass;

    /**
     * Loads the interface by name only once and caches it in resultTypeMappingClass; classForName
     * turns a missing class into NoClassDefFoundError.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {        
        if (resultTypeMappingClass == null) {
            resultTypeMappingClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResultTypeMapping");
        }
        return resultTypeMappingClass;
    }

    /**
     * Together with the local name below, tells the runtime which element this object is:
     * result-type-mapping with no namespace.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "result-type-mapping";
    }

    /**
     * Gets the value of the content property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContent() {
        return _Content;
    }

    /**
     * Sets the value of the content property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContent(String value) {
        this._Content = ((String) value);
    }

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return _Id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this._Id = ((String) value);
    }

    /**
     * Each call returns a new handler that writes into this instance through the inner class's
     * link to its enclosing object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ResultTypeMappingImpl.Unmarshaller(context);
    }

    /**
     * Calls follow the serializer's order: start tag, namespace declarations, attributes, end of
     * attributes, text, end tag. Conversion failures are passed to
     * Util.handlePrintConversionException rather than thrown.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "result-type-mapping");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The value goes through context.onID before it is written as the attribute text.
                context.text(context.onID(this, ((String) _Id)), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(((String) _Content), "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody already writes this element's attribute itself.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Gives the IdentifiableObject view of the same _Id value the getter returns.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return com.sun.tools.profiler.discovery.jaxb.ejb.ResultTypeMapping.class;
    }

    /**
     * Each call wraps the shared cached grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(""
                 );
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Wraps the checked ClassNotFoundException in an Error, so callers such as
     * PRIMARY_INTERFACE_CLASS need no throws clause.
     */
    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * JAXB unmarshaller implementation for content interface 'com.sun.tools.profiler.discovery.jaxb.ejb.ResultTypeMapping'
     * 
     * @see com.sun.tools.profiler.discovery.jaxb.ejb.ResultTypeMapping
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * creates a new unmarshaller
         * 
         * @param context the unmarshaller's own unmarshalling context
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a handler resume from a given state instead of the one the superclass sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int start) {
            this(context);
            this.state = start;
        }

        /**
         * The enclosing instance is the object this handler fills.
         */
        public Object owner() {
            return ResultTypeMappingImpl.this;
        }

        /**
         * Events that no case below consumes fall through to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  6 :
                        // State 6 means this element is complete, so the event is handed back to
                        // the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  0 :
                        // Only the matching start tag is accepted; its attributes are pushed so
                        // that state 1 can pick out the _Id attribute later.
                        if (("result-type-mapping" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state  = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // State 1 pulls the _Id attribute from the pushed set if present, then
                        // moves to 4 and loops so the same event is handled again. State 4 has no
                        // case here, so a child element ends up at super.enterElement.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state  = 4;
                            /* fall through */ 
                        } else {
                            state  = 4;
                            /* fall through */ 
                        }
                        continue ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores the result of registering the value with context.addToIdTable, not the raw text;
         * conversion errors go to handleParseConversionException.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                ResultTypeMappingImpl.this._Id = ((java.lang.String) context.addToIdTable(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  5 :
                        // In state 5 the content has been read; the matching end tag pops the
                        // attributes pushed in state 0 and finishes. For an empty element, state 1
                        // moves to 4 and loops, and since 4 has no case here, the end tag reaches
                        // super.leaveElement.
                        if (("result-type-mapping" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state  = 6;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state  = 4;
                            /* fall through */ 
                        } else {
                            state  = 4;
                            /* fall through */ 
                        }
                        continue ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * An explicit attribute event in state 1 either opens the _Id attribute (state 2) or, for
         * any other name, moves to 4 and retries, which then falls to super.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state  = 2;
                            return ;
                        }
                        state  = 4;
                        /* fall through */ 
                        continue ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes the _Id attribute opened in enterAttribute: state 3 is reached only after
         * handleText has consumed its value in state 2.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state  = 4;
                            /* fall through */ 
                        } else {
                            state  = 4;
                            /* fall through */ 
                        }
                        continue ;
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state  = 4;
                            return ;
                        }
                        break;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Example: a start tag, then text Remote, then an end tag, with the _Id attribute set to
         * a. The start tag moves state 0 to 1. The text at state 1 eats the attribute a, moves to
         * 4 and loops, and stores Remote at state 4, moving to 5. The end tag then reaches 6.
         */
        public void handleText(final String value)
            throws SAXException
        {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case  6 :
                            revertToParentFromText(value);
                            return;
                        case  2 :
                            // In state 2 the text is the attribute value rather than element
                            // content.
                            eatText1(value);
                            state  = 3;
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state  = 4;
                                /* fall through */ 
                            } else {
                                state  = 4;
                                /* fall through */ 
                            }
                            continue ;
                        case  4 :
                            eatText2(value);
                            state  = 5;
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text are reported through
                // handleUnexpectedTextException with the offending value.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Content is kept as the raw text, with no conversion; the try block only mirrors
         * eatText1.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                ResultTypeMappingImpl.this._Content = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
