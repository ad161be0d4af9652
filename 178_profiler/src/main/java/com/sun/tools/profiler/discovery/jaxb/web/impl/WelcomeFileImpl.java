/*
 * Holds the text and optional id attribute of a welcome-file element and converts it to and from
 * XML. Writing runs through serializeBody, which emits the element, the id attribute when one is
 * set, and the content text to an XMLSerializer. Reading goes through the inner Unmarshaller
 * returned by createUnmarshaller. It is a numbered state machine that reacts to enter, leave and
 * text events and writes _Id and _Content of the enclosing instance directly. The id passes
 * through the context's ID table both ways: onID when writing and addToIdTable when reading.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.WelcomeFile;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;

import java.io.Serializable;

/**
 * Implements the public WelcomeFile interface plus the runtime hooks for unmarshalling,
 * serialization, ID handling and validation; getPrimaryInterface reports WelcomeFile as the
 * interface.
 */
@SuppressWarnings("all")
public class WelcomeFileImpl implements WelcomeFile, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    /**
     * Text body of the element, filled by eatText2 while parsing and written as element text by
     * serializeBody.
     */
    protected String _Content;
    /**
     * Optional id value; while it is null, serializeBody writes no attribute.
     */
    protected String _Id;
    public final static Class version = com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class;
    /**
     * Cached grammar shared by all instances, built on the first createRawValidator call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return WelcomeFile.class;
    }

    /**
     * Together with ____jaxb_ri____getLocalName this gives the element name that serializeBody
     * writes and that the unmarshaller matches.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "welcome-file";
    }

    /**
     * Gets the value of the content.
     * 
     * returns:
     *     possible object is
     *     String
     */
    public String getContent() {
        return _Content;
    }

    /**
     * Sets the value of the content.
     */
    public void setContent(String value) {
        _Content = value;
    }

    /**
     * Gets the value of the id.
     * 
     * returns:
     *     possible object is
     *     String
     */
    public String getId() {
        return _Id;
    }

    /**
     * Sets the value of the id.
     */
    public void setId(String value) {
        _Id = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
        return new WelcomeFileImpl.Unmarshaller(context);
    }

    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Follows the serializer's fixed sequence: start element, close namespace declarations,
        // write attributes, close attributes, then the body text and the element end.
        context.startElement("", "welcome-file");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID is passed the value so the serializer can handle it as an ID before it is
                // written as attribute text.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                // Conversion failures go to the shared handler; if it returns, serialization
                // continues with the next step.
                com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (Exception e) {
            com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty because serializeBody writes the element's only attribute itself.
     */
    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Gives the runtime the same value as getId, so this object can be found by its id.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return WelcomeFile.class;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The fragment is deserialized once; later calls reuse it and only create a new
        // REDocumentDeclaration around it.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that fills this object from SAX events.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Starts in the inherited initial state, which the switch handles as state 0, waiting for
         * the welcome-file start tag.
         */
        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing mid-element by overriding the state the main constructor
         * set.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Parsed values are stored on the enclosing WelcomeFileImpl, so that instance is the
         * result.
         */
        public Object owner() {
            return WelcomeFileImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        // Uses == on strings, so a name matches only when it is the very same
                        // String instance as the literal, as interned names are.
                        if (("welcome-file" == ___local)&&("" == ___uri)) {
                            // Attributes are pushed here and popped in leaveElement at state 5;
                            // the two calls must stay paired.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    // State 1 appears in every event handler: any first event inside the element
                    // first consumes a pending id attribute if there is one, then moves to state 4
                    // and retries the same event there.
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        } else {
                            state = 4;
                            continue;
                        }
                    // State 6 means the element is finished, so the event belongs to the parent
                    // handler.
                    case  6 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Events no case handles go to the base class, which decides how unexpected input
                // is treated.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        private void eatText1(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Registering the value in the context's ID table makes it resolvable by
                // reference; a conversion error is reported instead of thrown.
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  5 :
                        // Closing tag seen after content: pop the attributes pushed in state 0 and
                        // mark the element done.
                        if (("welcome-file" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        // A matching attribute event leads to state 2, where the next text is the
                        // id; any other attribute skips ahead to content state 4.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  3 :
                        // Ends the id attribute that was read in state 2 and moves on to expect
                        // content.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Example: for a welcome-file element with text index.html and no id, enterElement moves 0
         * to 1; handleText in state 1 finds no attribute, sets 4 and loops; state 4 stores
         * index.html and sets 5; leaveElement in 5 sets 6.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            } else {
                                state = 4;
                                continue;
                            }
                        // State 2 is reached only through enterAttribute, so this text is the
                        // attribute value.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text in any other state, such as 0, 3 or 5, is dropped without calling the
                    // base class.
                    break;
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text are passed to the context handler together
                // with the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Content is kept as received, with no conversion, so the catch only guards the
                // pattern shared with eatText1.
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
