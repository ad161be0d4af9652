/*
 * Binds the "http-method" element in the empty namespace to an object holding its text content and
 * an optional identifier attribute. serializeBody writes the element back out: the start tag, then
 * the identifier attribute only when _Id is set, then the content. Parsing goes through the inner
 * Unmarshaller, a state machine driven by the unmarshalling context's SAX-style events. Its states
 * run 0 (before the start tag), 1 (attributes pushed), 2 and 3 (inside the identifier attribute),
 * 4 (awaiting content), 5 (content read) and 6 (element closed, events go back to the parent).
 * createRawValidator builds validators from a schema grammar that is deserialized once and cached
 * in a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.HttpMethod;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HttpMethodImpl implements HttpMethod, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Resolved once during class initialisation through class$, and cached in jaxbVersionClass so
     * later lookups skip Class.forName.
     */
    public static final Class version = (HttpMethodImpl.jaxbVersionClass != null) ? HttpMethodImpl.jaxbVersionClass : (HttpMethodImpl.jaxbVersionClass = com.sun.tools.profiler.discovery.jaxb.web.impl.HttpMethodImpl.class$("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion"));
    /**
     * Text content of the element; set by setContent or by the Unmarshaller's eatContent.
     */
    protected String _Content;
    /**
     * Identifier attribute value; null means serializeBody writes no attribute.
     */
    protected String _Id;
    private static final long serialVersionUID = 5L;
    /**
     * Lazy caches for Class objects loaded by name; null until the first lookup fills them.
     */
    static Class jaxbVersionClass;
    static Class httpMethodClass;

    /**
     * Resolves the HttpMethod interface and caches it in httpMethodClass, the same cache
     * getPrimaryInterface reads.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return (httpMethodClass != null) ? httpMethodClass : (httpMethodClass = com.sun.tools.profiler.discovery.jaxb.web.impl.HttpMethodImpl.class$("com.sun.tools.profiler.discovery.jaxb.web.HttpMethod"));
    }

    /**
     * Together with the local name, gives the qualified name that RIElement reports for this
     * element.
     */
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "http-method";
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
     * Each call makes a new handler bound to this instance, so parsed values land in its fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * Writes the whole element here, including its start tag and attribute. Print conversion
     * failures are handed to Util.handlePrintConversionException instead of being thrown, so one
     * bad value does not stop the rest of the element.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "http-method");
        context.endNamespaceDecls();
        if (_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                // The value goes through the serializer's onID step before it is written as text.
                context.text(context.onID(this, _Id), "");
            }
            catch (Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Attributes must be closed before any content text is written.
        context.endAttributes();
        try
        {
            context.text(_Content, "Content");
        }
        catch (Exception e)
        {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty because serializeBody already emits this element's attributes itself.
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
     * Gives IdentifiableObject the same value as getId.
     */
    public String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return (httpMethodClass != null) ? httpMethodClass : (httpMethodClass = com.sun.tools.profiler.discovery.jaxb.web.impl.HttpMethodImpl.class$("com.sun.tools.profiler.discovery.jaxb.web.HttpMethod"));
    }

    /**
     * The grammar is built on the first call and shared by every instance after that, but each
     * call returns a new declaration object over it.
     */
    public DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * Loads a class by name and turns a ClassNotFoundException into a NoClassDefFoundError, so a
     * missing class fails as a linkage error rather than a checked exception.
     */
    static Class class$(String x0)
    {
        Class x1 = null;
        try
        {
            x1 = Class.forName(x0);
        }
        catch (ClassNotFoundException x2)
        {
            throw new NoClassDefFoundError(x2.getMessage());
        }
        return x1;
    }

    /**
     * Holds its position in the inherited state field. Each event method handles the states it
     * expects, passes events in state 6 back to the parent, and gives every other case to the
     * superclass.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Returns the enclosing instance, which receives the parsed _Id and _Content.
         */
        public Object owner()
        {
            return HttpMethodImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            String v;
            switch (state)
            {
            // On the matching start tag, the tag's attributes are pushed onto the context so later
            // states can look them up by name.
            case 0:
                if (("http-method" == ___local) && ("" == ___uri))
                {
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return;
                }
                break;

            // A child element arrived before the identifier was handled. Any pending identifier is
            // taken from the pushed attributes, and the event still goes on to the superclass.
            case 1:
                attIdx = context.getAttribute("", "");
                if (attIdx >= 0)
                {
                    v = context.eatAttribute(attIdx);
                    eatId(v);
                    state = 4;
                    break;
                }
                state = 4;
                break;

            case 6:
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * The value is stored only after addToIdTable has registered it; any failure goes to
         * handleParseConversionException.
         */
        private void eatId(String value)
            throws SAXException
        {
            try
            {
                _Id = context.addToIdTable(value);
            }
            catch (Exception e)
            {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            switch (state)
            {
            // On the matching end tag, the attributes pushed in state 0 are popped, keeping the
            // context's attribute stack balanced.
            case 5:
                if (("http-method" == ___local) && ("" == ___uri))
                {
                    context.popAttributes();
                    state = 6;
                    return;
                }
                break;

            // Covers an element that ends with no text: the identifier is still taken from the
            // pushed attributes before the superclass sees the event.
            case 1:
                attIdx = context.getAttribute("", "");
                if (attIdx >= 0)
                {
                    v = context.eatAttribute(attIdx);
                    eatId(v);
                    state = 4;
                    break;
                }
                state = 4;
                break;

            case 6:
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state)
            {
            // A matching attribute moves to state 2, so the next text event is read as the
            // identifier; any other attribute skips straight to content.
            case 1:
                if (("" == ___local) && ("" == ___uri))
                {
                    state = 2;
                    return;
                }
                state = 4;
                break;

            case 6:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            label0:
            {
                switch (state)
                {
                // Closing the identifier attribute resumes at the content state; a name that does
                // not match goes to the superclass.
                case 3:
                    if (("" != ___local) || ("" != ___uri))
                        break label0;
                    state = 4;
                    return;

                case 1:
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0)
                    {
                        v = context.eatAttribute(attIdx);
                        eatId(v);
                        state = 4;
                        break;
                    }
                    state = 4;
                    break;

                case 6:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                }
                break label0;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try
            {
                // state 1 consumes the id attribute, then re-dispatches the text as content
                while (true)
                {
                    switch (state)
                    {
                    // Content text moves to state 5, so further text before the end tag is ignored
                    // by the default branch.
                    case 4:
                        eatContent(value);
                        state = 5;
                        return;

                    case 2:
                        eatId(value);
                        state = 3;
                        return;

                    case 1:
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0)
                        {
                            String v = context.eatAttribute(attIdx);
                            eatId(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;

                    case 6:
                        revertToParentFromText(value);
                        return;

                    // Text in these states is dropped with no error.
                    case 3:
                    case 5:
                    default:
                        return;
                    }
                }
            }
            catch (RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Plain assignment, kept behind the same conversion-error handling path that eatId uses.
         */
        private void eatContent(String value)
            throws SAXException
        {
            try
            {
                _Content = value;
            }
            catch (Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Starts the machine at a chosen state instead of 0, for a caller that has already
         * consumed part of the element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }

        /**
         * Starts in the inherited initial state, which enterElement treats as state 0.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "-------");
        }
    }


}
