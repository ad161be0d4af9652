/*
 * Binds the large-icon XML element to a Java object that holds an optional identifier and a text
 * content value. serializeBody writes both values back out, and the serializer registers the
 * identifier through onID. Reading goes through the inner Unmarshaller, a state machine driven by
 * SAX-style callbacks. Each callback switches on the shared state field and stores values directly
 * into the enclosing instance. Validation builds a document declaration around a grammar that is
 * deserialized once and cached in a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.LargeIcon;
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

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LargeIconImpl implements LargeIcon, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;

    /**
     * Element text, filled by the Unmarshaller's eatText2 and written as the element body by
     * serializeBody.
     */
    protected String _Content;

    /**
     * Identifier, stored only after the unmarshalling context's ID table accepts it; when null,
     * serializeBody writes no attribute.
     */
    protected String _Id;

    /**
     * jaxbVersionClass still holds its default null while this initializer runs, so the class is
     * loaded through class$ and cached there.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.jaxbVersionClass == null ? (com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.jaxbVersionClass = com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.class$("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")) : com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.jaxbVersionClass);

    private static com.sun.msv.grammar.Grammar schemaFragment;
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class largeIconClass;

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "large-icon";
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

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.Unmarshaller(context);
    }

    /**
     * Writes the tag, its namespace declarations, the optional identifier attribute and then the
     * content, in the order the serializer requires. A conversion failure is passed to
     * Util.handlePrintConversionException rather than thrown, so the element is still closed.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "large-icon");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID lets the serializer record this object under its identifier before the
                // value is written as attribute text.
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(((String) _Content), "Content");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody already writes the element's own attributes.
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
     * Returns the same field as getId, exposing it through IdentifiableObject for ID handling.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        // Loads the interface class on the first call and reuses the cached Class afterwards.
        return (com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.largeIconClass == null ? (com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.largeIconClass = com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.class$("com.sun.tools.profiler.discovery.jaxb.web.LargeIcon")) : com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.largeIconClass);
    }

    /**
     * The grammar is deserialized on the first call only, while every call returns a new
     * declaration wrapping that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
                ""
            ));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so that field initializers and
     * expressions can call this without a try block.
     */
    static java.lang.Class class$(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Repeats getPrimaryInterface's lazy lookup and shares the same cache field.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.largeIconClass == null ? (com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.largeIconClass = com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.class$("com.sun.tools.profiler.discovery.jaxb.web.LargeIcon")) : com.sun.tools.profiler.discovery.jaxb.web.impl.LargeIconImpl.largeIconClass);
    }

    /**
     * An inner, non-static class, so owner() and the eatText methods reach the exact instance
     * being filled. States: 0 waits for the start tag, 1 looks for the identifier attribute, 2 and
     * 3 run inside that attribute, 4 expects the content text, 5 expects the end tag, and 6 hands
     * every further event back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing in a given state instead of the starting one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return LargeIconImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            fromSwitch: {
                do {
                    switch(state) {
                        case  0 :
                            // Names are compared with ==, so this matches only when the parser
                            // passes interned strings.
                            if ((("large-icon" == ___local)&&("" == ___uri))) {
                                // The pushed attributes stay available through states 1 to 5 and
                                // are removed by popAttributes on the end tag.
                                context.pushAttributes(__atts, true);
                                state = 1;
                                return ;
                            }
                            break;
                        // Any event that arrives in state 1 first takes the identifier attribute,
                        // if one was pushed, and moves to state 4. The continue then rerun the
                        // switch so the same event is handled in the new state.
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            continue;
                        case  6 :
                            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                            return ;
                    }
                    // An event that no case consumes falls through to the base class handler.
                    break fromSwitch;
                } while(true);
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * addToIdTable registers the value with the context; any exception it raises goes to
         * handleParseConversionException.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                ((LargeIconImpl) this.owner())._Id = this.context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                this.handleParseConversionException(e);
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            do {
                switch(state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // Only the matching end tag in state 5 closes the element, pops its attributes
                    // and reaches state 6.
                    case  5 :
                        if ((("large-icon" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            do {
                switch(state) {
                    case  1 :
                        // When the identifier arrives as an attribute event, its value comes later
                        // through handleText in state 2.
                        if ((("" == ___local)&&("" == ___uri))) {
                            state = 2;
                            return ;
                        }
                        // Any other attribute means no identifier is present, so the machine moves
                        // on to the content state and retries the event.
                        state = 4;
                        continue;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            String v;
            do {
                switch(state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // Closing the identifier attribute in state 3 leads to state 4, ready for the
                    // content.
                    case  3 :
                        if ((("" == ___local)&&("" == ___uri))) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Example trace for a start tag with the identifier attribute and body text "pic.gif":
         * enterElement moves 0 to 1. handleText in state 1 eats the attribute into _Id, moves to 4
         * and loops. State 4 then stores "pic.gif" in _Content and moves to 5, and leaveElement
         * moves 5 to 6.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            int attIdx;
            String v;
            try {
                do {
                    switch(state) {
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            continue;
                        case  2 :
                            {
                                eatText1(value);
                                state = 3;
                                // The break leaves only the switch; the return after it ends the
                                // call, so this text is not also taken as content.
                                break;
                            }
                        case  4 :
                            {
                                eatText2(value);
                                state = 5;
                                return ;
                            }
                        case  6 :
                            {
                                revertToParentFromText(value);
                                return ;
                            }
                    }
                    // Text in any state not listed here, such as 0, 3 or 5, is dropped without
                    // changing state.
                    return ;
                } while(true);
            } catch (RuntimeException e) {
                // Runtime failures while handling text are reported through
                // handleUnexpectedTextException with the offending value.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Content is stored as given, with no conversion.
         */
        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                ((LargeIconImpl) this.owner())._Content = value;
            } catch (java.lang.Exception e) {
                this.handleParseConversionException(e);
            }
        }

    }

}
