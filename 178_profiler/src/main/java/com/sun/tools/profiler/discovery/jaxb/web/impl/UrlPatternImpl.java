/*
 * Holds one url-pattern element's text content and an optional identifier, and converts it to and
 * from XML. serializeBody writes the element through an XMLSerializer. The inner Unmarshaller
 * rebuilds the fields from parse events with a numbered state machine. It moves from the opening
 * tag (0), to the attribute check (1), into the attribute (2, 3), to the text (4), to the closing
 * tag (5), and finally to a done state (6) that hands later events back to the parent handler.
 * createRawValidator builds one grammar on its first call and shares it among all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.UrlPattern;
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

public class UrlPatternImpl implements UrlPattern, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    /**
     * Text body of the element, set by setContent or by the unmarshaller's eatText2.
     */
    protected String _Content;
    /**
     * Identifier value; when null, serializeBody writes no attribute.
     */
    protected String _Id;
    public final static Class version = (JAXBVersion.class);
    /**
     * Static, so the grammar built by the first createRawValidator call is reused by every
     * instance.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (UrlPattern.class);
    }

    public UrlPatternImpl() {
        super();
    }

    /**
     * Namespace and local name reported here match the ones serializeBody writes and the
     * Unmarshaller checks for.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "url-pattern";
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

    /**
     * The handler writes the parsed values straight into this instance's fields, because it is an
     * inner class of this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new UrlPatternImpl.Unmarshaller(context);
    }

    /**
     * The calls must come in this order: start the element, close namespace declarations, write
     * attributes, close attributes, then write text and end the element. Conversion failures are
     * passed to Util.handlePrintConversionException instead of being thrown from here.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "url-pattern");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID gives the serializer the identifier together with this object, and the
                // value it returns is what gets written.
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
     * Empty because serializeBody already writes this element's only attribute between
     * startAttribute and endAttributes.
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
     * Returns the same field as getId, for the IdentifiableObject contract.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (UrlPattern.class);
    }

    /**
     * Each event method switches on the current state. States not listed in a switch fall through
     * to the base class handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * this(context) runs first, so the startState assignment overrides whatever state the base
         * constructor set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Lets the context reach the object being filled.
         */
        public Object owner() {
            return UrlPatternImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            int idx0;
            switch (state) {
                case  0 :
                    if (("url-pattern" == ___local)&&("" == ___uri)) {
                        // Keeps the element's attributes on the context so states 1 to 4 can look
                        // up and consume the identifier attribute; they are popped again in state
                        // 5.
                        context.pushAttributes(attrs, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    // In state 1, any event other than entering the attribute ends the attribute
                    // phase. A still-pending attribute is consumed here, then the state becomes 4
                    // and the base handler sees the event.
                    idx0 = context.getAttribute("", "");
                    if (idx0 >= 0) {
                        String v = context.eatAttribute(idx0);
                        eatText1(v);
                        state = 4;
                        break;
                    }
                    state = 4;
                    break;
                case  6 :
                    // State 6 means this element is closed, so the event belongs to the parent
                    // handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int idx1;
            switch (state) {
                case  1 :
                    idx1 = context.getAttribute("", "");
                    if (idx1 >= 0) {
                        String v = context.eatAttribute(idx1);
                        eatText1(v);
                        state = 4;
                        break;
                    }
                    state = 4;
                    break;
                case  5 :
                    if (("url-pattern" == ___local)&&("" == ___uri)) {
                        // Balances the pushAttributes call made on the opening tag.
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
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    // Entering the expected attribute moves to 2, where its value arrives as text.
                    // Any other attribute skips ahead to 4.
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
            int idx2;
            switch (state) {
                case  3 :
                    // Leaving the attribute after its value (state 3) returns to the content
                    // phase.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  1 :
                    idx2 = context.getAttribute("", "");
                    if (idx2 >= 0) {
                        String v = context.eatAttribute(idx2);
                        eatText1(v);
                        state = 4;
                        break;
                    }
                    state = 4;
                    break;
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value) throws SAXException {
            try {
                int idx3;
                // state 1 moves on to state 4 and handles the text there
                while (true) {
                    switch (state) {
                        case  2 :
                            // Text in state 2 is the attribute value, so it goes to the identifier
                            // table rather than to the content.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  1 :
                            idx3 = context.getAttribute("", "");
                            if (idx3 >= 0) {
                                String v = context.eatAttribute(idx3);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        // Text arriving in states 0, 3 or 5 is dropped without error.
                        default :
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // A runtime failure while consuming text is turned into the context's
                // unexpected-text handling.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(String value) throws SAXException {
            try {
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText1(String value) throws SAXException {
            try {
                // Registers the value in the context's identifier table and keeps the string that
                // addToIdTable returns.
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    public DocumentDeclaration createRawValidator() {
        // Deserialized only when the shared field is still null. Each call still returns a new
        // REDocumentDeclaration wrapping the shared grammar.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

}
