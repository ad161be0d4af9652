/*
 * Binds one XML element named multiplicity to a Java object that holds a text content string and
 * an optional identifier, and converts it both ways. Marshalling goes through serializeBody, which
 * writes the element, the identifier attribute when set, and the content. Unmarshalling is driven
 * by the inner Unmarshaller, a state machine fed SAX-style events that fills _Id and _Content on
 * the enclosing instance. The static Class and Grammar fields are loaded lazily on first use and
 * shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.Multiplicity;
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
 * Each instance holds one element's data, and each Unmarshaller created from it writes into that
 * same instance.
 */
public class MultiplicityImpl implements Multiplicity, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Fixed so serialized instances stay compatible while the field layout is unchanged.
     */
    private static final long serialVersionUID = 5L;
    /**
     * The element's character data; it stays null until a text event reaches the unmarshaller in
     * state 4 or setContent is called.
     */
    protected String _Content;
    /**
     * Identifier value; when non-null, serializeBody writes it as an attribute after registering
     * it through onID, and unmarshalling fills it only through the context's ID table.
     */
    protected String _Id;
    /**
     * Set once by the static initializer below and never reassigned.
     */
    public static final Class version;

    /**
     * Returns the cached Multiplicity interface class, loading it on the first call and storing it
     * in multiplicityClass.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return (multiplicityClass != null) ? multiplicityClass : (multiplicityClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.Multiplicity"));
    }

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "multiplicity";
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

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * Writes the order the serializer expects: start tag, end of namespace declarations, then
     * attributes closed by endAttributes, then text, then the end tag.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "multiplicity");
        context.endNamespaceDecls();
        // The attribute is omitted entirely when no identifier was set.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                // onID lets the serializer record this object under its identifier before the
                // value is written; any conversion failure goes to the shared handler instead of
                // stopping serialization.
                context.text(context.onID(this, _Id), "");
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try
        {
            context.text(_Content, "Content");
        }
        catch(Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody writes the attribute itself.
     */
    public void serializeAttributes(XMLSerializer serializer)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer serializer)
        throws SAXException
    {
    }

    public String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return (multiplicityClass != null) ? multiplicityClass : (multiplicityClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.Multiplicity"));
    }

    /**
     * The schema fragment is deserialized on the first call and cached in the static field, but
     * each call wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError, which needs no throws clause, so
     * the static initializer can call this; a missing class then makes initialization of this
     * class fail.
     */
    static Class loadClass(String className)
    {
        Class clazz;
        try
        {
            clazz = Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clazz;
    }

    public MultiplicityImpl()
    {
    }

    /**
     * States run 0 (before the element), 1 (attributes pushed), 2 and 3 (inside the identifier
     * attribute), 4 (ready for content), 5 (content read) and 6 (done, so every event is handed
     * back to the parent handler).
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        public Object owner()
        {
            return MultiplicityImpl.this;
        }

        /**
         * The labelled loop re-runs the switch after a state change with continue, so one event
         * can pass through several states; a break falls through to the superclass, which handles
         * the event as unexpected.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
dispatch:
            do
                switch(state)
                {
                case 4:
                default:
                    break dispatch;

                case 0:
                    // Names are compared by reference, so this match holds only when the caller
                    // passes the same String instances as these literals.
                    if(___local == "multiplicity" && ___uri == "")
                    {
                        // Attributes are pushed here and popped in leaveElement, so the two calls
                        // must stay paired.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break dispatch;

                case 1:
                    // If the attribute is still pending, it is consumed now; either way the
                    // machine moves to state 4. For example, with the attribute present and text
                    // "One" arriving in state 1, handleText stores the identifier, loops into
                    // state 4, stores "One" as the content and ends in state 5.
                    int __atts_i = context.getAttribute("", "");
                    if(__atts_i >= 0)
                    {
                        String __tmp = context.eatAttribute(__atts_i);
                        eatText1(__tmp);
                        state = 4;
                        continue dispatch;
                    }
                    state = 4;
                    continue;

                case 6:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
            while(true);
            super.enterElement(___uri, ___local, ___qname, __atts);
            return;
        }

        /**
         * The value is stored as whatever addToIdTable returns, so the context's ID table tracks
         * every identifier read.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                _Id = context.addToIdTable(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Only state 5 with a matching name finishes the element; other states either consume the
         * pending attribute or defer to the superclass.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
dispatch:
            do
                switch(state)
                {
                case 2:
                case 3:
                default:
                    break dispatch;

                case 5:
                    if(___local == "multiplicity" && ___uri == "")
                    {
                        // Popping the attributes before entering state 6 balances the push made in
                        // enterElement.
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break dispatch;

                case 6:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;

                case 1:
                    int __atts_i = context.getAttribute("", "");
                    if(__atts_i >= 0)
                    {
                        String __tmp = context.eatAttribute(__atts_i);
                        eatText1(__tmp);
                        state = 4;
                        continue dispatch;
                    }
                    state = 4;
                    continue;
                }
            while(true);
            super.leaveElement(___uri, ___local, ___qname);
            return;
        }

        /**
         * An attribute event in state 1 is accepted only when it matches the identifier attribute;
         * any other attribute moves the machine to state 4 and is rechecked there.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
dispatch:
            do
                switch(state)
                {
                case 1:
                    if("" == ___local && "" == ___uri)
                    {
                        state = 2;
                        return;
                    }
                    state = 4;
                    continue;

                case 6:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;

                default:
                    break dispatch;
                }
            while(true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
dispatch:
            do
                switch(state)
                {
                case 2:
                default:
                    break dispatch;

                // Closing the identifier attribute returns to state 4, where the element's content
                // is expected next.
                case 3:
                    if("" == ___local && "" == ___uri)
                    {
                        state = 4;
                        return;
                    }
                    break dispatch;

                case 6:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;

                case 1:
                    int __atts_i = context.getAttribute("", "");
                    if(__atts_i >= 0)
                    {
                        String __tmp = context.eatAttribute(__atts_i);
                        eatText1(__tmp);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;
                }
            while(true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Runtime failures while routing text are passed to handleUnexpectedTextException together
         * with the offending value.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
dispatch:
                do
                    switch(state)
                    {
                    case 6:
                        revertToParentFromText(value);
                        return;

                    // Text in state 2 is the attribute's value, not element content.
                    case 2:
                        eatText1(value);
                        state = 3;
                        return;

                    // The first text in state 4 becomes the content; any later text in state 5
                    // falls to the superclass.
                    case 4:
                        eatText2(value);
                        state = 5;
                        return;

                    case 5:
                    default:
                        break dispatch;

                    case 1:
                        int __atts_i = context.getAttribute("", "");
                        if(__atts_i >= 0)
                        {
                            String __tmp = context.eatAttribute(__atts_i);
                            eatText1(__tmp);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    }
                while(true);
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The content is kept as the raw string, with no conversion step.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try
            {
                _Content = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "-------");
        }

        /**
         * Lets a caller begin the machine at a given state instead of the one the base class sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }
    }


    /**
     * The field declarations below have no initializers, so the value cached here during class
     * initialization is not reset afterwards.
     */
    static 
    {
        version = (MultiplicityImpl.jaxbVersionClass != null) ? MultiplicityImpl.jaxbVersionClass : (jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion"));
    }

    /**
     * Shared by all instances and filled on the first createRawValidator call.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class multiplicityClass;
}
