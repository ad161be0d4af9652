/*
 * Holds a location element's text content and optional ID, and turns it into XML and back through
 * the JAXB runtime interfaces it implements. serializeBody writes the element, its ID attribute
 * when one is set, and the content text to an XMLSerializer. The inner Unmarshaller reads the same
 * shape back as a state machine driven by parser callbacks, filling _Content and _Id of the
 * enclosing instance. createRawValidator supplies a grammar for validation, deserialized once and
 * cached statically, while the Class lookups are resolved lazily through classForName and cached
 * in static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Location;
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

/**
 * web application location for instrumentation
 */
public class LocationImpl implements Location, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {


    /**
     * Fixed value, so serialized instances stay compatible as long as it is unchanged.
     */
    private final static long serialVersionUID = 5L;

    /** web application location */
    protected String _Content;
    /**
     * Optional ID; when null, serializeBody writes no attribute. The unmarshaller sets it from the
     * value returned by the context's ID table.
     */
    protected String _Id;

    /** Creates a new instance of LocationImpl  */
    public LocationImpl() {
    }

    /**
     * Together with the local name, gives the element name for RIElement; both match the constants
     * that serializeBody writes and the unmarshaller expects.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "location";
    }
    public String getContent() {
        return _Content;
    }

    public void setContent(final String value) {
        _Content = value;
    }


    public String getId() {
        return _Id;
    }

    public void setId(final String value) {
        _Id = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so parsing fills this object's
     * fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
    throws org.xml.sax.SAXException {

        context.startElement("", "location");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID receives this object and the value before it is written; conversion
                // failures are passed to Util.handlePrintConversionException together with this
                // object.
                context.text(context.onID(this,_Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this,e,context);
            }
            context.endAttribute();
        }
        context.endAttributes();

        try {
            // Content is written as given, with no null check, unlike _Id.
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this,e,context);
        }
        context.endElement();

    }

    public void serializeAttributes(XMLSerializer context)
    throws org.xml.sax.SAXException {
    }

    public void serializeURIs(XMLSerializer context)
    throws org.xml.sax.SAXException {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Looks up the Location interface on the first call and caches it in locationClass, a cache
     * that PRIMARY_INTERFACE_CLASS shares.
     */
    public Class getPrimaryInterface() {
        return locationClass == null ? (locationClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.Location")) : locationClass;
    }

    /**
     * The grammar is deserialized on the first call and kept in the static schemaFragment, so
     * later calls from any instance only wrap it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    private static Grammar schemaFragment;

    /**
     * Turns a missing class into NoClassDefFoundError with the same message, so callers such as
     * static initializers need no checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Runs during class initialization, so loading LocationImpl also loads the JAXBVersion class
     * and fails with NoClassDefFoundError if it is absent. jaxbVersionClass still holds its
     * default null here, so the lookup runs.
     */
    public final static Class version = (LocationImpl.jaxbVersionClass==null?(LocationImpl.jaxbVersionClass=classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")):LocationImpl.jaxbVersionClass);
    static Class jaxbVersionClass;

    /**
     * State 0 waits for the element start. State 1 holds the pushed attributes and looks for the
     * ID. States 2 and 3 are inside an ID attribute reported as separate events. State 4 expects
     * the content text, state 5 the element end, and state 6 hands every further event to the
     * parent handler.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a handler resume at a given state instead of the one set by the public constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        public Object owner() {
            return LocationImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
        throws SAXException {
            int attIdx;
            // Loops so that a state can change and re-dispatch the same event with continue; a
            // break hands the event to the superclass implementation.
            while (true) {
                switch (state) {
                    case 0:
                        // == compares references, so the parser must pass the same String
                        // instances as these literals, for example interned ones, for a match.
                        if (("location" == ___local)&&("" == ___uri)) {
                            // Attributes are pushed so the ID can be taken from them in state 1;
                            // they are popped at the matching end tag in state 5.
                            context.pushAttributes(__atts,true);
                            state = 1;
                            return;
                        }
                        break;
                    case 1:
                        // Any event in state 1 first consumes the ID attribute, if present, into
                        // _Id, moves to 4 and retries the event. For example, a nested start tag
                        // right after the location start tag goes from state 1 to 4 and is then
                        // passed to the superclass.
                        attIdx = context.getAttribute("","");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                        } else {
                            state = 4;
                        }
                        continue;
                    case 6:
                        // The element is complete, so the event belongs to the enclosing element
                        // and is forwarded upward.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        private void eatText1(String value) throws SAXException {
            try {
                // Stores the value returned by addToIdTable rather than the raw text; errors go to
                // handleParseConversionException.
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
        throws SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 5:
                        // Only the matching end tag in state 5 completes the element; popping here
                        // balances the push made at the start tag.
                        if (("location" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case 1:
                        attIdx = context.getAttribute("","");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                        } else {
                            state = 4;
                        }
                        continue;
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
                        // Any other attribute ends ID handling: the state moves to 4 and the event
                        // is retried there, which reaches the superclass.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                        } else {
                            state = 4;
                            continue;
                        }
                        return;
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
                    case 3:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case 1:
                        attIdx = context.getAttribute("","");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                        } else {
                            state = 4;
                        }
                        continue;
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

        public void handleText(String value)
        throws SAXException {
            // Runtime failures while consuming text are reported through
            // handleUnexpectedTextException along with the offending value.
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        // Content text is taken once; a second text event arrives in state 5,
                        // reaches the default branch and is dropped silently.
                        case 4:
                            eatText2(value);
                            state = 5;
                            return;
                        case 1:
                            attIdx = context.getAttribute("","");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                            } else {
                                state = 4;
                            }
                            continue;
                        case 2:
                            // Text inside the ID attribute goes to eatText1; state 3 then waits
                            // for the attribute end.
                            eatText1(value);
                            state = 3;
                            return;
                        case 6:
                            revertToParentFromText(value);
                            return;
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(String value) throws SAXException {
            try {
                // Stores the text as is, with no conversion.
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }

    static Class locationClass;

    /**
     * Same lazy lookup as getPrimaryInterface, sharing the locationClass cache.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return locationClass == null ? (locationClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.Location")) : locationClass;
    }
}
