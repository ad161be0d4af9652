/*
 * Holds one name/value pair of strings and converts it to and from XML in the switchboard
 * namespace. Serialization writes a name child element and then a value child element from the two
 * fields. The inner Unmarshaller is a state machine that reads those same two elements in that
 * order from SAX-style callbacks and stores their text into the enclosing instance's fields. Class
 * lookups and the validation grammar are resolved lazily and cached in static fields shared by
 * every instance.
 */
package com.garravel.switchboard.jaxb.impl;

import com.garravel.switchboard.jaxb.Parameter;
import com.garravel.switchboard.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallableObject;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.garravel.switchboard.jaxb.impl.runtime.Util;
import com.garravel.switchboard.jaxb.impl.runtime.ValidatableObject;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializable;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParameterImpl
    implements Parameter, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Raw text of the value element, stored without conversion; null until set or unmarshalled.
     */
    protected String _Value;
    protected String _Name;
    /**
     * Resolved once in the static initializer below, so loading this class fails with
     * NoClassDefFoundError if the version class is absent.
     */
    public final static Class version;
    private static Grammar schemaFragment;
    /**
     * Lazily filled caches for Class lookups, checked for null before each classForName call.
     */
    static Class jaxbVersionClass;
    static Class parameterClass;

    static {
        // Reuses jaxbVersionClass if it was already set, otherwise loads it and stores it in that
        // field.
        version = (jaxbVersionClass == null?(jaxbVersionClass = classForName("com.garravel.switchboard.jaxb.impl.JAXBVersion")):jaxbVersionClass);
    }

    /**
     * Same lazy lookup as getPrimaryInterface, caching the interface Class in parameterClass.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (parameterClass == null?(parameterClass = classForName("com.garravel.switchboard.jaxb.Parameter")):parameterClass);
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    /**
     * Each call builds a new handler bound to this instance, so parsed text is written into this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes name before value, each with no namespace declarations or attributes; the
     * unmarshaller below expects exactly this order.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://www.switchboard.example/xml/switchboard", "name");
        context.endNamespaceDecls();
        context.endAttributes();
        // A conversion failure is passed to Util.handlePrintConversionException instead of being
        // thrown from here, and the element is still closed afterwards.
        try {
            context.text(_Name);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.switchboard.example/xml/switchboard", "value");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Nothing is written because this type carries no XML attributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Emits the same two child elements, in the same order, as serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://www.switchboard.example/xml/switchboard", "name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Name);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("http://www.switchboard.example/xml/switchboard", "value");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Shares the parameterClass cache with PRIMARY_INTERFACE_CLASS, so whichever runs first does
     * the lookup.
     */
    public Class getPrimaryInterface() {
        return (parameterClass == null?(parameterClass = classForName("com.garravel.switchboard.jaxb.Parameter")):parameterClass);
    }

    /**
     * The grammar is deserialized on the first call and then reused, while each call returns a new
     * declaration built over that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // Loads a class by name, turning a missing class into a linkage error.
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Rethrowing as an Error lets the static initializer and other callers use this method
            // without handling a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States advance 0, 1, 2, 3, 4, 5, 6: enter name, read its text, leave name, enter value, read
     * its text, leave value; in state 6 every event is handed back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing from a given state instead of the one the base constructor
         * sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ParameterImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // action0 stays 0 when the element does not match the current state; that case falls
            // through to the base class handling below.
            int action0 = 0;
            switch (state) {
                case  0 :
                    if (("name" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                        action0 = 1;
                    }
                    break;
                case  3 :
                    if (("value" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                        action0 = 2;
                    }
                    break;
                case  6 :
                    // Both children are already consumed, so this element belongs to the enclosing
                    // content and control returns to the parent.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            switch (action0) {
                case  2 :
                    // Attributes pushed here are popped in leaveElement when the matching end tag
                    // arrives, which keeps the context stack balanced.
                    context.pushAttributes(__atts, true);
                    state = 4;
                    break;
                case  1 :
                    context.pushAttributes(__atts, true);
                    state = 1;
                    break;
                default:
                    // Covers unexpected elements, for example a value element met in state 0
                    // before any name element.
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action0 = 0;
            switch (state) {
                case  2 :
                    // Closing name in state 2 moves to state 3, where only a value element is
                    // accepted.
                    if (("name" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                        action0 = 1;
                    }
                    break;
                case  5 :
                    if (("value" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                        action0 = 2;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            switch (action0) {
                case  2 :
                    // Reaching state 6 marks the object complete, and later events are routed to
                    // the parent.
                    context.popAttributes();
                    state = 6;
                    break;
                case  1 :
                    context.popAttributes();
                    state = 3;
                    break;
                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // This type has no attributes, so only the finished state treats an attribute
            // specially; every other state defers to the base class.
            switch (state) {
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                int action0 = 0;
                // Text in state 1 is the name and text in state 4 is the value. Text in any other
                // state except 6, for example whitespace in state 3, leaves action0 at 0 and is
                // ignored, since the second switch has no default.
                switch (state) {
                    case  1 :
                        action0 = 1;
                        break;
                    case  4 :
                        action0 = 2;
                        break;
                    case  6 :
                        revertToParentFromText(value);
                        return ;
                }
                switch (action0) {
                    case  2 :
                        eatValue(value);
                        state = 5;
                        break;
                    case  1 :
                        eatName(value);
                        state = 2;
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the element text as-is, with no trimming or type conversion;
         * handleParseConversionException receives any exception thrown here.
         */
        private void eatName(String value)
            throws SAXException
        {
            try {
                _Name = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatValue(String value)
            throws SAXException
        {
            try {
                _Value = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
