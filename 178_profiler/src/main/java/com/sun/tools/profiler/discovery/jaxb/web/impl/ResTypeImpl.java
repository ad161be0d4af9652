/*
 * Binds a res-type XML element with an optional id attribute and a text content to a Java object,
 * in both directions. serializeBody writes the two fields back out through an XMLSerializer, and
 * the inner Unmarshaller fills them from SAX-style events by moving through states 0 to 6. The
 * unmarshaller writes straight into the enclosing instance's fields, so it must be built through
 * createUnmarshaller on the object it fills. Class objects and the schema grammar are loaded
 * lazily and kept in static fields that all instances share.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.ResType;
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

/**
 * Holds the id and content strings behind the ResType interface, and carries the marshalling,
 * unmarshalling and validation hooks of the runtime interfaces it implements.
 */
@SuppressWarnings("all")
public class ResTypeImpl implements ResType, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private static final long serialVersionUID = 5L;

    /**
     * Set during unmarshalling from the value returned by context.addToIdTable, and written back
     * through context.onID, so it takes part in ID tracking on both sides.
     */
    protected String _Id;
    protected String _Content;
    /**
     * Filled on the first call to PRIMARY_INTERFACE_CLASS or getPrimaryInterface, and reused on
     * every later call.
     */
    static Class cachedResTypeClass;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        // Class.forName runs only while the cache is null, and a missing class surfaces as
        // NoClassDefFoundError from loadClass.
        return((cachedResTypeClass == null)?(cachedResTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResType")):cachedResTypeClass);
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "res-type";
    }

    public String getContent() {
        return _Content;
    }

    public void setContent(String value) {
        _Content = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ResTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "res-type");
        context.endNamespaceDecls();
        // The id attribute is written only when set, so a null id produces no attribute at all.
        if (((this._Id)!= null)) {
            context.startAttribute("", "");
            try {
                // Routing the id through onID lets the serializer record this object under that
                // id, not just print the string.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                // Conversion failures go to the runtime's handler instead of propagating, so one
                // bad value does not abort the element.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // The calls follow a fixed order: the element start, then namespace declarations, then
        // attributes, then text content, then the element end.
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * This object's only attribute is written inside serializeBody, so this hook and serializeURIs
     * add nothing.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return((cachedResTypeClass == null)?(cachedResTypeClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResType")):cachedResTypeClass);
    }

    /**
     * State machine that reads a res-type element with its optional id attribute and text content.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            // A new handler begins in state 0, where it waits for the opening res-type tag.
            super(context, "-------");
        }

        /**
         * Starts at a given state instead of 0, so parsing can resume partway through the element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ResTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            loop:
            while (true) {
                switch (state) {
                    case  0 :
                        // The == operator compares string identity, so this matches only when the
                        // parser passes the same instance as the literal.
                        if (("res-type" == ___local)&&("" == ___uri)) {
                            // The element's attributes are pushed so that later states can pick
                            // the id out of them. The matching pop happens in leaveElement at
                            // state 5.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break ;
                    case  1 :
                        // State 1 is reached right after the start tag. Any event first checks the
                        // pushed attributes for the id and consumes it if present, then moves to
                        // state 4 and re-dispatches the same event through continue. For example,
                        // a text event arriving in state 1 ends up stored as content in state 4.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue ;
                        }
                        state = 4;
                        continue ;
                    case  6 :
                        // State 6 means the element is finished, so the event belongs to the
                        // enclosing handler and is passed up through
                        // revertToParentFromEnterElement.
                        break loop;
                }
                // Any other state and element pair is not expected here and goes to the base class
                // handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                // The raw value is registered in the context's ID table, and the returned string
                // is what gets stored. Failures are reported as parse conversion errors.
                ResTypeImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            loop:
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue ;
                        }
                        state = 4;
                        continue ;
                    case  5 :
                        // A matching end tag in state 5, after content was read, pops the
                        // attributes and finishes the element. An end tag in state 4, with no text
                        // read, falls through to the base class.
                        if (("res-type" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break ;
                    case  6 :
                        break loop;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            loop:
            while (true) {
                switch (state) {
                    case  1 :
                        // An attribute event in state 1 either starts reading the id value in
                        // state 2, or skips straight to content in state 4 and re-dispatches.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue ;
                    case  6 :
                        break loop;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            loop:
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue ;
                        }
                        state = 4;
                        continue ;
                    case  3 :
                        // State 3 follows the id value, and closing that attribute moves on to
                        // content in state 4.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break ;
                    case  6 :
                        break loop;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                int attIdx;
                loop:
                while (true) {
                    switch (state) {
                        // In state 2 the text is the id value. In state 4 it is the element
                        // content.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue ;
                            }
                            state = 4;
                            continue ;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6 :
                            break loop;
                    }
                    // Text in any state without a case above, such as 0, 3 or 5, is dropped
                    // without a call to the base class.
                    return ;
                }
                revertToParentFromText(value);
            } catch (RuntimeException e) {
                // Runtime exceptions raised while handling text are reported through the runtime's
                // unexpected text handler instead of escaping to the parser.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                // Content is kept as the raw string with no conversion, so the catch covers only
                // the base class's usual pattern.
                ResTypeImpl.this._Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    /**
     * Shared by all instances and deserialized once, on the first createRawValidator call.
     */
    private static Grammar schemaFragment = null;

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        // The grammar is shared across calls, but each caller gets a new REDocumentDeclaration
        // built over it.
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Loading the version class during class initialization makes a missing class fail as soon as
     * ResTypeImpl is used. cachedJAXBVersionClass has no initializer, so the value stored here is
     * not reset by its later declaration.
     */
    public final static java.lang.Class version = ((ResTypeImpl.cachedJAXBVersionClass == null)?(ResTypeImpl.cachedJAXBVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")):ResTypeImpl.cachedJAXBVersionClass);
    static Class cachedJAXBVersionClass;

    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converts the checked exception into an Error, so callers such as the static
            // initializer need not declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
