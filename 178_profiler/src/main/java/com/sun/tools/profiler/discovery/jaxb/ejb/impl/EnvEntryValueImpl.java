/*
 * Holds the text content and optional id of an env-entry-value element, and converts them to and
 * from XML. serializeBody writes them out through an XMLSerializer. The nested Unmarshaller reads
 * them back: it is a state machine driven by element, attribute and text callbacks, and it stores
 * into the _Content and _Id fields of its enclosing instance. The primary interface Class and the
 * schema Grammar are loaded on first use and cached in static fields shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryValue;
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
 * Implementation of "env-entry-value" element.
 */
public class EnvEntryValueImpl implements EnvEntryValue, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{


    private static final long serialVersionUID = 5L;
    /**
     * Element text, set by setContent or by the unmarshaller's eatText2.
     */
    protected String _Content;
    /**
     * Optional id, set by setId or by eatText1. When non-null, serializeBody emits it as an
     * attribute.
     */
    protected String _Id;

    /**
     * The first call loads the interface through classForName and stores it in envEntryValueClass.
     * Later calls return the cached Class, as getPrimaryInterface does.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return envEntryValueClass == null ? (envEntryValueClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryValue")) : envEntryValueClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    public String ____jaxb_ri____getLocalName() {
        return "env-entry-value";
    }

    public String getContent() {
        return this._Content;
    }

    public void setContent(final String value) {
        this._Content = value;
    }

    public String getId() {
        return this._Id;
    }

    public void setId(final String value) {
        this._Id = value;
    }

    /**
     * Each call returns a new Unmarshaller bound to this instance, so parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(final UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the start tag, then the attributes, then the text, then the end tag, in the order the
     * serializer's start, end and text calls require.
     */
    public void serializeBody(final XMLSerializer context) throws SAXException {
        context.startElement("", "env-entry-value");
        context.endNamespaceDecls();
        // The attribute is written only when an id is set, so a null id produces an element with
        // no attributes.
        if( (_Id)!= null) {
            context.startAttribute("", "");
            try {
                // The id passes through context.onID before being written as attribute text. A
                // conversion failure goes to Util.handlePrintConversionException instead of
                // leaving the method.
                context.text(((String) (context.onID(this,_Id))), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this,e,context);
                
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            // Content is written as the element's text after endAttributes closes the attribute
            // list.
            context.text(((String) _Content), "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this,e,context);
            
        }
        context.endElement();
    }

    public void serializeAttributes(final XMLSerializer context) throws SAXException {
    }

    public void serializeURIs(final XMLSerializer context) throws SAXException {
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return null == envEntryValueClass ? (envEntryValueClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryValue")): envEntryValueClass;
    }
    /**
     * The schema Grammar is deserialized only when schemaFragment is still null. Each call still
     * wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if( schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration( schemaFragment);
    }

    public static final Class version = (JAXBVersion.class);
    /**
     * Static cache filled by createRawValidator and shared by all instances.
     */
    private static Grammar schemaFragment;
    /**
     * Static cache of the EnvEntryValue Class, filled by PRIMARY_INTERFACE_CLASS or
     * getPrimaryInterface.
     */
    static Class envEntryValueClass;

    /**
     * State machine for unmarshalling. State 0 waits for the element start, and state 1 checks for
     * the id attribute. States 2 and 3 are inside that attribute. State 4 expects the content
     * text, state 5 expects the element end, and state 6 hands every event back to the parent.
     */
    public class Unmarshaller

        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Delegates to the public constructor, then overrides the state so the handler can start
         * partway through the sequence instead of at 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Exposes the enclosing EnvEntryValueImpl as the object this handler fills.
         */
        public Object owner() {
            return EnvEntryValueImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // Names are compared by reference, not with equals. On a match, the attributes
                    // are pushed so states 1 to 3 can look them up.
                    if (("env-entry-value" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                // If the attribute is present, it is consumed and recorded as the id. In both
                // branches the state becomes 4 and the event then goes on to super.enterElement.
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
                        break;
                    }
                // After the element has closed, any further event belongs to the parent handler.
                case  6 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Registers the value through context.addToIdTable and stores the returned String as _Id.
         * Failures go to handleParseConversionException.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                EnvEntryValueImpl.this._Id = ((java.lang.String) context.addToIdTable(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Case 5 pops the attributes pushed in state 0, so the push and pop stay balanced.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  5 :
                    if (("env-entry-value" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                // Same attribute check as in enterElement. It covers an element closed with no
                // text, moving to state 4 before super.leaveElement sees the event.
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
                        break;
                    }
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 1, a matching attribute start moves to state 2 so the next text becomes the id.
         * Any other attribute skips to state 4.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    }
                    state = 4;
                    break;
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                // Ends the id attribute. Content text is expected next.
                case  3 :
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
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
                        break;
                    }
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Runtime exceptions from any state are passed to handleUnexpectedTextException along with
         * the offending text.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                // state 1 falls through to state 4, so the text becomes the content
                while (true) {
                    switch (state) {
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
                                break;
                            }
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        // For example, text arriving in state 4 is stored as _Content and the
                        // state moves to 5, so only the element end is accepted next.
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        // Text inside the id attribute is recorded as the id.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        // Text in state 0, 3 or 5 is dropped without error.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text directly as _Content. Parse conversion failures go to
         * handleParseConversionException.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                EnvEntryValueImpl.this._Content = ((java.lang.String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError, so the static class
     * caches need no catch block.
     */
    static Class classForName(String name) {
        try {
            return (java.lang.Class.forName(name));
        } catch (ClassNotFoundException e) {
            throw (new NoClassDefFoundError(e.getMessage()));
        }
    }

}
