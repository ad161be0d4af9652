/*
 * Binds a "mime-type" XML element that has text content and an optional ID attribute to a plain
 * Java object. serializeBody writes the two fields back out through an XMLSerializer. The nested
 * Unmarshaller is a state machine that turns SAX-style events into values for this instance's
 * fields. createRawValidator builds a validator from a grammar kept in a static field that all
 * instances share.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

public class MimeTypeImpl implements MimeType, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{
    private final static long serialVersionUID = 5L;
    /**
     * Element text content; set only by the unmarshaller's eatText2 or setContent.
     */
    protected String _Content;
    /**
     * ID attribute value; when null, serializeBody writes no attribute at all.
     */
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);
    /**
     * Shared by every instance; stays null until the first createRawValidator call fills it.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (MimeType.class);
    }

    public MimeTypeImpl() {
    }

    /**
     * The namespace and local name returned here are also hard-coded in serializeBody and in the
     * unmarshaller's match tests, so all of them must change together.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "mime-type";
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
     * The calls go in this order: start the element, close the namespace declarations, write the
     * optional attribute, close the attributes, write the content, end the element.
     */
    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "mime-type");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The ID is passed through context.onID along with this object, and the returned
                // string is what gets written as the attribute text.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                // A failure while converting the ID is passed to
                // Util.handlePrintConversionException with this object rather than thrown here
                // directly.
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
     * Left empty because the ID attribute is written inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Returns the same field as getId, for the IdentifiableObject contract.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Each call returns a new handler bound to this instance, so the parse fills this object's
     * fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.MimeTypeImpl.Unmarshaller(context);
    }

    /**
     * The grammar is deserialized only while the static field is null; after that, calls from any
     * instance just wrap the cached grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for the start tag, 1 has the attributes pushed, 2 is inside the ID
     * attribute, 3 has read its value, 4 waits for content, 5 waits for the end tag, and 6 is
     * finished, so further events are handed back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * The state is assigned after this(context) runs, so startState overrides whatever state
         * the superclass constructor set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return MimeTypeImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  0 :
                    // The names are compared by reference, so a match needs the same interned
                    // String instances as these literals.
                    if (("mime-type" == ___local)&&("" == ___uri)) {
                        // The attributes are pushed here so that state 1 can find the ID with
                        // getAttribute, and they are popped again in leaveElement at state 5.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                // An event that arrives right after the start tag first takes any ID from the
                // pushed attributes, moves to state 4, and then falls through to the superclass
                // handler.
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        eatText1(context.eatAttribute(attIdx));
                        state = 4;
                        break;
                    } else {
                        state = 4;
                        break;
                    }
                case  6 :
                    // In state 6 the element is complete, so the event goes back to the parent
                    // handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The ID is stored as the value returned by addToIdTable; a conversion failure
                // goes to handleParseConversionException.
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  5 :
                    // Popping the attributes here balances the push made when the element was
                    // entered.
                    if (("mime-type" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        eatText1(context.eatAttribute(attIdx));
                        state = 4;
                        break;
                    } else {
                        state = 4;
                        break;
                    }
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  1 :
                    // Only the ID attribute leads to state 2 to wait for its value; any other
                    // attribute sets state 4 and is passed to the superclass.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    } else {
                        state = 4;
                        break;
                    }
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            switch (state) {
                case  3 :
                    // Leaving the ID attribute after its value has been read returns the parser to
                    // waiting for content.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        eatText1(context.eatAttribute(attIdx));
                        state = 4;
                        break;
                    } else {
                        state = 4;
                        break;
                    }
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Example: for a mime-type element with id "a" and text "text/html", enterElement moves
         * from 0 to 1, then handleText in state 1 takes "a" as the ID, falls through to store
         * "text/html", and reaches 5; leaveElement then moves to 6.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            try {
                switch (state) {
                    case  2 :
                        // In state 2 the text is the ID attribute's value, not element content.
                        eatText1(value);
                        state = 3;
                        return ;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 4;
                        } else {
                            state = 4;
                        }
                        // the text is then taken as element content
                    case  4 :
                        eatText2(value);
                        // Only the closing tag is expected from here on.
                        state = 5;
                        return ;
                    case  6 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (final java.lang.RuntimeException e) {
                // A RuntimeException thrown while handling text is reported with the text that
                // caused it.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The cast only reassigns the value; the text is stored unchanged.
                _Content = ((java.lang.String) value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
