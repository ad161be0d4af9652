/*
 * Binds one cmp-version element to a Java object that holds its text content and an optional id,
 * for the JAXB runtime classes imported here. Marshalling runs through serializeBody, which writes
 * the element, the id attribute when set, and the text in the order the XMLSerializer expects.
 * Unmarshalling runs through the inner Unmarshaller, a state machine that the runtime feeds SAX
 * events. It pushes the element's attributes on entry, takes the id from them, stores the text as
 * content, pops the attributes at the closing tag and then hands later events back to the parent
 * handler.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.CmpVersion;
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

/**
 * Instances are filled either through the setters or by an Unmarshaller made by
 * createUnmarshaller, and serializeBody reads them back.
 */
public class CmpVersionImpl implements CmpVersion, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    /**
     * Text content of the element; it is null until set, and serializeBody writes it as the
     * element body.
     */
    protected String _Content;
    /**
     * Value of the id attribute; serializeBody writes it only when non-null, and on unmarshalling
     * it holds what the context's id table returns for the parsed value.
     */
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    /**
     * Grammar shared by all instances; it is built on the first createRawValidator call and reused
     * after that.
     */
    private static Grammar schemaFragment;
    /**
     * Cache for PRIMARY_INTERFACE_CLASS; it stays null until the first lookup.
     */
    private static Class cachedCmpVersionClass;

    /**
     * Loads the CmpVersion interface by name once and caches it; two racing threads both resolve
     * it through this class's loader and get the same Class object, so the cache only saves repeat
     * lookups.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (cachedCmpVersionClass == null) {
            cachedCmpVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CmpVersion");
        }
        return cachedCmpVersionClass;
    }

    /**
     * Together with the local name, identifies the element this object stands for; serializeBody
     * writes the same name pair.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "cmp-version";
    }

    /**
     * Gets the value of the content property.
     * 
     * @return
     *         possible object is
     *         {@link String}
     */
    public String getContent() {
        return _Content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setContent(String value) {
        _Content = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *         possible object is
     *         {@link String}
     */
    public String getId() {
        return _Id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setId(String value) {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new CmpVersionImpl.Unmarshaller(context);
    }

    /**
     * The steps follow the serializer's order: start tag, end of namespace declarations,
     * attributes, end of attributes, body text, end tag. The id goes through onID first so the
     * serializer sees the identifier. A print conversion failure in either value is passed to
     * Util.handlePrintConversionException, and if that returns normally, serialization carries on
     * to the end tag.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "cmp-version");
        context.endNamespaceDecls();
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(((String) context.onID(this, _Id)), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(((String) _Content), "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody emits the element's own attributes itself.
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
     * Returns the same value as getId, exposed through IdentifiableObject for the marshaller.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Returns a DocumentDeclaration for this element's schema fragment,
     * deserializing the fragment on first use.
     */
    public DocumentDeclaration createRawValidator() {
        // Each call returns a new declaration, but all of them share the one cached Grammar.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so callers such as PRIMARY_INTERFACE_CLASS need no throws clause.
     */
    static private Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 waits for the start tag, 1 has the start tag with its attributes pushed, 2 is
     * inside the id attribute, 3 has the id text, 4 waits for content, 5 has stored content, and 6
     * means the element is finished. Events the current state does not handle go to the
     * superclass.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller resume at a given state instead of the initial one; the state field is set
         * after the normal constructor has run.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The outer CmpVersionImpl whose fields this handler fills.
         */
        public Object owner() {
            return CmpVersionImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  0 :
                    // Identity comparison: it matches only when the runtime passes the same String
                    // instance as the literal, as with interned names.
                    if ((("cmp-version" == ___local)&&("" == ___uri))) {
                        // The attributes stay on the context stack until the matching end tag pops
                        // them, so state 1 can still look up the id attribute.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                // A child element right after the start tag: the id is taken from the pushed
                // attributes and the state moves to 4, then the child event itself goes to the
                // superclass handler.
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
                // The element is already closed, so the event belongs to the enclosing element and
                // control returns to the parent handler.
                case  6 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // The parsed id goes through the context's id table, and the value that call
                // returns, not the raw text, is stored.
                _Id = ((String) context.addToIdTable(((String) value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                // The start tag is followed directly by the end tag, as in an element with no
                // text: the id is still taken and the state moves to 4, after which the superclass
                // handler gets the end tag.
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
                // Matching end tag after content: pops the attributes pushed at the start tag and
                // marks the element finished.
                case  5 :
                    if ((("cmp-version" == ___local)&&("" == ___uri))) {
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
            // The loop serves the continue below, which reruns the switch in state 4, where the
            // default branch passes the event to the superclass.
            while (true) {
                switch (state) {
                    case  1 :
                        // Start of the id attribute; its value arrives next through handleText in
                        // state 2.
                        if ((("" == ___local)&&("" == ___uri))) {
                            state = 2;
                            return ;
                        }
                        // no id attribute here; reprocess the event in state 4
                        state = 4;
                        continue;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText1(v);
                        state = 4;
                    } else {
                        state = 4;
                    }
                    break;
                // End of the id attribute whose text was taken in state 2; content is expected
                // next.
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
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Trace for an element with text "abc" and no attributes: enterElement moves 0 to 1.
         * handleText in state 1 finds no id, sets state 4 and loops, then stores "abc" as content
         * and moves to 5. leaveElement pops the attributes and moves to 6.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            // the text itself is then consumed as content in state 4
                            continue;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Text in any other state, such as 0, 3 or 5, is dropped without effect.
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                // The text is stored unchanged; nothing here trims or converts it.
                _Content = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
