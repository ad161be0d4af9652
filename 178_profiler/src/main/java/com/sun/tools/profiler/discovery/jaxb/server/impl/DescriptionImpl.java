/*
 * Binds the description element to one text value held in _Content. Unmarshalling runs through the
 * inner Unmarshaller, a state machine fed SAX-style events by the UnmarshallingContext. It accepts
 * the start tag, stores the first text event as the content and accepts the matching end tag.
 * After that it hands every further event back to the parent handler. serializeBody writes the
 * same element back out with _Content as its body. createRawValidator wraps a schema fragment that
 * is deserialized on first use and then shared by all instances through a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.tools.profiler.discovery.jaxb.server.Description;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class DescriptionImpl
    implements Description, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    private final static long serialVersionUID = 5L;
    /**
     * Holds the element's body text, stored exactly as read with no whitespace processing; it is
     * null until setContent or unmarshalling assigns it.
     */
    protected String _Content;
    /**
     * Runs during class initialization, where static initializers run in textual order, so
     * jaxbVersionClass is still null here. The class is therefore looked up by name and cached. If
     * the lookup fails, loadClass throws NoClassDefFoundError and DescriptionImpl fails to
     * initialize.
     */
    public final static Class version = (DescriptionImpl.jaxbVersionClass == null?(DescriptionImpl.jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion")):DescriptionImpl.jaxbVersionClass);
    /**
     * Shared by every instance and filled by the first createRawValidator call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment = null;
    static Class jaxbVersionClass;
    /**
     * Cache for the Description interface class, filled on first use by PRIMARY_INTERFACE_CLASS or
     * getPrimaryInterface.
     */
    static Class xmlDescriptionImplTypeClass;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (((DescriptionImpl.xmlDescriptionImplTypeClass == null)?(DescriptionImpl.xmlDescriptionImplTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.Description")):DescriptionImpl.xmlDescriptionImplTypeClass));
    }

    /**
     * Together with ____jaxb_ri____getLocalName, this names the element that serializeBody writes
     * and the unmarshaller accepts.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return("");
    }

    public String ____jaxb_ri____getLocalName() {
        return("description");
    }

    public String getContent() {
        return(_Content);
    }

    public void setContent(final String value) {
        _Content = value;
    }

    /**
     * Each call returns a fresh handler tied to this instance, so the text it unmarshals lands in
     * this object's _Content.
     */
    public UnmarshallingEventHandler createUnmarshaller(final UnmarshallingContext context) {
        return(new Unmarshaller(context));
    }

    public void serializeBody(final XMLSerializer context)
        throws SAXException
    {
        // The element carries no namespace declarations or attributes, so both sections are closed
        // straight away, before the body text is written.
        context.startElement("", "description");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // A failure to print the value goes to Util.handlePrintConversionException instead of
            // being thrown from here, and endElement still runs afterward.
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty because the start tag and everything inside it are written by serializeBody.
     */
    public void serializeAttributes(final XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(final XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        // Uses the same lazy lookup as PRIMARY_INTERFACE_CLASS and shares the
        // xmlDescriptionImplTypeClass cache with it.
        return((((DescriptionImpl.xmlDescriptionImplTypeClass == null)?(DescriptionImpl.xmlDescriptionImplTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.Description")):DescriptionImpl.xmlDescriptionImplTypeClass)));
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The fragment is deserialized only once, but each call still wraps it in a new
        // REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
            return(new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment));
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so the static field initializers
     * that call this need no checked-exception handling.
     */
    static Class loadClass(final String className) {
        try {
            return(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 waits for the start tag, 1 waits for the body text and 2 waits for the end tag. In
     * state 3 the element is finished and every event is passed back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(final UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing from a chosen state instead of 0.
         */
        protected Unmarshaller(final UnmarshallingContext context, final int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return(DescriptionImpl.this);
        }

        public void enterElement(final String ___uri, final String ___local, final String ___qname, final Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // The == tests compare references, so they match only when the context passes
                    // the very same String instances as these literals.
                    if ((("description" == ___local)&&("" == ___uri))) {
                        // The attributes pushed here are popped again when the matching end tag
                        // arrives in state 2.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
            }
            // Events not matched above, such as a different element in state 0, go to the
            // superclass handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(final String ___uri, final String ___local, final String ___qname)
            throws SAXException
        {
            switch (state) {
                // If no text event came, the handler is still in state 1, so this case does not
                // match and the end tag goes to the superclass.
                case  2 :
                    if ((("description" == ___local)&&("" == ___uri))) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(final String ___uri, final String ___local, final String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(final String ___uri, final String ___local, final String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(final String value)
            throws SAXException
        {
            try {
                switch (state) {
                    // Only the first text event is stored; further text arrives in state 2,
                    // matches no case and is dropped.
                    case  1 :
                        eatText1(value);
                        state = 2;
                        return;
                    case  3 :
                        revertToParentFromText(value);
                        return;
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text are reported through
                // handleUnexpectedTextException instead of propagating.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(final String value)
            throws SAXException
        {
            try {
                // Stores the text unchanged, so "  x " keeps its surrounding spaces.
                DescriptionImpl.this._Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
