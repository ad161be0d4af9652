/*
 * Holds an optional identifier string for one XML element, writes that element out through an
 * XMLSerializer, and rebuilds it from parser events through the inner Unmarshaller. serializeBody
 * emits the start tag and, only when the identifier is non-null, one attribute whose text passes
 * through the serializer's ID hook. The Unmarshaller is a small state machine over element,
 * attribute and text events. It writes the outer object's identifier field directly after
 * registering the value in the context's ID table. Static Class and grammar references are loaded
 * on first use and cached in plain static fields shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.UseCallerIdentity;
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

public class UseCallerIdentityImpl
    implements UseCallerIdentity, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    /**
     * This name must agree with the one serializeBody writes and the Unmarshaller matches;
     * changing one alone breaks reading back what was written.
     */
    public String ____jaxb_ri____getLocalName()
    {
        return "use-caller-identity";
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
     * The serializer needs this fixed order: start tag, end of namespace declarations, optional
     * attribute, end of attributes, end tag. A failed text conversion goes to
     * Util.handlePrintConversionException instead of escaping the try block, so endAttribute still
     * runs.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "use-caller-identity");
        context.endNamespaceDecls();
        // A null identifier writes no attribute. Reading such an element back never calls
        // eatText1, so the identifier stays null.
        if (_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                context.text(context.onID(this, _Id), "");
            }
            catch (Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        context.endElement();
    }

    /**
     * Writes nothing, since the only attribute is emitted inside serializeBody.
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
     * Caches the loaded interface in a plain static field that PRIMARY_INTERFACE_CLASS also uses.
     * The field has no locking, so concurrent first calls may each load the class.
     */
    public Class getPrimaryInterface()
    {
        if (useCallerIdentityClass == null)
            return (useCallerIdentityClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.UseCallerIdentity"));
        else
            return useCallerIdentityClass;
    }

    /**
     * The deserialized grammar is kept in a static field after the first call. Each call then
     * wraps that same grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        if (useCallerIdentityClass == null)
            return (useCallerIdentityClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.UseCallerIdentity"));
        else
            return useCallerIdentityClass;
    }

    public String ____jaxb____getId()
    {
        return _Id;
    }

    public UseCallerIdentityImpl()
    {
    }

    private static final long serialVersionUID = 5L;
    /**
     * Resolved during class initialization, so if the named class is missing, initializing this
     * class fails with NoClassDefFoundError from loadClass.
     */
    public static final Class version = UseCallerIdentityImpl.jaxbVersionClass == null
        ? (UseCallerIdentityImpl.jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion"))
        : UseCallerIdentityImpl.jaxbVersionClass;
    private static Grammar schemaFragment;
    /**
     * Written by setId and by Unmarshaller.eatText1. It is read by getId, ____jaxb____getId and
     * serializeBody.
     */
    protected String _Id;
    static Class jaxbVersionClass;
    static Class useCallerIdentityClass;

    // Loads a class by name, rethrowing a missing class as NoClassDefFoundError
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 waits for the start tag; 1 has the tag's attributes pushed; 2 is inside the
     * identifier attribute; 3 has read its text; 4 waits for the end tag; 5 is finished and hands
     * events back to the parent. Example: a start tag with no attribute gives 0→1, then
     * leaveElement moves 1→4, loops, matches in state 4, pops the attributes and reaches 5.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        public Object owner()
        {
            return UseCallerIdentityImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            String v;
            // The loop lets state 1 turn into 4 and re-dispatch the same event with continue,
            // instead of dropping it.
            while (true)
            {
                switch (state)
                {
                case 0:
                    // The == comparisons test reference identity, so they match only when the
                    // caller passes the very String instances these literals refer to.
                    if ("use-caller-identity" == ___local && "" == ___uri)
                    {
                        // Pushing the attributes here lets state 1 find the identifier attribute
                        // and lets state 4 pop them again in matching pairs.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;

                case 1:
                    // If the attribute is present, its value is taken out of the pushed attributes
                    // and recorded as the identifier before the machine moves on to 4.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0)
                    {
                        v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        continue;
                    }
                    // A missing attribute is accepted, and the identifier keeps whatever value it
                    // already had.
                    state = 4;
                    continue;

                case 5:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
                // States not handled above, and state 0 when the name does not match, go to the
                // base handler's enterElement.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true)
            {
                switch (state)
                {
                case 1:
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0)
                    {
                        v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;

                // The end tag must match the start tag from state 0. Popping here balances the
                // push made there before the parent takes over in state 5.
                case 4:
                    if ("use-caller-identity" == ___local && "" == ___uri)
                    {
                        context.popAttributes();
                        state = 5;
                        return;
                    }
                    break;

                case 5:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * In state 1 a matching attribute moves to 2 to await its text. Any other attribute forces
         * state 4 and falls through to the default branch, which passes it to the base handler.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state)
            {
            case 1:
                if ("" == ___local && "" == ___uri)
                {
                    state = 2;
                    return;
                }
                state = 4;
                // fall through

            default:
                if (state == 5)
                {
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                } else
                {
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            while (true)
            {
                switch (state)
                {
                case 1:
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0)
                    {
                        v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;

                // Only the matching attribute's end returns the machine to state 4. Other names
                // fall to the base handler.
                case 3:
                    if ("" == ___local && "" == ___uri)
                    {
                        state = 4;
                        return;
                    }
                    break;

                case 5:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Text in states 0, 3 and 4 matches no branch and is ignored without error.
         * RuntimeExceptions from any branch go to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
                switch (state)
                {
                case 2:
                    eatText1(value);
                    state = 3;
                    return;

                case 1:
                    int attIdx = context.getAttribute("", "");
                    if (attIdx >= 0)
                    {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        return;
                    } else
                    {
                        state = 4;
                        return;
                    }
                }
                if (state == 5)
                {
                    revertToParentFromText(value);
                    return;
                }
            }
            catch (RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the string returned by the context's ID table, not the raw input. A failure is
         * reported through handleParseConversionException and leaves the identifier unchanged.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                _Id = context.addToIdTable(value);
                return;
            }
            catch (Exception e)
            {
                handleParseConversionException(e);
                return;
            }
        }

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "------");
        }

        /**
         * Lets a caller start in a state other than 0, for example 1 to skip matching the start
         * tag.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }
    }

}
