/*
 * Maps one XML element named res-type, which holds text content and an optional identifier
 * attribute, to a Java object, and converts it in both directions through the JAXB reference
 * runtime. serializeBody writes the element, its optional attribute and its text to an
 * XMLSerializer. The inner Unmarshaller is a state machine driven by SAX-style callbacks that
 * fills _Content and _Id of the enclosing instance. Both directions share those two fields.
 * createRawValidator supplies a schema grammar that is built once, on first use, and kept in a
 * static field for all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.ResType;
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

public class ResTypeImpl implements ResType, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{
    private static final long serialVersionUID = 5;

    /**
     * Text content of the element, set from character data by the unmarshaller and written back as
     * the element's text; it may be null.
     */
    protected String _Content;
    /**
     * Identifier taken from the optional attribute; it stays null when the attribute is absent,
     * and then serializeBody writes no attribute.
     */
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    /** Lazily deserialized validation grammar. */
    private static Grammar schemaFragment;

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (ResType.class);
    }

    /**
     * Namespace half of the element name; the unmarshaller tests the same literal, and
     * serializeBody passes it to startElement.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "res-type";
    }

    /**
     * Getter for Content
     * 
     */
    public String getContent() {
        return _Content;
    }

    /**
     * Setter for Content
     * 
     */
    public void setContent(final String value) {
        _Content = value;
    }

    /**
     * Getter for Id
     * 
     */
    public String getId() {
        return _Id;
    }

    /**
     * Setter for Id
     * 
     */
    public void setId(final String value) {
        // This setter stores the value directly, while the unmarshaller routes the identifier
        // through the context's identifier table.
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(final UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResTypeImpl.Unmarshaller(context);
    }

    /**
     * Emits events in the order the serializer expects: element start, end of namespace
     * declarations, optional attribute, end of attributes, text, element end. A failure converting
     * either value goes to Util.handlePrintConversionException instead of being thrown from here.
     */
    public void serializeBody(final com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "res-type");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The identifier passes through context.onID with this object before it is written
                // as the attribute text.
                context.text(context.onID(this,_Id), "");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            // Null content is passed to text unchanged.
            context.text(_Content, "Content");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Both hooks are empty because serializeBody writes this element's attribute itself and
     * declares no namespaces.
     */
    public void serializeAttributes(final com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeURIs(final com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Returns the same identifier as getId, for the runtime's identifier handling.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return (ResType.class);
    }

    /**
     * The grammar is deserialized on the first call and cached in the static field. Every call
     * still builds a new REDocumentDeclaration around it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for the res-type start tag; 1 is inside the start tag with attributes
     * pushed; 2 and 3 are inside and after the identifier attribute's text; 4 expects the content
     * text; 5 expects the end tag; 6 means the element is finished and further events go to the
     * parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(final UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of 0.
         */
        protected Unmarshaller(final UnmarshallingContext context, final int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * The object being filled is the enclosing ResTypeImpl, so the handler writes its fields
         * directly.
         */
        public Object owner() {
            return ResTypeImpl.this;
        }

        public void enterElement(final String ___uri, final String ___local, final String ___qname, final Attributes __atts)
            throws SAXException
        {
            int attIdx;
            String tmp = null;
            do {
                switch (state) {
                    case  0 : 
                        // Only the res-type start tag in state 0 is consumed. Its attributes are
                        // pushed so that state 1 can look them up, and leaveElement pops them
                        // later.
                        if (("" == ___uri)&&("res-type" == ___local)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 : 
                        // A nested start tag in state 1 means no attribute event came, so the
                        // attribute is taken from the pushed set if present. Either way the state
                        // becomes 4 and the event goes on to the superclass.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            tmp = context.eatAttribute(attIdx);
                            eatText1(tmp);
                            state = 4;
                            break;
                        }
                        state = 4;
                        break;
                    case  6 : 
                        // The element is finished, so the event is handed to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                break;
            } while (true);
            // Any event this state cannot take, including a wrong start tag in state 0, falls
            // through to the superclass.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(final java.lang.String value)
            throws SAXException
        {
            try {
                // The value goes through the context's identifier table and the returned string is
                // stored. A conversion failure is reported through handleParseConversionException
                // instead of being thrown.
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(final String ___uri, final String ___local, final String ___qname)
            throws SAXException
        {
            int attIdx;
            String tmp = null;
            do {
                switch (state) {
                    case  5 : 
                        // Closing res-type in state 5 pops the attributes pushed in state 0 and
                        // marks the element done.
                        if (("" == ___uri)&&("res-type" == ___local)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  1 : 
                        // An end tag in state 1 means an empty element. The attribute is still
                        // consumed, _Content stays unset, and the event passes to the superclass
                        // from state 4.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            tmp = context.eatAttribute(attIdx);
                            eatText1(tmp);
                            state = 4;
                            break;
                        }
                        state = 4;
                        break;
                    case  6 : 
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(final String ___uri, final String ___local, final String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  1 : 
                        // Entering the identifier attribute moves to state 2, so the next text
                        // becomes the Id. Any other attribute in state 1 skips to state 4, and the
                        // loop then sends it to the superclass through the default case.
                        if (("" == ___uri)&&("" == ___local)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        break;
                    case  6 : 
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            } while (true);
        }

        public void leaveAttribute(final String ___uri, final String ___local, final String ___qname)
            throws SAXException
        {
            int attIdx;
            String tmp = null;
            do {
                switch (state) {
                    case  3 : 
                        // Leaving the identifier attribute after its text moves to state 4 to
                        // await the content.
                        if (("" == ___uri)&&("" == ___local)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  1 : 
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            tmp = context.eatAttribute(attIdx);
                            eatText1(tmp);
                            state = 4;
                            break;
                        }
                        state = 4;
                        break;
                    case  6 : 
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Unlike the other callbacks, case 1 here does not leave the loop. After consuming the
         * attribute it switches to state 4 and loops, so the same text is stored as content. For
         * example, text arriving in state 1 with no attribute ends with _Content set and the state
         * at 5.
         */
        public void handleText(final java.lang.String value)
            throws SAXException
        {
            try {
                int attIdx;
                java.lang.String tmp = null;
                do {
                    switch (state) {
                        case  2 : 
                            eatText1(value);
                            state = 3;
                            return ;
                        case  1 : 
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                tmp = context.eatAttribute(attIdx);
                                eatText1(tmp);
                                state = 4;
                                break;
                            }
                            state = 4;
                            break;
                        case  4 : 
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6 : 
                            revertToParentFromText(value);
                            return ;
                        default:
                            // Text in any other state, such as 0 or 5, is ignored.
                            return ;
                    }
                } while (true);
            } catch (RuntimeException e) {
                // Runtime failures while handling text are reported as unexpected text instead of
                // escaping.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text as it is, with no conversion; the catch block follows the same shape as
         * eatText1.
         */
        private void eatText2(final java.lang.String value)
            throws SAXException
        {
            try {
                _Content = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
