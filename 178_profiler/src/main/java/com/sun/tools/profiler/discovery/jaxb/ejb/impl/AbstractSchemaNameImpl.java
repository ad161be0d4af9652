/*
 * Holds one abstract-schema-name element as two strings, its text content and an optional
 * identifier, and converts it to and from XML. serializeBody writes the element, an attribute
 * carrying _Id when it is set, and the text through an XMLSerializer. The inner Unmarshaller is a
 * state machine driven by SAX-style events, and it fills the same two fields while parsing.
 * Because that handler is an inner class, one returned by createUnmarshaller writes straight into
 * the instance that created it. createRawValidator supplies a grammar fragment for validation and
 * shares it across all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.tools.profiler.discovery.jaxb.ejb.AbstractSchemaName;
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

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AbstractSchemaNameImpl implements AbstractSchemaName, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {


    /**
     * Text content of the element; null until it is set or parsed, and passed to context.text as
     * is.
     */
    protected String _Content;
    /**
     * Optional identifier; when it is null, serializeBody writes no attribute. After parsing it
     * holds whatever context.addToIdTable returned, not necessarily the raw attribute text.
     */
    protected String _Id;
    private static final long serialVersionUID = 5L;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);

    /**
     * Static, so every instance uses the one grammar built on the first createRawValidator call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return AbstractSchemaName.class;
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "abstract-schema-name";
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
     * The handler is bound to this object, so parsed values land in this instance's _Content and
     * _Id.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new AbstractSchemaNameImpl.Unmarshaller(context);
    }

    /**
     * The serializer expects a fixed order: start element, end namespace declarations, all
     * attributes, endAttributes, text, and finally endElement; an attribute written after
     * endAttributes would come out of order.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "abstract-schema-name");
        context.endNamespaceDecls();

        // The attribute is written only when _Id is set, so an object without an id produces a
        // bare element.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                // _Id goes through context.onID before it is written; any conversion failure goes
                // to Util.handlePrintConversionException instead of propagating directly.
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
     * Both methods are empty because serializeBody already writes the attribute and the element
     * itself.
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
     * Returns the same field as getId.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return AbstractSchemaName.class;
    }

    /**
     * The fragment is deserialized only when the cached field is null; each call then wraps it in
     * a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                ""
                );
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Tracks progress with state: 0 waits for the start tag, 1 has pushed its attributes, 2 and 3
     * are inside the id attribute, 4 expects text, 5 expects the end tag, and 6 is done. For
     * example, a start tag, then text, then an end tag moves through 0, 1, 4, 5 and 6.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller begin at a given state instead of the one the base constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return AbstractSchemaNameImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // In state 1 each handler first consumes any pending id attribute, moves to state 4
            // and loops, so the same event is then handled again as if in state 4.
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        {
                            attIdx = context.getAttribute("","");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                            }
                        }
                        state = 4;
                        continue outer;
                    case  6 :
                        break outer;
                    case  0 :
                        // Names are compared with ==, so a match needs the same String instances
                        // as these literals, not just equal text.
                        if (("abstract-schema-name" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            // Once the element has finished (state 6), every event is handed back to the parent
            // handler.
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Registers the identifier through context.addToIdTable and stores the returned value;
         * conversion errors are reported through handleParseConversionException.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        {
                            attIdx = context.getAttribute("","");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                            }
                        }
                        state = 4;
                        continue outer;
                    case  6 :
                        break outer;
                    // Only state 5, reached after the text, closes the element here; it pops the
                    // attributes pushed in state 0.
                    case  5 :
                        if (("abstract-schema-name" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                }
                // Events the current state does not match go to the superclass's handling.
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        // A matching attribute opens states 2 and 3; any other attribute means the
                        // id is absent, so the state skips to 4 and the event is handled again.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue outer;
                    case  6 :
                        break outer;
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
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        {
                            attIdx = context.getAttribute("","");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                            }
                        }
                        state = 4;
                        continue outer;
                    // Ends the attribute begun in state 2, so text can follow in state 4.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        break outer;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  1 :
                            {
                                attIdx = context.getAttribute("","");
                                if (attIdx >= 0) {
                                    final String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                }
                            }
                            state = 4;
                            continue outer;
                        case  6 :
                            break outer;
                        case  2 :
                            // Text inside the attribute becomes the id; text in state 4 becomes
                            // the content.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                    }
                    // Text that arrives in states 0, 3 or 5 matches no case and is dropped here.
                    return ;
                }
                revertToParentFromText(value);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text unchanged; a String assignment needs no conversion.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
