/*
 * Binds the transaction-service XML element to a Java object: seven optional attributes are kept
 * as strings and any number of property child elements are kept in a list. serializeBody writes
 * the element back out through an XMLSerializer, emitting namespace declarations first, then
 * attributes in a fixed order, then children. The inner Unmarshaller rebuilds the same fields from
 * parse events. It is a state machine that steps through one attribute after another, then through
 * property children, and finally hands control back to its parent once the end tag is seen.
 * Datatype checks, the validation grammar and looked-up Class objects are held in static fields
 * shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.TransactionService;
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
 * Implements the bound interface together with the runtime hooks for serialization, unmarshalling
 * and validation. Instances are filled either through the setters or by an Unmarshaller from
 * createUnmarshaller, and serializeBody reads the same fields back. A null String field means the
 * attribute is absent, and it is left out of the output.
 */
public class TransactionServiceImpl implements TransactionService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Fixed serialization id. Java serialization compares it when reading a stream, so changing it
     * makes previously serialized instances unreadable by this class.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Holds the property children in document order. Unmarshalling appends PropertyImpl objects
     * here, and serializeBody casts every entry to JAXBObject. Anything added through getProperty
     * must therefore be a JAXBObject, or serialization fails with a ClassCastException.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * Each attribute value is stored as text. Before storing, the unmarshaller normalizes
     * whitespace: tx-log-dir, timeout-in-seconds and keypoint-interval go through replace, and the
     * other four go through collapse after passing a Datatype check. Values set through the
     * setters skip both steps.
     */
    protected String _AutomaticRecovery;
    protected String _MonitoringEnabled;
    protected String _LogLevel;
    protected String _HeuristicDecision;
    protected String _TimeoutInSeconds;
    protected String _TxLogDir;
    protected String _KeypointInterval;
    /**
     * Set during class initialization to the JAXBVersion class, which is loaded by name. If that
     * class cannot be found, initializing this class fails with NoClassDefFoundError.
     */
    public final static Class version;
    /**
     * These Datatype fields are built once in the static initializer. handleText tries the entries
     * for one attribute in index order and stores the text through the first one whose isValid
     * accepts it. Every eat method for a given attribute stores the same collapsed text, so the
     * order decides which method runs, not what is stored.
     */
    private static final Datatype automaticRecoveryType0;
    private static final Datatype automaticRecoveryType1;
    private static final Datatype automaticRecoveryType2;
    private static final Datatype automaticRecoveryType3;
    private static final Datatype automaticRecoveryType4;
    private static final Datatype automaticRecoveryType5;
    private static final Datatype automaticRecoveryType6;
    private static final Datatype automaticRecoveryType7;
    /**
     * Nine choices for log-level, tested by handleText in state 11.
     */
    private static final Datatype logLevelType0;
    private static final Datatype logLevelType1;
    private static final Datatype logLevelType2;
    private static final Datatype logLevelType3;
    private static final Datatype logLevelType4;
    private static final Datatype logLevelType5;
    private static final Datatype logLevelType6;
    private static final Datatype logLevelType7;
    private static final Datatype logLevelType8;
    /**
     * Two choices for heuristic-decision, tested in state 2.
     */
    private static final Datatype heuristicDecisionType0;
    private static final Datatype heuristicDecisionType1;
    /**
     * Eight choices for monitoring-enabled, tested in state 20; the automaticRecovery group above
     * has eight as well, tested in state 14.
     */
    private static final Datatype monitoringEnabledType0;
    private static final Datatype monitoringEnabledType1;
    private static final Datatype monitoringEnabledType2;
    private static final Datatype monitoringEnabledType3;
    private static final Datatype monitoringEnabledType4;
    private static final Datatype monitoringEnabledType5;
    private static final Datatype monitoringEnabledType6;
    private static final Datatype monitoringEnabledType7;
    /**
     * Validation grammar, built on the first createRawValidator call and reused afterwards.
     */
    private static Grammar schemaFragment;
    /**
     * Class caches filled through loadClass. Each is null until first use, and afterwards the
     * stored Class is returned directly.
     */
    static Class jaxbVersionClass;
    static Class transactionServiceClass;
    static Class propertyImplClass;

    /**
     * Returns the bound interface class. The first call loads it and later calls return the cached
     * value. The check and store are not synchronized, so concurrent first calls may each call
     * loadClass; Class.forName from the same loader yields the same Class object, so both store
     * the same value.
     */
    private final static Class PRIMARY_INTERFACE_CLASS()
    {
        if(transactionServiceClass == null)
        {
            transactionServiceClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.TransactionService");
            return transactionServiceClass;
        } else
        {
            return transactionServiceClass;
        }
    }

    /**
     * Together with the local name, this identifies the element this object stands for. The URI
     * returned matches the one passed to startElement in serializeBody and the one compared in
     * every Unmarshaller name check.
     */
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    /**
     * Must stay equal to the name used by serializeBody and by the Unmarshaller's start and end
     * tag checks, or the three would disagree about which element this is.
     */
    public String ____jaxb_ri____getLocalName()
    {
        return "transaction-service";
    }

    /**
     * Returns the backing list itself, so additions and removals by the caller change what
     * serializeBody writes. There is no setter for this property.
     */
    public List getProperty()
    {
        return _Property;
    }

    public String getAutomaticRecovery()
    {
        return _AutomaticRecovery;
    }

    /**
     * Stores the value as given, with no whitespace handling and no Datatype check; only the
     * Unmarshaller path applies those. Passing null removes the attribute from serialized output.
     * The other setters below behave the same way.
     */
    public void setAutomaticRecovery(String value)
    {
        _AutomaticRecovery = value;
    }

    public String getMonitoringEnabled()
    {
        return _MonitoringEnabled;
    }

    public void setMonitoringEnabled(String value)
    {
        _MonitoringEnabled = value;
    }

    public String getLogLevel()
    {
        return _LogLevel;
    }

    public void setLogLevel(String value)
    {
        _LogLevel = value;
    }

    public String getHeuristicDecision()
    {
        return _HeuristicDecision;
    }

    public void setHeuristicDecision(String value)
    {
        _HeuristicDecision = value;
    }

    public String getTimeoutInSeconds()
    {
        return _TimeoutInSeconds;
    }

    public void setTimeoutInSeconds(String value)
    {
        _TimeoutInSeconds = value;
    }

    public String getTxLogDir()
    {
        return _TxLogDir;
    }

    public void setTxLogDir(String value)
    {
        _TxLogDir = value;
    }

    public String getKeypointInterval()
    {
        return _KeypointInterval;
    }

    public void setKeypointInterval(String value)
    {
        _KeypointInterval = value;
    }

    /**
     * Each call creates a fresh Unmarshaller bound to this instance, so parsed values are written
     * into this object rather than into a new one.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * Writes the whole element in the order the serializer is driven: start tag, namespace
     * declarations from the children, end of namespace declarations, this element's attributes,
     * the children's attribute contributions, end of attributes, the children's bodies, and the
     * end tag. len is read once at the start, and each of the three list passes walks entries 0 to
     * len-1.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // uriIdx, attributeIdx and idx all copy this zero, and each drives one pass over the
        // property list. With two properties, each of the three loops makes exactly two calls, one
        // per entry.
        int idx = 0;
        int len = _Property.size();
        // Opens the tag; namespace declarations and attributes for it are still added by the calls
        // below.
        context.startElement("", "transaction-service");
        int uriIdx = idx;
        if(_HeuristicDecision != null)
        {
            Object value = _HeuristicDecision;
        }
        if(_LogLevel != null)
        {
            Object value = _LogLevel;
        }
        if(_AutomaticRecovery != null)
        {
            Object value = _AutomaticRecovery;
        }
        if(_MonitoringEnabled != null)
        {
            Object value = _MonitoringEnabled;
        }
        // Each child contributes its namespace declarations here, and all of these calls happen
        // before endNamespaceDecls.
        for(; uriIdx != len; uriIdx++)
            context.childAsURIs((JAXBObject)_Property.get(uriIdx), "Property");

        // Closes the namespace-declaration phase. Every childAsURIs call comes before it, and all
        // attribute output comes after it.
        context.endNamespaceDecls();
        int attributeIdx = idx;
        // Attributes are written only when their field is non-null, and always in this order:
        // heuristic-decision, tx-log-dir, timeout-in-seconds, log-level, automatic-recovery,
        // keypoint-interval, monitoring-enabled. Each one sits between startAttribute and
        // endAttribute, with its value written by text in between.
        if(_HeuristicDecision != null)
        {
            context.startAttribute("", "heuristic-decision");
            Object value = _HeuristicDecision;
            if(value instanceof String)
            {
                try
                {
                    // A failure inside text is not rethrown here. It is passed to
                    // Util.handlePrintConversionException along with this object and the
                    // serializer.
                    context.text(_HeuristicDecision, "HeuristicDecision");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_HeuristicDecision, "HeuristicDecision");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            {
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        if(_TxLogDir != null)
        {
            // Plain string attribute: there is no type branch, and the stored value goes straight
            // to text along with its property name.
            context.startAttribute("", "tx-log-dir");
            try
            {
                context.text(_TxLogDir, "TxLogDir");
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if(_TimeoutInSeconds != null)
        {
            context.startAttribute("", "timeout-in-seconds");
            try
            {
                context.text(_TimeoutInSeconds, "TimeoutInSeconds");
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // log-level, automatic-recovery and monitoring-enabled are written the same way as
        // heuristic-decision. The stored text goes out as it is, without re-running the Datatype
        // checks used during unmarshalling.
        if(_LogLevel != null)
        {
            context.startAttribute("", "log-level");
            Object value = _LogLevel;
            if(value instanceof String)
            {
                try
                {
                    context.text(_LogLevel, "LogLevel");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_LogLevel, "LogLevel");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_LogLevel, "LogLevel");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_LogLevel, "LogLevel");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_LogLevel, "LogLevel");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_LogLevel, "LogLevel");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_LogLevel, "LogLevel");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_LogLevel, "LogLevel");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            {
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        if(_AutomaticRecovery != null)
        {
            context.startAttribute("", "automatic-recovery");
            Object value = _AutomaticRecovery;
            if(value instanceof String)
            {
                try
                {
                    context.text(_AutomaticRecovery, "AutomaticRecovery");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_AutomaticRecovery, "AutomaticRecovery");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_AutomaticRecovery, "AutomaticRecovery");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_AutomaticRecovery, "AutomaticRecovery");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_AutomaticRecovery, "AutomaticRecovery");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_AutomaticRecovery, "AutomaticRecovery");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_AutomaticRecovery, "AutomaticRecovery");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            {
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        // Written like tx-log-dir and timeout-in-seconds, with no type branch.
        if(_KeypointInterval != null)
        {
            context.startAttribute("", "keypoint-interval");
            try
            {
                context.text(_KeypointInterval, "KeypointInterval");
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if(_MonitoringEnabled != null)
        {
            context.startAttribute("", "monitoring-enabled");
            Object value = _MonitoringEnabled;
            if(value instanceof String)
            {
                try
                {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            if(value instanceof String)
            {
                try
                {
                    context.text(_MonitoringEnabled, "MonitoringEnabled");
                }
                catch(Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else
            {
                throw new SAXException("type mismatch error");
            }
            context.endAttribute();
        }
        // Lets each property child add its own attributes to this start tag. This happens after
        // this element's attributes and before endAttributes.
        for(; attributeIdx != len; attributeIdx++)
            context.childAsAttributes((JAXBObject)_Property.get(attributeIdx), "Property");

        // Ends the attribute phase before any child content is written.
        context.endAttributes();
        // Writes each child's content in list order, so the order of getProperty's list is the
        // order of property elements in the output.
        for(; idx != len; idx++)
            context.childAsBody((JAXBObject)_Property.get(idx), "Property");

        // Closes the transaction-service element opened at the top. Any SAXException thrown above
        // skips this call.
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        _Property.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        _Property.size();
    }

    /**
     * Same lazy lookup as PRIMARY_INTERFACE_CLASS and the same transactionServiceClass cache, so
     * whichever of the two runs first does the load.
     */
    public Class getPrimaryInterface()
    {
        if(transactionServiceClass == null)
        {
            transactionServiceClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.TransactionService");
            return transactionServiceClass;
        } else
        {
            return transactionServiceClass;
        }
    }

    /**
     * Builds a validator over the schema grammar. The grammar is deserialized once and kept in
     * schemaFragment, and each call wraps that shared grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator()
    {
        // The null check is not synchronized. Threads that race on the first call may each
        // deserialize, and the last store is the one kept.
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Loads a class by its fully qualified name through Class.forName, which uses the loader of
     * this class and initializes the loaded class. A ClassNotFoundException becomes
     * NoClassDefFoundError carrying only the message, so the static initializer and the lazy
     * caches need no checked-exception handling. The original exception is not attached as a
     * cause.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Runs once when the class is initialized. If loading JAXBVersion or building any Datatype
     * throws, the class fails to initialize, and later uses of the class fail as well.
     */
    static 
    {
        // jaxbVersionClass has no initializer of its own, so it is still null here; the class is
        // loaded and cached in the same expression.
        version = jaxbVersionClass != null ? jaxbVersionClass : (jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion"));
        // The Datatypes are created in the same index order that handleText tests them. All are
        // final, so each is assigned exactly once, here.
        automaticRecoveryType0 = DatatypeDeserializer.deserialize("");
        automaticRecoveryType1 = DatatypeDeserializer.deserialize("");
        automaticRecoveryType2 = DatatypeDeserializer.deserialize("");
        automaticRecoveryType3 = DatatypeDeserializer.deserialize("");
        automaticRecoveryType4 = DatatypeDeserializer.deserialize("");
        automaticRecoveryType5 = DatatypeDeserializer.deserialize("");
        automaticRecoveryType6 = DatatypeDeserializer.deserialize("");
        automaticRecoveryType7 = DatatypeDeserializer.deserialize("");
        logLevelType0 = DatatypeDeserializer.deserialize("");
        logLevelType1 = DatatypeDeserializer.deserialize("");
        logLevelType2 = DatatypeDeserializer.deserialize("");
        logLevelType3 = DatatypeDeserializer.deserialize("");
        logLevelType4 = DatatypeDeserializer.deserialize("");
        logLevelType5 = DatatypeDeserializer.deserialize("");
        logLevelType6 = DatatypeDeserializer.deserialize("");
        logLevelType7 = DatatypeDeserializer.deserialize("");
        logLevelType8 = DatatypeDeserializer.deserialize("");
        heuristicDecisionType0 = DatatypeDeserializer.deserialize("");
        heuristicDecisionType1 = DatatypeDeserializer.deserialize("");
        monitoringEnabledType0 = DatatypeDeserializer.deserialize("");
        monitoringEnabledType1 = DatatypeDeserializer.deserialize("");
        monitoringEnabledType2 = DatatypeDeserializer.deserialize("");
        monitoringEnabledType3 = DatatypeDeserializer.deserialize("");
        monitoringEnabledType4 = DatatypeDeserializer.deserialize("");
        monitoringEnabledType5 = DatatypeDeserializer.deserialize("");
        monitoringEnabledType6 = DatatypeDeserializer.deserialize("");
        monitoringEnabledType7 = DatatypeDeserializer.deserialize("");
    }

    /**
     * Event-driven handler that fills the enclosing instance through an int state. State 0 waits
     * for the start tag. Each attribute has a check state (1, 4, 7, 10, 13, 16, 19), an inside
     * state one higher, an after-text state two higher, and then the next check state. States 22
     * and 23 handle property children, and state 24 means the element is finished and events go
     * back to the parent. For heuristic-decision the path is 1, then 2 on enterAttribute, 3 on
     * handleText, and 4 on leaveAttribute.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Returns the object being filled: the enclosing instance that created this handler.
         */
        public Object owner()
        {
            return TransactionServiceImpl.this;
        }

        /**
         * Dispatches a start tag according to state. A check state that finds no matching
         * attribute moves on and loops again, so one call can pass through several states before a
         * case returns. A case that breaks hands the event to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            do
            {
                switch(state)
                {
                case 0:
                    // Names are compared with == against the literals, which requires the context
                    // to deliver interned strings; an equal String that is a different object
                    // would not match. If the first tag is some other element, the case breaks and
                    // the base class receives it.
                    if("transaction-service" == ___local && "" == ___uri)
                    {
                        // Pushing the attributes lets the later check states look them up by name
                        // with getAttribute. leaveElement pops them when the matching end tag
                        // arrives.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break;

                case 1:
                    // getAttribute gives a negative index when the attribute is absent. In that
                    // case state jumps to 4 and the loop runs the switch again with the same
                    // event.
                    int heuristicIdx = context.getAttribute("", "heuristic-decision");
                    if(heuristicIdx >= 0)
                    {
                        // heuristic-decision has Datatype choices, so its value is not taken here.
                        // Instead the attribute is consumed and the current event is re-sent to
                        // the context's current handler, and this call returns with state still 1.
                        context.consumeAttribute(heuristicIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 4;
                    continue;

                case 4:
                    int txLogDirIdx = context.getAttribute("", "tx-log-dir");
                    if(txLogDirIdx >= 0)
                    {
                        // Plain attribute: eatAttribute yields its text directly, and the text is
                        // stored without a Datatype check. Both the present and the absent paths
                        // go to state 7, so tx-log-dir is optional.
                        String txLogDir = context.eatAttribute(txLogDirIdx);
                        eatTxLogDir(txLogDir);
                        state = 7;
                        continue;
                    }
                    state = 7;
                    continue;

                case 7:
                    int timeoutIdx = context.getAttribute("", "timeout-in-seconds");
                    if(timeoutIdx >= 0)
                    {
                        String timeout = context.eatAttribute(timeoutIdx);
                        eatTimeoutInSeconds(timeout);
                        state = 10;
                        continue;
                    }
                    state = 10;
                    continue;

                // log-level here, automatic-recovery in 13 and monitoring-enabled in 19 follow the
                // same consume-and-redispatch pattern as heuristic-decision in state 1.
                case 10:
                    int logLevelIdx = context.getAttribute("", "log-level");
                    if(logLevelIdx >= 0)
                    {
                        context.consumeAttribute(logLevelIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 13;
                    continue;

                case 13:
                    int recoveryIdx = context.getAttribute("", "automatic-recovery");
                    if(recoveryIdx >= 0)
                    {
                        context.consumeAttribute(recoveryIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 16;
                    continue;

                // keypoint-interval is handled like tx-log-dir and timeout-in-seconds: read,
                // whitespace-replaced and stored, then on to 19 whether it is present or not.
                case 16:
                    int keypointIdx = context.getAttribute("", "keypoint-interval");
                    if(keypointIdx >= 0)
                    {
                        String keypointInterval = context.eatAttribute(keypointIdx);
                        eatKeypointInterval(keypointInterval);
                        state = 19;
                        continue;
                    }
                    state = 19;
                    continue;

                case 19:
                    int monitoringIdx = context.getAttribute("", "monitoring-enabled");
                    if(monitoringIdx >= 0)
                    {
                        context.consumeAttribute(monitoringIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    state = 22;
                    continue;

                // First child position. A property start tag creates a PropertyImpl child through
                // spawnChildFromEnterElement and appends the result to the list. Any other tag
                // moves to 23, which also rejects it, so that tag ends up in super.enterElement.
                case 22:
                    if("property" == ___local && "" == ___uri)
                    {
                        // The PropertyImpl class comes from the propertyImplClass cache and is
                        // loaded on first use. The 23 passed along is the state that accepts
                        // further property elements or the closing tag.
                        TransactionServiceImpl.this._Property.add((PropertyImpl)spawnChildFromEnterElement((TransactionServiceImpl.propertyImplClass != null ? TransactionServiceImpl.propertyImplClass : (TransactionServiceImpl.propertyImplClass = TransactionServiceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl"))), 23, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    state = 23;
                    continue;

                // Accepts any number of further property elements and appends each one in arrival
                // order.
                case 23:
                    if("property" == ___local && "" == ___uri)
                    {
                        TransactionServiceImpl.this._Property.add((PropertyImpl)spawnChildFromEnterElement((TransactionServiceImpl.propertyImplClass != null ? TransactionServiceImpl.propertyImplClass : (TransactionServiceImpl.propertyImplClass = TransactionServiceImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl"))), 23, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    break;

                // The element is already complete, so the start tag is passed back through
                // revertToParentFromEnterElement.
                case 24:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
                break;
            } while(true);
            // Every case that breaks, and every state with no case here such as 2 or 3, ends at
            // this call, and the base class handles the start tag.
            super.enterElement(___uri, ___local, ___qname, __atts);
            return;
        }

        /**
         * Stores the text after WhiteSpaceProcessor.replace, which turns each tab, carriage return
         * and line feed into a space and keeps the length; 30 followed by a newline becomes 30
         * followed by a space. No numeric parsing happens here, and a failure in the call goes to
         * handleParseConversionException.
         */
        private void eatTimeoutInSeconds(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._TimeoutInSeconds = WhiteSpaceProcessor.replace(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step as eatTimeoutInSeconds, writing _TxLogDir.
         */
        private void eatTxLogDir(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._TxLogDir = WhiteSpaceProcessor.replace(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step, writing _KeypointInterval.
         */
        private void eatKeypointInterval(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._KeypointInterval = WhiteSpaceProcessor.replace(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. The check states still process pending attributes, because an
         * element with no children reaches its end tag while in state 1. For a transaction-service
         * tag carrying only tx-log-dir, the end tag walks 1, 4 (tx-log-dir stored), 7, 10, 13, 16,
         * 19, 22 and 23, where the name matches and state becomes 24.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do
            {
                switch(state)
                {
                case 1:
                    int heuristicIdx = context.getAttribute("", "heuristic-decision");
                    if(heuristicIdx >= 0)
                    {
                        context.consumeAttribute(heuristicIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    state = 4;
                    continue;

                case 4:
                    int txLogDirIdx = context.getAttribute("", "tx-log-dir");
                    if(txLogDirIdx >= 0)
                    {
                        String txLogDir = context.eatAttribute(txLogDirIdx);
                        eatTxLogDir(txLogDir);
                        state = 7;
                        continue;
                    }
                    state = 7;
                    continue;

                case 7:
                    int timeoutIdx = context.getAttribute("", "timeout-in-seconds");
                    if(timeoutIdx >= 0)
                    {
                        String timeout = context.eatAttribute(timeoutIdx);
                        eatTimeoutInSeconds(timeout);
                        state = 10;
                        continue;
                    }
                    state = 10;
                    continue;

                case 10:
                    int logLevelIdx = context.getAttribute("", "log-level");
                    if(logLevelIdx >= 0)
                    {
                        context.consumeAttribute(logLevelIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    state = 13;
                    continue;

                case 13:
                    int recoveryIdx = context.getAttribute("", "automatic-recovery");
                    if(recoveryIdx >= 0)
                    {
                        context.consumeAttribute(recoveryIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    state = 16;
                    continue;

                case 16:
                    int keypointIdx = context.getAttribute("", "keypoint-interval");
                    if(keypointIdx >= 0)
                    {
                        String keypointInterval = context.eatAttribute(keypointIdx);
                        eatKeypointInterval(keypointInterval);
                        state = 19;
                        continue;
                    }
                    state = 19;
                    continue;

                case 19:
                    int monitoringIdx = context.getAttribute("", "monitoring-enabled");
                    if(monitoringIdx >= 0)
                    {
                        context.consumeAttribute(monitoringIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    state = 22;
                    continue;

                // With no property children, the end tag arrives here and moves on to 23 for the
                // name check.
                case 22:
                    state = 23;
                    continue;

                case 23:
                    if("transaction-service" == ___local && "" == ___uri)
                    {
                        // Attributes are popped only here, balancing the push in state 0. State 24
                        // then routes every later event to the parent.
                        context.popAttributes();
                        state = 24;
                        return;
                    }
                    break;

                case 24:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                }
                break;
            } while(true);
            // An end tag that fits no state, such as a different name in state 23, goes to the
            // base class.
            super.leaveElement(___uri, ___local, ___qname);
            return;
        }

        /**
         * Handles the start of an attribute. Each check state either matches its own attribute and
         * moves one state up to the inside state, or skips to the next check state and loops. In
         * state 1, an automatic-recovery attribute walks 1, 4, 7, 10 and 13, and lands in 14.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do
            {
                switch(state)
                {
                case 1:
                    if("heuristic-decision" == ___local && "" == ___uri)
                    {
                        state = 2;
                        return;
                    }
                    state = 4;
                    continue;

                case 4:
                    if("tx-log-dir" == ___local && "" == ___uri)
                    {
                        state = 5;
                        return;
                    }
                    state = 7;
                    continue;

                case 7:
                    if("timeout-in-seconds" == ___local && "" == ___uri)
                    {
                        state = 8;
                        return;
                    }
                    state = 10;
                    continue;

                case 10:
                    if("log-level" == ___local && "" == ___uri)
                    {
                        state = 11;
                        return;
                    }
                    state = 13;
                    continue;

                case 13:
                    if("automatic-recovery" == ___local && "" == ___uri)
                    {
                        state = 14;
                        return;
                    }
                    state = 16;
                    continue;

                case 16:
                    if("keypoint-interval" == ___local && "" == ___uri)
                    {
                        state = 17;
                        return;
                    }
                    state = 19;
                    continue;

                case 19:
                    if("monitoring-enabled" == ___local && "" == ___uri)
                    {
                        state = 20;
                        return;
                    }
                    state = 22;
                    continue;

                // After the last attribute check there is nothing left to accept. 22 moves to 23,
                // which has no case here, so the event reaches super.enterAttribute.
                case 22:
                    state = 23;
                    continue;

                // The element is finished, so the attribute event belongs to the parent.
                case 24:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                }
                break;
            } while(true);
            super.enterAttribute(___uri, ___local, ___qname);
            return;
        }

        /**
         * Handles the end of an attribute. The after-text states 3, 6, 9, 12, 15, 18 and 21 accept
         * only the name of the attribute just read and then move to the next check state. Check
         * states skip forward the same way as in enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do
            {
                switch(state)
                {
                case 1:
                    int heuristicIdx = context.getAttribute("", "heuristic-decision");
                    if(heuristicIdx >= 0)
                    {
                        context.consumeAttribute(heuristicIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    state = 4;
                    continue;

                // Closes heuristic-decision. A different name here breaks out to
                // super.leaveAttribute with state left at 3.
                case 3:
                    if("heuristic-decision" == ___local && "" == ___uri)
                    {
                        state = 4;
                        return;
                    }
                    break;

                case 4:
                    int txLogDirIdx = context.getAttribute("", "tx-log-dir");
                    if(txLogDirIdx >= 0)
                    {
                        String txLogDir = context.eatAttribute(txLogDirIdx);
                        eatTxLogDir(txLogDir);
                        state = 7;
                        continue;
                    }
                    state = 7;
                    continue;

                case 6:
                    if("tx-log-dir" == ___local && "" == ___uri)
                    {
                        state = 7;
                        return;
                    }
                    break;

                case 7:
                    int timeoutIdx = context.getAttribute("", "timeout-in-seconds");
                    if(timeoutIdx >= 0)
                    {
                        String timeout = context.eatAttribute(timeoutIdx);
                        eatTimeoutInSeconds(timeout);
                        state = 10;
                        continue;
                    }
                    state = 10;
                    continue;

                case 9:
                    if("timeout-in-seconds" == ___local && "" == ___uri)
                    {
                        state = 10;
                        return;
                    }
                    break;

                case 10:
                    int logLevelIdx = context.getAttribute("", "log-level");
                    if(logLevelIdx >= 0)
                    {
                        context.consumeAttribute(logLevelIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    state = 13;
                    continue;

                case 12:
                    if("log-level" == ___local && "" == ___uri)
                    {
                        state = 13;
                        return;
                    }
                    break;

                case 13:
                    int recoveryIdx = context.getAttribute("", "automatic-recovery");
                    if(recoveryIdx >= 0)
                    {
                        context.consumeAttribute(recoveryIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    state = 16;
                    continue;

                case 15:
                    if("automatic-recovery" == ___local && "" == ___uri)
                    {
                        state = 16;
                        return;
                    }
                    break;

                case 16:
                    int keypointIdx = context.getAttribute("", "keypoint-interval");
                    if(keypointIdx >= 0)
                    {
                        String keypointInterval = context.eatAttribute(keypointIdx);
                        eatKeypointInterval(keypointInterval);
                        state = 19;
                        continue;
                    }
                    state = 19;
                    continue;

                case 18:
                    if("keypoint-interval" == ___local && "" == ___uri)
                    {
                        state = 19;
                        return;
                    }
                    break;

                case 19:
                    int monitoringIdx = context.getAttribute("", "monitoring-enabled");
                    if(monitoringIdx >= 0)
                    {
                        context.consumeAttribute(monitoringIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    state = 22;
                    continue;

                case 21:
                    if("monitoring-enabled" == ___local && "" == ___uri)
                    {
                        state = 22;
                        return;
                    }
                    break;

                // 23 has no case in this method, so an attribute end here reaches the base class.
                case 22:
                    state = 23;
                    continue;

                case 24:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                }
                break;
            } while(true);
            super.leaveAttribute(___uri, ___local, ___qname);
            return;
        }

        /**
         * Receives text, which this element uses only for attribute values. The inside states 2,
         * 5, 8, 11, 14, 17 and 20 store the text and move one state on. Check states handle
         * pending attributes as the other event methods do. Any state without a case, 23 included,
         * returns silently, so text between property children is dropped.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
                do
                    switch(state)
                    {
                    case 1:
                        int heuristicIdx = context.getAttribute("", "heuristic-decision");
                        if(heuristicIdx >= 0)
                        {
                            context.consumeAttribute(heuristicIdx);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 4;
                        continue;

                    // Tries heuristicDecisionType0 and then heuristicDecisionType1. The first that
                    // accepts the text picks the eat method that stores it, and state moves to 3.
                    // If neither accepts, the method returns with state still 2 and nothing
                    // stored.
                    case 2:
                        if(TransactionServiceImpl.heuristicDecisionType0.isValid(value, context))
                        {
                            eatHeuristicDecision0(value);
                            state = 3;
                            return;
                        }
                        if(TransactionServiceImpl.heuristicDecisionType1.isValid(value, context))
                        {
                            eatHeuristicDecision1(value);
                            state = 3;
                            return;
                        }
                        return;

                    case 4:
                        int txLogDirIdx = context.getAttribute("", "tx-log-dir");
                        if(txLogDirIdx >= 0)
                        {
                            String txLogDir = context.eatAttribute(txLogDirIdx);
                            eatTxLogDir(txLogDir);
                            state = 7;
                            continue;
                        }
                        state = 7;
                        continue;

                    // tx-log-dir text needs no Datatype check. It is stored, and state moves to 6
                    // to wait for the attribute's end.
                    case 5:
                        eatTxLogDir(value);
                        state = 6;
                        return;

                    case 7:
                        int timeoutIdx = context.getAttribute("", "timeout-in-seconds");
                        if(timeoutIdx >= 0)
                        {
                            String timeout = context.eatAttribute(timeoutIdx);
                            eatTimeoutInSeconds(timeout);
                            state = 10;
                            continue;
                        }
                        state = 10;
                        continue;

                    // Stored without a check, like tx-log-dir; state moves to 9.
                    case 8:
                        eatTimeoutInSeconds(value);
                        state = 9;
                        return;

                    case 10:
                        int logLevelIdx = context.getAttribute("", "log-level");
                        if(logLevelIdx >= 0)
                        {
                            context.consumeAttribute(logLevelIdx);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 13;
                        continue;

                    // Nine log-level Datatypes are tried in order 0 to 8, and a value accepted by
                    // several is stored by the lowest-numbered one. Rejected text leaves state at
                    // 11 and _LogLevel unchanged.
                    case 11:
                        if(TransactionServiceImpl.logLevelType0.isValid(value, context))
                        {
                            eatLogLevel0(value);
                            state = 12;
                            return;
                        }
                        if(TransactionServiceImpl.logLevelType1.isValid(value, context))
                        {
                            eatLogLevel1(value);
                            state = 12;
                            return;
                        }
                        if(TransactionServiceImpl.logLevelType2.isValid(value, context))
                        {
                            eatLogLevel2(value);
                            state = 12;
                            return;
                        }
                        if(TransactionServiceImpl.logLevelType3.isValid(value, context))
                        {
                            eatLogLevel3(value);
                            state = 12;
                            return;
                        }
                        if(TransactionServiceImpl.logLevelType4.isValid(value, context))
                        {
                            eatLogLevel4(value);
                            state = 12;
                            return;
                        }
                        if(TransactionServiceImpl.logLevelType5.isValid(value, context))
                        {
                            eatLogLevel5(value);
                            state = 12;
                            return;
                        }
                        if(TransactionServiceImpl.logLevelType6.isValid(value, context))
                        {
                            eatLogLevel6(value);
                            state = 12;
                            return;
                        }
                        if(TransactionServiceImpl.logLevelType7.isValid(value, context))
                        {
                            eatLogLevel7(value);
                            state = 12;
                            return;
                        }
                        if(TransactionServiceImpl.logLevelType8.isValid(value, context))
                        {
                            eatLogLevel8(value);
                            state = 12;
                            return;
                        }
                        return;

                    case 13:
                        int recoveryIdx = context.getAttribute("", "automatic-recovery");
                        if(recoveryIdx >= 0)
                        {
                            context.consumeAttribute(recoveryIdx);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 16;
                        continue;

                    // Same first-match scan over the eight automaticRecovery Datatypes. Success
                    // moves to 15, and rejection leaves state at 14.
                    case 14:
                        if(TransactionServiceImpl.automaticRecoveryType0.isValid(value, context))
                        {
                            eatAutomaticRecovery0(value);
                            state = 15;
                            return;
                        }
                        if(TransactionServiceImpl.automaticRecoveryType1.isValid(value, context))
                        {
                            eatAutomaticRecovery1(value);
                            state = 15;
                            return;
                        }
                        if(TransactionServiceImpl.automaticRecoveryType2.isValid(value, context))
                        {
                            eatAutomaticRecovery2(value);
                            state = 15;
                            return;
                        }
                        if(TransactionServiceImpl.automaticRecoveryType3.isValid(value, context))
                        {
                            eatAutomaticRecovery3(value);
                            state = 15;
                            return;
                        }
                        if(TransactionServiceImpl.automaticRecoveryType4.isValid(value, context))
                        {
                            eatAutomaticRecovery4(value);
                            state = 15;
                            return;
                        }
                        if(TransactionServiceImpl.automaticRecoveryType5.isValid(value, context))
                        {
                            eatAutomaticRecovery5(value);
                            state = 15;
                            return;
                        }
                        if(TransactionServiceImpl.automaticRecoveryType6.isValid(value, context))
                        {
                            eatAutomaticRecovery6(value);
                            state = 15;
                            return;
                        }
                        if(TransactionServiceImpl.automaticRecoveryType7.isValid(value, context))
                        {
                            eatAutomaticRecovery7(value);
                            state = 15;
                            return;
                        }
                        return;

                    case 16:
                        int keypointIdx = context.getAttribute("", "keypoint-interval");
                        if(keypointIdx >= 0)
                        {
                            String keypointInterval = context.eatAttribute(keypointIdx);
                            eatKeypointInterval(keypointInterval);
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;

                    // Stored without a check; state moves to 18.
                    case 17:
                        eatKeypointInterval(value);
                        state = 18;
                        return;

                    case 19:
                        int monitoringIdx = context.getAttribute("", "monitoring-enabled");
                        if(monitoringIdx >= 0)
                        {
                            context.consumeAttribute(monitoringIdx);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        state = 22;
                        continue;

                    // Same first-match scan over the eight monitoringEnabled Datatypes. Success
                    // moves to 21, and rejection leaves state at 20.
                    case 20:
                        if(TransactionServiceImpl.monitoringEnabledType0.isValid(value, context))
                        {
                            eatMonitoringEnabled0(value);
                            state = 21;
                            return;
                        }
                        if(TransactionServiceImpl.monitoringEnabledType1.isValid(value, context))
                        {
                            eatMonitoringEnabled1(value);
                            state = 21;
                            return;
                        }
                        if(TransactionServiceImpl.monitoringEnabledType2.isValid(value, context))
                        {
                            eatMonitoringEnabled2(value);
                            state = 21;
                            return;
                        }
                        if(TransactionServiceImpl.monitoringEnabledType3.isValid(value, context))
                        {
                            eatMonitoringEnabled3(value);
                            state = 21;
                            return;
                        }
                        if(TransactionServiceImpl.monitoringEnabledType4.isValid(value, context))
                        {
                            eatMonitoringEnabled4(value);
                            state = 21;
                            return;
                        }
                        if(TransactionServiceImpl.monitoringEnabledType5.isValid(value, context))
                        {
                            eatMonitoringEnabled5(value);
                            state = 21;
                            return;
                        }
                        if(TransactionServiceImpl.monitoringEnabledType6.isValid(value, context))
                        {
                            eatMonitoringEnabled6(value);
                            state = 21;
                            return;
                        }
                        if(TransactionServiceImpl.monitoringEnabledType7.isValid(value, context))
                        {
                            eatMonitoringEnabled7(value);
                            state = 21;
                            return;
                        }
                        return;

                    case 22:
                        state = 23;
                        continue;

                    // After the end tag, text belongs to the parent and is handed back to it.
                    case 24:
                        revertToParentFromText(value);
                        return;

                    // Unlisted states, such as 0, the after-text states and 23, drop the text
                    // without reporting anything.
                    default:
                        return;
                    }
                while(true);
            }
            catch(RuntimeException e)
            {
                // A RuntimeException from a Datatype check or a context call is reported through
                // handleUnexpectedTextException along with the text that caused it. SAXException
                // is not caught here and propagates.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text after WhiteSpaceProcessor.collapse, which maps tabs and line breaks to
         * spaces, merges runs of spaces and trims both ends; " x  y " becomes "x y". Variants 1 to
         * 7 do the same thing, and the number only reflects which Datatype accepted the text.
         */
        private void eatAutomaticRecovery0(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatAutomaticRecovery1(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatAutomaticRecovery2(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatAutomaticRecovery3(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatAutomaticRecovery4(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatAutomaticRecovery5(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatAutomaticRecovery6(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatAutomaticRecovery7(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._AutomaticRecovery = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-and-store step for _LogLevel. The nine variants differ only in which
         * Datatype led to them.
         */
        private void eatLogLevel0(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel1(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel2(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel3(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel4(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel5(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel6(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel7(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatLogLevel8(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._LogLevel = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-and-store step for _HeuristicDecision, reached after either of its two
         * Datatypes accepts the text.
         */
        private void eatHeuristicDecision0(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._HeuristicDecision = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatHeuristicDecision1(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._HeuristicDecision = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Same collapse-and-store step for _MonitoringEnabled. The eight variants differ only in
         * which Datatype led to them.
         */
        private void eatMonitoringEnabled0(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatMonitoringEnabled1(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatMonitoringEnabled2(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatMonitoringEnabled3(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatMonitoringEnabled4(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatMonitoringEnabled5(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatMonitoringEnabled6(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatMonitoringEnabled7(String value)
            throws SAXException
        {
            try
            {
                TransactionServiceImpl.this._MonitoringEnabled = WhiteSpaceProcessor.collapse(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Called by createUnmarshaller. The shared context holds the attribute stack and the
         * current handler that the states use.
         */
        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "-------------------------");
        }

        /**
         * Starts at a chosen state instead of the default one. With startState 22, for example,
         * the attribute checks are skipped and the next start tag is matched against property.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }
    }

}
