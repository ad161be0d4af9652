/*
 * Binds a mime element and its two string attributes to a Java object, reading it from SAX events
 * and writing it back through an XMLSerializer. The unmarshaller is an inner class and writes
 * parsed values straight into the enclosing object's _File and _Id fields. It walks a numbered
 * state machine in a fixed order: the element start, the file attribute, the attribute feeding
 * _Id, then the element end, after which control returns to the parent handler. serializeBody
 * emits the attributes in the same order, and createRawValidator lazily builds a validator from a
 * schema grammar shared by all instances.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Mime;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MimeImpl implements Mime, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Fixed so that serialized instances stay compatible as long as the field layout is unchanged.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Holds the id attribute's value after whitespace replacement when unmarshalled; it stays null
     * if that attribute was never seen.
     */
    protected java.lang.String _Id;
    protected java.lang.String _File;
    static Class jaxbVersionClass;
    /**
     * Loading the version class by name makes class initialization fail with NoClassDefFoundError
     * when that class is absent, via classForName.
     */
    public static final Class version = ((jaxbVersionClass == null)?(jaxbVersionClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")):jaxbVersionClass);
    /**
     * Shared by all instances and filled on the first createRawValidator call, then reused.
     */
    private static Grammar schemaFragment;
    /**
     * Lazily cached Class of the Mime interface, filled by PRIMARY_INTERFACE_CLASS or
     * getPrimaryInterface.
     */
    static Class mimeClass;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ((mimeClass == null)?(mimeClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Mime")):mimeClass);
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Gives, together with the namespace getter, the element name the runtime associates with this
     * object; it matches the name serializeBody writes and the unmarshaller accepts.
     */
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "mime";
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    public java.lang.String getFile() {
        return _File;
    }

    public void setFile(java.lang.String value) {
        _File = value;
    }

    /**
     * Each call returns a fresh handler that starts in state 0 and fills this instance, so one
     * MimeImpl should be fed by one handler at a time.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MimeImpl.Unmarshaller(context);
    }

    /**
     * Writes the whole element, attributes included, because serializeAttributes and serializeURIs
     * write nothing. The order startElement, endNamespaceDecls, each attribute, endAttributes,
     * endElement is the sequence the serializer expects, and the file attribute comes first, as
     * the unmarshaller reads it.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "mime");
        context.endNamespaceDecls();
        context.startAttribute("", "file");
        try {
            // A failure to print a value is routed to Util.handlePrintConversionException instead
            // of aborting, so the remaining attribute and the element end are still written.
            context.text(_File, "File");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "");
        try {
            context.text(_Id, "");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.endAttributes();
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return ((mimeClass == null)?(mimeClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Mime")):mimeClass);
    }

    /**
     * Deserializes the schema grammar only on the first call and caches it; every call still
     * returns a new REDocumentDeclaration over that shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a checked ClassNotFoundException into the unchecked NoClassDefFoundError so it can be
     * used in static field initializers.
     */
    static Class classForName(java.lang.String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * SAX-driven state machine that reads the mime element and its attributes.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Starts in state 0, waiting for the mime element; the string passed to the superclass is
         * kept exactly as given.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Lets a caller resume the machine at a later state, for example once the element start
         * has already been consumed elsewhere.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing MimeImpl is the object whose fields the eatText methods fill.
         */
        public Object owner() {
            return MimeImpl.this;
        }

        /**
         * In state 0 a matching mime start pushes its attributes so that later states can pull
         * them from the context; in states 1 and 4 pending pushed attributes are consumed and the
         * loop re-dispatches the same event in the new state; in state 8 the element is finished
         * and the event goes back to the parent. Anything else falls through to the superclass
         * handler.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        if (("mime" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "file");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            // After the file value is stored, continue re-runs the switch in state
                            // 4, so one event can consume both pushed attributes.
                            state = 4;
                            continue;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        }
                        break;
                    case  8 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            } while (true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores the whitespace-replaced value into _Id; WhiteSpaceProcessor.replace turns tabs
         * and line breaks into spaces, and any conversion error goes to
         * handleParseConversionException instead of propagating.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                _Id = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1 but for _File.
         */
        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                _File = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The element end is accepted only in state 7, so both attributes must have been consumed
         * first. Trace with both pushed and unread: state 1 eats file and goes to 4, continue eats
         * the id and goes to 7, continue matches mime, pops the attributes and reaches 8.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "file");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        }
                        break;
                    case  7 :
                        if (("mime" == ___local)&&("" == ___uri)) {
                            // Pops the attribute set pushed on entry, keeping the context's
                            // attribute stack balanced for the parent.
                            context.popAttributes();
                            state = 8;
                            return ;
                        }
                        break;
                    case  8 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles attributes delivered as separate events instead of pushed ones: state 1 moves to
         * 2 to await the file text, and state 4 moves to 5 to await the id text. Text for them
         * arrives through handleText.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    if (("file" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                case  4 :
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 5;
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes attribute-event sequences: state 3 ends the file attribute and moves to 4, state
         * 6 ends the id attribute and moves to 7. States 1 and 4 still drain pushed attributes
         * first, as in the other event methods.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "file");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 4;
                            continue;
                        }
                        break;
                    case  3 :
                        if (("file" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        }
                        break;
                    case  6 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  8 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * States 2 and 5 take the event's text as the file or id value and move to 3 or 6 to await
         * the attribute end; states 1 and 4 drain pushed attributes as elsewhere. A
         * RuntimeException during any step is reported through handleUnexpectedTextException with
         * the offending text.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "file");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 4;
                                continue;
                            }
                            break;
                        case  8 :
                            // State 8 means this element is done, so the text belongs to the
                            // parent and is handed back.
                            revertToParentFromText(value);
                            return ;
                        case  2 :
                            eatText2(value);
                            state = 3;
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 7;
                                continue;
                            }
                            break;
                        case  5 :
                            eatText1(value);
                            state = 6;
                            return ;
                    }
                    break;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
