/*
 * Maps the transaction-service XML element to an object and back. The object holds seven string
 * attributes and a list of property children. serializeBody writes the element, its attributes in
 * a fixed order and then each property child. The inner Unmarshaller is a numbered state machine
 * driven by enter/leave/text events; it fills the same fields, normalizes whitespace and, for four
 * of the attributes, tests the text against static Datatype instances. Each attribute owns three
 * states (check, inside attribute, closing) from 1 to 21, states 22 and 23 collect property
 * children, and state 24 hands control back to the parent handler.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.TransactionService;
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
 * Besides TransactionService, this class takes on the runtime contracts for unmarshalling
 * (createUnmarshaller), serialization (serializeBody and its siblings), validation
 * (createRawValidator) and element naming (the ____jaxb_ri____ methods).
 */
public class TransactionServiceImpl implements TransactionService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    private static final long serialVersionUID = 5L;
    /**
     * Holds the property children in document order; the Unmarshaller appends PropertyImpl objects
     * here, and serializeBody casts each entry to JAXBObject, so anything else placed in it fails
     * at serialization with a ClassCastException.
     */
    protected ListImpl _Property;
    /**
     * Each attribute field stays null until set or unmarshalled, and serializeBody writes no
     * attribute for a null field. The Unmarshaller stores tx-log-dir, timeout-in-seconds and
     * keypoint-interval after WhiteSpaceProcessor.replace, and the other four after
     * WhiteSpaceProcessor.collapse.
     */
    protected String _AutomaticRecovery;
    protected String _MonitoringEnabled;
    protected String _LogLevel;
    protected String _HeuristicDecision;
    /**
     * Kept as a String even though the Unmarshaller reads it from timeout-in-seconds; no numeric
     * parsing or range check happens in this class, so a setter or the XML can place any text
     * here.
     */
    protected String _TimeoutInSeconds;
    protected String _TxLogDir;
    protected String _KeypointInterval;
    public final static Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);
    /**
     * dt0 and dt1 are tried in that order in handleText state 2 for heuristic-decision text; the
     * first whose isValid accepts decides whether eatText4 or eatText5 stores the value.
     */
    private final static Datatype dt0 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt1 = DatatypeDeserializer.deserialize("");
    /**
     * dt2 through dt9 are tried in ascending order in handleText state 14 for automatic-recovery
     * text, each paired with one of eatText6 through eatText13.
     */
    private final static Datatype dt2 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt3 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt4 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt5 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt6 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt7 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt8 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt9 = DatatypeDeserializer.deserialize("");
    /**
     * dt10 through dt17 are tried in ascending order in handleText state 20 for monitoring-enabled
     * text, each paired with one of eatText14 through eatText21.
     */
    private final static Datatype dt10 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt11 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt12 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt13 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt14 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt15 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt16 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt17 = DatatypeDeserializer.deserialize("");
    /**
     * dt18 through dt26 are tried in ascending order in handleText state 11 for log-level text,
     * each paired with one of eatText22 through eatText30.
     */
    private final static Datatype dt18 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt19 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt20 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt21 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt22 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt23 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt24 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt25 = DatatypeDeserializer.deserialize("");
    private final static Datatype dt26 = DatatypeDeserializer.deserialize("");
    /**
     * Built on the first createRawValidator call and then shared by every instance and every later
     * validator, since it is static.
     */
    private static Grammar schemaFragment;
    /**
     * Shared cache behind both PRIMARY_INTERFACE_CLASS and getPrimaryInterface; whichever runs
     * first fills it through loadClass.
     */
    private static Class transactionServiceClass;

    /**
     * Check-then-load with no locking: two threads arriving together may both call loadClass, and
     * both store the Class that Class.forName returns for the same name.
     */
    private static Class PRIMARY_INTERFACE_CLASS() {
        if (transactionServiceClass == null) {
            transactionServiceClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.TransactionService");
        }
        return transactionServiceClass;
    }

    /**
     * Starting with an empty ListImpl means getProperty never returns null and serializeBody can
     * call size without a null check.
     */
    public TransactionServiceImpl() {
        _Property = new ListImpl(new ArrayList());
    }

    /**
     * The URI this element is reported under; serializeBody and every name test in the
     * Unmarshaller use the same literal URI.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Matches the name serializeBody passes to startElement and the name the Unmarshaller looks
     * for in state 0 (start tag) and state 23 (end tag).
     */
    public String ____jaxb_ri____getLocalName() {
        return "transaction-service";
    }

    /**
     * Returns the live list rather than a copy, so callers add or remove property children through
     * it, and those changes reach the next serializeBody call directly.
     */
    public List getProperty() {
        return _Property;
    }

    public String getAutomaticRecovery() {
        return _AutomaticRecovery;
    }

    /**
     * Stores the argument as given: no whitespace handling and no Datatype test like the ones the
     * Unmarshaller applies, and null removes the attribute from serialized output.
     */
    public void setAutomaticRecovery(String value) {
        _AutomaticRecovery = value;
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

    public String getHeuristicDecision() {
        return _HeuristicDecision;
    }

    public void setHeuristicDecision(String value) {
        _HeuristicDecision = value;
    }

    public String getTimeoutInSeconds() {
        return _TimeoutInSeconds;
    }

    public void setTimeoutInSeconds(String value) {
        _TimeoutInSeconds = value;
    }

    public String getTxLogDir() {
        return _TxLogDir;
    }

    public void setTxLogDir(String value) {
        _TxLogDir = value;
    }

    public String getKeypointInterval() {
        return _KeypointInterval;
    }

    public void setKeypointInterval(String value) {
        _KeypointInterval = value;
    }

    /**
     * Each call builds a fresh handler bound to this instance, so the events it receives write
     * into this object's fields and its property list.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new TransactionServiceImpl.Unmarshaller(context);
    }

    /**
     * Emits, in order: the start tag, a namespace pass over the children, this element's
     * attributes, the children's attributes, and then the children's bodies and the end tag. The
     * attribute order (heuristic-decision, tx-log-dir, timeout-in-seconds, log-level,
     * automatic-recovery, keypoint-interval, monitoring-enabled) is the same order the
     * Unmarshaller checks them in.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // length is read once, so the three child loops below all stop at the size the list had
        // when serialization began.
        int idx = 0;
        int length = _Property.size();
        // Opens the element under the same URI and local name that ____jaxb_ri____getNamespaceURI
        // and ____jaxb_ri____getLocalName return.
        context.startElement("", "transaction-service");
        // Each pass over the children uses its own cursor copied from idx (zero), so every pass
        // visits the whole list; with two properties, each loop runs for indices 0 and 1.
        int idx_2 = idx;
        Object v;
        if (_HeuristicDecision!= null) {
            v = _HeuristicDecision;
        }
        if (_LogLevel!= null) {
            v = _LogLevel;
        }
        if (_AutomaticRecovery!= null) {
            v = _AutomaticRecovery;
        }
        if (_MonitoringEnabled!= null) {
            v = _MonitoringEnabled;
        }
        // The namespace pass runs before endNamespaceDecls, so children are visited here while
        // this element's namespace declarations are still open.
        while (idx_2!= length) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_2++)), "Property");
        }
        // Closes the namespace-declaration phase; the attribute writes that follow depend on this
        // step having happened first.
        context.endNamespaceDecls();
        // Second cursor for the child attribute pass, again starting from zero.
        int idx_3 = idx;
        // A null field leaves the attribute out entirely; startAttribute and endAttribute are
        // called only when there is a value to write.
        if (_HeuristicDecision!= null) {
            context.startAttribute("", "heuristic-decision");
            v = _HeuristicDecision;
            if (v instanceof String) {
                try {
                    // A failure while writing the text is passed to
                    // Util.handlePrintConversionException with this object as the source, instead
                    // of leaving the method from this point.
                    context.text(_HeuristicDecision, "HeuristicDecision");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (v instanceof String) {
                    try {
                        context.text(_HeuristicDecision, "HeuristicDecision");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    throw new SAXException("type mismatch error");
                }
            }
            context.endAttribute();
        }
        // tx-log-dir, timeout-in-seconds and keypoint-interval are written straight from the
        // field, without the instanceof test used for the four datatype-checked attributes.
        if (_TxLogDir!= null) {
            context.startAttribute("", "tx-log-dir");
            try {
                context.text(_TxLogDir, "TxLogDir");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_TimeoutInSeconds!= null) {
            context.startAttribute("", "timeout-in-seconds");
            try {
                context.text(_TimeoutInSeconds, "TimeoutInSeconds");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // log-level is written between timeout-in-seconds and automatic-recovery, matching
        // Unmarshaller states 10 to 12.
        if (_LogLevel!= null) {
            context.startAttribute("", "log-level");
            v = _LogLevel;
            if (v instanceof String) {
                try {
                    context.text(_LogLevel, "LogLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (v instanceof String) {
                    try {
                        context.text(_LogLevel, "LogLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (v instanceof String) {
                        try {
                            context.text(_LogLevel, "LogLevel");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (v instanceof String) {
                            try {
                                context.text(_LogLevel, "LogLevel");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (v instanceof String) {
                                try {
                                    context.text(_LogLevel, "LogLevel");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (v instanceof String) {
                                    try {
                                        context.text(_LogLevel, "LogLevel");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (v instanceof String) {
                                        try {
                                            context.text(_LogLevel, "LogLevel");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (v instanceof String) {
                                            try {
                                                context.text(_LogLevel, "LogLevel");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            if (v instanceof String) {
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
        // automatic-recovery corresponds to Unmarshaller states 13 to 15.
        if (_AutomaticRecovery!= null) {
            context.startAttribute("", "automatic-recovery");
            v = _AutomaticRecovery;
            if (v instanceof String) {
                try {
                    context.text(_AutomaticRecovery, "AutomaticRecovery");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (v instanceof String) {
                    try {
                        context.text(_AutomaticRecovery, "AutomaticRecovery");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (v instanceof String) {
                        try {
                            context.text(_AutomaticRecovery, "AutomaticRecovery");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (v instanceof String) {
                            try {
                                context.text(_AutomaticRecovery, "AutomaticRecovery");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (v instanceof String) {
                                try {
                                    context.text(_AutomaticRecovery, "AutomaticRecovery");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (v instanceof String) {
                                    try {
                                        context.text(_AutomaticRecovery, "AutomaticRecovery");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (v instanceof String) {
                                        try {
                                            context.text(_AutomaticRecovery, "AutomaticRecovery");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (v instanceof String) {
                                            try {
                                                context.text(_AutomaticRecovery, "AutomaticRecovery");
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
        // keypoint-interval corresponds to Unmarshaller states 16 to 18.
        if (_KeypointInterval!= null) {
            context.startAttribute("", "keypoint-interval");
            try {
                context.text(_KeypointInterval, "KeypointInterval");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // monitoring-enabled is the last of this element's own attributes, matching Unmarshaller
        // states 19 to 21.
        if (_MonitoringEnabled!= null) {
            context.startAttribute("", "monitoring-enabled");
            v = _MonitoringEnabled;
            if (v instanceof String) {
                try {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (v instanceof String) {
                    try {
                        context.text(_MonitoringEnabled, "MonitoringEnabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (v instanceof String) {
                        try {
                            context.text(_MonitoringEnabled, "MonitoringEnabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (v instanceof String) {
                            try {
                                context.text(_MonitoringEnabled, "MonitoringEnabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (v instanceof String) {
                                try {
                                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (v instanceof String) {
                                    try {
                                        context.text(_MonitoringEnabled, "MonitoringEnabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (v instanceof String) {
                                        try {
                                            context.text(_MonitoringEnabled, "MonitoringEnabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (v instanceof String) {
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
        // Children get their attribute pass only after all of this element's own attributes, and
        // before endAttributes closes the start tag.
        while (idx_3 != length) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_3++)), "Property");
        }
        // After this call only body content can follow, so no attribute may be written below this
        // point.
        context.endAttributes();
        // Uses the original idx, still zero because the two earlier passes used copies, to write
        // each child's body in list order.
        while (idx != length) {
            context.childAsBody(((JAXBObject) _Property.get(idx++)), "Property");
        }
        // Closes the element opened by startElement, after all child bodies.
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int length = _Property.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int length = _Property.size();
    }

    /**
     * Returns the TransactionService interface class, not this implementation class, and shares
     * its cache with PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        if (transactionServiceClass == null) {
            transactionServiceClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.TransactionService");
        }
        return transactionServiceClass;
    }

    /**
     * The grammar is deserialized once and kept in the static schemaFragment; later calls skip
     * that work.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        // Every call returns a new REDocumentDeclaration, while all of them share the one cached
        // Grammar.
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Resolves the name with Class.forName, using this class's loader.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that
            // keeps the message, so callers such as getPrimaryInterface need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Walks the transaction-service attributes in a fixed order, then its property children.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------");
        }

        /**
         * Chains to the public constructor first and then overwrites state, so a handler can begin
         * partway through the state sequence instead of at its usual start.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing TransactionServiceImpl whose fields and property list this handler fills.
         */
        public Object owner() {
            return TransactionServiceImpl.this;
        }

        /**
         * Handles a start tag in the current state. Attribute states drain the attributes pushed
         * at state 0 before the child element is considered, so attribute values are taken lazily,
         * on the first event after the start tag. Unknown elements end up in super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // A case that sets state and continues outer replays the same event in the new state;
            // a case that breaks passes the event to the base class.
            outer:
            while (true) {
                switch (state) {
                    case  0 : {
                        // The names are compared with ==, so a match needs the caller to pass the
                        // very String instances of these literals, as interned names would be.
                        if (("transaction-service" == ___local)&&("" == ___uri)) {
                            // Returning right after pushing leaves the attributes waiting; they
                            // are read when the next event arrives, in states 1 to 19.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    }
                    case  1 : {
                        // getAttribute searches the attribute set pushed in state 0; a negative
                        // index means the attribute is absent.
                        attIdx = context.getAttribute("", "heuristic-decision");
                        if (attIdx >= 0) {
                            // After consumeAttribute the start tag is re-sent to
                            // context.getCurrentHandler() and not to this method's switch, because
                            // the handler that is current after consumption may not be this one.
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // When heuristic-decision is absent, the machine skips its states 2 and 3
                        // and goes on to test tx-log-dir.
                        state = 4;
                        continue outer;
                    }
                    case  4 : {
                        attIdx = context.getAttribute("", "tx-log-dir");
                        if (attIdx >= 0) {
                            // eatAttribute hands back the raw value at once, so the text goes
                            // straight to eatText3 and states 5 and 6 are never visited on this
                            // path.
                            String $value = context.eatAttribute(attIdx);
                            eatText3($value);
                            state = 7;
                            continue outer;
                        }
                        // State 7 follows whether or not tx-log-dir was present; an absent
                        // attribute simply leaves _TxLogDir unchanged.
                        state = 7;
                        continue outer;
                    }
                    case  7 : {
                        attIdx = context.getAttribute("", "timeout-in-seconds");
                        if (attIdx >= 0) {
                            String $value = context.eatAttribute(attIdx);
                            // timeout-in-seconds is stored through eatText1 with no datatype test,
                            // as for tx-log-dir.
                            eatText1($value);
                            state = 10;
                            continue outer;
                        }
                        state = 10;
                        continue outer;
                    }
                    case  10 : {
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            // log-level, automatic-recovery and monitoring-enabled are consumed
                            // like heuristic-decision, not eaten, so their text passes through the
                            // Datatype tests in handleText.
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 13;
                        continue outer;
                    }
                    case  13 : {
                        attIdx = context.getAttribute("", "automatic-recovery");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 16;
                        continue outer;
                    }
                    case  16 : {
                        attIdx = context.getAttribute("", "keypoint-interval");
                        if (attIdx >= 0) {
                            String $value = context.eatAttribute(attIdx);
                            // keypoint-interval is stored through eatText2 and the machine moves
                            // on to monitoring-enabled.
                            eatText2($value);
                            state = 19;
                            continue outer;
                        }
                        state = 19;
                        continue outer;
                    }
                    case  19 : {
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 22;
                        continue outer;
                    }
                    // State 22 is reached once all attribute states are done. A property start tag
                    // spawns a PropertyImpl handler that returns to state 23 when the child ends,
                    // and the resulting object is appended to _Property.
                    case  22 : {
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((PropertyImpl.class), 23, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // A start tag other than property moves on to state 23, which passes it to
                        // super.enterElement; no property children at all is allowed.
                        state = 23;
                        continue outer;
                    }
                    // Each further property start tag appends another PropertyImpl, so the list
                    // grows without limit and duplicates are kept, in document order.
                    case  23 : {
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((PropertyImpl.class), 23, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    }
                    // State 24 means the end tag has been seen; the event belongs to the parent,
                    // so control is returned through revertToParentFromEnterElement.
                    case  24 : {
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores timeout-in-seconds after WhiteSpaceProcessor.replace, which turns each tab, CR or
         * LF into a space without trimming; for example "3\t0" becomes "3 0".
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._TimeoutInSeconds = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                // A conversion failure is reported through handleParseConversionException, and the
                // field keeps whatever value it had before.
                handleParseConversionException(e);
            }
        }

        /**
         * Stores keypoint-interval the same way, using replace: surrounding spaces are kept and
         * only tab, CR and LF become spaces.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._KeypointInterval = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores tx-log-dir with replace as well; both the eatAttribute path in state 4 and the
         * text path in state 5 call this method.
         */
        private void eatText3(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._TxLogDir = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. For an element with no children, this is the first event after the
         * start tag, so states 1 to 19 drain the pending attributes here before state 23 checks
         * that the end tag is transaction-service.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 : {
                        attIdx = context.getAttribute("", "heuristic-decision");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // As in enterElement, the end tag is re-sent to the current handler
                            // after consumption, and this method returns without changing state
                            // itself.
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue outer;
                    }
                    case  4 : {
                        attIdx = context.getAttribute("", "tx-log-dir");
                        if (attIdx >= 0) {
                            String $value = context.eatAttribute(attIdx);
                            eatText3($value);
                            state = 7;
                            continue outer;
                        }
                        state = 7;
                        continue outer;
                    }
                    case  7 : {
                        attIdx = context.getAttribute("", "timeout-in-seconds");
                        if (attIdx >= 0) {
                            String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 10;
                            continue outer;
                        }
                        state = 10;
                        continue outer;
                    }
                    case  10 : {
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 13;
                        continue outer;
                    }
                    case  13 : {
                        attIdx = context.getAttribute("", "automatic-recovery");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 16;
                        continue outer;
                    }
                    case  16 : {
                        attIdx = context.getAttribute("", "keypoint-interval");
                        if (attIdx >= 0) {
                            String $value = context.eatAttribute(attIdx);
                            eatText2($value);
                            state = 19;
                            continue outer;
                        }
                        state = 19;
                        continue outer;
                    }
                    case  19 : {
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 22;
                        continue outer;
                    }
                    // With no property children the machine moves straight from 22 to 23, where
                    // the end tag is matched.
                    case  22 : {
                        state = 23;
                        continue outer;
                    }
                    case  23 : {
                        // Only the matching end tag leaves state 23; popAttributes balances the
                        // pushAttributes done in state 0.
                        if (("transaction-service" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            // The handler stays current in state 24, and the next event hands
                            // control to the parent through one of the revertToParent methods.
                            state = 24;
                            return ;
                        }
                        break;
                    }
                    case  24 : {
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    }
                }
                // Any end tag that matches no case, such as an unexpected one in state 23, goes to
                // the base class.
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Starts an attribute. Each check state either enters its attribute (moving to check+1) or
         * skips forward three states. For example, log-level arriving in state 1 falls through 1,
         * 4 and 7 and enters state 11.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    case  1 : {
                        if (("heuristic-decision" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        // Skipping forward means attributes met after a later one are no longer
                        // matched in their own states; once log-level has been entered, a
                        // tx-log-dir that follows reaches only the later tests.
                        state = 4;
                        continue outer;
                    }
                    case  4 : {
                        if (("tx-log-dir" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue outer;
                    }
                    case  7 : {
                        if (("timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue outer;
                    }
                    case  10 : {
                        if (("log-level" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        state = 13;
                        continue outer;
                    }
                    case  13 : {
                        if (("automatic-recovery" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        }
                        state = 16;
                        continue outer;
                    }
                    case  16 : {
                        if (("keypoint-interval" == ___local)&&("" == ___uri)) {
                            state = 17;
                            return ;
                        }
                        state = 19;
                        continue outer;
                    }
                    case  19 : {
                        if (("monitoring-enabled" == ___local)&&("" == ___uri)) {
                            state = 20;
                            return ;
                        }
                        state = 22;
                        continue outer;
                    }
                    // From state 22 the event is replayed in state 23, which has no case here, so
                    // it reaches super.enterAttribute.
                    case  22 : {
                        state = 23;
                        continue outer;
                    }
                    case  24 : {
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    }
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Closes an attribute. States 3, 6, 9, 12, 15, 18 and 21 accept only the end of the
         * attribute they opened and move to the next check state. The check states repeat the lazy
         * draining seen in enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 : {
                        attIdx = context.getAttribute("", "heuristic-decision");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue outer;
                    }
                    // State 3 is reached after heuristic-decision text was accepted in handleText;
                    // the closing of that attribute moves on to the tx-log-dir check.
                    case  3 : {
                        if (("heuristic-decision" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        // A closing attribute that does not match the open one goes to
                        // super.leaveAttribute.
                        break;
                    }
                    case  4 : {
                        attIdx = context.getAttribute("", "tx-log-dir");
                        if (attIdx >= 0) {
                            String $value = context.eatAttribute(attIdx);
                            eatText3($value);
                            state = 7;
                            continue outer;
                        }
                        state = 7;
                        continue outer;
                    }
                    // State 6 follows the text path through state 5; tx-log-dir taken with
                    // eatAttribute in state 4 never reaches it.
                    case  6 : {
                        if (("tx-log-dir" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    }
                    case  7 : {
                        attIdx = context.getAttribute("", "timeout-in-seconds");
                        if (attIdx >= 0) {
                            String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 10;
                            continue outer;
                        }
                        state = 10;
                        continue outer;
                    }
                    case  9 : {
                        if (("timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    }
                    case  10 : {
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 13;
                        continue outer;
                    }
                    // State 12 is reached only when one of dt18 to dt26 accepted the log-level
                    // text in state 11.
                    case  12 : {
                        if (("log-level" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    }
                    case  13 : {
                        attIdx = context.getAttribute("", "automatic-recovery");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 16;
                        continue outer;
                    }
                    // State 15 follows an accepted automatic-recovery value from state 14.
                    case  15 : {
                        if (("automatic-recovery" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                    }
                    case  16 : {
                        attIdx = context.getAttribute("", "keypoint-interval");
                        if (attIdx >= 0) {
                            String $value = context.eatAttribute(attIdx);
                            eatText2($value);
                            state = 19;
                            continue outer;
                        }
                        state = 19;
                        continue outer;
                    }
                    case  18 : {
                        if (("keypoint-interval" == ___local)&&("" == ___uri)) {
                            state = 19;
                            return ;
                        }
                        break;
                    }
                    case  19 : {
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 22;
                        continue outer;
                    }
                    // State 21 follows an accepted monitoring-enabled value from state 20; closing
                    // it leads to the children states.
                    case  21 : {
                        if (("monitoring-enabled" == ___local)&&("" == ___uri)) {
                            state = 22;
                            return ;
                        }
                        break;
                    }
                    case  22 : {
                        state = 23;
                        continue outer;
                    }
                    case  24 : {
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    }
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Handles text. In the inside-attribute states (2, 5, 8, 11, 14, 17, 20) it stores the
         * value and moves to the closing state. The check states drain pending attributes first.
         * Text in states 0, 3, 6, 9, 12, 15, 18, 21 and 23, such as whitespace between property
         * children, is ignored by the default case.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                outer:
                while (true) {
                    switch (state) {
                        case  1 : {
                            int attIdx = context.getAttribute("", "heuristic-decision");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // The text is re-sent to the current handler with its text method
                                // after the consumed attribute.
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 4;
                            continue outer;
                        }
                        case  2 : {
                            // dt0 is tested before dt1; if both accept a value, eatText4 wins, and
                            // both store the collapsed text in _HeuristicDecision.
                            if (dt0 .isValid(value, context)) {
                                eatText4(value);
                                state = 3;
                                return ;
                            }
                            if (dt1 .isValid(value, context)) {
                                eatText5(value);
                                state = 3;
                                return ;
                            }
                            // If neither datatype accepts, nothing is stored and state stays 2, so
                            // the closing leaveAttribute finds no case 2 and goes to
                            // super.leaveAttribute.
                            return ;
                        }
                        case  4 : {
                            int attIdx = context.getAttribute("", "tx-log-dir");
                            if (attIdx >= 0) {
                                String $value = context.eatAttribute(attIdx);
                                eatText3($value);
                                state = 7;
                                continue outer;
                            }
                            state = 7;
                            continue outer;
                        }
                        case  5 : {
                            // tx-log-dir text reached through enterAttribute is stored with no
                            // Datatype test, then state 6 waits for the attribute's end.
                            eatText3(value);
                            state = 6;
                            return ;
                        }
                        case  7 : {
                            int attIdx = context.getAttribute("", "timeout-in-seconds");
                            if (attIdx >= 0) {
                                String $value = context.eatAttribute(attIdx);
                                eatText1($value);
                                state = 10;
                                continue outer;
                            }
                            state = 10;
                            continue outer;
                        }
                        case  8 : {
                            // timeout-in-seconds text in state 8 is likewise stored without a
                            // test; state 9 then waits for the attribute to close.
                            eatText1(value);
                            state = 9;
                            return ;
                        }
                        case  10 : {
                            int attIdx = context.getAttribute("", "log-level");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 13;
                            continue outer;
                        }
                        case  11 : {
                            // Nine alternatives are tested for log-level in ascending order from
                            // dt18; the first that accepts fixes which eatText method runs, though
                            // all nine store the same collapsed text.
                            if (dt18 .isValid(value, context)) {
                                eatText22(value);
                                state = 12;
                                return ;
                            }
                            if (dt19 .isValid(value, context)) {
                                eatText23(value);
                                state = 12;
                                return ;
                            }
                            if (dt20 .isValid(value, context)) {
                                eatText24(value);
                                state = 12;
                                return ;
                            }
                            if (dt21 .isValid(value, context)) {
                                eatText25(value);
                                state = 12;
                                return ;
                            }
                            if (dt22 .isValid(value, context)) {
                                eatText26(value);
                                state = 12;
                                return ;
                            }
                            if (dt23 .isValid(value, context)) {
                                eatText27(value);
                                state = 12;
                                return ;
                            }
                            if (dt24 .isValid(value, context)) {
                                eatText28(value);
                                state = 12;
                                return ;
                            }
                            if (dt25 .isValid(value, context)) {
                                eatText29(value);
                                state = 12;
                                return ;
                            }
                            if (dt26 .isValid(value, context)) {
                                eatText30(value);
                                state = 12;
                                return ;
                            }
                            // A log-level value that all nine reject leaves _LogLevel unchanged
                            // and state at 11.
                            return ;
                        }
                        case  13 : {
                            int attIdx = context.getAttribute("", "automatic-recovery");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 16;
                            continue outer;
                        }
                        case  14 : {
                            // Eight alternatives, dt2 to dt9, are tried for automatic-recovery;
                            // any one accepting leads to state 15.
                            if (dt2 .isValid(value, context)) {
                                eatText6(value);
                                state = 15;
                                return ;
                            }
                            if (dt3 .isValid(value, context)) {
                                eatText7(value);
                                state = 15;
                                return ;
                            }
                            if (dt4 .isValid(value, context)) {
                                eatText8(value);
                                state = 15;
                                return ;
                            }
                            if (dt5 .isValid(value, context)) {
                                eatText9(value);
                                state = 15;
                                return ;
                            }
                            if (dt6 .isValid(value, context)) {
                                eatText10(value);
                                state = 15;
                                return ;
                            }
                            if (dt7 .isValid(value, context)) {
                                eatText11(value);
                                state = 15;
                                return ;
                            }
                            if (dt8 .isValid(value, context)) {
                                eatText12(value);
                                state = 15;
                                return ;
                            }
                            if (dt9 .isValid(value, context)) {
                                eatText13(value);
                                state = 15;
                                return ;
                            }
                            // If none of the eight accepts, _AutomaticRecovery is left unchanged
                            // and state stays 14.
                            return ;
                        }
                        case  16 : {
                            int attIdx = context.getAttribute("", "keypoint-interval");
                            if (attIdx >= 0) {
                                String $value = context.eatAttribute(attIdx);
                                eatText2($value);
                                state = 19;
                                continue outer;
                            }
                            state = 19;
                            continue outer;
                        }
                        case  17 : {
                            // keypoint-interval text in state 17 is stored with no test, and state
                            // 18 waits for the attribute to close.
                            eatText2(value);
                            state = 18;
                            return ;
                        }
                        case  19 : {
                            int attIdx = context.getAttribute("", "monitoring-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 22;
                            continue outer;
                        }
                        case  20 : {
                            // Eight alternatives, dt10 to dt17, are tried for monitoring-enabled;
                            // the first that accepts stores the value and moves to state 21.
                            if (dt10 .isValid(value, context)) {
                                eatText14(value);
                                state = 21;
                                return ;
                            }
                            if (dt11 .isValid(value, context)) {
                                eatText15(value);
                                state = 21;
                                return ;
                            }
                            if (dt12 .isValid(value, context)) {
                                eatText16(value);
                                state = 21;
                                return ;
                            }
                            if (dt13 .isValid(value, context)) {
                                eatText17(value);
                                state = 21;
                                return ;
                            }
                            if (dt14 .isValid(value, context)) {
                                eatText18(value);
                                state = 21;
                                return ;
                            }
                            if (dt15 .isValid(value, context)) {
                                eatText19(value);
                                state = 21;
                                return ;
                            }
                            if (dt16 .isValid(value, context)) {
                                eatText20(value);
                                state = 21;
                                return ;
                            }
                            if (dt17 .isValid(value, context)) {
                                eatText21(value);
                                state = 21;
                                return ;
                            }
                            // A monitoring-enabled value that none of the eight accepts is
                            // dropped, and state stays 20.
                            return ;
                        }
                        case  22 : {
                            // Text that arrives once the attributes are done moves to state 23,
                            // where the default case ignores it.
                            state = 23;
                            continue outer;
                        }
                        case  24 : {
                            revertToParentFromText(value);
                            return ;
                        }
                        default : {
                            // States with no text handling drop the text without an error.
                            return ;
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Only RuntimeExceptions are caught here; they are passed with the text to
                // handleUnexpectedTextException. A SAXException from the eatText methods
                // propagates unchanged.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Used when dt0 accepts heuristic-decision text. collapse turns tab, CR and LF into
         * spaces, merges runs of spaces and trims both ends, so "  a \t b " becomes "a b".
         */
        private void eatText4(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._HeuristicDecision = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Used when dt0 rejects and dt1 accepts; it stores the same collapsed text as eatText4, so
         * the two differ only in which test admitted the value.
         */
        private void eatText5(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._HeuristicDecision = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores automatic-recovery when dt2 is the first datatype to accept it, after collapse.
         */
        private void eatText6(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores automatic-recovery when dt3 is the first of dt2 to dt9 to accept.
         */
        private void eatText7(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores automatic-recovery when dt4 is the first to accept; dt2 and dt3 have already
         * rejected the value.
         */
        private void eatText8(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores automatic-recovery when dt5 is the first to accept in state 14.
         */
        private void eatText9(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores automatic-recovery when dt6 is the first to accept; failures go to
         * handleParseConversionException.
         */
        private void eatText10(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores automatic-recovery when dt7 is the first to accept in state 14.
         */
        private void eatText11(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores automatic-recovery when dt8 is the first to accept, after dt2 to dt7 rejected it.
         */
        private void eatText12(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores automatic-recovery when only dt9, the last alternative tried, accepts.
         */
        private void eatText13(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores monitoring-enabled when dt10 is the first to accept it, using collapse, so
         * surrounding whitespace is gone.
         */
        private void eatText14(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores monitoring-enabled when dt11 is the first of dt10 to dt17 to accept.
         */
        private void eatText15(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores monitoring-enabled when dt12 is the first to accept in state 20.
         */
        private void eatText16(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores monitoring-enabled when dt13 is the first to accept.
         */
        private void eatText17(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores monitoring-enabled when dt14 is the first to accept; the earlier four have
         * rejected the value.
         */
        private void eatText18(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores monitoring-enabled when dt15 is the first to accept.
         */
        private void eatText19(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores monitoring-enabled when dt16 is the first to accept in state 20.
         */
        private void eatText20(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores monitoring-enabled when only dt17, the last alternative tried, accepts.
         */
        private void eatText21(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores log-level when dt18 is the first to accept it, after collapse, so for example " x
         * y\n" is stored as "x y".
         */
        private void eatText22(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores log-level when dt19 is the first of dt18 to dt26 to accept.
         */
        private void eatText23(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores log-level when dt20 is the first to accept in state 11.
         */
        private void eatText24(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores log-level when dt21 is the first to accept.
         */
        private void eatText25(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores log-level when dt22 is the first to accept; dt18 to dt21 have rejected the value.
         */
        private void eatText26(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores log-level when dt23 is the first to accept.
         */
        private void eatText27(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores log-level when dt24 is the first to accept in state 11.
         */
        private void eatText28(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores log-level when dt25 is the first to accept.
         */
        private void eatText29(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores log-level when only dt26, the last of the nine alternatives, accepts; afterwards
         * state 12 waits for the attribute to close.
         */
        private void eatText30(final String value)
            throws SAXException
        {
            try {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
