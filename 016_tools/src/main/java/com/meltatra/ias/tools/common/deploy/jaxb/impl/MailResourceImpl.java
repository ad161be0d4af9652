/*
 * Holds the settings of one mail-resource XML element and converts them to and from XML. The
 * settings are host, from, user, the JNDI name, optional protocol names and classes, debug and
 * enabled values, an optional description and a list of property children. Reading runs through
 * the inner Unmarshaller, a state machine that the unmarshalling context drives with start, end,
 * attribute and text events; it writes each value into the enclosing instance's fields and spawns
 * DescriptionImpl and PropertyImpl handlers for child elements. Writing runs through serializeBody
 * in three passes over the same children: namespace URIs, then attributes, then bodies.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Description;
import com.meltatra.ias.tools.common.deploy.jaxb.MailResource;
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
 * One instance is the bean, the serializable value and the unmarshalling target at once:
 * createUnmarshaller returns a handler whose owner() is this object. Every setter stores the given
 * reference unchanged and accepts null. For the optional attributes, null means serializeBody
 * leaves the attribute out. jndi-name, user, host and from are written whether set or not.
 */
public class MailResourceImpl implements MailResource, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old number
     * unreadable by Java serialization.
     */
    private final static long serialVersionUID = 5L;

    /**
     * Live list of property children, filled by the unmarshaller in document order and returned as
     * is by getProperty. serializeBody casts every element to JAXBObject, so anything added must
     * implement it, or marshalling fails with ClassCastException.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * Attribute values kept as strings. The unmarshaller stores them after whitespace processing:
     * replace for most of them, collapse for debug and enabled.
     */
    protected String _From;
    protected String _Host;
    protected String _JndiName;
    /**
     * Optional single child element. serializeBody casts it to JAXBObject in all three passes, so
     * a value given to setDescription must implement that interface.
     */
    protected Description _Description;
    /**
     * _Enabled and _Debug are the only attributes whose text is checked against datatypes before
     * it is stored; see handleText states 23 and 2.
     */
    protected String _Enabled;
    protected String _TransportProtocol;
    protected String _StoreProtocol;
    protected String _User;
    protected String _StoreProtocolClass;
    protected String _Debug;
    protected String _TransportProtocolClass;


    /**
     * Public constant holding the JAXBVersion class object; nothing in this class reads it.
     */
    public final static java.lang.Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);

    /**
     * Built once when the class loads. handleText tries datatype0 to datatype7 in order for the
     * enabled value (state 23) and datatype8 to datatype15 for the debug value (state 2); the
     * first one that accepts the text wins.
     */
    private final static Datatype datatype0 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype1 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype2 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype3 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype4 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype5 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype6 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype7 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype8 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype9 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype10 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype11 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype12 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype13 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype14 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype15 = DatatypeDeserializer.deserialize("");
    /**
     * Grammar for createRawValidator, built on its first call. Because it is static, every
     * instance shares it afterwards.
     */
    private static Grammar schemaFragment;

    /**
     * The property list starts empty, and every other field stays null until set or unmarshalled.
     */
    public MailResourceImpl() {
    }

    /**
     * Returns the same interface class as getPrimaryInterface.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return com.meltatra.ias.tools.common.deploy.jaxb.MailResource.class;
    }

    /**
     * Namespace URI of the mapped element. It is the same value that serializeBody passes to
     * startElement and that the unmarshaller compares incoming URIs against.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local name of the element, identical to the name serializeBody writes and the one the
     * unmarshaller matches in states 0 and 33.
     */
    public String ____jaxb_ri____getLocalName() {
        return "mail-resource";
    }

    /**
     * Returns the field itself, so additions and removals by the caller change what serializeBody
     * writes; there is no setter for the list.
     */
    public List getProperty() {
        return _Property;
    }

    public java.lang.String getFrom() {
        return _From;
    }

    /**
     * from is required on input, because unmarshaller state 28 does not advance without it, and
     * serializeBody always writes it.
     */
    public void setFrom(java.lang.String value) {
        _From = ((java.lang.String) value);
    }

    public java.lang.String getHost() {
        return _Host;
    }

    /**
     * host is required on input (state 25) and always written on output.
     */
    public void setHost(java.lang.String value) {
        _Host = ((java.lang.String) value);
    }

    public java.lang.String getJndiName() {
        return _JndiName;
    }

    /**
     * jndi-name is required on input (state 7) and always written on output.
     */
    public void setJndiName(java.lang.String value) {
        _JndiName = ((java.lang.String) value);
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.Description getDescription() {
        return _Description;
    }

    /**
     * Replaces the single optional description child; with null, serializeBody skips it in all
     * three passes.
     */
    public void setDescription(com.meltatra.ias.tools.common.deploy.jaxb.Description value) {
        _Description = ((com.meltatra.ias.tools.common.deploy.jaxb.Description) value);
    }

    public java.lang.String getEnabled() {
        return _Enabled;
    }

    /**
     * No datatype check happens here. On unmarshalling, state 23 only stores text that one of
     * datatype0 to datatype7 accepts.
     */
    public void setEnabled(java.lang.String value) {
        _Enabled = ((java.lang.String) value);
    }

    public java.lang.String getTransportProtocol() {
        return _TransportProtocol;
    }

    /**
     * Optional; null leaves the transport-protocol attribute out of the output.
     */
    public void setTransportProtocol(java.lang.String value) {
        _TransportProtocol = ((java.lang.String) value);
    }

    public java.lang.String getStoreProtocol() {
        return _StoreProtocol;
    }

    /**
     * Optional; null leaves the store-protocol attribute out of the output.
     */
    public void setStoreProtocol(java.lang.String value) {
        _StoreProtocol = ((java.lang.String) value);
    }

    public java.lang.String getUser() {
        return _User;
    }

    /**
     * user is required on input (state 10) and always written on output.
     */
    public void setUser(java.lang.String value) {
        _User = ((java.lang.String) value);
    }

    public java.lang.String getStoreProtocolClass() {
        return _StoreProtocolClass;
    }

    /**
     * Optional; null leaves the store-protocol-class attribute out of the output.
     */
    public void setStoreProtocolClass(java.lang.String value) {
        _StoreProtocolClass = ((java.lang.String) value);
    }

    public java.lang.String getDebug() {
        return _Debug;
    }

    /**
     * Stored without a check, whereas unmarshalling (state 2) only accepts debug text that one of
     * datatype8 to datatype15 accepts.
     */
    public void setDebug(java.lang.String value) {
        _Debug = ((java.lang.String) value);
    }

    public java.lang.String getTransportProtocolClass() {
        return _TransportProtocolClass;
    }

    /**
     * Optional; null leaves the transport-protocol-class attribute out of the output.
     */
    public void setTransportProtocolClass(java.lang.String value) {
        _TransportProtocolClass = ((java.lang.String) value);
    }

    /**
     * Each call returns a new handler. The inner class keeps a reference to this instance, so
     * every value it parses is written into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.meltatra.ias.tools.common.deploy.jaxb.impl.MailResourceImpl.Unmarshaller(context);
    }

    /**
     * Writes the whole element in three passes, which must run in this order. First come the
     * namespace URIs of the children, then this element's attributes followed by the children's,
     * then the children's bodies, and endElement closes it. Description always comes before the
     * properties, and properties keep list order.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {

        // idx walks _Property in each pass while len is read once here, so the list must not
        // change size while this method runs.
        int idx = 0;
        int len = _Property.size();

        // Opens the element with the empty namespace URI; namespace declarations can still be
        // added until endNamespaceDecls.
        context.startElement("", "mail-resource");
        if (_Debug != null) {
            Object o = _Debug;
        }
        if (_Enabled != null) {
            Object o = _Enabled;
        }
        // Runs at most once: i starts at 1 and the body runs only while _Description is non-null,
        // so the loop acts as an if.
        for (int i = 1; ((i > 0)
                && (_Description != null)); i--) {
            // Lets the description child declare the namespace URIs it needs before declarations
            // close.
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        // Same step for every property in list order; with an empty list, idx equals len at once
        // and nothing is written.
        while (idx != len) {
            context.childAsURIs(((JAXBObject) _Property.get(idx++)), "Property");
        }
        // Closes the namespace declarations; attribute writing starts after this call.
        context.endNamespaceDecls();

        idx = 0;
        // Attributes are written in the order the unmarshaller's states look them up: debug,
        // transport-protocol-class, jndi-name, user, store-protocol, store-protocol-class,
        // transport-protocol, enabled, host, from.
        if (_Debug != null) {
            context.startAttribute("", "debug");
            Object o = _Debug;
            // _Debug is declared String, so this first test holds whenever the block runs and its
            // text becomes the attribute value. A conversion failure is handed to
            // Util.handlePrintConversionException instead of propagating from here.
            if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Debug), "Debug");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Debug), "Debug");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Debug), "Debug");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Debug), "Debug");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Debug), "Debug");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Debug), "Debug");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Debug), "Debug");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (!(o instanceof String)) {
                    throw new SAXException("type mismatch error");
                }
                try {
                    context.text(((java.lang.String) _Debug), "Debug");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            // Closes the debug attribute whichever branch wrote its text.
            context.endAttribute();
        }
        // Optional attribute: written only when set, and its value is written as given.
        if (_TransportProtocolClass != null) {
            context.startAttribute("", "transport-protocol-class");
            try {
                context.text(((java.lang.String) _TransportProtocolClass), "TransportProtocolClass");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // jndi-name has no null check, unlike the optional attributes; the unmarshaller likewise
        // refuses to advance without it.
        context.startAttribute("", "jndi-name");
        try {
            context.text(((java.lang.String) _JndiName), "JndiName");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // user is also written unconditionally, as the unmarshaller requires it in state 10.
        context.startAttribute("", "user");
        try {
            context.text(((java.lang.String) _User), "User");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // store-protocol, store-protocol-class and transport-protocol follow the optional pattern:
        // each is omitted when its field is null.
        if (_StoreProtocol != null) {
            context.startAttribute("", "store-protocol");
            try {
                context.text(((java.lang.String) _StoreProtocol), "StoreProtocol");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_StoreProtocolClass != null) {
            context.startAttribute("", "store-protocol-class");
            try {
                context.text(((java.lang.String) _StoreProtocolClass), "StoreProtocolClass");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_TransportProtocol != null) {
            context.startAttribute("", "transport-protocol");
            try {
                context.text(((java.lang.String) _TransportProtocol), "TransportProtocol");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Written like debug: _Enabled is a String, so the first branch writes it.
        if (_Enabled != null) {
            context.startAttribute("", "enabled");
            Object o = _Enabled;
            if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Enabled), "Enabled");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Enabled), "Enabled");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Enabled), "Enabled");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Enabled), "Enabled");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Enabled), "Enabled");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Enabled), "Enabled");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(((java.lang.String) _Enabled), "Enabled");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (!(o instanceof String)) {
                    throw new SAXException("type mismatch error");
                }
                try {
                    context.text(((java.lang.String) _Enabled), "Enabled");
                } catch (java.lang.Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        // host and from end the attribute list and, like jndi-name and user, are always written.
        context.startAttribute("", "host");
        try {
            context.text(((java.lang.String) _Host), "Host");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "from");
        try {
            context.text(((java.lang.String) _From), "From");
        } catch (java.lang.Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Children add their attributes after this element's own, still before the start tag is
        // closed. As in the first pass, the loop runs at most once.
        for (int i = 1; ((i > 0)
                && (_Description != null)); i--) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        // idx is still 0 here because the debug block reset it after the first pass.
        while (idx != len) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx++)), "Property");
        }
        // Ends the start tag; from here on only child content is written.
        context.endAttributes();

        // The third pass starts the property index again, since the attribute pass left it at len.
        idx = 0;
        for (int i = 1; ((i > 0)
                && (_Description != null)); i--) {
            // Writes the description's content before each property's content, which gives the
            // order the unmarshaller expects in states 31 to 33.
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        while (idx != len) {
            context.childAsBody(((JAXBObject) _Property.get(idx++)), "Property");
        }

        // Closes the element opened by startElement at the top of this method.
        context.endElement();

    }

    /**
     * Emits nothing; this element's attributes are written inside serializeBody, between
     * endNamespaceDecls and endAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {

        int idx = 0;
        int len = _Property.size();

    }

    /**
     * Emits nothing; the children's namespace URIs are declared during serializeBody's first pass.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException {

        int idx = 0;
        int len = _Property.size();

    }

    /**
     * Interface class that this implementation stands for.
     */
    public Class getPrimaryInterface() {
        return com.meltatra.ias.tools.common.deploy.jaxb.MailResource.class;
    }

    /**
     * Builds the grammar only on the first call, then wraps the shared grammar in a new
     * REDocumentDeclaration on every call.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(
                    "");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine over one mail-resource element. State 0 waits for the start tag. States 1 to
     * 30 come in threes, one triple per attribute (look it up, inside it, after its text), in the
     * order debug, transport-protocol-class, jndi-name, user, store-protocol,
     * store-protocol-class, transport-protocol, enabled, host, from. State 31 takes an optional
     * description, 32 and 33 take any number of properties, and 34 means the element has ended and
     * events go back to the parent.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------------------------");
        }

        /**
         * Starts the machine at a chosen state. The assignment comes after the public constructor,
         * so it overrides whatever state that left.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Object that receives the parsed values: the enclosing MailResourceImpl.
         */
        public java.lang.Object owner() {
            return MailResourceImpl.this;
        }

        /**
         * In the loop, continue outer re-runs the switch in the next state, return means the event
         * was handled, and break passes it to super.enterElement. For example, after a start tag
         * with jndi-name, user, host and from, a property start tag moves the state through 1, 4,
         * 7 (jndi-name eaten), 10, 13, 16, 19, 22, 25, 28, 31 and 32, where the property child is
         * spawned.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws org.xml.sax.SAXException {
            int idx;
            outer:
            while (true) {
                switch (state) {

                    case 0:
                        // Names are compared by reference with ==. This matches only when the
                        // incoming names are the same interned String objects as these literals.
                        if (("mail-resource" == ___local)
                                && ("" == ___uri)) {
                            // Saves the start tag's attributes in the context so later states can
                            // look them up by name; state 33 in leaveElement pops them again.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;

                    case 1:
                        // debug goes to consumeAttribute instead of eatAttribute, so its value is
                        // not returned here as a string. It is carried through enterAttribute,
                        // handleText and leaveAttribute in states 2 and 3, where the text is
                        // checked against datatypes. The same start tag is then re-sent to
                        // whatever handler the context reports as current.
                        idx = context.getAttribute("", "debug");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        // debug is optional, so a missing debug attribute moves the scan on
                        // without consuming the event.
                        state = 4;
                        continue outer;

                    case 4:
                        idx = context.getAttribute("", "transport-protocol-class");
                        if (idx >= 0) {
                            // eatAttribute returns the raw value, which eatText1 stores. Whether
                            // the attribute is present or not, the next state is 7.
                            final String $value = context.eatAttribute(idx);
                            eatText1($value);
                            state = 7;
                            continue outer;
                        }
                        state = 7;
                        continue outer;

                    case 7:
                        // jndi-name is required: without it the case breaks, and the event goes to
                        // super.enterElement instead of advancing.
                        idx = context.getAttribute("", "jndi-name");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText7($value);
                            state = 10;
                            continue outer;
                        }
                        break;

                    case 10:
                        // user is required; a missing user attribute sends the event to the
                        // superclass just as a missing jndi-name does.
                        idx = context.getAttribute("", "user");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText2($value);
                            state = 13;
                            continue outer;
                        }
                        break;

                    case 13:
                        // store-protocol, store-protocol-class and transport-protocol are
                        // optional, and each advances whether or not it is present.
                        idx = context.getAttribute("", "store-protocol");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText6($value);
                            state = 16;
                            continue outer;
                        }
                        state = 16;
                        continue outer;

                    case 16:
                        idx = context.getAttribute("", "store-protocol-class");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText5($value);
                            state = 19;
                            continue outer;
                        }
                        state = 19;
                        continue outer;

                    case 19:
                        idx = context.getAttribute("", "transport-protocol");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText3($value);
                            state = 22;
                            continue outer;
                        }
                        state = 22;
                        continue outer;

                    case 22:
                        // enabled is taken like debug. Its text is checked in state 23 against
                        // datatype0 to datatype7.
                        idx = context.getAttribute("", "enabled");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 25;
                        continue outer;

                    case 25:
                        // host and from are required. Lookups go by name, so only this state order
                        // matters, not the order of attributes in the start tag.
                        idx = context.getAttribute("", "host");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText4($value);
                            state = 28;
                            continue outer;
                        }
                        break;

                    case 28:
                        idx = context.getAttribute("", "from");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText8($value);
                            state = 31;
                            continue outer;
                        }
                        break;

                    case 31:
                        // When a description is present, a DescriptionImpl handler is spawned to
                        // read it, and this handler resumes in state 32 afterwards. When it is
                        // absent, the same event is tried as a property.
                        if (("description" == ___local)
                                && ("" == ___uri)) {
                            _Description = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl.class), 32, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 32;
                        continue outer;

                    case 32:
                        // First property, if any; either way the state ends up 33.
                        if (("property" == ___local)
                                && ("" == ___uri)) {
                            _Property.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl.class), 33, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 33;
                        continue outer;

                    case 33:
                        // Each further property spawns another PropertyImpl and comes back to 33,
                        // so any number may follow. Any other element here goes to
                        // super.enterElement.
                        if (("property" == ___local)
                                && ("" == ___uri)) {
                            _Property.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl.class), 33, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;

                    case 34:
                        // The element has already ended, so this start tag belongs to the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // Reached only through break: events that no state accepts are left to the
                // superclass.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * eatText numbers follow a fixed mapping, not the state order: 1 transport-protocol-class,
         * 2 user, 3 transport-protocol, 4 host, 5 store-protocol-class, 6 store-protocol, 7
         * jndi-name, 8 from. WhiteSpaceProcessor.replace turns each tab, carriage return and line
         * feed into a space without trimming, so "a\tb" becomes "a b". Exceptions are handed to
         * handleParseConversionException and are not thrown from here.
         */
        private void eatText1(final String value)
                throws org.xml.sax.SAXException {
            try {
                _TransportProtocolClass = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores user after the same whitespace replacement; called from the lookup in state 10 or
         * with text in state 11.
         */
        private void eatText2(final String value)
                throws org.xml.sax.SAXException {
            try {
                _User = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores transport-protocol after whitespace replacement; called from state 19 or with
         * text in state 20.
         */
        private void eatText3(final String value)
                throws org.xml.sax.SAXException {
            try {
                _TransportProtocol = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores host after whitespace replacement; called from state 25 or with text in state 26.
         */
        private void eatText4(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Host = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores store-protocol-class after whitespace replacement; called from state 16 or with
         * text in state 17.
         */
        private void eatText5(final String value)
                throws org.xml.sax.SAXException {
            try {
                _StoreProtocolClass = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores store-protocol after whitespace replacement; called from state 13 or with text in
         * state 14.
         */
        private void eatText6(final String value)
                throws org.xml.sax.SAXException {
            try {
                _StoreProtocol = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores jndi-name after whitespace replacement; called from state 7 or with text in state
         * 8.
         */
        private void eatText7(final String value)
                throws org.xml.sax.SAXException {
            try {
                _JndiName = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores from after whitespace replacement; called from state 28 or with text in state 29.
         */
        private void eatText8(final String value)
                throws org.xml.sax.SAXException {
            try {
                _From = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Repeats the attribute scan of enterElement because an end tag can be the first event
         * after the start tag. For an empty element with jndi-name, user, host and from, the end
         * tag walks states 1 to 33, eating the four attributes, then pops them and moves to 34.
         * States 31 and 32 only step forward, as description and properties are optional.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws org.xml.sax.SAXException {
            int idx;
            outer:
            while (true) {
                switch (state) {

                    case 1:
                        idx = context.getAttribute("", "debug");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            // Re-sends the end tag to the current handler after debug has been
                            // taken, as enterElement does with a start tag.
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue outer;

                    case 4:
                        idx = context.getAttribute("", "transport-protocol-class");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText1($value);
                            state = 7;
                            continue outer;
                        }
                        state = 7;
                        continue outer;

                    case 7:
                        // A missing required attribute (jndi-name here, user, host or from below)
                        // breaks, and the end tag goes to super.leaveElement.
                        idx = context.getAttribute("", "jndi-name");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText7($value);
                            state = 10;
                            continue outer;
                        }
                        break;

                    case 10:
                        idx = context.getAttribute("", "user");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText2($value);
                            state = 13;
                            continue outer;
                        }
                        break;

                    case 13:
                        idx = context.getAttribute("", "store-protocol");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText6($value);
                            state = 16;
                            continue outer;
                        }
                        state = 16;
                        continue outer;

                    case 16:
                        idx = context.getAttribute("", "store-protocol-class");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText5($value);
                            state = 19;
                            continue outer;
                        }
                        state = 19;
                        continue outer;

                    case 19:
                        idx = context.getAttribute("", "transport-protocol");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText3($value);
                            state = 22;
                            continue outer;
                        }
                        state = 22;
                        continue outer;

                    case 22:
                        idx = context.getAttribute("", "enabled");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 25;
                        continue outer;

                    case 25:
                        idx = context.getAttribute("", "host");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText4($value);
                            state = 28;
                            continue outer;
                        }
                        break;

                    case 28:
                        idx = context.getAttribute("", "from");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText8($value);
                            state = 31;
                            continue outer;
                        }
                        break;

                    case 31:
                        // With no description or property, the end tag passes through 31 and 32 to
                        // the closing check in 33.
                        state = 32;
                        continue outer;

                    case 32:
                        state = 33;
                        continue outer;

                    case 33:
                        // Only this element's own end tag completes it. The attributes pushed in
                        // state 0 are popped, and state 34 hands later events to the parent.
                        if (("mail-resource" == ___local)
                                && ("" == ___uri)) {
                            context.popAttributes();
                            state = 34;
                            return;
                        }
                        break;

                    case 34:
                        // Already finished: the end tag belongs to the parent.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * In each lookup state, the event's name is matched against the attribute expected there.
         * A match moves to that attribute's middle state, for example 1 to 2 for debug, and waits
         * for its text. If an optional attribute does not match, the next one is tried; for a
         * required one (jndi-name, user, host, from) the event goes to super.enterAttribute.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws org.xml.sax.SAXException {
            outer:
            while (true) {
                switch (state) {

                    case 1:
                        if (("debug" == ___local)
                                && ("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue outer;

                    case 4:
                        if (("transport-protocol-class" == ___local)
                                && ("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        state = 7;
                        continue outer;

                    case 7:
                        if (("jndi-name" == ___local)
                                && ("" == ___uri)) {
                            state = 8;
                            return;
                        }
                        break;

                    case 10:
                        if (("user" == ___local)
                                && ("" == ___uri)) {
                            state = 11;
                            return;
                        }
                        break;

                    case 13:
                        if (("store-protocol" == ___local)
                                && ("" == ___uri)) {
                            state = 14;
                            return;
                        }
                        state = 16;
                        continue outer;

                    case 16:
                        if (("store-protocol-class" == ___local)
                                && ("" == ___uri)) {
                            state = 17;
                            return;
                        }
                        state = 19;
                        continue outer;

                    case 19:
                        if (("transport-protocol" == ___local)
                                && ("" == ___uri)) {
                            state = 20;
                            return;
                        }
                        state = 22;
                        continue outer;

                    case 22:
                        if (("enabled" == ___local)
                                && ("" == ___uri)) {
                            state = 23;
                            return;
                        }
                        state = 25;
                        continue outer;

                    case 25:
                        if (("host" == ___local)
                                && ("" == ___uri)) {
                            state = 26;
                            return;
                        }
                        break;

                    case 28:
                        if (("from" == ___local)
                                && ("" == ___uri)) {
                            state = 29;
                            return;
                        }
                        break;

                    case 31:
                        // States 31 and 32 step on to 33, which has no case here, so the attribute
                        // event falls to super.enterAttribute.
                        state = 32;
                        continue outer;

                    case 32:
                        state = 33;
                        continue outer;

                    case 34:
                        // Once the element has ended, attribute events belong to the parent
                        // handler.
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Uses the third state of each triple: the matching attribute end moves to the first state
         * of the next triple, for example debug in state 3 to state 4. The lookup states repeat
         * the scan of enterElement, so an attribute end arriving in one of them first eats any
         * remaining attributes in order.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws org.xml.sax.SAXException {
            int idx;
            outer:
            while (true) {
                switch (state) {

                    case 1:
                        idx = context.getAttribute("", "debug");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            // Re-sends the attribute end to the current handler after debug has
                            // been taken.
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue outer;

                    case 3:
                        // End of debug after its text was accepted in state 2; the scan resumes at
                        // transport-protocol-class.
                        if (("debug" == ___local)
                                && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;

                    case 4:
                        idx = context.getAttribute("", "transport-protocol-class");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText1($value);
                            state = 7;
                            continue outer;
                        }
                        state = 7;
                        continue outer;

                    case 6:
                        // End of transport-protocol-class after state 5 stored its text.
                        if (("transport-protocol-class" == ___local)
                                && ("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;

                    case 7:
                        idx = context.getAttribute("", "jndi-name");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText7($value);
                            state = 10;
                            continue outer;
                        }
                        break;

                    case 9:
                        // End of jndi-name after state 8 stored its text; user is looked up next.
                        if (("jndi-name" == ___local)
                                && ("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        break;

                    case 10:
                        idx = context.getAttribute("", "user");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText2($value);
                            state = 13;
                            continue outer;
                        }
                        break;

                    case 12:
                        if (("user" == ___local)
                                && ("" == ___uri)) {
                            state = 13;
                            return;
                        }
                        break;

                    case 13:
                        idx = context.getAttribute("", "store-protocol");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText6($value);
                            state = 16;
                            continue outer;
                        }
                        state = 16;
                        continue outer;

                    case 15:
                        if (("store-protocol" == ___local)
                                && ("" == ___uri)) {
                            state = 16;
                            return;
                        }
                        break;

                    case 16:
                        idx = context.getAttribute("", "store-protocol-class");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText5($value);
                            state = 19;
                            continue outer;
                        }
                        state = 19;
                        continue outer;

                    case 18:
                        if (("store-protocol-class" == ___local)
                                && ("" == ___uri)) {
                            state = 19;
                            return;
                        }
                        break;

                    case 19:
                        idx = context.getAttribute("", "transport-protocol");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText3($value);
                            state = 22;
                            continue outer;
                        }
                        state = 22;
                        continue outer;

                    case 21:
                        if (("transport-protocol" == ___local)
                                && ("" == ___uri)) {
                            state = 22;
                            return;
                        }
                        break;

                    case 22:
                        idx = context.getAttribute("", "enabled");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 25;
                        continue outer;

                    case 24:
                        // End of enabled after state 23 accepted its text; host is looked up next.
                        if (("enabled" == ___local)
                                && ("" == ___uri)) {
                            state = 25;
                            return;
                        }
                        break;

                    case 25:
                        idx = context.getAttribute("", "host");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText4($value);
                            state = 28;
                            continue outer;
                        }
                        break;

                    case 27:
                        if (("host" == ___local)
                                && ("" == ___uri)) {
                            state = 28;
                            return;
                        }
                        break;

                    case 28:
                        idx = context.getAttribute("", "from");
                        if (idx >= 0) {
                            final String $value = context.eatAttribute(idx);
                            eatText8($value);
                            state = 31;
                            continue outer;
                        }
                        break;

                    case 30:
                        // End of from, the last attribute; state 31 then accepts a description or
                        // moves on to properties.
                        if (("from" == ___local)
                                && ("" == ___uri)) {
                            state = 31;
                            return;
                        }
                        break;

                    case 31:
                        state = 32;
                        continue outer;

                    case 32:
                        state = 33;
                        continue outer;

                    case 34:
                        // Once the element has ended, attribute ends belong to the parent handler.
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text in a middle state becomes that attribute's value and moves to the third state; for
         * example, state 11 stores user and moves to 12. Lookup states repeat the attribute scan
         * first. Runtime exceptions from any step are handed to handleUnexpectedTextException.
         */
        public void handleText(final String value)
                throws org.xml.sax.SAXException {
            int idx;
            try {
                outer:
                while (true) {
                    switch (state) {

                        case 1:
                            idx = context.getAttribute("", "debug");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                // Re-sends the text to the current handler after debug has been
                                // taken.
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 4;
                            continue outer;

                        case 2:
                            // datatype8 to datatype15 are tried in order, and the first one that
                            // accepts the value picks which of eatText17 to eatText24 runs. If
                            // none accepts it, _Debug is left unchanged and the state stays 2.
                            if (MailResourceImpl.datatype8.isValid(value, context)) {
                                eatText17(value);
                                state = 3;
                                return;
                            }
                            if (MailResourceImpl.datatype9.isValid(value, context)) {
                                eatText18(value);
                                state = 3;
                                return;
                            }
                            if (MailResourceImpl.datatype10.isValid(value, context)) {
                                eatText19(value);
                                state = 3;
                                return;
                            }
                            if (MailResourceImpl.datatype11.isValid(value, context)) {
                                eatText20(value);
                                state = 3;
                                return;
                            }
                            if (MailResourceImpl.datatype12.isValid(value, context)) {
                                eatText21(value);
                                state = 3;
                                return;
                            }
                            if (MailResourceImpl.datatype13.isValid(value, context)) {
                                eatText22(value);
                                state = 3;
                                return;
                            }
                            if (MailResourceImpl.datatype14.isValid(value, context)) {
                                eatText23(value);
                                state = 3;
                                return;
                            }
                            if (MailResourceImpl.datatype15.isValid(value, context)) {
                                eatText24(value);
                                state = 3;
                                return;
                            }
                            break;

                        case 4:
                            idx = context.getAttribute("", "transport-protocol-class");
                            if (idx >= 0) {
                                final String $value = context.eatAttribute(idx);
                                eatText1($value);
                                state = 7;
                                continue outer;
                            }
                            state = 7;
                            continue outer;

                        case 5:
                            // Text inside transport-protocol-class is stored without a datatype
                            // check; state 6 then waits for the attribute end.
                            eatText1(value);
                            state = 6;
                            return;

                        case 7:
                            idx = context.getAttribute("", "jndi-name");
                            if (idx >= 0) {
                                final String $value = context.eatAttribute(idx);
                                eatText7($value);
                                state = 10;
                                continue outer;
                            }
                            break;

                        case 8:
                            // jndi-name text stored directly; state 9 then waits for the attribute
                            // end.
                            eatText7(value);
                            state = 9;
                            return;

                        case 10:
                            idx = context.getAttribute("", "user");
                            if (idx >= 0) {
                                final String $value = context.eatAttribute(idx);
                                eatText2($value);
                                state = 13;
                                continue outer;
                            }
                            break;

                        case 11:
                            eatText2(value);
                            state = 12;
                            return;

                        case 13:
                            idx = context.getAttribute("", "store-protocol");
                            if (idx >= 0) {
                                final String $value = context.eatAttribute(idx);
                                eatText6($value);
                                state = 16;
                                continue outer;
                            }
                            state = 16;
                            continue outer;

                        case 14:
                            eatText6(value);
                            state = 15;
                            return;

                        case 16:
                            idx = context.getAttribute("", "store-protocol-class");
                            if (idx >= 0) {
                                final String $value = context.eatAttribute(idx);
                                eatText5($value);
                                state = 19;
                                continue outer;
                            }
                            state = 19;
                            continue outer;

                        case 17:
                            eatText5(value);
                            state = 18;
                            return;

                        case 19:
                            idx = context.getAttribute("", "transport-protocol");
                            if (idx >= 0) {
                                final String $value = context.eatAttribute(idx);
                                eatText3($value);
                                state = 22;
                                continue outer;
                            }
                            state = 22;
                            continue outer;

                        case 20:
                            eatText3(value);
                            state = 21;
                            return;

                        case 22:
                            idx = context.getAttribute("", "enabled");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                                // Re-sends the text to the current handler after enabled has been
                                // taken.
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 25;
                            continue outer;

                        case 23:
                            // enabled text is checked like debug but against datatype0 to
                            // datatype7, running eatText9 to eatText16. On success state 24 waits
                            // for the attribute end; if none accepts it, nothing is stored.
                            if (MailResourceImpl.datatype0.isValid(value, context)) {
                                eatText9(value);
                                state = 24;
                                return;
                            }
                            if (MailResourceImpl.datatype1.isValid(value, context)) {
                                eatText10(value);
                                state = 24;
                                return;
                            }
                            if (MailResourceImpl.datatype2.isValid(value, context)) {
                                eatText11(value);
                                state = 24;
                                return;
                            }
                            if (MailResourceImpl.datatype3.isValid(value, context)) {
                                eatText12(value);
                                state = 24;
                                return;
                            }
                            if (MailResourceImpl.datatype4.isValid(value, context)) {
                                eatText13(value);
                                state = 24;
                                return;
                            }
                            if (MailResourceImpl.datatype5.isValid(value, context)) {
                                eatText14(value);
                                state = 24;
                                return;
                            }
                            if (MailResourceImpl.datatype6.isValid(value, context)) {
                                eatText15(value);
                                state = 24;
                                return;
                            }
                            if (MailResourceImpl.datatype7.isValid(value, context)) {
                                eatText16(value);
                                state = 24;
                                return;
                            }
                            break;

                        case 25:
                            idx = context.getAttribute("", "host");
                            if (idx >= 0) {
                                final String $value = context.eatAttribute(idx);
                                eatText4($value);
                                state = 28;
                                continue outer;
                            }
                            break;

                        case 26:
                            eatText4(value);
                            state = 27;
                            return;

                        case 28:
                            idx = context.getAttribute("", "from");
                            if (idx >= 0) {
                                final String $value = context.eatAttribute(idx);
                                eatText8($value);
                                state = 31;
                                continue outer;
                            }
                            break;

                        case 29:
                            eatText8(value);
                            state = 30;
                            return;

                        // Text after the attributes passes through 31 and 32 to 33, which has no
                        // case, so the break below drops it.
                        case 31:
                            state = 32;
                            continue outer;

                        case 32:
                            state = 33;
                            continue outer;

                        case 34:
                            revertToParentFromText(value);
                            return;
                    }
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores enabled after WhiteSpaceProcessor.collapse, which also trims both ends and
         * reduces each run of spaces to one, so " a  b " becomes "a b". eatText9 to eatText16 all
         * do the same, so which datatype matched in state 23 does not change the stored value.
         */
        private void eatText9(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText12(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText13(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText16(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Enabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse for debug. eatText17 to eatText24 are identical, so the datatype matched
         * in state 2 only decides whether the value is stored, not how.
         */
        private void eatText17(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Debug = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText18(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Debug = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText19(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Debug = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText20(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Debug = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText21(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Debug = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText22(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Debug = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText23(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Debug = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText24(final String value)
                throws org.xml.sax.SAXException {
            try {
                _Debug = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(((java.lang.String) value)));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
