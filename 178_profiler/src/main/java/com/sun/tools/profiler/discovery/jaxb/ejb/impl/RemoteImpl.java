/*
 * Binds one XML element to a Java object that holds two strings: its text content and an optional
 * identifier carried in an attribute. serializeBody writes the object back out through an
 * XMLSerializer, and createUnmarshaller hands out an inner event handler that fills the same two
 * fields from parse events. That handler is a small state machine kept in the inherited state
 * field. It matches the start tag, takes the identifier either from the pushed attributes or from
 * an explicit attribute event, stores the text as content, matches the end tag, and then passes
 * every later event back to its parent. createRawValidator supplies a grammar-based declaration
 * that is built once and shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.Remote;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RemoteImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.Remote, java.io.Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Explicit stream version. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Element text. It is null until setContent or the unmarshaller's eatText2 assigns it.
     */
    protected java.lang.String _Content;
    /**
     * Optional identifier. When it is null, serializeBody writes no attribute. The unmarshaller
     * stores the value returned by the context's id table, not the raw attribute text.
     */
    protected java.lang.String _Id;
    public final static java.lang.Class version = JAXBVersion.class;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return Remote.class;
    }

    /**
     * The unmarshaller's start-tag and end-tag checks compare against the same literals as these
     * two methods, so they must be changed together.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "remote";
    }

    public java.lang.String getContent() {
        return _Content;
    }

    public void setContent(java.lang.String _Content) {
        this._Content = _Content;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String _Id) {
        this._Id = _Id;
    }

    /**
     * Each call returns a new handler whose parsed values are written into this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RemoteImpl.Unmarshaller(context);
    }

    /**
     * The serializer calls run in a fixed order: start element, end of namespace declarations, the
     * optional attribute, end of attributes, text, end element.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException {
        context.startElement("", "remote");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID passes the identifier through the serializer's id handling before it is
                // written. An exception from that step or from text is reported through
                // handlePrintConversionException, and writing then continues.
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e,context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        // Content is written without the null check that guards _Id.
        try {
            context.text(_Content, "Content");
        } catch (java.lang.Exception e) {
            com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e,context);
        }
        context.endElement();
    }

    /**
     * Writes nothing, because the only attribute is emitted inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException {
    }

    /**
     * Writes nothing; this element declares no namespace URIs of its own.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException {
    }

    /**
     * Returns the same field as getId, for the IdentifiableObject contract.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return Remote.class;
    }
    /**
     * Grammar shared by all instances. It is deserialized on the first createRawValidator call and
     * reused afterwards.
     */
    private static Grammar schemaFragment;

    /**
     * Each call returns a new REDocumentDeclaration over the cached grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for the start tag; 1 has pushed the attributes and must resolve the
     * identifier; 2 is inside the identifier attribute; 3 waits for that attribute to end; 4 waits
     * for content text; 5 waits for the end tag; 6 is finished and returns every further event to
     * the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Sets state after the delegating constructor, so the given start state overrides whatever
         * the superclass set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            super.state = startState;
        }

        /**
         * The enclosing object, whose fields eatText1 and eatText2 write.
         */
        public java.lang.Object owner() {
            return RemoteImpl.this;
        }

        /**
         * The loop lets a state change re-dispatch the same event. In state 1 the identifier is
         * resolved and the state becomes 4. The next pass finds no case for 4, leaves the loop and
         * hands the event to the superclass.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException {
            int attIdx;


            label0:
            while (true) {
                switch (super.state) {
                    case (1) :
                        // Looks the attribute up among those pushed in state 0. A non-negative
                        // index means it is present, and eatAttribute takes its value.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            super.state = 4;
                        } else {
                            super.state = 4;
                        }
                        break;
                    case (6) :
                        // After the end tag, every event belongs to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case (0) :
                        // The names are compared by reference with the literals, so this match
                        // depends on the context passing interned name strings.
                        if (("remote" == ___local)
                            && ("" == ___uri)) {
                            // The attributes are pushed here so state 1 can find the identifier.
                            // leaveElement pops them in state 5, which keeps each push paired with
                            // a pop.
                            context.pushAttributes(__atts, true);
                            super.state = 1;
                            return;
                        }
                        break label0;
                    default:
                        break label0;
                }
            }
            // Reached for events that no state accepts, for example a child element while in state
            // 4.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores the value that the id table returns. Exceptions from the table go to
         * handleParseConversionException.
         */
        private void eatText1(final java.lang.String value)
            throws SAXException {
            try {
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Uses the same re-dispatch loop as enterElement. Only state 5 accepts the end tag, so an
         * end tag seen in state 1, with no text before it, moves to 4 and is then handed to the
         * superclass.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException {
            int attIdx;
            label2:
            while (true) {
                switch (super.state) {
                    case (1) :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            super.state = 4;
                        } else {
                            super.state = 4;
                        }
                        break;
                    case (5) :
                        if (("remote" == ___local)
                            && ("" == ___uri)) {
                            // Matches the push in enterElement. State 6 then routes all later
                            // events to the parent.
                            context.popAttributes();
                            super.state = 6;
                            return;
                        }
                        break label2;
                    case (6) :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break label2;
                }
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 1, an attribute event whose names match moves to state 2, so that attribute's
         * text becomes the identifier. Any other attribute switches to state 4, and the loop
         * passes it to the superclass.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException {
            label1:
            while (true) {
                switch (super.state) {
                    case (1) :
                        if (("" == ___local)
                            && ("" == ___uri)) {
                            super.state = 2;
                            return;
                        } else {
                            super.state = 4;
                        }
                        break;
                    case (6) :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break label1;
                }
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * State 3 closes the identifier attribute and moves on to content. State 1 first resolves
         * the identifier from the pushed attributes and then re-dispatches.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException {
            int attIdx;
            label3:
            while (true) {
                switch (super.state) {
                    case (1) :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            super.state = 4;
                        } else {
                            super.state = 4;
                        }
                        break;
                    case (3) :
                        if (("" == ___local)
                            && ("" == ___uri)) {
                            super.state = 4;
                            return;
                        }
                        break label3;
                    case (6) :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break label3;
                }
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is routed by state: in state 2 it is the identifier, and in state 4 it is the
         * content. Text in state 0, 3 or 5 leaves the loop, and the method returns without storing
         * it.
         */
        public void handleText(final java.lang.String value)
            throws SAXException {
            try {
                label4:
                while (true) {
                    switch (super.state) {
                        case (1) :
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                super.state = 4;
                            } else {
                                super.state = 4;
                            }
                            // continue re-enters the switch, where case 4 consumes this same text
                            // as content.
                            continue;
                        case (2) :
                            eatText1(value);
                            super.state = 3;
                            return;
                        case (4) :
                            eatText2(value);
                            super.state = 5;
                            return;
                        case (6) :
                            revertToParentFromText(value);
                            return;
                    }
                    break label4;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
                return ;
            }
        }

        /**
         * Copies the text unchanged into the content field.
         */
        private void eatText2(final java.lang.String value)
            throws SAXException {
            try {
                _Content = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
