/*
 * Represents one env-entry-type element as an object with text content and an optional id, working
 * with the JAXB runtime classes imported here. serializeBody writes the element back out in the
 * serializer's order: start tag, optional id attribute, text, end tag. The inner Unmarshaller
 * consumes SAX events as a state machine. Unlike a plain fall-through, its state-1 branches loop
 * back so that the same event is handled again in state 4. Class lookups for the interface and for
 * the version marker are cached in static fields filled through classForName.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryType;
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
 * The setters and the handler from createUnmarshaller fill an instance, and serializeBody reads it
 * back.
 */
public class EnvEntryTypeImpl implements EnvEntryType, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private final static long serialVersionUID = 5L;
    /**
     * Element text, written as the body by serializeBody and set from parsed text in state 4.
     */
    protected String _Content;
    /**
     * Id attribute value; it is omitted from output when null and set from the id table during
     * unmarshalling.
     */
    protected String _Id;
    /**
     * Looks up the EnvEntryType interface on first use and stores it in envEntryTypeClass;
     * getPrimaryInterface repeats the same expression inline rather than calling this method.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return EnvEntryTypeImpl.envEntryTypeClass == null ? (EnvEntryTypeImpl.envEntryTypeClass = EnvEntryTypeImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryType")) : EnvEntryTypeImpl.envEntryTypeClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "env-entry-type";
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

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new EnvEntryTypeImpl.Unmarshaller(context);
    }

    /**
     * The serializer expects this order: start tag, end of namespace declarations, attributes, end
     * of attributes, text, end tag. The id passes through onID before it is written. A print
     * conversion failure goes to Util.handlePrintConversionException, and output continues if that
     * returns.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        context.startElement("", "env-entry-type");
        context.endNamespaceDecls();
        if (_Id != null) {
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
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty because serializeBody writes the element's attributes itself.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
    }

    /**
     * The same _Id as getId, for IdentifiableObject.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return EnvEntryTypeImpl.envEntryTypeClass == null ? (EnvEntryTypeImpl.envEntryTypeClass = EnvEntryTypeImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryType")) : EnvEntryTypeImpl.envEntryTypeClass;
    }

    /**
     * Builds the shared Grammar once, then wraps it in a new declaration on every call.
     */
    public DocumentDeclaration createRawValidator() {
        if (EnvEntryTypeImpl.schemaFragment == null) {
            EnvEntryTypeImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(EnvEntryTypeImpl.schemaFragment);
    }
    /**
     * Initialized when the class is initialized by resolving JAXBVersion through classForName;
     * jaxbVersionClass has no initializer of its own, so the value assigned here stays.
     */
    public final static Class version = (EnvEntryTypeImpl.jaxbVersionClass == null ? (EnvEntryTypeImpl.jaxbVersionClass = EnvEntryTypeImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")) : EnvEntryTypeImpl.jaxbVersionClass);
    /**
     * Grammar shared by all instances, filled by createRawValidator.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    /**
     * Cache for the EnvEntryType interface; it stays null until the first PRIMARY_INTERFACE_CLASS
     * or getPrimaryInterface call.
     */
    static Class envEntryTypeClass;

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError with the same message; it is
     * package-visible, unlike the private helper used elsewhere.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    // States: 0 before the element, 1 element opened, 2/3 inside the id attribute,
    // 4 expecting content, 5 content read, 6 element closed.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Resumes the machine at a given state; the field is set after the plain constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The outer EnvEntryTypeImpl that this handler fills.
         */
        public Object owner() {
            return EnvEntryTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        // Identity comparison, so it matches only when the runtime passes the same
                        // String instance as the literal, as with interned names.
                        if (("env-entry-type" == ___local) && ("" == ___uri)) {
                            // The pushed attributes let state 1 read the id later; the matching
                            // end tag pops them.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    // The id is read, then continue reruns the switch in state 4, where the
                    // default branch hands the element event to the superclass.
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String tmp = context.eatAttribute(attIdx);
                            eatText1(tmp);
                        }
                        state = 4;
                        continue;
                    // Once the element has closed, the event belongs to the parent handler.
                    case 6:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        private void eatText1(String value)
                throws SAXException {
            try {
                // Stores what the context's id table returns for the parsed id, not the raw text.
                EnvEntryTypeImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    // The end tag arrives straight after the start tag: the id is read, and the
                    // rerun in state 4 passes the end tag to the superclass.
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String tmp = context.eatAttribute(attIdx);
                            eatText1(tmp);
                        }
                        state = 4;
                        continue;
                    // Closing tag after content: pops the attributes from the start tag and marks
                    // the element finished.
                    case 5:
                        if (("env-entry-type" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case 6:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 1:
                        // The id attribute begins; its value arrives through handleText in state
                        // 2.
                        if (("" == ___local) && ("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        // Rerunning in state 4 reaches the default branch, which gives the
                        // attribute to the superclass.
                        state = 4;
                        continue;
                    case 6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    // Same id pickup as in enterElement, followed by the superclass receiving the
                    // event once the state is 4.
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String tmp = context.eatAttribute(attIdx);
                            eatText1(tmp);
                        }
                        state = 4;
                        continue;
                    // The id attribute closes after its text was taken; content is expected next.
                    case 3:
                        if (("" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case 6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Example: for text "abc" without attributes, enterElement moves 0 to 1. handleText in
         * state 1 finds no id, sets 4 and loops, stores "abc" and moves to 5. leaveElement then
         * pops the attributes and moves to 6.
         */
        public void handleText(String value)
                throws SAXException {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case 1:
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String tmp = context.eatAttribute(attIdx);
                                eatText1(tmp);
                            }
                            state = 4;
                            continue;
                        case 2:
                            eatText1(value);
                            state = 3;
                            return;
                        case 4:
                            eatText2(value);
                            state = 5;
                            return;
                        case 6:
                            revertToParentFromText(value);
                            return;
                        // Text in states 0, 3 or 5 is discarded.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures during text handling are reported with the text through
                // handleUnexpectedTextException.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(String value)
                throws SAXException {
            try {
                // Stored as given, with no trimming or conversion.
                EnvEntryTypeImpl.this._Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }

}
