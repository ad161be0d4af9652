/*
 * Binds the mdb-container XML element to a Java object that holds six configuration values as
 * strings and a list of child property objects. Writing goes through serializeBody, which sends
 * the element, its non-null attributes and the property children to an XMLSerializer in three
 * passes over the list. Reading goes through the inner Unmarshaller, a numbered state machine
 * driven by SAX-style callbacks that fills the fields of the enclosing instance. The Class
 * objects, the schema grammar and the datatype checkers are static and shared by every instance.
 * The class and grammar lookups happen lazily on first use.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.MdbContainer;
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
 * Instances are mutable and unsynchronized; an Unmarshaller created from an instance writes
 * straight into that instance's protected fields.
 */
public class MdbContainerImpl
    implements Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject, MdbContainer
{

    private final static long serialVersionUID = 5L;
    /**
     * Each string field is kept exactly as set or as parsed; null means the matching attribute is
     * absent, and serializeBody then skips it.
     */
    protected String _PoolResizeQuantity;
    protected String _IdleTimeoutInSeconds;
    /**
     * Holds the property children in document order. serializeBody casts each entry to JAXBObject,
     * so any other element type makes serialization fail with a ClassCastException. The
     * unmarshaller appends one PropertyImpl for each property child it meets.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    protected String _SteadyPoolSize;
    protected String _MonitoringEnabled;
    protected String _LogLevel;
    protected String _MaxPoolSize;
    /**
     * Resolved during class initialization through classForName and cached in jaxbVersionClass. If
     * the named class cannot be loaded, the NoClassDefFoundError from classForName propagates and
     * MdbContainerImpl itself fails to initialize.
     */
    public final static Class version = ((MdbContainerImpl.jaxbVersionClass == null)?(MdbContainerImpl.jaxbVersionClass = MdbContainerImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")):MdbContainerImpl.jaxbVersionClass);
    /**
     * Parsed once at class initialization and never changed. handleText tries datatype8 through
     * datatype16, in that order, on log-level text, and datatype0 through datatype7 on
     * monitoring-enabled text. The first one that accepts the value decides which store method
     * runs.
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
    private final static Datatype datatype16 = DatatypeDeserializer.deserialize("");
    /**
     * Null until the first createRawValidator call fills it; every later call reuses it.
     */
    private static Grammar schemaFragment;
    /**
     * Lazily filled caches for Class lookups. They are written without synchronization, so
     * concurrent first uses may each perform the lookup.
     */
    static Class jaxbVersionClass;
    static Class mdbContainerClass;
    static Class propertyImplClass;

    public MdbContainerImpl() {
    }

    /**
     * Loads the bound interface by name on the first call and caches it in mdbContainerClass.
     * getPrimaryInterface shares this cache, so either method fills it for the other.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        if (MdbContainerImpl.mdbContainerClass == null) {
            MdbContainerImpl.mdbContainerClass = MdbContainerImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.MdbContainer");
            return MdbContainerImpl.mdbContainerClass;
        } else {
            return MdbContainerImpl.mdbContainerClass;
        }
    }

    /**
     * Together with the local name below, names the element mdb-container in no namespace. This is
     * the same name serializeBody writes and that enterElement state 0 accepts.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "mdb-container";
    }

    /**
     * The accessors store and return the raw string with no parsing or checking. A value set here
     * is written back verbatim by serializeBody, whereas a parsed value has already been
     * whitespace-processed by the unmarshaller.
     */
    public String getPoolResizeQuantity() {
        return _PoolResizeQuantity;
    }

    public void setPoolResizeQuantity(String value) {
        _PoolResizeQuantity = value;
    }

    public String getIdleTimeoutInSeconds() {
        return _IdleTimeoutInSeconds;
    }

    public void setIdleTimeoutInSeconds(String value) {
        _IdleTimeoutInSeconds = value;
    }

    /**
     * Returns the backing list itself, so adding or removing entries through it changes what
     * serializeBody writes.
     */
    public List getProperty() {
        return _Property;
    }

    public String getSteadyPoolSize() {
        return _SteadyPoolSize;
    }

    public void setSteadyPoolSize(String value) {
        _SteadyPoolSize = value;
    }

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

    public String getMaxPoolSize() {
        return _MaxPoolSize;
    }

    public void setMaxPoolSize(String value) {
        _MaxPoolSize = value;
    }

    /**
     * Each call creates a new handler bound to this instance. Parsing through it overwrites this
     * object's fields and appends to its existing property list without clearing it first.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Emits the element in three phases: the namespace declarations of every property child, then
     * this element's attributes followed by the children's attributes, then the children's bodies.
     * Each phase walks the whole list with its own cursor (idx1, idx2, idx), and each cursor
     * starts at 0. With three properties, each child is therefore visited once per phase, nine
     * calls in all.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
        // The element must be opened before any namespace, attribute or body call is made on the
        // serializer.
        context.startElement("", "mdb-container");
        int idx1 = idx;
        if (_LogLevel!= null) {
            Object o = _LogLevel;
        }
        if (_MonitoringEnabled!= null) {
            Object o = _MonitoringEnabled;
        }
        // Runs len times; with an empty list it breaks at once.
        do {
            if (idx1 == len) {
                break;
            }
            // Lets each child add its namespace declarations while this start tag is still open.
            context.childAsURIs((JAXBObject) _Property.get(idx1++), "Property");
        } while (true);
        // Closes the namespace phase; the attribute calls below come after it.
        context.endNamespaceDecls();
        int idx2 = idx;
        // Attributes are written in this order: idle-timeout-in-seconds, steady-pool-size,
        // log-level, max-pool-size, pool-resize-quantity, monitoring-enabled. This matches the
        // order in which the unmarshaller checks for them. A field that is null is skipped, while
        // an empty string still produces an attribute. A conversion failure in context.text goes
        // to Util.handlePrintConversionException; if that handler returns, endAttribute still
        // closes the attribute.
        if (_IdleTimeoutInSeconds!= null) {
            context.startAttribute("", "idle-timeout-in-seconds");
            try {
                context.text(_IdleTimeoutInSeconds, "IdleTimeoutInSeconds");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_SteadyPoolSize!= null) {
            context.startAttribute("", "steady-pool-size");
            try {
                context.text(_SteadyPoolSize, "SteadyPoolSize");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_LogLevel!= null) {
            context.startAttribute("", "log-level");
            Object o = _LogLevel;
            if (o instanceof String) {
                try {
                    context.text(_LogLevel, "LogLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_LogLevel, "LogLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_LogLevel, "LogLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_LogLevel, "LogLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_LogLevel, "LogLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_LogLevel, "LogLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_LogLevel, "LogLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_LogLevel, "LogLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (!(o instanceof String)) {
                    throw new SAXException("type mismatch error");
                }
                try {
                    context.text(_LogLevel, "LogLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        // Like the first two, written from the stored string with no datatype check.
        if (_MaxPoolSize!= null) {
            context.startAttribute("", "max-pool-size");
            try {
                context.text(_MaxPoolSize, "MaxPoolSize");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_PoolResizeQuantity!= null) {
            context.startAttribute("", "pool-resize-quantity");
            try {
                context.text(_PoolResizeQuantity, "PoolResizeQuantity");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Written from the stored string; the datatype checks that parsing applies are not run
        // again here.
        if (_MonitoringEnabled!= null) {
            context.startAttribute("", "monitoring-enabled");
            Object o = _MonitoringEnabled;
            if (o instanceof String) {
                try {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else if (o instanceof String) {
                try {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (!(o instanceof String)) {
                    throw new SAXException("type mismatch error");
                }
                try {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            }
            context.endAttribute();
        }
        // The children's own attributes must come after this element's attributes and before
        // endAttributes.
        do {
            if (idx2 == len) {
                break;
            }
            context.childAsAttributes((JAXBObject) _Property.get(idx2++), "Property");
        } while (true);
        context.endAttributes();
        // The body of each property child is written in list order, after all attributes are
        // closed and before the element ends.
        do {
            if (idx == len) {
                break;
            }
            context.childAsBody((JAXBObject) _Property.get(idx++), "Property");
        } while (true);
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
    }

    /**
     * Uses the same lazy lookup over the shared mdbContainerClass cache as
     * PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        if (MdbContainerImpl.mdbContainerClass == null) {
            MdbContainerImpl.mdbContainerClass = MdbContainerImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.MdbContainer");
            return MdbContainerImpl.mdbContainerClass;
        } else {
            return MdbContainerImpl.mdbContainerClass;
        }
    }

    /**
     * The grammar is deserialized on the first call and kept in schemaFragment. Each call still
     * returns a new REDocumentDeclaration over that shared grammar. The null check is
     * unsynchronized, so concurrent first calls may each deserialize it.
     */
    public DocumentDeclaration createRawValidator() {
        if (MdbContainerImpl.schemaFragment == null) {
            MdbContainerImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(MdbContainerImpl.schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message.
     * Callers, including static field initializers, therefore need no try block, and the unchecked
     * error stops whatever triggered the lookup.
     */
    static Class classForName(String typeName) {
        try {
            return Class.forName(typeName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * A state machine over the inherited state field. State 0 expects the mdb-container start tag.
     * States 1, 4, 7, 10, 13 and 16 each check for one attribute, in a fixed order. The two states
     * after each check (2 and 3, 5 and 6, and so on) mean inside that attribute and after its
     * text. States 19 and 20 accept zero or more property children. State 21 means the element has
     * ended, and later events go back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------");
        }

        /**
         * Starts in the given state instead of the one the superclass sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object that parsed values are written into.
         */
        public Object owner() {
            return MdbContainerImpl.this;
        }

        /**
         * Each case either handles the event and returns, or sets a new state and loops with
         * continue so the same event is examined again in the next state. A break leaves the
         * switch and passes the event to the superclass.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Index of an attribute in the set pushed in state 0; a negative value means that
            // attribute is absent.
            int ____cookie$ = -1;
            do {
                switch(state) {
                case 0:
                    // Names are compared by reference against string literals, which matches only
                    // when the caller passes interned strings.
                    if (("mdb-container" == ___local)&&("" == ___uri)) {
                        // Makes the start tag's attributes available to the getAttribute lookups
                        // in the following states. popAttributes in leaveElement state 20 removes
                        // them again.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;
                case 1:
                    // Pending attributes are drained in order before any child element is handled.
                    // Example: if only idle-timeout-in-seconds="30" and steady-pool-size are
                    // present, state 1 stores "30" and state 4 stores the pool size. States 7 to
                    // 16 then find nothing and fall through to 19, all in the same call.
                    ____cookie$ = context.getAttribute("", "idle-timeout-in-seconds");
                    if (____cookie$>= 0) {
                        String v = context.eatAttribute(____cookie$);
                        eatText2(v);
                        state = 4;
                        continue;
                    }
                    // A missing attribute is not an error; the machine just moves on to the next
                    // check.
                    state = 4;
                    continue;
                case 4:
                    ____cookie$ = context.getAttribute("", "steady-pool-size");
                    if (____cookie$>= 0) {
                        String v = context.eatAttribute(____cookie$);
                        eatText1(v);
                        state = 7;
                        continue;
                    }
                    state = 7;
                    continue;
                case 7:
                    // log-level is not read directly like the plain attributes. Instead,
                    // consumeAttribute is called and the current event is forwarded to the
                    // context's current handler. The enterAttribute, handleText and leaveAttribute
                    // cases 7, 8 and 9 are the path that accepts its value and reaches state 10.
                    ____cookie$ = context.getAttribute("", "log-level");
                    if (____cookie$>= 0) {
                        context.consumeAttribute(____cookie$);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 10;
                    continue;
                case 10:
                    ____cookie$ = context.getAttribute("", "max-pool-size");
                    if (____cookie$>= 0) {
                        String v = context.eatAttribute(____cookie$);
                        eatText3(v);
                        state = 13;
                        continue;
                    }
                    state = 13;
                    continue;
                case 13:
                    ____cookie$ = context.getAttribute("", "pool-resize-quantity");
                    if (____cookie$>= 0) {
                        String v = context.eatAttribute(____cookie$);
                        eatText4(v);
                        state = 16;
                        continue;
                    }
                    state = 16;
                    continue;
                case 16:
                    // Takes the same route as log-level, through cases 16, 17 and 18, and ends in
                    // state 19.
                    ____cookie$ = context.getAttribute("", "monitoring-enabled");
                    if (____cookie$>= 0) {
                        context.consumeAttribute(____cookie$);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 19;
                    continue;
                case 19:
                    // A property child spawns a PropertyImpl handler that returns to state 20 when
                    // that child ends. The child is appended to _Property at once, before its own
                    // content is parsed.
                    if (("property" == ___local)&&("" == ___uri)) {
                        _Property.add(((PropertyImpl) spawnChildFromEnterElement((((MdbContainerImpl.propertyImplClass == null)?(MdbContainerImpl.propertyImplClass = MdbContainerImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):MdbContainerImpl.propertyImplClass)), 20, ___uri, ___local, ___qname, __atts)));
                        return;
                    }
                    // Any other element skips to state 20, where an element other than property
                    // breaks out to the superclass.
                    state = 20;
                    continue;
                // Repeats for each further property child, so any number of them are accepted in
                // sequence.
                case 20:
                    if (("property" == ___local)&&("" == ___uri)) {
                        _Property.add(((PropertyImpl) spawnChildFromEnterElement((((MdbContainerImpl.propertyImplClass == null)?(MdbContainerImpl.propertyImplClass = MdbContainerImpl.classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):MdbContainerImpl.propertyImplClass)), 20, ___uri, ___local, ___qname, __atts)));
                        return;
                    }
                    break;
                case 21:
                    // Events that arrive after this element has ended are handed back to the
                    // parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            } while (true);
        }

        /**
         * Stores steady-pool-size text after replace processing, which turns each tab, newline and
         * carriage return into a space without trimming; for example, "8\n" becomes "8 ". A
         * failure goes to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _SteadyPoolSize = ((String) WhiteSpaceProcessor.replace(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        /**
         * Same replace processing, into _IdleTimeoutInSeconds. It serves both the direct read in
         * state 1 and attribute text in state 2.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _IdleTimeoutInSeconds = ((String) WhiteSpaceProcessor.replace(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        /**
         * Same replace processing, into _MaxPoolSize, reached from state 10 or from attribute text
         * in state 11.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _MaxPoolSize = ((String) WhiteSpaceProcessor.replace(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        /**
         * Same replace processing, into _PoolResizeQuantity, reached from state 13 or from
         * attribute text in state 14.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                _PoolResizeQuantity = ((String) WhiteSpaceProcessor.replace(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        /**
         * An end tag first drains any pending attributes, as in enterElement. An element without
         * property children therefore still has all of its attributes stored before it closes.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ____cookie$ = -1;
            do {
                switch(state) {
                case 1:
                    ____cookie$ = context.getAttribute("", "idle-timeout-in-seconds");
                    if (____cookie$>= 0) {
                        String v = context.eatAttribute(____cookie$);
                        eatText2(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;
                case 4:
                    ____cookie$ = context.getAttribute("", "steady-pool-size");
                    if (____cookie$>= 0) {
                        String v = context.eatAttribute(____cookie$);
                        eatText1(v);
                        state = 7;
                        continue;
                    }
                    state = 7;
                    continue;
                case 7:
                    ____cookie$ = context.getAttribute("", "log-level");
                    if (____cookie$>= 0) {
                        context.consumeAttribute(____cookie$);
                        // After log-level is consumed, the end tag is forwarded to the current
                        // handler, and this call returns without reaching the end-tag check
                        // itself.
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    state = 10;
                    continue;
                case 10:
                    ____cookie$ = context.getAttribute("", "max-pool-size");
                    if (____cookie$>= 0) {
                        String v = context.eatAttribute(____cookie$);
                        eatText3(v);
                        state = 13;
                        continue;
                    }
                    state = 13;
                    continue;
                case 13:
                    ____cookie$ = context.getAttribute("", "pool-resize-quantity");
                    if (____cookie$>= 0) {
                        String v = context.eatAttribute(____cookie$);
                        eatText4(v);
                        state = 16;
                        continue;
                    }
                    state = 16;
                    continue;
                case 16:
                    ____cookie$ = context.getAttribute("", "monitoring-enabled");
                    if (____cookie$>= 0) {
                        context.consumeAttribute(____cookie$);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    state = 19;
                    continue;
                // With no property children, the machine passes from 19 to 20 here so that the end
                // tag can be matched.
                case 19:
                    state = 20;
                    continue;
                case 20:
                    // Only the mdb-container end tag finishes the element. Popping the attributes
                    // balances the push made at the start, and state 21 sends later events to the
                    // parent.
                    if (("mdb-container" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 21;
                        return;
                    }
                    break;
                case 21:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            } while (true);
        }

        /**
         * Moves from a check state to its in-attribute state (1 to 2, 4 to 5, 7 to 8, 10 to 11, 13
         * to 14, 16 to 17). A different name skips that slot and is compared with each later slot
         * in turn. At state 19 it passes to 20, which has no case here, so the event then goes to
         * the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch(state) {
                case 1:
                    if (("idle-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return;
                    }
                    state = 4;
                    continue;
                case 4:
                    if (("steady-pool-size" == ___local)&&("" == ___uri)) {
                        state = 5;
                        return;
                    }
                    state = 7;
                    continue;
                case 7:
                    if (("log-level" == ___local)&&("" == ___uri)) {
                        state = 8;
                        return;
                    }
                    state = 10;
                    continue;
                case 10:
                    if (("max-pool-size" == ___local)&&("" == ___uri)) {
                        state = 11;
                        return;
                    }
                    state = 13;
                    continue;
                case 13:
                    if (("pool-resize-quantity" == ___local)&&("" == ___uri)) {
                        state = 14;
                        return;
                    }
                    state = 16;
                    continue;
                case 16:
                    if (("monitoring-enabled" == ___local)&&("" == ___uri)) {
                        state = 17;
                        return;
                    }
                    state = 19;
                    continue;
                case 19:
                    state = 20;
                    continue;
                case 21:
                    // Attribute events that arrive after the element has ended belong to the
                    // parent handler.
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            } while (true);
        }

        /**
         * The after-text states 3, 6, 9, 12, 15 and 18 close their attribute, move to the next
         * check state and return; a mismatched name in one of them breaks out to the superclass.
         * The check states drain pending attributes in the same way as enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ____cookie$ = -1;
            do {
                switch(state) {
                case 1:
                    ____cookie$ = context.getAttribute("", "idle-timeout-in-seconds");
                    if (____cookie$>= 0) {
                        String v = context.eatAttribute(____cookie$);
                        eatText2(v);
                        state = 4;
                        continue;
                    }
                    state = 4;
                    continue;
                case 3:
                    // Closes idle-timeout-in-seconds after its text was stored in state 2; the
                    // next check starts at 4.
                    if (("idle-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return;
                    }
                    break;
                case 4:
                    ____cookie$ = context.getAttribute("", "steady-pool-size");
                    if (____cookie$>= 0) {
                        String v = context.eatAttribute(____cookie$);
                        eatText1(v);
                        state = 7;
                        continue;
                    }
                    state = 7;
                    continue;
                case 6:
                    if (("steady-pool-size" == ___local)&&("" == ___uri)) {
                        state = 7;
                        return;
                    }
                    break;
                case 7:
                    ____cookie$ = context.getAttribute("", "log-level");
                    if (____cookie$>= 0) {
                        context.consumeAttribute(____cookie$);
                        // As with the element callbacks, the event is forwarded to the current
                        // handler once log-level is consumed.
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    state = 10;
                    continue;
                case 9:
                    if (("log-level" == ___local)&&("" == ___uri)) {
                        state = 10;
                        return;
                    }
                    break;
                case 10:
                    ____cookie$ = context.getAttribute("", "max-pool-size");
                    if (____cookie$>= 0) {
                        String v = context.eatAttribute(____cookie$);
                        eatText3(v);
                        state = 13;
                        continue;
                    }
                    state = 13;
                    continue;
                case 12:
                    if (("max-pool-size" == ___local)&&("" == ___uri)) {
                        state = 13;
                        return;
                    }
                    break;
                case 13:
                    ____cookie$ = context.getAttribute("", "pool-resize-quantity");
                    if (____cookie$>= 0) {
                        String v = context.eatAttribute(____cookie$);
                        eatText4(v);
                        state = 16;
                        continue;
                    }
                    state = 16;
                    continue;
                case 15:
                    if (("pool-resize-quantity" == ___local)&&("" == ___uri)) {
                        state = 16;
                        return;
                    }
                    break;
                case 16:
                    ____cookie$ = context.getAttribute("", "monitoring-enabled");
                    if (____cookie$>= 0) {
                        context.consumeAttribute(____cookie$);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    state = 19;
                    continue;
                case 18:
                    if (("monitoring-enabled" == ___local)&&("" == ___uri)) {
                        state = 19;
                        return;
                    }
                    break;
                case 19:
                    state = 20;
                    continue;
                case 21:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            } while (true);
        }

        /**
         * Text inside an attribute (states 2, 5, 11 and 14) is stored, and the machine moves to
         * the after-text state. Text met in a check state first drains pending attributes. Text in
         * a state without a case, such as between property children, is dropped. A
         * RuntimeException is passed to handleUnexpectedTextException together with the text.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int ____cookie$ = -1;
                do {
                    switch(state) {
                    case 1:
                        ____cookie$ = context.getAttribute("", "idle-timeout-in-seconds");
                        if (____cookie$>= 0) {
                            String v = context.eatAttribute(____cookie$);
                            eatText2(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // Moving to 3 lets leaveAttribute match the end of idle-timeout-in-seconds.
                    case 2:
                        eatText2(value);
                        state = 3;
                        return;
                    case 4:
                        ____cookie$ = context.getAttribute("", "steady-pool-size");
                        if (____cookie$>= 0) {
                            String v = context.eatAttribute(____cookie$);
                            eatText1(v);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;
                    case 5:
                        eatText1(value);
                        state = 6;
                        return;
                    case 7:
                        ____cookie$ = context.getAttribute("", "log-level");
                        if (____cookie$>= 0) {
                            context.consumeAttribute(____cookie$);
                            // The text goes to the handler that is current after consumeAttribute
                            // and is not stored here.
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 10;
                        continue;
                    // The datatypes are tried in order, and the first that accepts the text stores
                    // it in _LogLevel and moves to state 9. If none accepts it, the method returns
                    // with state still 8 and nothing stored.
                    case 8:
                        if (MdbContainerImpl.datatype8 .isValid(value, context)) {
                            eatText13(value);
                            state = 9;
                            return;
                        }
                        if (MdbContainerImpl.datatype9 .isValid(value, context)) {
                            eatText14(value);
                            state = 9;
                            return;
                        }
                        if (MdbContainerImpl.datatype10 .isValid(value, context)) {
                            eatText15(value);
                            state = 9;
                            return;
                        }
                        if (MdbContainerImpl.datatype11 .isValid(value, context)) {
                            eatText16(value);
                            state = 9;
                            return;
                        }
                        if (MdbContainerImpl.datatype12 .isValid(value, context)) {
                            eatText17(value);
                            state = 9;
                            return;
                        }
                        if (MdbContainerImpl.datatype13 .isValid(value, context)) {
                            eatText18(value);
                            state = 9;
                            return;
                        }
                        if (MdbContainerImpl.datatype14 .isValid(value, context)) {
                            eatText19(value);
                            state = 9;
                            return;
                        }
                        if (MdbContainerImpl.datatype15 .isValid(value, context)) {
                            eatText20(value);
                            state = 9;
                            return;
                        }
                        if (MdbContainerImpl.datatype16 .isValid(value, context)) {
                            eatText21(value);
                            state = 9;
                            return;
                        }
                        return;
                    case 10:
                        ____cookie$ = context.getAttribute("", "max-pool-size");
                        if (____cookie$>= 0) {
                            String v = context.eatAttribute(____cookie$);
                            eatText3(v);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case 11:
                        eatText3(value);
                        state = 12;
                        return;
                    case 13:
                        ____cookie$ = context.getAttribute("", "pool-resize-quantity");
                        if (____cookie$>= 0) {
                            String v = context.eatAttribute(____cookie$);
                            eatText4(v);
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case 14:
                        eatText4(value);
                        state = 15;
                        return;
                    case 16:
                        ____cookie$ = context.getAttribute("", "monitoring-enabled");
                        if (____cookie$>= 0) {
                            context.consumeAttribute(____cookie$);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 19;
                        continue;
                    // Same scheme for monitoring-enabled: the first accepting datatype among
                    // datatype0 to datatype7 stores the text and moves to 18; otherwise state
                    // stays 17.
                    case 17:
                        if (MdbContainerImpl.datatype0 .isValid(value, context)) {
                            eatText5(value);
                            state = 18;
                            return;
                        }
                        if (MdbContainerImpl.datatype1 .isValid(value, context)) {
                            eatText6(value);
                            state = 18;
                            return;
                        }
                        if (MdbContainerImpl.datatype2 .isValid(value, context)) {
                            eatText7(value);
                            state = 18;
                            return;
                        }
                        if (MdbContainerImpl.datatype3 .isValid(value, context)) {
                            eatText8(value);
                            state = 18;
                            return;
                        }
                        if (MdbContainerImpl.datatype4 .isValid(value, context)) {
                            eatText9(value);
                            state = 18;
                            return;
                        }
                        if (MdbContainerImpl.datatype5 .isValid(value, context)) {
                            eatText10(value);
                            state = 18;
                            return;
                        }
                        if (MdbContainerImpl.datatype6 .isValid(value, context)) {
                            eatText11(value);
                            state = 18;
                            return;
                        }
                        if (MdbContainerImpl.datatype7 .isValid(value, context)) {
                            eatText12(value);
                            state = 18;
                            return;
                        }
                        return;
                    case 19:
                        state = 20;
                        continue;
                    case 21:
                        revertToParentFromText(value);
                        return;
                    }
                    // Text in any state not listed is ignored.
                    return;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
                return;
            }
        }

        /**
         * eatText5 to eatText12 each store collapsed text in _MonitoringEnabled. Collapse trims
         * leading and trailing whitespace and reduces inner runs to one space, so " a  b " becomes
         * "a b". Which method runs depends only on which datatype accepted the value.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText10(String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText11(String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        /**
         * Reached only when datatype7 accepts after datatype0 to datatype6 have all rejected the
         * text.
         */
        private void eatText12(String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        /**
         * eatText13 to eatText21 do the same for _LogLevel, each reached from one of datatype8 to
         * datatype16 in handleText state 8.
         */
        private void eatText13(String value)
            throws SAXException
        {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText14(String value)
            throws SAXException
        {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText15(String value)
            throws SAXException
        {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText16(String value)
            throws SAXException
        {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText17(String value)
            throws SAXException
        {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText18(String value)
            throws SAXException
        {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText19(String value)
            throws SAXException
        {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        private void eatText20(String value)
            throws SAXException
        {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

        /**
         * Reached only when datatype16 accepts after datatype8 to datatype15 have all rejected the
         * text.
         */
        private void eatText21(String value)
            throws SAXException
        {
            try {
                _LogLevel = ((String) WhiteSpaceProcessor.collapse(value));
                return;
            } catch (Exception e) {
                handleParseConversionException(e);
                return;
            }
        }

    }

}
