/*
 * Holds the settings of an mdb-container XML element as strings, plus a list of nested property
 * children, and converts between that element and the object in both directions. On input, the
 * inner Unmarshaller is a numbered state machine that the unmarshalling context drives with
 * element, attribute and text events: it looks for six attributes in a fixed order, then collects
 * property children, then hands control back to its parent. On output, serializeBody writes the
 * element through an XMLSerializer in the order that serializer requires: start tag, the
 * children's namespace declarations, this element's attributes, the children's attributes, then
 * the children's bodies. The Unmarshaller writes straight into the protected fields of its
 * enclosing instance, so the two share state with no copying step between them. createRawValidator
 * supplies a validator over a schema grammar that is loaded once and shared.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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

import java.util.ArrayList;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Each instance maps one mdb-container element in the empty namespace. All six attribute values
 * are kept as strings, so no numeric or boolean parsing happens here, and a null field means the
 * attribute was absent and will not be written back out.
 */
public class MdbContainerImpl implements com.sun.tools.profiler.discovery.jaxb.server.MdbContainer, java.io.Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Fixed serial version for java.io.Serializable, so the serialized form is checked against
     * this number rather than one computed from the class shape.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Text of the pool-resize-quantity attribute after whitespace replacement on input; null when
     * the attribute was absent.
     */
    protected java.lang.String _PoolResizeQuantity;
    /**
     * Text of the idle-timeout-in-seconds attribute after whitespace replacement; null when
     * absent.
     */
    protected java.lang.String _IdleTimeoutInSeconds;
    /**
     * Property children in the order they were added; the Unmarshaller appends to it in states 19
     * and 20, and serializeBody walks it three times. It starts empty, never null.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * Text of the steady-pool-size attribute after whitespace replacement; null when absent.
     */
    protected java.lang.String _SteadyPoolSize;
    /**
     * Text of the monitoring-enabled attribute after whitespace collapsing, stored only when one
     * of datatype0 to datatype7 accepts it; null when absent.
     */
    protected java.lang.String _MonitoringEnabled;
    /**
     * Text of the log-level attribute after whitespace collapsing, stored only when one of
     * datatype8 to datatype16 accepts it; null when absent.
     */
    protected java.lang.String _LogLevel;
    /**
     * Text of the max-pool-size attribute after whitespace replacement; null when absent.
     */
    protected java.lang.String _MaxPoolSize;
    /**
     * Exposes the JAXBVersion class of this package as a public constant.
     */
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion .class);
    /**
     * Datatypes 0 to 7 are tried in order on the text of the monitoring-enabled attribute in
     * handleText state 17; the first whose isValid accepts the text selects which of eatText5 to
     * eatText12 stores it.
     */
    private final static Datatype datatype0 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype1 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype2 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype3 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype4 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype5 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype6 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype7 = DatatypeDeserializer.deserialize((""));
    /**
     * Datatypes 8 to 16 play the same role for the log-level attribute in handleText state 8,
     * selecting eatText13 to eatText21.
     */
    private final static Datatype datatype8 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype9 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype10 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype11 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype12 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype13 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype14 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype15 = DatatypeDeserializer.deserialize((""));
    private final static Datatype datatype16 = DatatypeDeserializer.deserialize((""));
    /**
     * Grammar shared by all instances; built on the first createRawValidator call and reused by
     * every later call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Cache for the MdbContainer interface class, filled on first use by PRIMARY_INTERFACE_CLASS
     * or getPrimaryInterface.
     */
    private static java.lang.Class mdbContainerClass;
    /**
     * Cache for the PropertyImpl class, filled the first time the Unmarshaller meets a property
     * start tag.
     */
    private static java.lang.Class propertyImplClass;

    /**
     * Returns the interface this class implements, loading it by name once and caching it. The
     * null check and assignment are not synchronized, so concurrent first calls may each run
     * loadClass before one result stays in the field.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS()
    {
        return mdbContainerClass == null ? (mdbContainerClass = loadClass(("com.sun.tools.profiler.discovery.jaxb.server.MdbContainer"))) : mdbContainerClass;
    }

    /**
     * RIElement method
     * 
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI()
    {
        return ("");
    }

    /**
     * RIElement method
     * 
     */
    public java.lang.String ____jaxb_ri____getLocalName()
    {
        // Must agree with the local name serializeBody passes to startElement and with the name
        // the Unmarshaller matches in state 0 of enterElement and state 20 of leaveElement;
        // changing one without the others breaks reading back what was written.
        return ("mdb-container");
    }

    public java.lang.String getPoolResizeQuantity()
    {
        return _PoolResizeQuantity;
    }

    public void setPoolResizeQuantity(java.lang.String value)
    {
        _PoolResizeQuantity = value;
    }

    public java.lang.String getIdleTimeoutInSeconds()
    {
        return _IdleTimeoutInSeconds;
    }

    public void setIdleTimeoutInSeconds(java.lang.String value)
    {
        _IdleTimeoutInSeconds = value;
    }

    /**
     * Returns the backing list itself rather than a copy, so callers add or remove property
     * children through it; there is no setter, and the Unmarshaller and serializeBody use this
     * same list.
     */
    public java.util.List getProperty()
    {
        return _Property;
    }

    public java.lang.String getSteadyPoolSize()
    {
        return _SteadyPoolSize;
    }

    public void setSteadyPoolSize(java.lang.String value)
    {
        _SteadyPoolSize = value;
    }

    public java.lang.String getMonitoringEnabled()
    {
        return _MonitoringEnabled;
    }

    public void setMonitoringEnabled(java.lang.String value)
    {
        _MonitoringEnabled = value;
    }

    public java.lang.String getLogLevel()
    {
        return _LogLevel;
    }

    public void setLogLevel(java.lang.String value)
    {
        _LogLevel = value;
    }

    public java.lang.String getMaxPoolSize()
    {
        return _MaxPoolSize;
    }

    public void setMaxPoolSize(java.lang.String value)
    {
        _MaxPoolSize = value;
    }

    /**
     * UnmarshallableObject method
     * 
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        // Each call builds a new handler bound to this instance, so values parsed from the element
        // land in this object's fields rather than in a fresh object.
        return new MdbContainerImpl.Unmarshaller(context);
    }

    /**
     * XMLSerializable method
     * 
     * @throws SAXException
     * 
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Three cursors over the property list, each starting at 0: uriIndex, attributeIndex and
        // bodyIndex each walk every child once in their own pass, because the serializer takes all
        // namespace declarations first, then all attributes, then all body content.
        int bodyIndex = 0;
        // The size is read once; with two properties, each pass visits indices 0 and 1 and stops
        // when its cursor reaches 2. With an empty list every pass is skipped.
        int propertyCount = _Property.size();
        // Opens the element with the same empty namespace and local name that the RIElement
        // methods report.
        context.startElement((""), ("mdb-container"));
        int uriIndex = bodyIndex;
        if (_LogLevel!= null) {
            java.lang.Object value = _LogLevel;
        }
        if (_MonitoringEnabled!= null) {
            java.lang.Object value = _MonitoringEnabled;
        }
        // First pass: each property child declares the namespace URIs it will need while the start
        // tag's namespace section is still open.
        for (; uriIndex!= propertyCount; uriIndex = (uriIndex + 1)) {
            context.childAsURIs(((JAXBObject)_Property.get(uriIndex)), ("Property"));
        }
        // Closes the namespace declarations; from here until endAttributes only attributes may be
        // added.
        context.endNamespaceDecls();
        int attributeIndex = bodyIndex;
        // Each attribute is written only when its field is non-null, so an attribute absent on
        // input stays absent on output. The order of these blocks is the output order:
        // idle-timeout-in-seconds, steady-pool-size, log-level, max-pool-size,
        // pool-resize-quantity, monitoring-enabled.
        if (_IdleTimeoutInSeconds!= null) {
            context.startAttribute((""), ("idle-timeout-in-seconds"));
            // A conversion failure while printing is handed to Util.handlePrintConversionException
            // instead of propagating, and endAttribute still runs afterwards, so the attribute is
            // always closed.
            try {
                context.text(_IdleTimeoutInSeconds, ("IdleTimeoutInSeconds"));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_SteadyPoolSize!= null) {
            context.startAttribute((""), ("steady-pool-size"));
            try {
                context.text(_SteadyPoolSize, ("SteadyPoolSize"));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // log-level is written after an instanceof String test on the value: a String passes the
        // first test and its text becomes the attribute value, while a value failing every test
        // raises a SAXException with the message type mismatch error.
        if (_LogLevel!= null) {
            context.startAttribute((""), ("log-level"));
            java.lang.Object value = _LogLevel;
            if ((value instanceof String)) {
                try {
                    context.text(_LogLevel, ("LogLevel"));
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((value instanceof String)) {
                    try {
                        context.text(_LogLevel, ("LogLevel"));
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((value instanceof String)) {
                        try {
                            context.text(_LogLevel, ("LogLevel"));
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((value instanceof String)) {
                            try {
                                context.text(_LogLevel, ("LogLevel"));
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if ((value instanceof String)) {
                                try {
                                    context.text(_LogLevel, ("LogLevel"));
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if ((value instanceof String)) {
                                    try {
                                        context.text(_LogLevel, ("LogLevel"));
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if ((value instanceof String)) {
                                        try {
                                            context.text(_LogLevel, ("LogLevel"));
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if ((value instanceof String)) {
                                            try {
                                                context.text(_LogLevel, ("LogLevel"));
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            throw new SAXException(("type mismatch error"));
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
        if (_MaxPoolSize!= null) {
            // Same pattern as the attributes above: open, write the text with print failures
            // routed to Util, close.
            context.startAttribute((""), ("max-pool-size"));
            try {
                context.text(_MaxPoolSize, ("MaxPoolSize"));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_PoolResizeQuantity!= null) {
            context.startAttribute((""), ("pool-resize-quantity"));
            try {
                context.text(_PoolResizeQuantity, ("PoolResizeQuantity"));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // monitoring-enabled is written through the same instanceof String tests as log-level,
        // ending in the same type mismatch SAXException.
        if (_MonitoringEnabled!= null) {
            context.startAttribute((""), ("monitoring-enabled"));
            java.lang.Object value = _MonitoringEnabled;
            if ((value instanceof String)) {
                try {
                    context.text(_MonitoringEnabled, ("MonitoringEnabled"));
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((value instanceof String)) {
                    try {
                        context.text(_MonitoringEnabled, ("MonitoringEnabled"));
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((value instanceof String)) {
                        try {
                            context.text(_MonitoringEnabled, ("MonitoringEnabled"));
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((value instanceof String)) {
                            try {
                                context.text(_MonitoringEnabled, ("MonitoringEnabled"));
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if ((value instanceof String)) {
                                try {
                                    context.text(_MonitoringEnabled, ("MonitoringEnabled"));
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if ((value instanceof String)) {
                                    try {
                                        context.text(_MonitoringEnabled, ("MonitoringEnabled"));
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if ((value instanceof String)) {
                                        try {
                                            context.text(_MonitoringEnabled, ("MonitoringEnabled"));
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        throw new SAXException(("type mismatch error"));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            context.endAttribute();
        }
        // Second pass: after this element's own attributes, each property child may add attributes
        // to this same start tag.
        for (; attributeIndex!= propertyCount; attributeIndex = (attributeIndex + 1)) {
            context.childAsAttributes(((JAXBObject)_Property.get(attributeIndex)), ("Property"));
        }
        // Ends the start tag; from here only body content may follow.
        context.endAttributes();
        // Third pass writes each child's body in list order; children read by the Unmarshaller
        // were appended as their start tags arrived, so they come back out in document order.
        for (; bodyIndex!= propertyCount; bodyIndex = (bodyIndex + 1)) {
            context.childAsBody(((JAXBObject)_Property.get(bodyIndex)), ("Property"));
        }
        context.endElement();
    }

    /**
     * XMLSerializable method
     * 
     * @throws SAXException
     * 
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int bodyIndex = 0;
        int propertyCount = _Property.size();
    }

    /**
     * XMLSerializable method
     * 
     * @throws SAXException
     * 
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int bodyIndex = 0;
        int propertyCount = _Property.size();
    }

    /**
     * JAXBObject method
     * 
     */
    public java.lang.Class getPrimaryInterface()
    {
        // Same lazy lookup as PRIMARY_INTERFACE_CLASS, sharing the mdbContainerClass cache.
        return mdbContainerClass == null ? (mdbContainerClass = loadClass(("com.sun.tools.profiler.discovery.jaxb.server.MdbContainer"))) : mdbContainerClass;
    }

    /**
     * ValidatableObject method
     * 
     */
    public DocumentDeclaration createRawValidator()
    {
        // The grammar is deserialized once and kept in the static field; each call still wraps it
        // in a new REDocumentDeclaration, so every validator gets its own declaration object over
        // the shared grammar.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Converts a missing class into NoClassDefFoundError carrying the original message; being an
     * unchecked Error, it lets the lazy getters and the Unmarshaller call this without declaring
     * exceptions.
     */
    static java.lang.Class loadClass(java.lang.String name)
    {
        try {
            return java.lang.Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Event handler that fills the enclosing instance. Its inherited int state follows this path:
     * 0 waits for the start tag; 1, 4, 7, 10, 13 and 16 look for the six attributes in turn; the
     * pairs 2-3, 5-6, 8-9, 11-12, 14-15 and 17-18 handle an attribute delivered as separate enter,
     * text and leave events; 19 and 20 collect property children; 21 returns control to the parent
     * handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, ("----------------------"));
        }

        /**
         * Runs the public constructor first and then overwrites state, so a handler can begin at a
         * chosen numbered state instead of the one the base constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }

        public java.lang.Object owner()
        {
            // The enclosing MdbContainerImpl, which is the object every eatText method and the
            // property list writes into.
            return MdbContainerImpl.this;
        }

        /**
         * Handles a start tag. The loop re-runs the switch after each continue, so one event can
         * pass through several attribute states before it is matched; for example, with only
         * max-pool-size present, the first property start tag steps the state 1, 4, 7, 10 (value
         * stored), 13, 16, 19 and is then added as a child.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0:
                        // The == tests compare references, so they match only when the caller
                        // passes the same String instances as these literals, such as interned
                        // names.
                        if (("mdb-container" == ___local)&&(("") == ___uri)) {
                            // Saves the element's attributes in the context without reading them;
                            // states 1 to 16 consume them on the next event, and they are popped
                            // when mdb-container ends in state 20.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  21:
                        // State 21 means this element is finished; the event belongs to the
                        // parent, so it is handed back with the same arguments.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  19:
                        // A property start tag creates a PropertyImpl handler through
                        // spawnChildFromEnterElement, with 20 as the state to resume in, and the
                        // new child object is added to the list at once, before its own content is
                        // read.
                        if (("property" == ___local)&&(("") == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null?(propertyImplClass = loadClass(("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl"))):propertyImplClass)), 20, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // No property tag here: move to 20, which tries the same match once more
                        // and otherwise gives the tag to the base handler.
                        state = 20;
                        continue;
                    case  20:
                        if (("property" == ___local)&&(("") == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null?(propertyImplClass = loadClass(("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl"))):propertyImplClass)), 20, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  16:
                        // Unlike the four plain attributes, this one is not read with
                        // eatAttribute: consumeAttribute is called with its index and the
                        // start-tag event is re-sent to context.getCurrentHandler() rather than
                        // handled here. The attribute's text itself is validated and stored
                        // through the attribute states 17 and 18.
                        attIdx = context.getAttribute((""), ("monitoring-enabled"));
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 19;
                        continue;
                    case  13:
                        // Plain attributes are read and removed with eatAttribute and stored by an
                        // eatText method; present or not, the state moves on to the next check, so
                        // each attribute is examined only once.
                        attIdx = context.getAttribute((""), ("pool-resize-quantity"));
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case  10:
                        // Same pattern for max-pool-size, stored by eatText4 and then moving to
                        // 13.
                        attIdx = context.getAttribute((""), ("max-pool-size"));
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case  7:
                        // Same re-dispatch as monitoring-enabled, because log-level is checked
                        // against datatypes in states 8 and 9.
                        attIdx = context.getAttribute((""), ("log-level"));
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 10;
                        continue;
                    case  4:
                        // Same pattern for steady-pool-size, stored by eatText2.
                        attIdx = context.getAttribute((""), ("steady-pool-size"));
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  1:
                        // First attribute checked; stored by eatText3. This state is entered from
                        // state 0 and is the first to see the saved attributes.
                        attIdx = context.getAttribute((""), ("idle-timeout-in-seconds"));
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                }
                break;
            } while (true);
            // Any tag no state accepted, such as a second mdb-container start or a child other
            // than property, goes to the base handler.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores pool-resize-quantity after WhiteSpaceProcessor.replace, which by XML Schema
         * whitespace rules turns each tab, carriage return and line feed into a space without
         * trimming, so "4\t" becomes "4 ". A conversion failure goes to
         * handleParseConversionException and leaves the old field value in place.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                _PoolResizeQuantity = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same handling as eatText1, storing into _SteadyPoolSize.
         */
        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                _SteadyPoolSize = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same handling as eatText1, storing into _IdleTimeoutInSeconds.
         */
        private void eatText3(java.lang.String value)
            throws SAXException
        {
            try {
                _IdleTimeoutInSeconds = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same handling as eatText1, storing into _MaxPoolSize.
         */
        private void eatText4(java.lang.String value)
            throws SAXException
        {
            try {
                _MaxPoolSize = ((java.lang.String) WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Leaves an element.
         * 
         * @param ___uri
         *            The namespace URI, or the empty string if the element has no namespace URI.
         * @param ___local
         *            The local part of the element name.
         * @param ___qname
         *            The qName of this element.
         * @throws SAXException
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            // An end tag can arrive while saved attributes are still pending, as for an
            // mdb-container with no children, so the same attribute states run first; with no
            // attributes at all the state steps 1, 4, 7, 10, 13, 16, 19, 20 and then matches
            // mdb-container.
            int attIdx;
            do {
                switch (state) {
                    case  21:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  20:
                        // Only state 20 accepts the element's own end tag: its saved attributes
                        // are popped and state 21 sends every later event to the parent.
                        if (("mdb-container" == ___local)&&(("") == ___uri)) {
                            context.popAttributes();
                            state = 21;
                            return ;
                        }
                        break;
                    case  19:
                        // Leaving while in state 19 means there were no property children; move to
                        // 20, where the end tag is matched.
                        state = 20;
                        continue;
                    case  16:
                        // monitoring-enabled is consumed and the end-tag event is re-sent to the
                        // current handler, as in enterElement.
                        attIdx = context.getAttribute((""), ("monitoring-enabled"));
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 19;
                        continue;
                    case  13:
                        attIdx = context.getAttribute((""), ("pool-resize-quantity"));
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case  10:
                        attIdx = context.getAttribute((""), ("max-pool-size"));
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case  7:
                        attIdx = context.getAttribute((""), ("log-level"));
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                    case  4:
                        attIdx = context.getAttribute((""), ("steady-pool-size"));
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  1:
                        attIdx = context.getAttribute((""), ("idle-timeout-in-seconds"));
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Used when an attribute arrives as its own event. Each checking state either claims the
         * matching name and moves to its text state (1 to 2, 4 to 5, 7 to 8, 10 to 11, 13 to 14,
         * 16 to 17) or skips ahead. Attributes must therefore arrive in the checked order:
         * idle-timeout-in-seconds coming after steady-pool-size finds state 7, skips through to 20
         * and goes to the base handler.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  21:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  20:
                        // State 20 accepts no attributes, so the event goes to the base handler.
                        break;
                    case  19:
                        state = 20;
                        continue;
                    case  16:
                        if (("monitoring-enabled" == ___local)&&(("") == ___uri)) {
                            state = 17;
                            return ;
                        }
                        state = 19;
                        continue;
                    case  13:
                        if (("pool-resize-quantity" == ___local)&&(("") == ___uri)) {
                            state = 14;
                            return ;
                        }
                        state = 16;
                        continue;
                    case  10:
                        if (("max-pool-size" == ___local)&&(("") == ___uri)) {
                            state = 11;
                            return ;
                        }
                        state = 13;
                        continue;
                    case  7:
                        if (("log-level" == ___local)&&(("") == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                    case  4:
                        if (("steady-pool-size" == ___local)&&(("") == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  1:
                        if (("idle-timeout-in-seconds" == ___local)&&(("") == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
            return ;
        }

        /**
         * Closes an attribute opened by enterAttribute: states 3, 6, 9, 12, 15 and 18 expect the
         * end of the matching name and move to the next checking state; a mismatched name breaks
         * out to the base handler.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  21:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  20:
                        break;
                    case  19:
                        state = 20;
                        continue;
                    case  18:
                        // End of monitoring-enabled: the last attribute, so the handler moves to
                        // 19 to start looking for property children.
                        if (("monitoring-enabled" == ___local)&&(("") == ___uri)) {
                            state = 19;
                            return ;
                        }
                        break;
                    case  16:
                        attIdx = context.getAttribute((""), ("monitoring-enabled"));
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 19;
                        continue;
                    case  15:
                        if (("pool-resize-quantity" == ___local)&&(("") == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  13:
                        attIdx = context.getAttribute((""), ("pool-resize-quantity"));
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case  12:
                        if (("max-pool-size" == ___local)&&(("") == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  10:
                        attIdx = context.getAttribute((""), ("max-pool-size"));
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case  9:
                        if (("log-level" == ___local)&&(("") == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  7:
                        attIdx = context.getAttribute((""), ("log-level"));
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                    case  6:
                        if (("steady-pool-size" == ___local)&&(("") == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  4:
                        attIdx = context.getAttribute((""), ("steady-pool-size"));
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case  3:
                        if (("idle-timeout-in-seconds" == ___local)&&(("") == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  1:
                        attIdx = context.getAttribute((""), ("idle-timeout-in-seconds"));
                        if (attIdx >= 0) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
            return ;
        }

        /**
         * Handles character data. States 2, 5, 11 and 14 store the text of a plain attribute;
         * states 8 and 17 test it against datatypes. Text in any state that only breaks, including
         * 0, 20 and the post-text states, is dropped, because the method returns after the switch
         * instead of calling a base handler.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            int attIdx;
            // Any RuntimeException from the states below is reported through
            // handleUnexpectedTextException together with the text that caused it.
            try {
                do {
                    switch (state) {
                        case  21:
                            revertToParentFromText(value);
                            return ;
                        case  20:
                            break;
                        case  19:
                            state = 20;
                            continue;
                        case  18:
                            break;
                        case  17:
                            // Datatypes 0 to 7 are tried in order, and the first that accepts the
                            // text decides which eatText method stores it. If none accepts, the
                            // state stays 17 and the text is dropped, so the following
                            // leaveAttribute, which has no case for 17, goes to the base handler.
                            if (datatype0 .isValid(value, context)) {
                                eatText5(value);
                                state = 18;
                                return ;
                            } else {
                                if (datatype1 .isValid(value, context)) {
                                    eatText6(value);
                                    state = 18;
                                    return ;
                                } else {
                                    if (datatype2 .isValid(value, context)) {
                                        eatText7(value);
                                        state = 18;
                                        return ;
                                    } else {
                                        if (datatype3 .isValid(value, context)) {
                                            eatText8(value);
                                            state = 18;
                                            return ;
                                        } else {
                                            if (datatype4 .isValid(value, context)) {
                                                eatText9(value);
                                                state = 18;
                                                return ;
                                            } else {
                                                if (datatype5 .isValid(value, context)) {
                                                    eatText10(value);
                                                    state = 18;
                                                    return ;
                                                } else {
                                                    if (datatype6 .isValid(value, context)) {
                                                        eatText11(value);
                                                        state = 18;
                                                        return ;
                                                    } else {
                                                        if (datatype7 .isValid(value, context)) {
                                                            eatText12(value);
                                                            state = 18;
                                                            return ;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case  16:
                            // monitoring-enabled is consumed and the text event is re-sent to the
                            // current handler, as in enterElement.
                            attIdx = context.getAttribute((""), ("monitoring-enabled"));
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 19;
                            continue;
                        case  15:
                            break;
                        case  14:
                            // Text right after entering pool-resize-quantity: store it and wait in
                            // 15 for the attribute's end; a second text event in state 15 is
                            // dropped.
                            eatText1(value);
                            state = 15;
                            return ;
                        case  13:
                            attIdx = context.getAttribute((""), ("pool-resize-quantity"));
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 16;
                                continue;
                            }
                            state = 16;
                            continue;
                        case  12:
                            break;
                        case  11:
                            // Text of max-pool-size: store it and wait in 12 for the attribute's
                            // end.
                            eatText4(value);
                            state = 12;
                            return ;
                        case  10:
                            attIdx = context.getAttribute((""), ("max-pool-size"));
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText4(v);
                                state = 13;
                                continue;
                            }
                            state = 13;
                            continue;
                        case  9:
                            break;
                        case  8:
                            // Datatypes 8 to 16 are tried in order for log-level, each success
                            // storing the collapsed text and moving to 9; if none accepts, the
                            // state stays 8 and the text is dropped.
                            if (datatype8 .isValid(value, context)) {
                                eatText13(value);
                                state = 9;
                                return ;
                            } else {
                                if (datatype9 .isValid(value, context)) {
                                    eatText14(value);
                                    state = 9;
                                    return ;
                                } else {
                                    if (datatype10 .isValid(value, context)) {
                                        eatText15(value);
                                        state = 9;
                                        return ;
                                    } else {
                                        if (datatype11 .isValid(value, context)) {
                                            eatText16(value);
                                            state = 9;
                                            return ;
                                        } else {
                                            if (datatype12 .isValid(value, context)) {
                                                eatText17(value);
                                                state = 9;
                                                return ;
                                            } else {
                                                if (datatype13 .isValid(value, context)) {
                                                    eatText18(value);
                                                    state = 9;
                                                    return ;
                                                } else {
                                                    if (datatype14 .isValid(value, context)) {
                                                        eatText19(value);
                                                        state = 9;
                                                        return ;
                                                    } else {
                                                        if (datatype15 .isValid(value, context)) {
                                                            eatText20(value);
                                                            state = 9;
                                                            return ;
                                                        } else {
                                                            if (datatype16 .isValid(value, context)) {
                                                                eatText21(value);
                                                                state = 9;
                                                                return ;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case  7:
                            // log-level is consumed and the text event is re-sent to the current
                            // handler, as in enterElement.
                            attIdx = context.getAttribute((""), ("log-level"));
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 10;
                            continue;
                        case  6:
                            break;
                        case  5:
                            // Text of steady-pool-size: store it and wait in 6 for the attribute's
                            // end.
                            eatText2(value);
                            state = 6;
                            return ;
                        case  4:
                            attIdx = context.getAttribute((""), ("steady-pool-size"));
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        case  3:
                            break;
                        case  2:
                            // Text of idle-timeout-in-seconds: store it and wait in 3 for the
                            // attribute's end.
                            eatText3(value);
                            state = 3;
                            return ;
                        case  1:
                            attIdx = context.getAttribute((""), ("idle-timeout-in-seconds"));
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                    }
                    return ;
                } while (true);
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores monitoring-enabled after WhiteSpaceProcessor.collapse, which also trims and
         * merges runs of spaces, so " on  off " becomes "on off". Chosen when datatype0 accepts
         * the text; a conversion failure goes to handleParseConversionException and leaves the old
         * value in place.
         */
        private void eatText5(java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype1 is the first to accept; stores the collapsed text in the same
         * field as eatText5.
         */
        private void eatText6(java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype2 is the first to accept; same collapsed store into
         * _MonitoringEnabled.
         */
        private void eatText7(java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype3 is the first to accept; same collapsed store into
         * _MonitoringEnabled.
         */
        private void eatText8(java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype4 is the first to accept; same collapsed store into
         * _MonitoringEnabled.
         */
        private void eatText9(java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype5 is the first to accept; same collapsed store into
         * _MonitoringEnabled.
         */
        private void eatText10(java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype6 is the first to accept; same collapsed store into
         * _MonitoringEnabled.
         */
        private void eatText11(java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype7 is the first to accept, the last chance before the text is
         * dropped; same collapsed store into _MonitoringEnabled.
         */
        private void eatText12(java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores log-level collapsed, chosen when datatype8 accepts the text; a conversion failure
         * goes to handleParseConversionException and leaves the old value in place.
         */
        private void eatText13(java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype9 is the first to accept; same collapsed store into _LogLevel.
         */
        private void eatText14(java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype10 is the first to accept; same collapsed store into _LogLevel.
         */
        private void eatText15(java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype11 is the first to accept; same collapsed store into _LogLevel.
         */
        private void eatText16(java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype12 is the first to accept; same collapsed store into _LogLevel.
         */
        private void eatText17(java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype13 is the first to accept; same collapsed store into _LogLevel.
         */
        private void eatText18(java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype14 is the first to accept; same collapsed store into _LogLevel.
         */
        private void eatText19(java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype15 is the first to accept; same collapsed store into _LogLevel.
         */
        private void eatText20(java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Chosen when datatype16 is the first to accept, the last chance before the log-level text
         * is dropped; same collapsed store into _LogLevel.
         */
        private void eatText21(java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
