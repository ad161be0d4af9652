/*
 * Maps one XML element to an object with seven string attributes and a live list of property
 * children, and converts between the two through the marshalling and unmarshalling runtime.
 * Writing goes through serializeBody, which emits the element in phases: namespace declarations,
 * then this element's non-null attributes in a fixed order, then each property child's attributes
 * and bodies. Reading goes through the inner Unmarshaller, a state machine driven by SAX-style
 * element, attribute and text events. It checks the same seven attributes in the same order,
 * stores their whitespace-normalized text in the outer object's fields, and appends a PropertyImpl
 * for each property child. Both directions share the _Property list and the attribute fields, and
 * createRawValidator supplies a cached grammar for validation.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Orb;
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
 * Implements the runtime interfaces that let one object be written (XMLSerializable), filled from
 * parse events (UnmarshallableObject) and validated (ValidatableObject), while exposing plain
 * getters and setters through Orb.
 */
public class OrbImpl implements Orb, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


    /**
     * Live list of property children, empty at construction. getProperty hands out this same
     * object, and serializeBody casts every entry to JAXBObject, so an added item that does not
     * implement it fails with a ClassCastException when the object is written. The unmarshaller
     * appends PropertyImpl instances in document order.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * Each of these seven fields holds one attribute's text exactly as a setter or the
     * unmarshaller stored it. Null means the attribute is absent, and serializeBody then writes
     * nothing for it.
     */
    protected String _MonitoringEnabled;
    protected String _LogLevel;
    protected String _SteadyThreadPoolSize;
    protected String _MaxThreadPoolSize;
    protected String _MaxConnections;
    protected String _IdleThreadTimeoutInSeconds;
    protected String _MessageFragmentSize;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);
    private static final long serialVersionUID = 5L;
    /**
     * Used only by Unmarshaller.handleText. The first nine (___dt0 to ___dt8) are tried in turn
     * against a log-level value, and the rest (___dt9 to ___dt16) against a monitoring-enabled
     * value. The first one whose isValid accepts the text decides which eatText method stores it.
     */
    private final static Datatype ___dt0 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt1 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt2 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt3 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt4 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt5 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt6 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt7 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt8 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt9 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt10 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt11 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt12 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt13 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt14 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt15 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt16 = DatatypeDeserializer.deserialize("");

    /**
     * Returns the namespace URI of this element.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Returns the local name of this element.
     */
    public String ____jaxb_ri____getLocalName() {
        return "";
    }

    /**
     * Gets the value of the property property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the property property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperty().add(newItem);
     * </pre>
     */
    public List getProperty() {
        // Because the same list object is returned, clearing or reordering it also changes the
        // children that serializeBody will write and any the unmarshaller has already added.
        return _Property;
    }

    /**
     * The setters below assign the value without any checks, so any string, including an empty
     * one, is kept and later written as the attribute text. Passing null removes the attribute
     * from the serialized output.
     */
    public String getMonitoringEnabled() {
        return _MonitoringEnabled;
    }

    public void setMonitoringEnabled(String value) {
        _MonitoringEnabled = value;
    }

    public String getLogLevel() {
        return _LogLevel;
    }

    public void setLogLevel(String value) {
        _LogLevel = value;
    }

    public String getSteadyThreadPoolSize() {
        return _SteadyThreadPoolSize;
    }

    public void setSteadyThreadPoolSize(String value) {
        _SteadyThreadPoolSize = value;
    }

    public String getMaxThreadPoolSize() {
        return _MaxThreadPoolSize;
    }

    public void setMaxThreadPoolSize(String value) {
        _MaxThreadPoolSize = value;
    }

    public String getMaxConnections() {
        return _MaxConnections;
    }

    public void setMaxConnections(String value) {
        _MaxConnections = value;
    }

    public String getIdleThreadTimeoutInSeconds() {
        return _IdleThreadTimeoutInSeconds;
    }

    public void setIdleThreadTimeoutInSeconds(String value) {
        _IdleThreadTimeoutInSeconds = value;
    }

    public String getMessageFragmentSize() {
        return _MessageFragmentSize;
    }

    public void setMessageFragmentSize(String value) {
        _MessageFragmentSize = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so the values it unmarshals land
     * directly in this object's fields and _Property list.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the element in the order the serializer needs. That order is: open tag, namespace
     * declarations from each property child, endNamespaceDecls, this element's own non-null
     * attributes, the children's attributes, endAttributes, the children's bodies, and the close
     * tag. Each of the three child passes uses its own index starting at zero, so every property
     * is visited three times, once per phase.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx_1 and idx_0 are copied from this counter before it advances, which gives three
        // independent walks over the same list. len_2 is read once, so the list must not shrink or
        // grow while this method runs, or get will go out of range or skip items.
        int idx_2 = 0;
        int len_2 = _Property.size();
        // Opens the element first, because every following call up to endAttributes belongs to
        // this start tag.
        context.startElement("", "");
        int idx_1 = idx_2;
        {
            Object o;
            o = _LogLevel;
            if (o!= null) {
            }
            o = _MonitoringEnabled;
            if (o!= null) {
            }
        }
        // First pass: childAsURIs for every property, all before endNamespaceDecls closes the
        // declaration phase.
        while (idx_1!= len_2) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_1++)), "Property");
        }
        // Ends the namespace phase; the attribute writes below must come after this call.
        context.endNamespaceDecls();
        int idx_0 = idx_2;
        {
            // Attributes are written in this fixed order: message-fragment-size,
            // idle-thread-timeout-in-seconds, steady-thread-pool-size, max-connections, log-level,
            // max-thread-pool-size, monitoring-enabled. The Unmarshaller checks them in the same
            // order. A conversion failure inside context.text goes to
            // Util.handlePrintConversionException, and endAttribute still runs if that handler
            // returns normally.
            if (_MessageFragmentSize!= null) {
                context.startAttribute("", "message-fragment-size");
                try {
                    context.text(_MessageFragmentSize, "MessageFragmentSize");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
        }
        {
            if (_IdleThreadTimeoutInSeconds!= null) {
                context.startAttribute("", "idle-thread-timeout-in-seconds");
                try {
                    context.text(_IdleThreadTimeoutInSeconds, "IdleThreadTimeoutInSeconds");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
        }
        {
            if (_SteadyThreadPoolSize!= null) {
                context.startAttribute("", "steady-thread-pool-size");
                try {
                    context.text(_SteadyThreadPoolSize, "SteadyThreadPoolSize");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
        }
        {
            if (_MaxConnections!= null) {
                context.startAttribute("", "max-connections");
                try {
                    context.text(_MaxConnections, "MaxConnections");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
        }
        {
            Object o;
            // _LogLevel is declared String and has just been checked for null, so the first
            // instanceof branch is taken and the value is written under the property name
            // LogLevel.
            if (_LogLevel!= null) {
                context.startAttribute("", "log-level");
                o = _LogLevel;
                if (o instanceof String) {
                    try {
                        context.text(_LogLevel, "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (o instanceof String) {
                        try {
                            context.text(_LogLevel, "LogLevel");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (o instanceof String) {
                            try {
                                context.text(_LogLevel, "LogLevel");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (o instanceof String) {
                                try {
                                    context.text(_LogLevel, "LogLevel");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (o instanceof String) {
                                    try {
                                        context.text(_LogLevel, "LogLevel");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (o instanceof String) {
                                        try {
                                            context.text(_LogLevel, "LogLevel");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (o instanceof String) {
                                            try {
                                                context.text(_LogLevel, "LogLevel");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            if (o instanceof String) {
                                                try {
                                                    context.text(_LogLevel, "LogLevel");
                                                } catch (Exception e) {
                                                    Util.handlePrintConversionException(this, e, context);
                                                }
                                            } else {
                                                if (o instanceof String) {
                                                    try {
                                                        context.text(_LogLevel, "LogLevel");
                                                    } catch (Exception e) {
                                                        Util.handlePrintConversionException(this, e, context);
                                                    }
                                                } else {
                                                    throw new SAXException("type mismatch error");
                                                }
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
        }
        {
            if (_MaxThreadPoolSize!= null) {
                context.startAttribute("", "max-thread-pool-size");
                try {
                    context.text(_MaxThreadPoolSize, "MaxThreadPoolSize");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
        }
        {
            Object o;
            // As with log-level, a non-null _MonitoringEnabled is a String, so the first branch
            // writes it through context.text under the name MonitoringEnabled.
            if (_MonitoringEnabled!= null) {
                context.startAttribute("", "monitoring-enabled");
                o = _MonitoringEnabled;
                if (o instanceof String) {
                    try {
                        context.text(_MonitoringEnabled, "MonitoringEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (o instanceof String) {
                        try {
                            context.text(_MonitoringEnabled, "MonitoringEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (o instanceof String) {
                            try {
                                context.text(_MonitoringEnabled, "MonitoringEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (o instanceof String) {
                                try {
                                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (o instanceof String) {
                                    try {
                                        context.text(_MonitoringEnabled, "MonitoringEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (o instanceof String) {
                                        try {
                                            context.text(_MonitoringEnabled, "MonitoringEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (o instanceof String) {
                                            try {
                                                context.text(_MonitoringEnabled, "MonitoringEnabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            if (o instanceof String) {
                                                try {
                                                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                                                } catch (Exception e) {
                                                    Util.handlePrintConversionException(this, e, context);
                                                }
                                            } else {
                                                throw new SAXException("type mismatch error");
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
        }
        // Second pass: each property child writes its own attributes onto its tag, after this
        // element's attributes are done and before endAttributes closes this tag.
        while (idx_0!= len_2) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_0++)), "Property");
        }
        context.endAttributes();
        // Third pass: the children's bodies become this element's content, in list order, before
        // the close tag.
        while (idx_2!= len_2) {
            context.childAsBody(((JAXBObject) _Property.get(idx_2++)), "Property");
        }
        context.endElement();
    }

    /**
     * Writes nothing to context; all of this element's attributes are emitted inside
     * serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_3 = 0;
        int len_3 = _Property.size();
    }

    /**
     * Declares nothing to context; the children's namespace URIs are declared in serializeBody's
     * first pass.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_4 = 0;
        int len_4 = _Property.size();
    }

    /**
     * Returns the Orb interface class rather than this implementation class.
     */
    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.server.Orb.class);
    }

    /**
     * The grammar is deserialized on the first call and kept in the static schemaFragment field,
     * shared by all instances. Each call wraps it in a new REDocumentDeclaration, so separate
     * validators get separate declaration objects over one grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Null until createRawValidator first runs; after that it holds the shared grammar for every
     * instance.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the same class as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.server.Orb.class);
    }


    // State machine that reads the orb element's attributes and its property children.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------");
        }

        /**
         * Chains to the public constructor first and then overwrites state, so the machine begins
         * at the given state instead of the one the superclass set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled: every eatText method and the property case write into this
         * enclosing instance.
         */
        public Object owner() {
            return OrbImpl.this;
        }

        /**
         * States form a fixed chain. State 0 waits for the start tag. States 1, 4, 7, 10, 13, 16
         * and 19 each check one optional attribute. State 22 leads to 23, which accepts property
         * children, and 24 means the element has ended. When an event arrives in an attribute
         * state, any remaining attribute is read from the pushed attribute set, the state
         * advances, and continue re-runs the switch on the same event.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    // The element has already ended, so this event belongs to the parent handler,
                    // which takes control back here.
                    case  24 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  10 :
                        // Worked trace: a property start tag arriving in state 1, when only
                        // max-connections was given, passes through 1→4→7→10. It eats
                        // max-connections here, then goes 13→16→19→22→23, where the PropertyImpl
                        // child is created.
                        attIdx = context.getAttribute("", "max-connections");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case  0 :
                        // Names are compared with == against literals, so a match depends on the
                        // incoming strings being the same interned instances. The attributes are
                        // pushed so that later states can look them up and remove them by name;
                        // the scan begins in state 1 on the next event.
                        if (("" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // eatAttribute removes the attribute from the pushed set and returns its
                        // text. State 4 follows whether or not the attribute was present, so
                        // leaving it out is accepted.
                        attIdx = context.getAttribute("", "message-fragment-size");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText3($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  22 :
                        // A step that consumes no input: it moves to the property state and
                        // re-dispatches the same event.
                        state = 23;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "steady-thread-pool-size");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText2($value);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    case  16 :
                        attIdx = context.getAttribute("", "max-thread-pool-size");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText4($value);
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        // monitoring-enabled is consumed as events rather than eaten as text, so
                        // its value passes the datatype checks in handleText state 20. The current
                        // start-tag event is then given to getCurrentHandler(), which processes it
                        // from whatever state those checks left.
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        } else {
                            state = 22;
                            continue;
                        }
                    case  23 :
                        // Each property start tag creates a PropertyImpl that handles the events
                        // inside that element. 23 is passed as the state to come back to, so
                        // several property elements in a row are each appended to _Property in
                        // order.
                        if (("property" == ___local)&&("" == ___uri)) {
                            OrbImpl.this._Property.add(((PropertyImpl) spawnChildFromEnterElement(PropertyImpl.class, 23, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Any other element in the property state falls through to the superclass.
                        break;
                    case  13 :
                        // log-level is handled like monitoring-enabled: consumed as events, so
                        // handleText state 14 checks its value before the pending event is
                        // forwarded.
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        } else {
                            state = 16;
                            continue;
                        }
                    case  4 :
                        attIdx = context.getAttribute("", "idle-thread-timeout-in-seconds");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText5($value);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                }
                // Reached by every break and by states not listed, such as a value or closing
                // state receiving a start tag.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true) ;
        }

        /**
         * Stores max-connections after WhiteSpaceProcessor.replace, which turns each tab, carriage
         * return and line feed into a space without trimming. For example, " 1\t0" becomes " 1 0".
         * Failures go to handleParseConversionException.
         */
        private void eatText1(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._MaxConnections = WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1, but for steady-thread-pool-size; called from state 7 on the eaten
         * attribute and from state 8 on attribute text.
         */
        private void eatText2(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._SteadyThreadPoolSize = WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace handling for message-fragment-size; reached from state 1 and from value
         * state 2.
         */
        private void eatText3(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._MessageFragmentSize = WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace handling for max-thread-pool-size; reached from state 16 and from value
         * state 17.
         */
        private void eatText4(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._MaxThreadPoolSize = WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace handling for idle-thread-timeout-in-seconds; reached from state 4 and from
         * value state 5.
         */
        private void eatText5(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._IdleThreadTimeoutInSeconds = WhiteSpaceProcessor.replace($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Mirrors enterElement for an end tag. If the element closes while attribute states
         * remain, the same skipping chain runs, so an element with no property children still has
         * its attributes read before state 23 sees the end tag.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  24 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  10 :
                        attIdx = context.getAttribute("", "max-connections");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case  16 :
                        attIdx = context.getAttribute("", "max-thread-pool-size");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText4($value);
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case  23 :
                        // The end tag of this element pops the attribute set pushed in state 0 and
                        // moves to 24. The next event belongs to the parent and is handed back by
                        // the state 24 cases.
                        if (("" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 24;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "message-fragment-size");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText3($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  22 :
                        state = 23;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "steady-thread-pool-size");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText2($value);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    case  19 :
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        // As in enterElement, the attribute is replayed through its value states
                        // and the end-tag event is then forwarded to the current handler.
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        } else {
                            state = 22;
                            continue;
                        }
                    case  13 :
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        } else {
                            state = 16;
                            continue;
                        }
                    case  4 :
                        attIdx = context.getAttribute("", "idle-thread-timeout-in-seconds");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText5($value);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true) ;
        }

        /**
         * Handles attributes delivered as separate events. In each attribute state, a matching
         * name moves to that attribute's value state (2, 5, 8, 11, 14, 17 or 20) and returns to
         * wait for text. A different name skips the optional attribute and retries the event in
         * the next state.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  24 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  10 :
                        if (("max-connections" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        state = 13;
                        continue;
                    case  0 :
                        // No attribute is expected before the start tag, so the superclass gets
                        // it.
                        break;
                    case  1 :
                        if (("message-fragment-size" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  22 :
                        state = 23;
                        continue;
                    case  13 :
                        if (("log-level" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        }
                        state = 16;
                        continue;
                    case  7 :
                        if (("steady-thread-pool-size" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                    case  16 :
                        if (("max-thread-pool-size" == ___local)&&("" == ___uri)) {
                            state = 17;
                            return ;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        // In the last attribute state, any non-matching name moves through 22 to
                        // 23, where the superclass receives it because the property state takes no
                        // attributes.
                        if (("monitoring-enabled" == ___local)&&("" == ___uri)) {
                            state = 20;
                            return ;
                        }
                        state = 22;
                        continue;
                    case  4 :
                        if (("idle-thread-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true) ;
        }

        /**
         * Closing states 3, 6, 9, 12, 15, 18 and 21 accept only the end of their own attribute,
         * then move on to the next attribute state. The remaining cases repeat the
         * attribute-skipping chain used by the other event methods.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  10 :
                        attIdx = context.getAttribute("", "max-connections");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case  24 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    // Ends max-connections; the next attribute checked is log-level in state 13.
                    case  12 :
                        if (("max-connections" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  9 :
                        if (("steady-thread-pool-size" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  16 :
                        attIdx = context.getAttribute("", "max-thread-pool-size");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText4($value);
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "steady-thread-pool-size");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText2($value);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;
                    case  1 :
                        attIdx = context.getAttribute("", "message-fragment-size");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText3($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  22 :
                        state = 23;
                        continue;
                    case  19 :
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        } else {
                            state = 22;
                            continue;
                        }
                    case  18 :
                        if (("max-thread-pool-size" == ___local)&&("" == ___uri)) {
                            state = 19;
                            return ;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        } else {
                            state = 16;
                            continue;
                        }
                    // Ends monitoring-enabled; state 22 then leads straight to the property state.
                    case  21 :
                        if (("monitoring-enabled" == ___local)&&("" == ___uri)) {
                            state = 22;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("message-fragment-size" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        if (("idle-thread-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "idle-thread-timeout-in-seconds");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText5($value);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  15 :
                        if (("log-level" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true) ;
        }

        /**
         * Text in a value state (2, 5, 8, 11, 17) is stored directly, and the state moves to the
         * matching closing state. In states 14 and 20 the text must first pass one of the
         * datatypes. In attribute-check states the skipping chain runs with new local names, so
         * the incoming $value stays available. A RuntimeException anywhere goes to
         * handleUnexpectedTextException.
         */
        public void handleText(final String $value)
            throws SAXException
        {
            int attIdx;
            try {
                do {
                    switch (state) {
                        case  24 :
                            revertToParentFromText($value);
                            return ;
                        case  10 :
                            attIdx = context.getAttribute("", "max-connections");
                            if (attIdx >= 0) {
                                final String $value_1 = context.eatAttribute(attIdx);
                                eatText1($value_1);
                                state = 13;
                                continue;
                            }
                            state = 13;
                            continue;
                        case  2 :
                            eatText3($value);
                            state = 3;
                            return ;
                        case  16 :
                            attIdx = context.getAttribute("", "max-thread-pool-size");
                            if (attIdx >= 0) {
                                final String $value_2 = context.eatAttribute(attIdx);
                                eatText4($value_2);
                                state = 19;
                                continue;
                            }
                            state = 19;
                            continue;
                        case  11 :
                            eatText1($value);
                            state = 12;
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "steady-thread-pool-size");
                            if (attIdx >= 0) {
                                final String $value_3 = context.eatAttribute(attIdx);
                                eatText2($value_3);
                                state = 10;
                                continue;
                            }
                            state = 10;
                            continue;
                        case  8 :
                            eatText2($value);
                            state = 9;
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "message-fragment-size");
                            if (attIdx >= 0) {
                                final String $value_4 = context.eatAttribute(attIdx);
                                eatText3($value_4);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  22 :
                            state = 23;
                            continue;
                        case  19 :
                            attIdx = context.getAttribute("", "monitoring-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text($value);
                                return ;
                            } else {
                                state = 22;
                                continue;
                            }
                        case  20 :
                            // The datatypes are tried in order and the first that accepts the
                            // value wins. Every branch stores the same collapsed text in
                            // _MonitoringEnabled and moves to 21. If none accepts it, the break
                            // leaves state at 20 and nothing is stored.
                            if (OrbImpl.___dt9 .isValid($value, context)) {
                                eatText15($value);
                                state = 21;
                                return ;
                            }
                            if (OrbImpl.___dt10 .isValid($value, context)) {
                                eatText16($value);
                                state = 21;
                                return ;
                            }
                            if (OrbImpl.___dt11 .isValid($value, context)) {
                                eatText17($value);
                                state = 21;
                                return ;
                            }
                            if (OrbImpl.___dt12 .isValid($value, context)) {
                                eatText18($value);
                                state = 21;
                                return ;
                            }
                            if (OrbImpl.___dt13 .isValid($value, context)) {
                                eatText19($value);
                                state = 21;
                                return ;
                            }
                            if (OrbImpl.___dt14 .isValid($value, context)) {
                                eatText20($value);
                                state = 21;
                                return ;
                            }
                            if (OrbImpl.___dt15 .isValid($value, context)) {
                                eatText21($value);
                                state = 21;
                                return ;
                            }
                            if (OrbImpl.___dt16 .isValid($value, context)) {
                                eatText22($value);
                                state = 21;
                                return ;
                            }
                            break;
                        case  17 :
                            eatText4($value);
                            state = 18;
                            return ;
                        case  5 :
                            eatText5($value);
                            state = 6;
                            return ;
                        case  13 :
                            attIdx = context.getAttribute("", "log-level");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text($value);
                                return ;
                            } else {
                                state = 16;
                                continue;
                            }
                        case  14 :
                            // Same pattern for log-level with ___dt0 to ___dt8: the first
                            // accepting datatype stores the collapsed text in _LogLevel and moves
                            // to 15. If all of them reject it, the state stays at 14.
                            if (OrbImpl.___dt0 .isValid($value, context)) {
                                eatText6($value);
                                state = 15;
                                return ;
                            }
                            if (OrbImpl.___dt1 .isValid($value, context)) {
                                eatText7($value);
                                state = 15;
                                return ;
                            }
                            if (OrbImpl.___dt2 .isValid($value, context)) {
                                eatText8($value);
                                state = 15;
                                return ;
                            }
                            if (OrbImpl.___dt3 .isValid($value, context)) {
                                eatText9($value);
                                state = 15;
                                return ;
                            }
                            if (OrbImpl.___dt4 .isValid($value, context)) {
                                eatText10($value);
                                state = 15;
                                return ;
                            }
                            if (OrbImpl.___dt5 .isValid($value, context)) {
                                eatText11($value);
                                state = 15;
                                return ;
                            }
                            if (OrbImpl.___dt6 .isValid($value, context)) {
                                eatText12($value);
                                state = 15;
                                return ;
                            }
                            if (OrbImpl.___dt7 .isValid($value, context)) {
                                eatText13($value);
                                state = 15;
                                return ;
                            }
                            if (OrbImpl.___dt8 .isValid($value, context)) {
                                eatText14($value);
                                state = 15;
                                return ;
                            }
                            break;
                        case  4 :
                            attIdx = context.getAttribute("", "idle-thread-timeout-in-seconds");
                            if (attIdx >= 0) {
                                final String $value_5 = context.eatAttribute(attIdx);
                                eatText5($value_5);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                    }
                    // Text in an unlisted state, or text rejected in 14 or 20, ends here. Unlike
                    // the other event methods, it is not passed to the superclass.
                    return ;
                } while (true) ;
            } catch ( RuntimeException e) {
                handleUnexpectedTextException($value, e);
            }
        }

        /**
         * Stores log-level after WhiteSpaceProcessor.collapse, which replaces tabs and line breaks
         * with spaces, trims both ends and folds runs into one space. For example, " a \t b "
         * becomes "a b". Reached when ___dt0 accepts the value.
         */
        private void eatText6(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._LogLevel = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt1 accepts a log-level value; stores the collapsed text exactly as
         * eatText6 does.
         */
        private void eatText7(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._LogLevel = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt2 accepts a log-level value; stores the same collapsed text in
         * _LogLevel.
         */
        private void eatText8(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._LogLevel = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt3 accepts a log-level value; stores the same collapsed text in
         * _LogLevel.
         */
        private void eatText9(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._LogLevel = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt4 accepts a log-level value; stores the same collapsed text in
         * _LogLevel.
         */
        private void eatText10(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._LogLevel = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt5 accepts a log-level value; stores the same collapsed text in
         * _LogLevel.
         */
        private void eatText11(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._LogLevel = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt6 accepts a log-level value; stores the same collapsed text in
         * _LogLevel.
         */
        private void eatText12(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._LogLevel = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt7 accepts a log-level value; stores the same collapsed text in
         * _LogLevel.
         */
        private void eatText13(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._LogLevel = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt8, the last datatype tried in state 14, accepts a log-level value;
         * stores the collapsed text in _LogLevel.
         */
        private void eatText14(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._LogLevel = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores monitoring-enabled after collapse when ___dt9 accepts it. For example, "  x  " is
         * stored as "x".
         */
        private void eatText15(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt10 accepts a monitoring-enabled value; stores the same collapsed text
         * in _MonitoringEnabled.
         */
        private void eatText16(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt11 accepts a monitoring-enabled value; stores the same collapsed text
         * in _MonitoringEnabled.
         */
        private void eatText17(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt12 accepts a monitoring-enabled value; stores the same collapsed text
         * in _MonitoringEnabled.
         */
        private void eatText18(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt13 accepts a monitoring-enabled value; stores the same collapsed text
         * in _MonitoringEnabled.
         */
        private void eatText19(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt14 accepts a monitoring-enabled value; stores the same collapsed text
         * in _MonitoringEnabled.
         */
        private void eatText20(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt15 accepts a monitoring-enabled value; stores the same collapsed text
         * in _MonitoringEnabled.
         */
        private void eatText21(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reached when ___dt16, the last datatype tried in state 20, accepts a monitoring-enabled
         * value; stores the collapsed text in _MonitoringEnabled.
         */
        private void eatText22(final String $value)
            throws SAXException
        {
            try {
                OrbImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse($value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
