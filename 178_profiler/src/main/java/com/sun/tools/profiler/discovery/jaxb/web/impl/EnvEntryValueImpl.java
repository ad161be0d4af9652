/*
 * Holds the text content and optional id of an env-entry-value element, and converts it to and
 * from XML. serializeBody writes the start tag, then the id attribute when one is set, then the
 * content text, then the end tag. Parsing runs through the inner Unmarshaller, a state machine
 * driven by enter/leave/text callbacks: state 0 expects the start tag, 1 looks for the id
 * attribute, 2 and 3 read that attribute's value, 4 takes the text content, 5 expects the end tag,
 * and 6 hands later events back to the parent handler. The primary interface class and the
 * validation grammar are each cached in a static field on first use.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.EnvEntryValue;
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

public class EnvEntryValueImpl implements EnvEntryValue, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Text content of the element; eatText2 sets it during unmarshalling and serializeBody writes
     * it back out.
     */
    protected String _Content;
    /**
     * Loads the interface class on first call and caches it in envEntryValueClass; later calls
     * return the cached value, as getPrimaryInterface does.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return envEntryValueClass == null ?( envEntryValueClass = loadClass ("com.sun.tools.profiler.discovery.jaxb.web.EnvEntryValue") ):envEntryValueClass;
    }
    /**
     * This name and the local name below identify the element, and the same literals are matched
     * in enterElement and leaveElement.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    public String ____jaxb_ri____getLocalName() {
        return "env-entry-value";
    }
    public String getContent() {
        return _Content;
    }
    public void setContent(final String value) {
        _Content = value;
    }
    private static final long serialVersionUID = (long) 5;
    /**
     * Optional id; eatText1 sets it from the id attribute, and serializeBody writes the attribute
     * only when this is non-null.
     */
    protected String _Id;
    public static final Class version = (JAXBVersion.class);
    public String getId() {
        return _Id;
    }
    public void setId(final String value) {
        _Id = value;
    }
    /**
     * Each call returns a new handler bound to this instance, so the events fed to it fill this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(final UnmarshallingContext context) {
        return new EnvEntryValueImpl.Unmarshaller(context);
    }
    /**
     * Calls follow the serializer's sequence: start the element, close namespace declarations,
     * write attributes, close attributes, write text, end the element.
     */
    public void serializeBody(final XMLSerializer context)
        throws org.xml.sax.SAXException {
        context.startElement("", "env-entry-value");
        context.endNamespaceDecls();
        // The id passes through the serializer's onID before it is written; a conversion failure
        // goes to Util instead of leaving this method.
        if (_Id != (null)) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            // Content is written only after endAttributes, and any exception from the text
            // conversion is passed to Util.handlePrintConversionException.
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }
    /**
     * Left empty: serializeBody writes this element's own attribute itself.
     */
    public void serializeAttributes(final XMLSerializer context)
        throws org.xml.sax.SAXException {
    }
    public void serializeURIs(final XMLSerializer context)
        throws org.xml.sax.SAXException {
    }
    /**
     * Example run: state 0 start tag moves to 1; the id attribute moves to 2, its text to 3, its
     * end to 4; the content text moves to 5; the end tag moves to 6.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(final UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Sets up the handler as the public constructor does, then overrides the state so parsing
         * can start in the middle of the machine.
         */
        protected Unmarshaller(final UnmarshallingContext context, final int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing EnvEntryValueImpl instance.
         */
        public Object owner() {
            return EnvEntryValueImpl.this;
        }

        /**
         * Registers the value with the context's id table and stores the returned value in _Id;
         * conversion errors go to handleParseConversionException.
         */
        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException {
            try {
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        public void enterElement(final java.lang.String ___uri, final java.lang.String ___local, final java.lang.String ___qname, final Attributes __atts)
            throws org.xml.sax.SAXException {
            int attIdx;
            switch (this.state) {
                case  0 :
                    // Strings are compared by reference with ==, so a match needs the caller to
                    // pass the same String instances as these literals, such as interned strings.
                    if (( "env-entry-value" == ___local)
                        && ("" == ___uri)) {
                        // Attributes are pushed here so that later states can look up the id, and
                        // they are popped when the matching end tag arrives in state 5.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    // In state 1 the id attribute is looked up in the pushed attributes and
                    // consumed if present; either way the state becomes 4, and the event then gets
                    // the superclass's default handling.
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        final java.lang.String attVal = context.eatAttribute(attIdx);
                        eatText1(attVal);
                        state = 4;
                        break;
                    }
                    state = 4;
                    break;
                case  6 :
                    // State 6 means this element is finished, so the event is passed back to the
                    // parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }


        public void leaveElement(final java.lang.String ___uri, final java.lang.String ___local, final java.lang.String ___qname)
            throws org.xml.sax.SAXException {
            int attIdx;
            switch (this.state) {
                // An end tag in state 1 means no text came; the id is still taken from the
                // attributes before moving to 4.
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        final java.lang.String attVal = context.eatAttribute(attIdx);
                        eatText1(attVal);
                        state = 4;
                        break;
                    }
                    state = 4;
                    break;
                case  5 :
                    if (( "env-entry-value" == ___local)
                        && ("" == ___uri)) {
                        // Pops the attributes pushed in enterElement before handing control back
                        // in state 6.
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

        public void enterAttribute(final java.lang.String ___uri, final java.lang.String ___local, final java.lang.String ___qname)
            throws org.xml.sax.SAXException {
            switch (this.state) {
                case  1 :
                    // Only the id attribute moves to state 2, where the next text is read as its
                    // value; any other attribute skips to content state 4.
                    if (( "" == ___local)
                        && ("" == ___uri)) {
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
            // no transition matched; use the default handling
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(final java.lang.String ___uri, final java.lang.String ___local, final java.lang.String ___qname)
            throws org.xml.sax.SAXException {
            int attIdx;
            switch (this.state) {
                case  1 :
                    attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        final java.lang.String attVal = context.eatAttribute(attIdx);
                        eatText1(attVal);
                        state = 4;
                        break;
                    }
                    state = 4;
                    break;
                case  3 :
                    // The end of the id attribute returns to state 4, which expects the content
                    // text.
                    if (( "" == ___local)
                        && ("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            // no transition matched; use the default handling
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException {
            int attIdx;
            try {
                // The loop lets state 1 resolve the id and then handle the same text again in
                // state 4; for example, "abc" arriving in state 1 with no id attribute sets state
                // 4, then eatText2 stores "abc" and the state becomes 5.
                while (true) {
                    switch (this.state) {
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final java.lang.String attVal = context.eatAttribute(attIdx);
                                eatText1(attVal);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  2 :
                            // In state 2 the text is the id attribute's value, not element
                            // content.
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
                        // Text in any other state is ignored without an error.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e ) {
                // A RuntimeException from either eat method is reported through
                // handleUnexpectedTextException instead of propagating.
                this.handleUnexpectedTextException(value, e);
            }
        }
        private void eatText2(final java.lang.String value)
            throws org.xml.sax.SAXException {
            try {
                // The text is stored unchanged, with no conversion.
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }

    /**
     * Returns the same id as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }
    public Class getPrimaryInterface() {
        return envEntryValueClass == null ?( envEntryValueClass = loadClass ("com.sun.tools.profiler.discovery.jaxb.web.EnvEntryValue") ):envEntryValueClass;
    }
    /**
     * Grammar used for validation; it is deserialized once on the first createRawValidator call
     * and shared by all instances.
     */
    private static Grammar schemaFragment = null;
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        // Each call wraps the cached grammar in a new REDocumentDeclaration.
        return new REDocumentDeclaration(schemaFragment);
    }
    static Class envEntryValueClass;
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError with the same message, so callers
     * need not handle a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
