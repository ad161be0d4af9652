/*
 * Maps one mail-resource XML element to a Java object and back. Ten attribute values are kept as
 * strings, next to an optional Description child and a list of Property children, and the getters
 * and setters read and write those fields directly. serializeBody writes the element through an
 * XMLSerializer in three passes over the same fields: namespace URIs, then attributes, then body.
 * The inner Unmarshaller is a numbered state machine that takes SAX-style events, reads the
 * attributes by name in a fixed sequence and starts DescriptionImpl and PropertyImpl handlers for
 * child elements. Class objects and the validation grammar are loaded lazily and cached in static
 * fields that all instances share.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Description;
import com.sun.tools.profiler.discovery.jaxb.server.MailResource;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Besides the MailResource accessors, it implements the runtime hooks. createUnmarshaller is used
 * for reading, serializeBody, serializeAttributes and serializeURIs for writing, and
 * createRawValidator and getPrimaryInterface for validation.
 */
public class MailResourceImpl implements MailResource, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * A fixed serialization id lets a stream written by this class be read back by it while the
     * field layout stays compatible. Changing the number makes earlier streams fail with
     * InvalidClassException.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Backing list for getProperty. The Unmarshaller appends PropertyImpl objects to it, and
     * serializeBody casts every element to JAXBObject, so anything a caller adds must implement
     * JAXBObject or serialization fails with ClassCastException. It starts empty rather than null,
     * so an object with no property children serializes no Property output.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * Attribute values held as strings. For the six optional attributes (debug, enabled,
     * store-protocol, store-protocol-class, transport-protocol, transport-protocol-class), null
     * means serializeBody leaves the attribute out. from, host, jndi-name and user are written
     * whatever their value.
     */
    protected String _From;
    protected String _Host;
    protected String _JndiName;
    /**
     * Optional child. When null, no description is written. The Unmarshaller sets it when a
     * description element arrives in state 31.
     */
    protected Description _Description;
    /**
     * _Enabled and _Debug are the only strings filled through datatype checks (handleText states
     * 23 and 2), and they are whitespace-collapsed. The other eight string fields only get
     * whitespace replacement.
     */
    protected String _Enabled;
    protected String _TransportProtocol;
    protected String _StoreProtocol;
    protected String _User;
    protected String _StoreProtocolClass;
    protected String _Debug;
    protected String _TransportProtocolClass;
    /**
     * Class object for the JAXBVersion class in this package, resolved in the static block. If
     * that class is missing, class initialization fails with NoClassDefFoundError from loadClass.
     */
    public final static Class version;

    static {
        // Runs once at class load. It resolves the version class and decodes the sixteen Datatype
        // objects that handleText uses to check debug and enabled values. The strings are passed
        // to DatatypeDeserializer as they stand.
        version = (jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion"));
        // datatype0 to datatype7 are the candidate types for the debug value, and datatype8 to
        // datatype15 are the candidates for enabled. handleText tries each group in index order
        // and stops at the first one that accepts the text.
        datatype0 = DatatypeDeserializer.deserialize("");
        datatype1 = DatatypeDeserializer.deserialize("");
        datatype2 = DatatypeDeserializer.deserialize("");
        datatype3 = DatatypeDeserializer.deserialize("");
        datatype4 = DatatypeDeserializer.deserialize("");
        datatype5 = DatatypeDeserializer.deserialize("");
        datatype6 = DatatypeDeserializer.deserialize("");
        datatype7 = DatatypeDeserializer.deserialize("");
        datatype8 = DatatypeDeserializer.deserialize("");
        datatype9 = DatatypeDeserializer.deserialize("");
        datatype10 = DatatypeDeserializer.deserialize("");
        datatype11 = DatatypeDeserializer.deserialize("");
        datatype12 = DatatypeDeserializer.deserialize("");
        datatype13 = DatatypeDeserializer.deserialize("");
        datatype14 = DatatypeDeserializer.deserialize("");
        datatype15 = DatatypeDeserializer.deserialize("");
    }

    /**
     * jaxbVersionClass is set once in the static block. The three caches below start null.
     * mailResourceClass is filled by PRIMARY_INTERFACE_CLASS or getPrimaryInterface, and
     * propertyImplClass and descriptionImplClass are filled by the Unmarshaller the first time it
     * meets a property or description element.
     */
    private final static Class jaxbVersionClass;
    private static Class mailResourceClass;
    private static Class propertyImplClass;
    private static Class descriptionImplClass;

    /**
     * Returns the MailResource interface Class, loading it on the first call and reusing the
     * cached value after that. It shares the mailResourceClass cache with getPrimaryInterface, so
     * whichever runs first fills it for both.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ((mailResourceClass == null)?(mailResourceClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.MailResource")):mailResourceClass);
    }

    /**
     * Namespace half of the element's name. serializeBody's startElement and the Unmarshaller's
     * name checks use the same literal, so any change here must be made in all three places.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local name of the element. The same literal is used by startElement in serializeBody and by
     * the name checks in Unmarshaller states 0 and 33.
     */
    public String ____jaxb_ri____getLocalName() {
        return "mail-resource";
    }

    /**
     * Returns the live list, not a copy. Additions and removals by the caller change what
     * serializeBody writes. This class has no setter for it, so callers always work on the list
     * created in the field initializer.
     */
    public List getProperty() {
        return _Property;
    }

    public String getFrom() {
        return _From;
    }

    /**
     * The setters store the value without any check. Nothing stops null for from, host, jndi-name
     * or user, and serializeBody still passes that value to context.text because those four
     * attributes have no null guard.
     */
    public void setFrom(String value) {
        _From = value;
    }

    public String getHost() {
        return _Host;
    }

    public void setHost(String value) {
        _Host = value;
    }

    public String getJndiName() {
        return _JndiName;
    }

    public void setJndiName(String value) {
        _JndiName = value;
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public String getEnabled() {
        return _Enabled;
    }

    /**
     * setEnabled does no checking. The datatype8 to datatype15 checks only run when the
     * Unmarshaller reads an enabled attribute, so a value set here reaches serializeBody
     * unvalidated.
     */
    public void setEnabled(String value) {
        _Enabled = value;
    }

    public String getTransportProtocol() {
        return _TransportProtocol;
    }

    public void setTransportProtocol(String value) {
        _TransportProtocol = value;
    }

    public String getStoreProtocol() {
        return _StoreProtocol;
    }

    public void setStoreProtocol(String value) {
        _StoreProtocol = value;
    }

    public String getUser() {
        return _User;
    }

    public void setUser(String value) {
        _User = value;
    }

    public String getStoreProtocolClass() {
        return _StoreProtocolClass;
    }

    public void setStoreProtocolClass(String value) {
        _StoreProtocolClass = value;
    }

    public String getDebug() {
        return _Debug;
    }

    public void setDebug(String value) {
        _Debug = value;
    }

    public String getTransportProtocolClass() {
        return _TransportProtocolClass;
    }

    public void setTransportProtocolClass(String value) {
        _TransportProtocolClass = value;
    }

    /**
     * Each call returns a new handler bound to this instance. As events arrive, the handler writes
     * into this object's fields and its Property list.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the whole element. The XMLSerializer is fed in a fixed order: startElement, the
     * children's namespace declarations (childAsURIs), endNamespaceDecls, this element's
     * attributes, the attributes the children contribute (childAsAttributes), endAttributes, the
     * child bodies (childAsBody), and endElement. Each pass visits the description first and then
     * walks the property list from index 0 with its own counter (idx_0, idx_1, idx). Example: with
     * two properties, each of the three while loops visits indexes 0 and 1, so every property
     * receives all three calls.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx and len bound all three walks over _Property. len is read once here, so the list
        // must not change size while serialization runs, or the loops can skip items or fail in
        // get.
        int idx = 0;
        int len = _Property.size();
        // Opens the element with the same name pair that ____jaxb_ri____getNamespaceURI and
        // ____jaxb_ri____getLocalName return.
        context.startElement("", "mail-resource");
        // idx_0 drives the namespace pass over properties. The assignments below only ever set it
        // to idx, which is 0, so this pass starts at the head of the list.
        int idx_0 = idx;
        Object inst = _Debug;
        if (_Debug!= null) {
            idx_0 = idx;
            inst = _Debug;
        }
        if (_Enabled!= null) {
            idx_0 = idx;
            inst = _Enabled;
        }
        // The loop body runs exactly once. The description's namespace URIs are declared before
        // those of any property.
        for (int i = 1; (i> 0); i--) {
            if (_Description!= null) {
                context.childAsURIs(((JAXBObject) _Description), "Description");
            }
        }
        // Namespace pass over properties, from idx_0 up to len. An element that is not a
        // JAXBObject fails its cast here, before any attribute has been written.
        while (idx_0 != len) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_0++)), "Property");
        }
        // Ends the namespace pass. Every childAsURIs call must come before it, and every
        // startAttribute after it.
        context.endNamespaceDecls();
        // idx_1 drives the attribute pass over properties. Whether or not debug is written, it
        // equals idx, that is 0, when the attribute pass starts.
        int idx_1 = idx;
        // debug is optional and written only when non-null. Its text goes to context.text between
        // startAttribute and endAttribute. A conversion failure is handed to
        // Util.handlePrintConversionException instead of being thrown here, and a held value that
        // is not a String raises a SAXException with a type mismatch message.
        if (_Debug!= null) {
            context.startAttribute("", "debug");
            inst = _Debug;
            if ((inst instanceof String)) {
                try {
                    context.text(_Debug, "Debug");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((inst instanceof String)) {
                    try {
                        context.text(_Debug, "Debug");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((inst instanceof String)) {
                        try {
                            context.text(_Debug, "Debug");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((inst instanceof String)) {
                            try {
                                context.text(_Debug, "Debug");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if ((inst instanceof String)) {
                                try {
                                    context.text(_Debug, "Debug");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if ((inst instanceof String)) {
                                    try {
                                        context.text(_Debug, "Debug");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if ((inst instanceof String)) {
                                        try {
                                            context.text(_Debug, "Debug");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (!(inst instanceof String)) {
                                            throw new SAXException("type mismatch error");
                                        }
                                        try {
                                            context.text(_Debug, "Debug");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            context.endAttribute();
        } else {
            idx_1 = idx;
        }
        // Optional attributes from here on follow one pattern. A null value is skipped. Otherwise
        // the attribute is opened, its value is written through context.text with the property
        // name, and it is closed, with conversion errors going to
        // Util.handlePrintConversionException. The write order is the same as the Unmarshaller's
        // lookup order: debug, transport-protocol-class, jndi-name, user, store-protocol,
        // store-protocol-class, transport-protocol, enabled, host, from.
        if (_TransportProtocolClass!= null) {
            context.startAttribute("", "transport-protocol-class");
            try {
                context.text(_TransportProtocolClass, "TransportProtocolClass");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // jndi-name has no null check, unlike the optional attributes. This matches the
        // Unmarshaller, where a missing jndi-name is handed to the base handler instead of being
        // skipped.
        context.startAttribute("", "jndi-name");
        try {
            context.text(_JndiName, "JndiName");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Like jndi-name, host and from, user is written unconditionally.
        context.startAttribute("", "user");
        try {
            context.text(_User, "User");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // store-protocol, store-protocol-class and transport-protocol each write nothing when
        // their field is null.
        if (_StoreProtocol!= null) {
            context.startAttribute("", "store-protocol");
            try {
                context.text(_StoreProtocol, "StoreProtocol");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_StoreProtocolClass!= null) {
            context.startAttribute("", "store-protocol-class");
            try {
                context.text(_StoreProtocolClass, "StoreProtocolClass");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_TransportProtocol!= null) {
            context.startAttribute("", "transport-protocol");
            try {
                context.text(_TransportProtocol, "TransportProtocol");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // enabled is handled the same way as debug. It is written only when non-null, and a
        // SAXException reports a type mismatch if the held value is not a String.
        if (_Enabled!= null) {
            context.startAttribute("", "enabled");
            inst = _Enabled;
            if ((inst instanceof String)) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((inst instanceof String)) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((inst instanceof String)) {
                        try {
                            context.text(_Enabled, "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((inst instanceof String)) {
                            try {
                                context.text(_Enabled, "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if ((inst instanceof String)) {
                                try {
                                    context.text(_Enabled, "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if ((inst instanceof String)) {
                                    try {
                                        context.text(_Enabled, "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if ((inst instanceof String)) {
                                        try {
                                            context.text(_Enabled, "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (!(inst instanceof String)) {
                                            throw new SAXException("type mismatch error");
                                        }
                                        try {
                                            context.text(_Enabled, "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            context.endAttribute();
        }
        // host and from close this element's own attributes and, like jndi-name and user, are
        // written even when null.
        context.startAttribute("", "host");
        try {
            context.text(_Host, "Host");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "from");
        try {
            context.text(_From, "From");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Attribute pass for children, with the description first and then each property from
        // idx_1. Children can add attributes here before endAttributes closes the start tag.
        for (int i = 1; (i> 0); i--) {
            if (_Description!= null) {
                context.childAsAttributes(((JAXBObject) _Description), "Description");
            }
        }
        while (idx_1 != len) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_1++)), "Property");
        }
        // Closes the start tag. After this call, only child content may be written.
        context.endAttributes();
        // Body pass: the description element first, then every property in list order. This is the
        // order the Unmarshaller accepts them in: description in state 31, properties in states 32
        // and 33.
        for (int i = 1; (i> 0); i--) {
            if (_Description!= null) {
                context.childAsBody(((JAXBObject) _Description), "Description");
            }
        }
        // The body pass uses idx itself, which equals len once the loop finishes.
        while (idx != len) {
            context.childAsBody(((JAXBObject) _Property.get(idx++)), "Property");
        }
        // Closes the mail-resource element opened by startElement.
        context.endElement();
    }

    /**
     * Emits nothing when the serializer asks this object for attributes on behalf of a parent. All
     * of mail-resource's attributes are written inside serializeBody, between its own startElement
     * and endAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
    }

    /**
     * Likewise emits no namespace declarations for a parent. serializeBody declares its children's
     * URIs itself.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
    }


    /**
     * Same lazy lookup as PRIMARY_INTERFACE_CLASS, sharing the mailResourceClass cache.
     */
    public Class getPrimaryInterface() {
        return ((mailResourceClass == null)?(mailResourceClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.MailResource")):mailResourceClass);
    }

    /**
     * Builds a validator declaration over the grammar for this element. SchemaDeserializer decodes
     * the grammar on the first call, and the result is kept in the static schemaFragment, so later
     * calls and other instances reuse it. Each call still returns a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    /**
     * Decoded in the static block. As final statics they are set once at class load and shared by
     * every Unmarshaller of every instance.
     */
    private final static Datatype datatype0;
    private final static Datatype datatype1;
    private final static Datatype datatype2;
    private final static Datatype datatype3;
    private final static Datatype datatype4;
    private final static Datatype datatype5;
    private final static Datatype datatype6;
    private final static Datatype datatype7;
    private final static Datatype datatype8;
    private final static Datatype datatype9;
    private final static Datatype datatype10;
    private final static Datatype datatype11;
    private final static Datatype datatype12;
    private final static Datatype datatype13;
    private final static Datatype datatype14;
    private final static Datatype datatype15;
    /**
     * Cached grammar. It stays null until createRawValidator first runs.
     */
    private static Grammar schemaFragment;

    // Resolves a class by name; a missing class becomes a NoClassDefFoundError.
    static Class loadClass(String className) {
        // Wrapping the checked ClassNotFoundException in an Error lets the static block and the
        // lazy caches call this without a throws clause. Only the exception's message is carried
        // into the error.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    // State machine that fills this object from SAX events.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------------------------");
        }

        /**
         * Runs the public constructor first and then overwrites state, so the given startState
         * replaces whatever value the base class set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled. The fields set by the eatText methods, _Description and the
         * appended properties all belong to this enclosing instance.
         */
        public Object owner() {
            return MailResourceImpl.this;
        }

        /**
         * Handles the start of a child element. The lookup states 1 to 28 read mail-resource's
         * attributes into fields. This is also done in leaveElement and handleText, so whichever
         * event first follows the start tag drives them in. The loop passes the optional
         * attributes with continue and stops at a missing required one. From state 31 on,
         * description and property children are matched. Name checks use ==, so they match only
         * when the context supplies the very String instances of these literals, such as interned
         * names.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler h;
            while (true) {
                switch (state) {
                    // State 0 accepts only the opening mail-resource element. pushAttributes keeps
                    // the attribute set so the following states can look attributes up by name,
                    // and the matching popAttributes happens in leaveElement state 33. Any other
                    // element in state 0 goes to super.enterElement.
                    case  0:
                        if (("mail-resource" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                        } else {
                            break;
                        }
                        return;
                    // Unlike the plain string attributes, debug is not read with eatAttribute.
                    // consumeAttribute is called, and the same element event is then forwarded to
                    // context.getCurrentHandler(). The value itself is handled by the attribute
                    // states 2 and 3, where handleText checks it against datatype0 to datatype7.
                    case  1:
                        attIdx = context.getAttribute("", "debug");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.enterElement(___uri, ___local, ___qname, __atts);
                        } else {
                            state = 4;
                            continue;
                        }
                        return;
                    // transport-protocol-class is optional, so the machine moves to 7 and
                    // continues whether or not it is present. Lookup is by name through
                    // getAttribute, so the order of attributes in the input tag does not matter on
                    // this path.
                    case  4:
                        attIdx = context.getAttribute("", "transport-protocol-class");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 7;
                            continue;
                        } else {
                            state = 7;
                            continue;
                        }
                    // jndi-name is required. If it is absent, the loop breaks to
                    // super.enterElement instead of advancing, and the machine stays in state 7.
                    case  7:
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 10;
                            continue;
                        } else {
                            break;
                        }
                    // user is required in the same way as jndi-name.
                    case  10:
                        attIdx = context.getAttribute("", "user");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 13;
                            continue;
                        } else {
                            break;
                        }
                    // store-protocol here, store-protocol-class at 16 and transport-protocol at 19
                    // are optional. Each advances whether present or not.
                    case  13:
                        attIdx = context.getAttribute("", "store-protocol");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 16;
                            continue;
                        } else {
                            state = 16;
                            continue;
                        }
                    case  16:
                        attIdx = context.getAttribute("", "store-protocol-class");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 19;
                            continue;
                        } else {
                            state = 19;
                            continue;
                        }
                    case  19:
                        attIdx = context.getAttribute("", "transport-protocol");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 22;
                            continue;
                        } else {
                            state = 22;
                            continue;
                        }
                    // enabled takes the same consumeAttribute path as debug. Its value is
                    // validated in handleText state 23 against datatype8 to datatype15.
                    case  22:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.enterElement(___uri, ___local, ___qname, __atts);
                        } else {
                            state = 25;
                            continue;
                        }
                        return;
                    // host here and from at 28 are required. A missing one stops the walk and
                    // hands the event to the base class.
                    case  25:
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 28;
                            continue;
                        } else {
                            break;
                        }
                    case  28:
                        attIdx = context.getAttribute("", "from");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 31;
                            continue;
                        } else {
                            break;
                        }
                    // All attributes are read. An optional description element starts a
                    // DescriptionImpl handler, and the returned object is stored in _Description
                    // right away, with 32 passed as the state to continue in after that child. Any
                    // other element moves to 32 and is tried again there without being consumed.
                    case  31:
                        if (("description" == ___local)&&("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement(((descriptionImplClass == null)?(descriptionImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl")):descriptionImplClass), 32, ___uri, ___local, ___qname, __atts));
                        } else {
                            state = 32;
                            continue;
                        }
                        return;
                    // The first property starts a PropertyImpl handler with 33 as the state to
                    // continue in, and the object is appended to _Property. Anything else moves to
                    // 33 without consuming the event.
                    case  32:
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null)?(propertyImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):propertyImplClass), 33, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 33;
                        continue;
                    // Further properties loop in state 33 and are appended in document order. A
                    // non-property element here breaks to the base handler, so a description that
                    // follows a property is not taken as _Description.
                    case  33:
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null)?(propertyImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")):propertyImplClass), 33, ___uri, ___local, ___qname, __atts)));
                        } else {
                            break;
                        }
                        return;
                    // State 34 is set once the closing tag is matched. A later element start is
                    // passed back to the parent handler.
                    case  34:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // Reached through a break from an unmatched case. The event goes to the base class
                // and the loop ends.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * eatText1 to eatText8 store plain string attributes after WhiteSpaceProcessor.replace.
         * That turns each tab, carriage return and line feed into a space without trimming or
         * merging, so 'a\tb' becomes 'a b'. A conversion exception goes to
         * handleParseConversionException. The numbers do not follow field order: 1 user, 2 host, 3
         * from, 4 transport-protocol, 5 store-protocol, 6 jndi-name, 7 store-protocol-class, 8
         * transport-protocol-class.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _User = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Host = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                _From = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                _TransportProtocol = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                _StoreProtocol = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try {
                _JndiName = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                _StoreProtocolClass = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try {
                _TransportProtocolClass = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. It repeats the attribute walk of enterElement, so an element with no
         * child elements gets its attributes read here. States 31 and 32 fall through to 33
         * because description and properties are optional. State 33 accepts only the closing
         * mail-resource tag, pops the attribute set pushed in state 0 and moves to 34. In 34, a
         * closing tag belongs to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler h;
            while (true) {
                switch (state) {
                    // Example: <mail-resource jndi-name='j' user='u' host='h' from='f'/> arrives
                    // here in state 1. It runs 1, 4, 7, 10, 13, 16, 19, 22, 25, 28, 31, 32 and 33,
                    // storing four attributes, and then pops the attribute set and ends in 34.
                    case  1:
                        attIdx = context.getAttribute("", "debug");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveElement(___uri, ___local, ___qname);
                        } else {
                            state = 4;
                            continue;
                        }
                        return;
                    case  4:
                        attIdx = context.getAttribute("", "transport-protocol-class");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 7;
                            continue;
                        } else {
                            state = 7;
                            continue;
                        }
                    case  7:
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 10;
                            continue;
                        } else {
                            break;
                        }
                    case  10:
                        attIdx = context.getAttribute("", "user");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 13;
                            continue;
                        } else {
                            break;
                        }
                    case  13:
                        attIdx = context.getAttribute("", "store-protocol");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 16;
                            continue;
                        } else {
                            state = 16;
                            continue;
                        }
                    case  16:
                        attIdx = context.getAttribute("", "store-protocol-class");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 19;
                            continue;
                        } else {
                            state = 19;
                            continue;
                        }
                    case  19:
                        attIdx = context.getAttribute("", "transport-protocol");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 22;
                            continue;
                        } else {
                            state = 22;
                            continue;
                        }
                    case  22:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveElement(___uri, ___local, ___qname);
                        } else {
                            state = 25;
                            continue;
                        }
                        return;
                    case  25:
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 28;
                            continue;
                        } else {
                            break;
                        }
                    case  28:
                        attIdx = context.getAttribute("", "from");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 31;
                            continue;
                        } else {
                            break;
                        }
                    // No child was seen, or the last child has ended, so the machine skips to the
                    // end-tag check in 33.
                    case  31:
                        state = 32;
                        continue;
                    case  32:
                        state = 33;
                        continue;
                    // A closing tag with any other name in state 33 breaks to super.leaveElement,
                    // and the attribute set stays pushed.
                    case  33:
                        if (("mail-resource" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 34;
                        } else {
                            break;
                        }
                        return;
                    // The element is already finished, so the closing tag of the enclosing element
                    // is passed to the parent handler.
                    case  34:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * An attribute event that names the attribute expected next moves the machine into that
         * attribute's value state: debug 1 to 2, transport-protocol-class 4 to 5, jndi-name 7 to
         * 8, and so on up to from 28 to 29. For an optional attribute with a different name, it
         * skips to the next expected one and retries. For a required one (jndi-name, user, host,
         * from) it breaks to super.enterAttribute. Example: in state 1, an enabled event passes 4
         * and fails at the jndi-name check in 7, so these events must follow the fixed order.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        if (("debug" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  4:
                        if (("transport-protocol-class" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        state = 7;
                        continue;
                    case  7:
                        if (("jndi-name" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return;
                        }
                        break;
                    case  10:
                        if (("user" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return;
                        }
                        break;
                    case  13:
                        if (("store-protocol" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return;
                        }
                        state = 16;
                        continue;
                    case  16:
                        if (("store-protocol-class" == ___local)&&("" == ___uri)) {
                            state = 17;
                            return;
                        }
                        state = 19;
                        continue;
                    case  19:
                        if (("transport-protocol" == ___local)&&("" == ___uri)) {
                            state = 20;
                            return;
                        }
                        state = 22;
                        continue;
                    case  22:
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 23;
                            return;
                        }
                        state = 25;
                        continue;
                    case  25:
                        if (("host" == ___local)&&("" == ___uri)) {
                            state = 26;
                            return;
                        }
                        break;
                    case  28:
                        if (("from" == ___local)&&("" == ___uri)) {
                            state = 29;
                            return;
                        }
                        break;
                    // 31 and 32 pass on to 33, which has no case here, so an attribute event after
                    // the attributes ends at super.enterAttribute.
                    case  31:
                        state = 32;
                        continue;
                    case  32:
                        state = 33;
                        continue;
                    // After the element has ended, attribute events belong to the parent handler.
                    case  34:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Completes an attribute event. handleText sets states 3, 6, 9, 12, 15, 18, 21, 24, 27 and
         * 30 after storing a value, and each of them moves to the next attribute's lookup state
         * when the matching name closes. For example, leaving user in 12 moves to 13. The lookup
         * states 1, 4, 7 and so on repeat the walk from enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            UnmarshallingEventHandler h;
            while (true) {
                switch (state) {
                    case  1:
                        attIdx = context.getAttribute("", "debug");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveAttribute(___uri, ___local, ___qname);
                        } else {
                            state = 4;
                            continue;
                        }
                        return;
                    // State 3 follows an accepted debug value. Closing debug moves on to
                    // transport-protocol-class at 4, and any other name goes to
                    // super.leaveAttribute.
                    case  3:
                        if (("debug" == ___local)&&("" == ___uri)) {
                            state = 4;
                        } else {
                            break;
                        }
                        return;
                    case  4:
                        attIdx = context.getAttribute("", "transport-protocol-class");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 7;
                            continue;
                        } else {
                            state = 7;
                            continue;
                        }
                    // The same close-and-advance step for each following attribute: 6 to 7, 9 to
                    // 10, 12 to 13, and so on up to 30 to 31.
                    case  6:
                        if (("transport-protocol-class" == ___local)&&("" == ___uri)) {
                            state = 7;
                        } else {
                            break;
                        }
                        return;
                    case  7:
                        attIdx = context.getAttribute("", "jndi-name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 10;
                            continue;
                        } else {
                            break;
                        }
                    case  9:
                        if (("jndi-name" == ___local)&&("" == ___uri)) {
                            state = 10;
                        } else {
                            break;
                        }
                        return;
                    case  10:
                        attIdx = context.getAttribute("", "user");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 13;
                            continue;
                        } else {
                            break;
                        }
                    case  12:
                        if (("user" == ___local)&&("" == ___uri)) {
                            state = 13;
                        } else {
                            break;
                        }
                        return;
                    case  13:
                        attIdx = context.getAttribute("", "store-protocol");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 16;
                            continue;
                        } else {
                            state = 16;
                            continue;
                        }
                    case  15:
                        if (("store-protocol" == ___local)&&("" == ___uri)) {
                            state = 16;
                        } else {
                            break;
                        }
                        return;
                    case  16:
                        attIdx = context.getAttribute("", "store-protocol-class");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 19;
                            continue;
                        } else {
                            state = 19;
                            continue;
                        }
                    case  18:
                        if (("store-protocol-class" == ___local)&&("" == ___uri)) {
                            state = 19;
                        } else {
                            break;
                        }
                        return;
                    case  19:
                        attIdx = context.getAttribute("", "transport-protocol");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 22;
                            continue;
                        } else {
                            state = 22;
                            continue;
                        }
                    case  21:
                        if (("transport-protocol" == ___local)&&("" == ___uri)) {
                            state = 22;
                        } else {
                            break;
                        }
                        return;
                    case  22:
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveAttribute(___uri, ___local, ___qname);
                        } else {
                            state = 25;
                            continue;
                        }
                        return;
                    // Closing enabled after its validated value moves on to host at 25.
                    case  24:
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 25;
                        } else {
                            break;
                        }
                        return;
                    case  25:
                        attIdx = context.getAttribute("", "host");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 28;
                            continue;
                        } else {
                            break;
                        }
                    case  27:
                        if (("host" == ___local)&&("" == ___uri)) {
                            state = 28;
                        } else {
                            break;
                        }
                        return;
                    case  28:
                        attIdx = context.getAttribute("", "from");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 31;
                            continue;
                        } else {
                            break;
                        }
                    case  30:
                        if (("from" == ___local)&&("" == ___uri)) {
                            state = 31;
                        } else {
                            break;
                        }
                        return;
                    // 31 and 32 advance to 33, which has no case here, so the event ends at
                    // super.leaveAttribute.
                    case  31:
                        state = 32;
                        continue;
                    case  32:
                        state = 33;
                        continue;
                    // After the element has ended, the event is passed back to the parent handler.
                    case  34:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Handles character data. In the lookup states it runs the same attribute walk as the
         * other handlers. In the value states it stores the text: 5, 8, 11, 14, 17, 20, 26 and 29
         * pass it to the matching eatText method without a check, while 2 and 23 try datatypes in
         * order. After storing, the state moves one step on so leaveAttribute can close the
         * attribute. Text in states 0, 31, 32 or 33 ends with no action, since this method breaks
         * out without a super call.
         */
        public void handleText(String value)
            throws SAXException
        {
            UnmarshallingEventHandler h;
            int attIdx;
            // A RuntimeException from any step, including a Datatype check, is reported through
            // handleUnexpectedTextException together with the text that caused it.
            try {
                while (true) {
                    switch (state) {
                        case  1:
                            attIdx = context.getAttribute("", "debug");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                h = context.getCurrentHandler();
                                h.text(value);
                            } else {
                                state = 4;
                                continue;
                            }
                            return;
                        // Value of debug. The first of datatype0 to datatype7 that accepts the
                        // text wins, and its eatText stores the collapsed string in _Debug. All
                        // eight eatText targets assign the same field in the same way, so which
                        // type matched decides only whether the value is accepted. If none accepts
                        // it, the loop breaks, nothing is stored and the state stays at 2.
                        case  2:
                            if (datatype0 .isValid(value, context)) {
                                eatText9(value);
                                state = 3;
                                return;
                            }
                            if (datatype1 .isValid(value, context)) {
                                eatText10(value);
                                state = 3;
                                return;
                            }
                            if (datatype2 .isValid(value, context)) {
                                eatText11(value);
                                state = 3;
                                return;
                            }
                            if (datatype3 .isValid(value, context)) {
                                eatText12(value);
                                state = 3;
                                return;
                            }
                            if (datatype4 .isValid(value, context)) {
                                eatText13(value);
                                state = 3;
                                return;
                            }
                            if (datatype5 .isValid(value, context)) {
                                eatText14(value);
                                state = 3;
                                return;
                            }
                            if (datatype6 .isValid(value, context)) {
                                eatText15(value);
                                state = 3;
                                return;
                            }
                            if (datatype7 .isValid(value, context)) {
                                eatText16(value);
                                state = 3;
                                return;
                            }
                            break;
                        case  4:
                            attIdx = context.getAttribute("", "transport-protocol-class");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText8(v);
                                state = 7;
                                continue;
                            } else {
                                state = 7;
                                continue;
                            }
                        // Inside transport-protocol-class, the raw text is stored with eatText8,
                        // and state 6 waits for leaveAttribute.
                        case  5:
                            eatText8(value);
                            state = 6;
                            return;
                        case  7:
                            attIdx = context.getAttribute("", "jndi-name");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText6(v);
                                state = 10;
                                continue;
                            } else {
                                break;
                            }
                        // The same store-then-wait step for the other plain attributes: 8
                        // jndi-name, 11 user, 14 store-protocol, 17 store-protocol-class, 20
                        // transport-protocol, 26 host and 29 from. Each moves to the state one
                        // higher.
                        case  8:
                            eatText6(value);
                            state = 9;
                            return;
                        case  10:
                            attIdx = context.getAttribute("", "user");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 13;
                                continue;
                            } else {
                                break;
                            }
                        case  11:
                            eatText1(value);
                            state = 12;
                            return;
                        case  13:
                            attIdx = context.getAttribute("", "store-protocol");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText5(v);
                                state = 16;
                                continue;
                            } else {
                                state = 16;
                                continue;
                            }
                        case  14:
                            eatText5(value);
                            state = 15;
                            return;
                        case  16:
                            attIdx = context.getAttribute("", "store-protocol-class");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText7(v);
                                state = 19;
                                continue;
                            } else {
                                state = 19;
                                continue;
                            }
                        case  17:
                            eatText7(value);
                            state = 18;
                            return;
                        case  19:
                            attIdx = context.getAttribute("", "transport-protocol");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText4(v);
                                state = 22;
                                continue;
                            } else {
                                state = 22;
                                continue;
                            }
                        case  20:
                            eatText4(value);
                            state = 21;
                            return;
                        case  22:
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                h = context.getCurrentHandler();
                                h.text(value);
                            } else {
                                state = 25;
                                continue;
                            }
                            return;
                        // Value of enabled. It uses the same first-match scheme as state 2, over
                        // datatype8 to datatype15, and stores into _Enabled. Text that none of
                        // them accepts is not stored, and the state stays at 23.
                        case  23:
                            if (datatype8 .isValid(value, context)) {
                                eatText17(value);
                                state = 24;
                                return;
                            }
                            if (datatype9 .isValid(value, context)) {
                                eatText18(value);
                                state = 24;
                                return;
                            }
                            if (datatype10 .isValid(value, context)) {
                                eatText19(value);
                                state = 24;
                                return;
                            }
                            if (datatype11 .isValid(value, context)) {
                                eatText20(value);
                                state = 24;
                                return;
                            }
                            if (datatype12 .isValid(value, context)) {
                                eatText21(value);
                                state = 24;
                                return;
                            }
                            if (datatype13 .isValid(value, context)) {
                                eatText22(value);
                                state = 24;
                                return;
                            }
                            if (datatype14 .isValid(value, context)) {
                                eatText23(value);
                                state = 24;
                                return;
                            }
                            if (datatype15 .isValid(value, context)) {
                                eatText24(value);
                                state = 24;
                                return;
                            }
                            break;
                        case  25:
                            attIdx = context.getAttribute("", "host");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 28;
                                continue;
                            } else {
                                break;
                            }
                        case  26:
                            eatText2(value);
                            state = 27;
                            return;
                        case  28:
                            attIdx = context.getAttribute("", "from");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 31;
                                continue;
                            } else {
                                break;
                            }
                        case  29:
                            eatText3(value);
                            state = 30;
                            return;
                        case  31:
                            state = 32;
                            continue;
                        case  32:
                            state = 33;
                            continue;
                        // After the end tag, the text belongs to the parent handler.
                        case  34:
                            revertToParentFromText(value);
                            return;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * eatText9 to eatText16 set _Debug using WhiteSpaceProcessor.collapse. Tabs and line
         * breaks become spaces, runs of spaces shrink to one and both ends are trimmed, so ' a \n
         * b ' is stored as 'a b'. A conversion exception goes to handleParseConversionException.
         */
        private void eatText9(String value)
            throws SAXException
        {
            try {
                _Debug = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(String value)
            throws SAXException
        {
            try {
                _Debug = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(String value)
            throws SAXException
        {
            try {
                _Debug = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText12(String value)
            throws SAXException
        {
            try {
                _Debug = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText13(String value)
            throws SAXException
        {
            try {
                _Debug = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(String value)
            throws SAXException
        {
            try {
                _Debug = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(String value)
            throws SAXException
        {
            try {
                _Debug = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText16(String value)
            throws SAXException
        {
            try {
                _Debug = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText17 to eatText24 are the same as eatText9 but store into _Enabled. The eight
         * copies differ only in which datatype check in state 23 led to them.
         */
        private void eatText17(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText18(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText19(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText20(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText21(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText22(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText23(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText24(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
