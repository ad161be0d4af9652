/*
 * Maps a "home" XML element to a bean that holds the element's text content and an optional ID
 * string, for the JAXB reference runtime. Writing goes through serializeBody, which emits the
 * element, the ID attribute if one is set, and the text. Reading goes through the inner
 * Unmarshaller, a state machine driven by SAX-style events that fills the enclosing instance:
 * state 0 waits for the start tag, 1 looks for the ID attribute, 2 and 3 read and close that
 * attribute, 4 takes the text, 5 waits for the end tag, and 6 hands later events back to the
 * parent handler. Validation builds a grammar on first use and shares it across all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Home;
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

public class HomeImpl implements Home, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {


    private final static long serialVersionUID = 5L;
    /**
     * content
     * 
     */
    protected String _Content;
    /**
     * ID
     * 
     */
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Built by createRawValidator on its first call and kept for every later call and every
     * instance.
     */
    private static Grammar schemaFragment;
    /**
     * Holds the Home interface class after PRIMARY_INTERFACE_CLASS resolves it once.
     */
    static Class homeClass;

    /**
     * Resolves the Home interface by name on the first call and stores it in homeClass, so later
     * calls skip the lookup.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (homeClass == null) {
            homeClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.Home");
        }
        return homeClass;
    }

    /**
     * Returns the same namespace string that serializeBody writes and that the unmarshaller
     * compares against.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "home";
    }

    /**
     * content
     * 
     */
    public String getContent() {
        return _Content;
    }

    /**
     * content
     * 
     */
    public void setContent(String value) {
        _Content = value;
    }

    /**
     * ID
     * 
     */
    public String getId() {
        return _Id;
    }

    /**
     * ID
     * 
     */
    public void setId(String value) {
        _Id = value;
    }

    /**
     * The Unmarshaller is an inner class, so it writes parsed values straight into this instance's
     * _Id and _Content.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.HomeImpl.Unmarshaller(context);
    }

    /**
     * The calls must come in this order: start tag, end of namespace declarations, attributes, end
     * of attributes, text, end tag. Conversion errors are handed to
     * Util.handlePrintConversionException rather than thrown.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "home");
        context.endNamespaceDecls();
        // When _Id is null the attribute is left out, so a round trip through the unmarshaller
        // leaves _Id null as well.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The ID is passed through context.onID together with this object, and the
                // returned string is what gets written.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody already writes the attributes and the namespace
     * declarations.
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
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Each call returns a new REDocumentDeclaration, but they all wrap the single cached grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * such as PRIMARY_INTERFACE_CLASS need no catch.
     */
    static Class classForName(String facadeClassName) {
        try {
            return Class.forName(facadeClassName);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * generated bean unmarshaller.
     * 
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Runs the normal constructor, then overrides state so parsing can begin partway through
         * the sequence.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing HomeImpl, the object this handler fills.
         */
        public Object owner() {
            return com.sun.tools.profiler.discovery.jaxb.web.impl.HomeImpl.this;
        }

        /**
         * The do/while with continue re-dispatches the same event after a state change. For
         * example, in state 1 the attribute is consumed, state becomes 4 and the switch runs
         * again; state 4 has no case here, so a child element inside home goes to
         * super.enterElement. In state 0, any element other than home also falls through to the
         * superclass.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        if (("home" == ___local)&&("" == ___uri)) {
                            // The attributes pushed here are popped in leaveElement when the
                            // matching end tag arrives in state 5.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        {
                            // A negative index means the attribute is absent. That is allowed, and
                            // the handler still moves on to state 4.
                            int idx = context.getAttribute("", "");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText1(value);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        /**
         * ID
         * 
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                // addToIdTable records the value in the context's ID table, and its return value
                // becomes _Id. A failure is reported through handleParseConversionException rather
                // than thrown.
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Trace for a home element with no text: state 1 consumes the attribute and becomes 4,
         * then continue finds no case for 4, so super.leaveElement handles the end tag. With text,
         * handleText has already moved the state to 5, and the end tag is matched here.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  5 :
                        if (("home" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  1 :
                        {
                            int idx = context.getAttribute("", "");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText1(value);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * In state 1, a matching attribute moves to 2 so that the next text event is read as its
         * value. Any other attribute sets state 4 and retries, which reaches super.enterAttribute.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * State 3 follows the attribute value. Its matching end returns the machine to 4, ready
         * for content.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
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
                                String value = context.eatAttribute(idx);
                                eatText1(value);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * State 2 treats the text as the ID value and moves to 3. State 4 treats it as element
         * content and moves to 5. State 1 first consumes a pending attribute, then continues into
         * state 4 with the same text. A RuntimeException from any branch goes to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                do {
                    switch (state) {
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  1 :
                            {
                                int idx = context.getAttribute("", "");
                                if (idx >= 0) {
                                    String v = context.eatAttribute(idx);
                                    eatText1(v);
                                    state = 4;
                                    continue;
                                }
                                state = 4;
                                continue;
                            }
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text that arrives in states 0, 3 or 5 has no case and is dropped without
                    // error.
                    return ;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * content
         * 
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                // The content is stored exactly as received, with no conversion.
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
