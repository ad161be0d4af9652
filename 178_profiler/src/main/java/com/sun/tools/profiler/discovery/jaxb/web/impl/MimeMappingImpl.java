/*
 * Holds one mime-mapping element (an Extension child, a MimeType child and an optional id string),
 * writes it out through an XMLSerializer and rebuilds it from SAX events. serializeBody makes
 * three passes over the two children: first namespace URIs, then attributes, then bodies. The
 * inner Unmarshaller is a state machine that writes straight into the enclosing instance's fields.
 * Its states are: 0 waits for the start tag, 1 to 3 read the optional id, 4 waits for extension, 5
 * waits for mime-type, 6 waits for the end tag, and 7 hands every later event back to the parent
 * handler.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.Extension;
import com.sun.tools.profiler.discovery.jaxb.web.MimeMapping;
import com.sun.tools.profiler.discovery.jaxb.web.MimeType;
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

public class MimeMappingImpl implements MimeMapping, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Changing this constant makes instances serialized under the old value fail to deserialize.
     */
    final private static long serialVersionUID = 5L;
    /**
     * The two child fields and _Id are set either by the setters or by the Unmarshaller; a null
     * _Id means serializeBody writes no id attribute.
     */
    protected Extension _Extension;
    protected MimeType _MimeType;
    protected String _Id;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Built on the first createRawValidator call and then shared by every instance, since the
     * field is static.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (MimeMapping.class);
    }

    /**
     * The namespace and local name here match the ones the Unmarshaller checks for in states 0 and
     * 6.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "mime-mapping";
    }

    public Extension getExtension() {
        return _Extension;
    }

    public void setExtension(Extension value) {
        _Extension = ((Extension) value);
    }

    public MimeType getMimeType() {
        return _MimeType;
    }

    public void setMimeType(MimeType value) {
        _MimeType = ((MimeType) value);
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = ((java.lang.String) value);
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MimeMappingImpl.Unmarshaller(context);
    }

    /**
     * Serializer calls must follow this order: child namespace URIs, endNamespaceDecls, then
     * attributes and endAttributes, then child bodies and endElement.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "mime-mapping");
        // URIs from both children must be collected before endNamespaceDecls closes the
        // declaration phase.
        context.childAsURIs(((JAXBObject) _Extension), "Extension");
        context.childAsURIs(((JAXBObject) _MimeType), "MimeType");
        context.endNamespaceDecls();
        // The id attribute is written only when _Id is non-null.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID ties this object to its id before the text is emitted. A conversion failure
                // is passed to Util.handlePrintConversionException, and endAttribute still runs
                // afterwards.
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.childAsAttributes(((JAXBObject) _Extension), "Extension");
        context.childAsAttributes(((JAXBObject) _MimeType), "MimeType");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _Extension), "Extension");
        context.childAsBody(((JAXBObject) _MimeType), "MimeType");
        context.endElement();
    }

    /**
     * Left empty because serializeBody writes the whole element, start tag included, itself.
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
     * Returns the same _Id as getId and is used as this object's identifier.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (MimeMapping.class);
    }

    /**
     * The schema fragment is deserialized once and cached; each call then wraps it in a new
     * validator declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine that rebuilds a mime-mapping element from SAX events.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Passes the context and this handler's state descriptor string to the base class.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a handler begin at a given state instead of the initial one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return MimeMappingImpl.this;
        }

        /**
         * Each case either consumes the event and returns, or changes state and uses continue to
         * handle the same event again in the new state. A break passes the event to the base
         * class. For example, for <mime-mapping><extension>, state 0 moves to 1; the next event
         * finds no id in state 1, moves to 4 and spawns the extension child.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        if (("mime-mapping" == ___local)&&("" == ___uri)) {
                            // Pushed so that state 1 can later find and consume the id attribute
                            // through the context; leaveElement pops it in state 6.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    default:
                        break;
                    case  7 :
                        // In state 7 this element is complete, so the event belongs to the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1 :
                        // In state 1 the id is taken from the pushed attributes if present. Either
                        // way the handler moves to 4 and handles the event again.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        if (("extension" == ___local)&&("" == ___uri)) {
                            // The child handler consumes the whole extension subtree and then
                            // returns control here in state 5.
                            _Extension = ((ExtensionImpl) spawnChildFromEnterElement((ExtensionImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  5 :
                        if (("mime-type" == ___local)&&("" == ___uri)) {
                            // After the mime-type child finishes, control returns in state 6,
                            // where only the closing tag is accepted.
                            _MimeType = ((MimeTypeImpl) spawnChildFromEnterElement((MimeTypeImpl.class), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * addToIdTable registers the value as this element's id. Conversion errors go to
         * handleParseConversionException instead of propagating.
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

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  6 :
                        // Popping here balances the pushAttributes from state 0; state 7 then
                        // sends later events to the parent.
                        if (("mime-mapping" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 7;
                            return ;
                        }
                        break;
                    case  1 :
                        // An element with no children ends while still in state 1, so the id
                        // lookup runs here too before moving on to state 4.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    default:
                        break;
                    case  7 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        // A matching attribute moves to state 2, where handleText takes its value.
                        // Any other attribute skips the id and re-dispatches from state 4.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  7 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  3 :
                        // Closing the id attribute moves on to state 4, where the extension child
                        // is expected.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    default:
                        break;
                    case  7 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Any RuntimeException thrown while handling the text is passed to
         * handleUnexpectedTextException together with the text.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  2 :
                            // Text seen in state 2 is the id attribute's value; state 3 then waits
                            // for the attribute to close.
                            eatText1(value);
                            state = 3;
                            return ;
                        default:
                            // Text in any state without its own case is dropped without error.
                            return ;
                        case  7 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
