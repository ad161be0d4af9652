/*
 * Binds one XML element, whose local name is env-entry-name, to a Java object holding its text
 * content and an optional ID. Reading goes through the inner Unmarshaller, a state machine driven
 * by SAX-style enter/leave/text events that fills _Id and _Content and then hands control back to
 * the parent handler. Writing goes through serializeBody, which emits the same element from those
 * two fields. createRawValidator builds a validator from a schema grammar that is loaded once and
 * cached in a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.marshaller.IdentifiableObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds only two strings; getters and setters do no checking, so either field may be null.
 */
public class EnvEntryNameImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryName, java.io.Serializable, com.sun.xml.bind.RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private final static long serialVersionUID = 5L;
    protected java.lang.String _Content;
    protected java.lang.String _Id;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {return com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryName.class;}
    /**
     * With getLocalName, this gives the element name the runtime associates with this object; the
     * namespace is empty.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "env-entry-name";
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

    /**
     * Each call returns a new handler bound to this instance, so unmarshalling writes straight
     * into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryNameImpl .Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The calls must follow this order: start the element, close the namespace declarations,
        // write the attributes, close the attributes, then write the text and end the element.
        context.startElement("", "env-entry-name");
        context.endNamespaceDecls();
        // The attribute is written only when an ID is set; onID passes the value through the
        // serializer's ID handling before it is output as text.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            // A conversion failure is passed to the Util handler and does not skip endAttribute,
            // so the element stays well formed.
            context.endAttribute();
        }
        context.endAttributes();
        try {
            // Content is written as the element's text even when it is null; the serializer
            // decides what happens in that case.
            context.text(_Content, "Content");
        } catch (java.lang.Exception e) {
            com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Attributes are written in serializeBody, so these two hooks write nothing.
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
     * Returns the same value as getId, for the runtime's ID lookup.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryName.class;
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call and reused by every later validator.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for the element, 1 has seen its start tag, 2 and 3 read the ID attribute, 4
     * waits for content, 5 waits for the end tag, and 6 hands every event back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Starts the handler in a given state, not at state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        public Object owner() {
            return com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryNameImpl.this;
        }

        /**
         * Element names are compared with ==, so a match needs the same String instance as the
         * literal.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attributes)
            throws SAXException
        {
            int attIdx;
            java.lang.String v;
            switch (this.state) {
                case  6 :
                    // The element is complete, so a sibling start tag is handed back to the parent
                    // handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, attributes);
                    return ;
                case  1 :
                    // In state 1 the ID attribute is first looked up among the pushed attributes;
                    // it is used if present, and the machine moves to state 4 either way.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        break;
                    }
                    state = 4;
                    break;
                case  0 :
                    if (("env-entry-name" == ___local)&&("" == ___uri)) {
                        // Pushing the attributes lets the later states find the ID through
                        // getAttribute until popAttributes runs at the end tag.
                        context.pushAttributes(attributes, true);
                        state = 1;
                        return ;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, attributes);
        }

        /**
         * Registers the value in the context's ID table and stores the returned value as _Id; a
         * conversion failure goes to handleParseConversionException.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                _Id = ((java.lang.String) context.addToIdTable(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            java.lang.String v;
            switch (this.state) {
                case  5 :
                    // Only the matching end tag completes the element; popAttributes balances the
                    // push made when the element was entered.
                    if (("env-entry-name" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        break;
                    }
                    state = 4;
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 1, a matching attribute moves to state 2 so that its text becomes the ID; any
         * other attribute skips to state 4.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (this.state) {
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
            int attIdx;
            java.lang.String v;
            switch (this.state) {
                // State 3 ends the ID attribute and moves on to read the content.
                case  3 :
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                        break;
                    }
                    state = 4;
                    break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Trace for an element holding "abc" with no ID: enterElement moves 0 to 1, then this text
         * event finds no attribute in state 1, moves to 4 and loops, stores "abc" as content and
         * moves to 5; leaveElement then moves 5 to 6.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                int attIdx;
                java.lang.String v;
                // state 1 moves on to state 4 and handles the text there
                while (true) {
                    switch (this.state) {
                        // Text seen while inside the ID attribute becomes the ID.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  4 :
                            // Text is stored as it arrives; any text event in state 4 moves to 5,
                            // so later text goes to the base handler.
                            eatText2(value);
                            state = 5;
                            return ;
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
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The content is taken as it is, with no conversion or trimming.
         */
        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                _Content = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    /**
     * Links this class to the JAXBVersion class in this package.
     */
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);

}
