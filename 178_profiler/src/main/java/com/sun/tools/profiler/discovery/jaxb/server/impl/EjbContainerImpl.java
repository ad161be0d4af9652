/*
 * Maps the ejb-container XML element, which has no namespace, to a bean that holds its string
 * attributes and a list of property child elements, for reading and writing with the JAXB runtime
 * classes imported here. serializeBody writes the bean out in this order: the children's namespace
 * declarations, every non-null attribute in one fixed sequence, then the children's attributes and
 * bodies. The inner Unmarshaller fills the same fields from SAX-style events through a numbered
 * state machine. State 0 waits for the start tag, states 1 to 36 step through the attributes three
 * states at a time, 37 and 38 take property children, and 39 hands control back to the parent
 * handler. Getters, setters, serialization and unmarshalling all share the protected fields
 * directly, so a value set by a setter is what serializeBody writes, and a value read by the
 * unmarshaller is what a getter returns.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.tools.profiler.discovery.jaxb.server.EjbContainer;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The EJB container.
 */
public class EjbContainerImpl implements EjbContainer, Serializable,
    RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Fixed version number for Java serialization. Changing it makes instances written with the
     * old value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 5L;

    /**
     * Namespace URI of the element this class maps. The empty string means no namespace, which
     * matches the "" URI passed to startElement in serializeBody and compared in every
     * Unmarshaller state.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local element name. It must stay equal to the name written by serializeBody and matched in
     * the Unmarshaller's states 0 and 38, or reading and writing would disagree about the element.
     */
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "ejb-container";
    }

    /**
     * 
     * 
     * getPoolResizeQuantity method for the poolResizeQuantity property.
     * 
     */
    public String getPoolResizeQuantity() {
        // Returns the stored text exactly as it is. Nothing in this class parses it as a number,
        // and null means the attribute was absent when read or was never set.
        return _PoolResizeQuantity;
    }

    /**
     * 
     * 
     * setPoolResizeQuantity method for the poolResizeQuantity property.
     * 
     * @param value the new value
     */
    public void setPoolResizeQuantity(String value) {
        // Stores the value with no whitespace, range or format check. Passing null makes
        // serializeBody leave pool-resize-quantity out of the start tag.
        _PoolResizeQuantity = value;
    }
    /**
     * Backing field for the pool-resize-quantity attribute. The Unmarshaller writes it through
     * eatText2 after whitespace replacement, and serializeBody reads it directly.
     */
    protected String _PoolResizeQuantity;

    /**
     * 
     * 
     * getSteadyPoolSize method for the steadyPoolSize property.
     * 
     */
    public String getSteadyPoolSize() {
        // Returns the raw text of steady-pool-size. A numeric-looking value such as "8" is still a
        // String here, and it is null when the attribute was absent.
        return _SteadyPoolSize;
    }

    /**
     * 
     * 
     * setSteadyPoolSize method for the steadyPoolSize property.
     * 
     * @param value the new value
     */
    public void setSteadyPoolSize(String value) {
        // Accepts any string, including one that is not a number. serializeBody writes it
        // unchanged into steady-pool-size, and null drops the attribute.
        _SteadyPoolSize = value;
    }
    /**
     * Backing field for steady-pool-size, filled by eatText4 during unmarshalling.
     */
    protected String _SteadyPoolSize;

    /**
     * 
     * 
     * the property named Property
     * 
     */
    public java.util.List getProperty() {
        // Returns the live list, not a copy, so callers add or remove property children by
        // changing it. serializeBody casts each element to JAXBObject, so any other kind of object
        // put in the list fails with a ClassCastException at write time.
        return _Property;
    }
    /**
     * Starts as an empty list rather than null. serializeBody's size() call and the Unmarshaller's
     * add calls therefore need no null check, and an empty list writes no child elements.
     */
    protected ListImpl _Property = new ListImpl(new java.util.ArrayList());

    /**
     * 
     * 
     * getMonitoringEnabled method for the monitoringEnabled property.
     * 
     */
    public String getMonitoringEnabled() {
        // Returns the collapsed text read for monitoring-enabled, or whatever a setter stored. It
        // is null if neither happened.
        return _MonitoringEnabled;
    }

    /**
     * 
     * 
     * setMonitoringEnabled method for the monitoringEnabled property.
     * 
     * @param value the new value
     */
    public void setMonitoringEnabled(String value) {
        // Stores the value without checking it against the datatypes dt11 to dt18 that the
        // Unmarshaller uses, so a value the reader would reject can still be written out.
        _MonitoringEnabled = value;
    }
    /**
     * Backing field for monitoring-enabled. One of eatText20 to eatText27 fills it, depending on
     * which datatype accepted the text.
     */
    protected String _MonitoringEnabled;

    /**
     * 
     * 
     * getCacheIdleTimeoutInSeconds method for the cacheIdleTimeoutInSeconds property.
     * 
     */
    public String getCacheIdleTimeoutInSeconds() {
        // Returns the text of cache-idle-timeout-in-seconds. The unit is only implied by the name,
        // and no conversion to seconds or any number happens in this class.
        return _CacheIdleTimeoutInSeconds;
    }

    /**
     * 
     * 
     * setCacheIdleTimeoutInSeconds method for the cacheIdleTimeoutInSeconds property.
     * 
     * @param value the new value
     */
    public void setCacheIdleTimeoutInSeconds(String value) {
        // Stores the value as given. A null value leaves cache-idle-timeout-in-seconds out of the
        // serialized start tag.
        _CacheIdleTimeoutInSeconds = value;
    }
    /**
     * Backing field for cache-idle-timeout-in-seconds, filled by eatText7 with tabs and line
     * breaks replaced by spaces.
     */
    protected String _CacheIdleTimeoutInSeconds;

    /**
     * 
     * 
     * getRemovalTimeoutInSeconds method for the removalTimeoutInSeconds property.
     * 
     */
    public String getRemovalTimeoutInSeconds() {
        // Returns the removal-timeout-in-seconds text, or null when it is absent.
        return _RemovalTimeoutInSeconds;
    }

    /**
     * 
     * 
     * setRemovalTimeoutInSeconds method for the removalTimeoutInSeconds property.
     * 
     * @param value the new value
     */
    public void setRemovalTimeoutInSeconds(String value) {
        // Stores the value with no checks. serializeBody writes it after
        // cache-idle-timeout-in-seconds and before log-level.
        _RemovalTimeoutInSeconds = value;
    }
    /**
     * Backing field for removal-timeout-in-seconds, written by eatText8.
     */
    protected String _RemovalTimeoutInSeconds;

    /**
     * 
     * 
     * getMaxPoolSize method for the maxPoolSize property.
     * 
     */
    public String getMaxPoolSize() {
        // Returns the max-pool-size text. Comparing it with steady-pool-size is not done anywhere
        // in this class, so no ordering between the two is enforced.
        return _MaxPoolSize;
    }

    /**
     * 
     * 
     * setMaxPoolSize method for the maxPoolSize property.
     * 
     * @param value the new value
     */
    public void setMaxPoolSize(String value) {
        // Stores the value unchecked. null omits max-pool-size from the output.
        _MaxPoolSize = value;
    }
    /**
     * Backing field for max-pool-size, filled by eatText3.
     */
    protected String _MaxPoolSize;

    /**
     * 
     * 
     * getLogLevel method for the logLevel property.
     * 
     */
    public String getLogLevel() {
        // Returns the collapsed log-level text that one of the datatypes dt2 to dt10 accepted
        // during reading, or a value set directly.
        return _LogLevel;
    }

    /**
     * 
     * 
     * setLogLevel method for the logLevel property.
     * 
     * @param value the new value
     */
    public void setLogLevel(String value) {
        // Stores any string. The datatype tests in the Unmarshaller do not apply to values set
        // here.
        _LogLevel = value;
    }
    /**
     * Backing field for log-level. One of eatText11 to eatText19 fills it, after
     * WhiteSpaceProcessor.collapse.
     */
    protected String _LogLevel;

    /**
     * 
     * 
     * getVictimSelectionPolicy method for the victimSelectionPolicy property.
     * 
     */
    public String getVictimSelectionPolicy() {
        // Returns the victim-selection-policy text, or null.
        return _VictimSelectionPolicy;
    }

    /**
     * 
     * 
     * setVictimSelectionPolicy method for the victimSelectionPolicy property.
     * 
     * @param value the new value
     */
    public void setVictimSelectionPolicy(String value) {
        // Stores the value unchecked. The Unmarshaller only accepts text that dt19, dt20 or dt21
        // validates, but this setter does not.
        _VictimSelectionPolicy = value;
    }
    /**
     * Backing field for victim-selection-policy, filled by eatText28, eatText29 or eatText30.
     */
    protected String _VictimSelectionPolicy;

    /**
     * 
     * 
     * getCommitOption method for the commitOption property.
     * 
     */
    public String getCommitOption() {
        // Returns the commit-option text, or null when it was absent.
        return _CommitOption;
    }

    /**
     * 
     * 
     * setCommitOption method for the commitOption property.
     * 
     * @param value the new value
     */
    public void setCommitOption(String value) {
        // Stores the value without the dt0/dt1 checks that reading applies.
        _CommitOption = value;
    }
    /**
     * Backing field for commit-option, filled by eatText9 or eatText10 with collapsed whitespace.
     */
    protected String _CommitOption;

    /**
     * 
     * 
     * getCacheResizeQuantity method for the cacheResizeQuantity property.
     * 
     */
    public String getCacheResizeQuantity() {
        // Returns the cache-resize-quantity text, or null.
        return _CacheResizeQuantity;
    }

    /**
     * 
     * 
     * setCacheResizeQuantity method for the cacheResizeQuantity property.
     * 
     * @param value the new value
     */
    public void setCacheResizeQuantity(String value) {
        // Stores the value unchanged. It becomes the second attribute written by serializeBody
        // when non-null.
        _CacheResizeQuantity = value;
    }
    /**
     * Backing field for cache-resize-quantity, filled by eatText1.
     */
    protected String _CacheResizeQuantity;

    /**
     * 
     * 
     * getPoolIdleTimeoutInSeconds method for the poolIdleTimeoutInSeconds property.
     * 
     */
    public String getPoolIdleTimeoutInSeconds() {
        // Returns the pool-idle-timeout-in-seconds text, or null.
        return _PoolIdleTimeoutInSeconds;
    }

    /**
     * 
     * 
     * setPoolIdleTimeoutInSeconds method for the poolIdleTimeoutInSeconds property.
     * 
     * @param value the new value
     */
    public void setPoolIdleTimeoutInSeconds(String value) {
        // Stores the value unchanged. null omits the attribute from the output.
        _PoolIdleTimeoutInSeconds = value;
    }
    /**
     * Backing field for pool-idle-timeout-in-seconds, filled by eatText6.
     */
    protected String _PoolIdleTimeoutInSeconds;

    /**
     * 
     * 
     * getMaxCacheSize method for the maxCacheSize property.
     * 
     */
    public String getMaxCacheSize() {
        // Returns the max-cache-size text, or null.
        return _MaxCacheSize;
    }

    /**
     * 
     * 
     * setMaxCacheSize method for the maxCacheSize property.
     * 
     * @param value the new value
     */
    public void setMaxCacheSize(String value) {
        // Stores the value unchanged. It is written after max-pool-size and before
        // pool-resize-quantity.
        _MaxCacheSize = value;
    }
    /**
     * Backing field for max-cache-size, filled by eatText5.
     */
    protected String _MaxCacheSize;

    /**
     * Returns a fresh handler bound to this instance. Each handler keeps its own state, so one
     * handler serves one ejb-container element and reading a second element needs another call.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the whole element through the serializer's phases in order: startElement, namespace
     * declarations, endNamespaceDecls, attributes, endAttributes, body, endElement. Each kind of
     * output is emitted only in its own phase, which is why the property list is walked three
     * separate times.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        
        // idx drives the final body pass. uriIdx and attrIdx copy its starting value, so each of
        // the three passes visits every child from index 0.
        int idx = 0;
        // len is read once before the passes, so all three loops cover the same number of
        // children. For an empty list len is 0 and every loop body is skipped.
        int len = _Property.size();
        
        
        // Opens the element with the empty namespace URI and the same local name that
        // ____jaxb_ri____getLocalName returns.
        context.startElement("", "ejb-container");
        int uriIdx = idx;
if(_CommitOption!=null) {Object __v = _CommitOption;}
if(_LogLevel!=null) {Object __v = _LogLevel;}
if(_MonitoringEnabled!=null) {Object __v = _MonitoringEnabled;}
if(_VictimSelectionPolicy!=null) {Object __v = _VictimSelectionPolicy;}
        // First pass: each property child declares the namespace URIs it needs. This must finish
        // before endNamespaceDecls closes the declaration phase.
        while(uriIdx!=len)
            context.childAsURIs( ((JAXBObject)_Property.get(uriIdx++)), "Property");
        context.endNamespaceDecls();
        int attrIdx = idx;
        // Attributes are written only when their field is non-null, and always in the order of
        // these blocks. For example, with only _MaxPoolSize "32" and _LogLevel "INFO" set, the tag
        // gets log-level first and then max-pool-size.
        if(_CommitOption!=null) {
            // Each attribute is bracketed by startAttribute and endAttribute, with its value
            // passed to text in between. The name given to text is the property name, not the
            // attribute name.
            context.startAttribute("", "commit-option");
          { java.lang.Object __v = _CommitOption;
            if(__v instanceof String) {
                // A failure inside text is passed to Util.handlePrintConversionException together
                // with this object and the serializer, rather than propagating directly from this
                // method.
                try {context.text(_CommitOption, "CommitOption");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else {
                if(!(__v instanceof String))
                    throw new SAXException("type mismatch error");
                try {context.text(_CommitOption, "CommitOption");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            }
          }
            // Closes commit-option before the next attribute starts. Leaving this out would nest
            // the next attribute inside it.
            context.endAttribute();
        }
        // Plain string attributes go straight to text, with no type test around them.
        if(_CacheResizeQuantity!=null) {
            context.startAttribute("", "cache-resize-quantity");
            try {context.text(_CacheResizeQuantity, "CacheResizeQuantity");}
            catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            context.endAttribute();
        }
        // steady-pool-size is written third, matching the position of the Unmarshaller's state 7
        // check.
        if(_SteadyPoolSize!=null) {
            context.startAttribute("", "steady-pool-size");
            try {context.text(_SteadyPoolSize, "SteadyPoolSize");}
            catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            context.endAttribute();
        }
        // pool-idle-timeout-in-seconds is written fourth, matching state 10.
        if(_PoolIdleTimeoutInSeconds!=null) {
            context.startAttribute("", "pool-idle-timeout-in-seconds");
            try {context.text(_PoolIdleTimeoutInSeconds, "PoolIdleTimeoutInSeconds");}
            catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            context.endAttribute();
        }
        // cache-idle-timeout-in-seconds is written fifth, matching state 13.
        if(_CacheIdleTimeoutInSeconds!=null) {
            context.startAttribute("", "cache-idle-timeout-in-seconds");
            try {context.text(_CacheIdleTimeoutInSeconds, "CacheIdleTimeoutInSeconds");}
            catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            context.endAttribute();
        }
        // removal-timeout-in-seconds is written before log-level. The Unmarshaller reads the
        // attributes in this same order through states 16 and 19.
        if(_RemovalTimeoutInSeconds!=null) {
            context.startAttribute("", "removal-timeout-in-seconds");
            try {context.text(_RemovalTimeoutInSeconds, "RemovalTimeoutInSeconds");}
            catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            context.endAttribute();
        }
        if(_LogLevel!=null) {
            // The log-level value is written as stored. Whitespace is collapsed only on the
            // reading side, in eatText11 to eatText19.
            context.startAttribute("", "log-level");
          { java.lang.Object __v = _LogLevel;
            if(__v instanceof String) {
                try {context.text(_LogLevel, "LogLevel");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_LogLevel, "LogLevel");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_LogLevel, "LogLevel");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_LogLevel, "LogLevel");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_LogLevel, "LogLevel");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_LogLevel, "LogLevel");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_LogLevel, "LogLevel");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_LogLevel, "LogLevel");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else {
                if(!(__v instanceof String))
                    throw new SAXException("type mismatch error");
                try {context.text(_LogLevel, "LogLevel");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            }
          }
            // endAttribute for log-level must follow whichever branch above wrote the text.
            context.endAttribute();
        }
        // max-pool-size, max-cache-size and pool-resize-quantity follow in that order, matching
        // states 22, 25 and 28.
        if(_MaxPoolSize!=null) {
            context.startAttribute("", "max-pool-size");
            try {context.text(_MaxPoolSize, "MaxPoolSize");}
            catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            context.endAttribute();
        }
        if(_MaxCacheSize!=null) {
            context.startAttribute("", "max-cache-size");
            try {context.text(_MaxCacheSize, "MaxCacheSize");}
            catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            context.endAttribute();
        }
        if(_PoolResizeQuantity!=null) {
            context.startAttribute("", "pool-resize-quantity");
            try {context.text(_PoolResizeQuantity, "PoolResizeQuantity");}
            catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            context.endAttribute();
        }
        // monitoring-enabled is written as stored, with the same conversion-failure handling as
        // the other attributes.
        if(_MonitoringEnabled!=null) {
            context.startAttribute("", "monitoring-enabled");
          { java.lang.Object __v = _MonitoringEnabled;
            if(__v instanceof String) {
                try {context.text(_MonitoringEnabled, "MonitoringEnabled");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_MonitoringEnabled, "MonitoringEnabled");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_MonitoringEnabled, "MonitoringEnabled");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_MonitoringEnabled, "MonitoringEnabled");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_MonitoringEnabled, "MonitoringEnabled");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_MonitoringEnabled, "MonitoringEnabled");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_MonitoringEnabled, "MonitoringEnabled");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else {
                if(!(__v instanceof String))
                    throw new SAXException("type mismatch error");
                try {context.text(_MonitoringEnabled, "MonitoringEnabled");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            }
          }
            context.endAttribute();
        }
        // victim-selection-policy is the last attribute of this element itself. Only the
        // children's attributes come after it.
        if(_VictimSelectionPolicy!=null) {
            context.startAttribute("", "victim-selection-policy");
          { java.lang.Object __v = _VictimSelectionPolicy;
            if(__v instanceof String) {
                try {context.text(_VictimSelectionPolicy, "VictimSelectionPolicy");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else 
            if(__v instanceof String) {
                try {context.text(_VictimSelectionPolicy, "VictimSelectionPolicy");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            } else {
                if(!(__v instanceof String))
                    throw new SAXException("type mismatch error");
                try {context.text(_VictimSelectionPolicy, "VictimSelectionPolicy");}
                catch(java.lang.Exception e) { com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util.handlePrintConversionException(this,e,context); }
            }
          }
            context.endAttribute();
        }
        // Second pass: children add any attributes they contribute to this start tag, before
        // endAttributes closes it.
        while(attrIdx!=len)
            context.childAsAttributes( ((JAXBObject)_Property.get(attrIdx++)), "Property");
        // After this call no more attributes can be added, so every attribute write must come
        // before it.
        context.endAttributes();

        // Third pass: each child writes its own content inside ejb-container in list order, so
        // reading the output back rebuilds _Property in the same order.
        while(idx!=len)
            context.childAsBody( ((JAXBObject)_Property.get(idx++)), "Property");
        
        // Closes the element opened by startElement.
        context.endElement();
    }

    /**
     * Writes nothing. This element's attributes are all emitted inside serializeBody, between
     * startElement and endAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        
        int idx = 0;
        int len = _Property.size();
        
        
    }

    /**
     * Writes nothing. The children's namespace URIs are declared inside serializeBody's first pass
     * instead.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        
        int idx = 0;
        int len = _Property.size();
        
        
    }

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return EjbContainer.class;
    }

    /**
     * Reports EjbContainer as the public type this object implements, which is the same class that
     * PRIMARY_INTERFACE_CLASS returns.
     */
    public java.lang.Class getPrimaryInterface() {
        return EjbContainer.class;
    }
    /** JAXBVersion class for the default version of this class */
    public final static java.lang.Class version = com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class;

    /**
     * Datatypes that handleText tests, in numeric order, before it stores an attribute whose
     * values are restricted: dt0 and dt1 for commit-option, dt2 to dt10 for log-level, dt11 to
     * dt18 for monitoring-enabled, and dt19 to dt21 for victim-selection-policy. They are built
     * once when the class loads and shared by every instance and handler.
     */
    private static final org.relaxng.datatype.Datatype dt0 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt1 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt2 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt3 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt4 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt5 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt6 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt7 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt8 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt9 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt10 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt11 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt12 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt13 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt14 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt15 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt16 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt17 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt18 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt19 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt20 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    private static final org.relaxng.datatype.Datatype dt21 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    /**
     * Grammar shared by all instances. It is built by the first createRawValidator call and reused
     * after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Returns a new validator declaration over the cached grammar on each call. Each validation
     * gets its own declaration object, while the grammar is deserialized only once.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // Only a call that finds the field still null deserializes the grammar. Later calls skip
        // straight to building the declaration.
        if(schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event handler that fills the enclosing EjbContainerImpl, with the inherited field state
     * holding its position. Attribute states come in threes starting at 1: state n looks for one
     * attribute, n+1 waits for its text, n+2 waits for its end, and n+3 is the next attribute's
     * check. This way 1 to 36 cover the twelve attributes in the order serializeBody writes them,
     * before the children at 37.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Passes the context and the given string to the superclass unchanged. This constructor
         * does not set state itself.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------------------------");
        }

        /**
         * Lets a caller resume at a chosen state. this(context) must run first, because the
         * assignment after it replaces whatever state the superclass set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing instance, not the handler. Values stored by the
         * eatText methods land in its fields.
         */
        public Object owner() {
            return EjbContainerImpl.this;
        }

        /**
         * Handles a start tag. The attributes of ejb-container are read lazily: the first event
         * after the start tag walks states 1 to 36, storing each attribute that is present and
         * skipping each absent one, before the tag itself is matched in 37 or 38. continue outer
         * lets one call pass through many states, and break leaves the loop and hands the tag to
         * super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    // State 39 means this element has already ended, so the tag belongs to the
                    // parent. Control goes back to the parent handler along with the same event.
                    case  39 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    case  0 :
                        // Names are compared with ==, which matches only when the context passes
                        // interned strings equal to these literals. A differently built but equal
                        // string would fall through to super.enterElement.
                        if ((("ejb-container" == ___local)&&("" == ___uri))) {
                            // Saves the tag's attributes on the context, so that later states can
                            // find them by name with getAttribute and remove each one once it has
                            // been read.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // commit-option is checked against datatypes, so it is not read here
                        // directly. consumeAttribute feeds it through this handler's attribute
                        // events, moving state from 1 through 2 and 3 to 4. The same start tag is
                        // then sent again to the current handler, so it continues from the new
                        // state.
                        if (((attIdx = context.getAttribute("", "commit-option"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // Absent attribute: move on to the next check without storing anything,
                        // which leaves _CommitOption null.
                        state = 4;
                        continue outer;
                    case  4 :
                        // Plain text attribute: eatAttribute takes its value out of the pushed
                        // set, and eatText1 stores it within this same call. For example,
                        // cache-resize-quantity="16" stores "16" and moves on to state 7.
                        if (((attIdx = context.getAttribute("", "cache-resize-quantity"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue outer;
                        }
                        state = 7;
                        continue outer;
                    case  7 :
                        // steady-pool-size, read the same way through eatText4.
                        if (((attIdx = context.getAttribute("", "steady-pool-size"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 10;
                            continue outer;
                        }
                        state = 10;
                        continue outer;
                    case  10 :
                        // pool-idle-timeout-in-seconds, read through eatText6.
                        if (((attIdx = context.getAttribute("", "pool-idle-timeout-in-seconds"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 13;
                            continue outer;
                        }
                        state = 13;
                        continue outer;
                    case  13 :
                        // cache-idle-timeout-in-seconds, read through eatText7.
                        if (((attIdx = context.getAttribute("", "cache-idle-timeout-in-seconds"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 16;
                            continue outer;
                        }
                        state = 16;
                        continue outer;
                    case  16 :
                        // removal-timeout-in-seconds, read through eatText8.
                        if (((attIdx = context.getAttribute("", "removal-timeout-in-seconds"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 19;
                            continue outer;
                        }
                        state = 19;
                        continue outer;
                    case  19 :
                        // log-level needs the datatype tests in handleText, so like commit-option
                        // it is consumed as events, and the start tag is replayed afterwards.
                        if (((attIdx = context.getAttribute("", "log-level"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 22;
                        continue outer;
                    case  22 :
                        // max-pool-size, read through eatText3.
                        if (((attIdx = context.getAttribute("", "max-pool-size"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 25;
                            continue outer;
                        }
                        state = 25;
                        continue outer;
                    case  25 :
                        // max-cache-size, read through eatText5.
                        if (((attIdx = context.getAttribute("", "max-cache-size"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 28;
                            continue outer;
                        }
                        state = 28;
                        continue outer;
                    case  28 :
                        // pool-resize-quantity, read through eatText2.
                        if (((attIdx = context.getAttribute("", "pool-resize-quantity"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 31;
                            continue outer;
                        }
                        state = 31;
                        continue outer;
                    case  31 :
                        // monitoring-enabled is consumed as events so that the dt11 to dt18 tests
                        // apply.
                        if (((attIdx = context.getAttribute("", "monitoring-enabled"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 34;
                        continue outer;
                    case  34 :
                        // victim-selection-policy is consumed as events so that the dt19 to dt21
                        // tests apply. It is the last attribute before the children.
                        if (((attIdx = context.getAttribute("", "victim-selection-policy"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 37;
                        continue outer;
                    case  37 :
                        // First property child: a PropertyImpl handler is spawned for this tag,
                        // and the new object is appended to _Property. 38 is given as the state to
                        // continue in after the child.
                        if ((("property" == ___local)&&("" == ___uri))) {
                            _Property.add(((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl.class), 38, ___uri, ___local, ___qname, __atts)));
                            return ;
                        } else {
                            state = 38;
                            continue outer;
                        }
                    case  38 :
                        // State 38 repeats the same match, so each property child in a row is
                        // appended, in document order.
                        if ((("property" == ___local)&&("" == ___uri))) {
                            _Property.add(((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl.class), 38, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                }
                break;
            }
            // Reached for a tag that no state accepts, such as an element other than property in
            // state 38. The superclass decides how to handle it.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Handles an end tag. An element with no children, such as <ejb-container
         * max-pool-size="8"/>, sends its end tag while still in state 1, so this method repeats
         * the attribute walk before matching the end. Trace: there is no commit-option, so state
         * goes to 4 and so on. In 22, eatAttribute gives "8", eatText3 stores it, and state goes
         * to 25. The rest are absent, so 37 moves to 38, where the end of ejb-container pops the
         * attributes.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  39 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        // As in enterElement, the attribute is consumed as events, and the end tag
                        // is then replayed through the current handler.
                        if (((attIdx = context.getAttribute("", "commit-option"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue outer;
                    case  4 :
                        // Plain attributes are stored in place, and the walk continues to the next
                        // check within this call.
                        if (((attIdx = context.getAttribute("", "cache-resize-quantity"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue outer;
                        }
                        state = 7;
                        continue outer;
                    case  7 :
                        if (((attIdx = context.getAttribute("", "steady-pool-size"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 10;
                            continue outer;
                        }
                        state = 10;
                        continue outer;
                    case  10 :
                        if (((attIdx = context.getAttribute("", "pool-idle-timeout-in-seconds"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 13;
                            continue outer;
                        }
                        state = 13;
                        continue outer;
                    case  13 :
                        if (((attIdx = context.getAttribute("", "cache-idle-timeout-in-seconds"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 16;
                            continue outer;
                        }
                        state = 16;
                        continue outer;
                    case  16 :
                        if (((attIdx = context.getAttribute("", "removal-timeout-in-seconds"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 19;
                            continue outer;
                        }
                        state = 19;
                        continue outer;
                    case  19 :
                        // log-level is consumed as events here too, so its datatype checks still
                        // run when the end tag comes first.
                        if (((attIdx = context.getAttribute("", "log-level"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 22;
                        continue outer;
                    case  22 :
                        if (((attIdx = context.getAttribute("", "max-pool-size"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 25;
                            continue outer;
                        }
                        state = 25;
                        continue outer;
                    case  25 :
                        if (((attIdx = context.getAttribute("", "max-cache-size"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 28;
                            continue outer;
                        }
                        state = 28;
                        continue outer;
                    case  28 :
                        if (((attIdx = context.getAttribute("", "pool-resize-quantity"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 31;
                            continue outer;
                        }
                        state = 31;
                        continue outer;
                    case  31 :
                        if (((attIdx = context.getAttribute("", "monitoring-enabled"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 34;
                        continue outer;
                    case  34 :
                        if (((attIdx = context.getAttribute("", "victim-selection-policy"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 37;
                        continue outer;
                    // No property children arrived, so go straight to 38 to look for the end tag.
                    case  37 :
                        state = 38;
                        continue outer;
                    case  38 :
                        // Only the end of ejb-container is accepted. popAttributes undoes the
                        // pushAttributes made at the start tag, so the two calls must stay paired.
                        if ((("ejb-container" == ___local)&&("" == ___uri))) {
                            context.popAttributes();
                            // 39 marks the element as finished. The next event of any kind returns
                            // control to the parent.
                            state = 39;
                            return ;
                        }
                        break;
                }
                break;
            }
            // Any other end tag, or one that arrives in a state with no case here, goes to the
            // superclass.
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Called for attribute events, including those produced by consumeAttribute. In a check
         * state, a matching name moves to that attribute's text state (n+1) and returns. Any other
         * name skips ahead three states and tries again, so an attribute is only matched at or
         * after its own place in the order.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        // commit-option moves to 2, where handleText expects its value.
                        if ((("commit-option" == ___local)&&("" == ___uri))) {
                            state = 2;
                            return ;
                        } else {
                            // Not commit-option: try the cache-resize-quantity check in the next
                            // loop pass.
                            state = 4;
                            continue;
                        }
                    case  4 :
                        if ((("cache-resize-quantity" == ___local)&&("" == ___uri))) {
                            state = 5;
                            return ;
                        } else {
                            state = 7;
                            continue;
                        }
                    case  7 :
                        if ((("steady-pool-size" == ___local)&&("" == ___uri))) {
                            state = 8;
                            return ;
                        } else {
                            state = 10;
                            continue;
                        }
                    case  10 :
                        if ((("pool-idle-timeout-in-seconds" == ___local)&&("" == ___uri))) {
                            state = 11;
                            return ;
                        } else {
                            state = 13;
                            continue;
                        }
                    case  13 :
                        if ((("cache-idle-timeout-in-seconds" == ___local)&&("" == ___uri))) {
                            state = 14;
                            return ;
                        } else {
                            state = 16;
                            continue;
                        }
                    case  16 :
                        if ((("removal-timeout-in-seconds" == ___local)&&("" == ___uri))) {
                            state = 17;
                            return ;
                        } else {
                            state = 19;
                            continue;
                        }
                    case  19 :
                        // log-level moves to 20, where handleText runs the dt2 to dt10 tests.
                        if ((("log-level" == ___local)&&("" == ___uri))) {
                            state = 20;
                            return ;
                        } else {
                            state = 22;
                            continue;
                        }
                    case  22 :
                        if ((("max-pool-size" == ___local)&&("" == ___uri))) {
                            state = 23;
                            return ;
                        } else {
                            state = 25;
                            continue;
                        }
                    case  25 :
                        if ((("max-cache-size" == ___local)&&("" == ___uri))) {
                            state = 26;
                            return ;
                        } else {
                            state = 28;
                            continue;
                        }
                    case  28 :
                        if ((("pool-resize-quantity" == ___local)&&("" == ___uri))) {
                            state = 29;
                            return ;
                        } else {
                            state = 31;
                            continue;
                        }
                    case  31 :
                        // monitoring-enabled moves to 32, the state of the dt11 to dt18 tests.
                        if ((("monitoring-enabled" == ___local)&&("" == ___uri))) {
                            state = 32;
                            return ;
                        } else {
                            state = 34;
                            continue;
                        }
                    case  34 :
                        // victim-selection-policy moves to 35, the state of the dt19 to dt21
                        // tests.
                        if ((("victim-selection-policy" == ___local)&&("" == ___uri))) {
                            state = 35;
                            return ;
                        } else {
                            state = 37;
                            continue;
                        }
                    // After the last attribute check, move to 38. No case matches an attribute
                    // there, so the default sends it to the superclass.
                    case  37 :
                        state = 38;
                        continue;
                    // The element has already ended, so the attribute event goes back to the
                    // parent handler.
                    case  39 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    // States waiting for text or for an end, such as 2 or 38, do not accept a new
                    // attribute here.
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        /**
         * Handles the end of an attribute. The waiting states 3, 6 and so on up to 36 accept the
         * end of their own attribute and move to the next check state. The check states repeat the
         * same attribute walk used by the other event methods, for the case where this event
         * reaches them first.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  39 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        // commit-option still pending in the pushed set is consumed as events, and
                        // then this end event is replayed through the current handler.
                        if (((attIdx = context.getAttribute("", "commit-option"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue outer;
                    case  4 :
                        if (((attIdx = context.getAttribute("", "cache-resize-quantity"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue outer;
                        }
                        state = 7;
                        continue outer;
                    case  7 :
                        if (((attIdx = context.getAttribute("", "steady-pool-size"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 10;
                            continue outer;
                        }
                        state = 10;
                        continue outer;
                    case  10 :
                        if (((attIdx = context.getAttribute("", "pool-idle-timeout-in-seconds"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 13;
                            continue outer;
                        }
                        state = 13;
                        continue outer;
                    case  13 :
                        if (((attIdx = context.getAttribute("", "cache-idle-timeout-in-seconds"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 16;
                            continue outer;
                        }
                        state = 16;
                        continue outer;
                    case  16 :
                        if (((attIdx = context.getAttribute("", "removal-timeout-in-seconds"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 19;
                            continue outer;
                        }
                        state = 19;
                        continue outer;
                    case  19 :
                        if (((attIdx = context.getAttribute("", "log-level"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 22;
                        continue outer;
                    case  22 :
                        if (((attIdx = context.getAttribute("", "max-pool-size"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 25;
                            continue outer;
                        }
                        state = 25;
                        continue outer;
                    case  25 :
                        if (((attIdx = context.getAttribute("", "max-cache-size"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 28;
                            continue outer;
                        }
                        state = 28;
                        continue outer;
                    case  28 :
                        if (((attIdx = context.getAttribute("", "pool-resize-quantity"))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 31;
                            continue outer;
                        }
                        state = 31;
                        continue outer;
                    case  31 :
                        if (((attIdx = context.getAttribute("", "monitoring-enabled"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 34;
                        continue outer;
                    case  34 :
                        if (((attIdx = context.getAttribute("", "victim-selection-policy"))>= 0)) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 37;
                        continue outer;
                    case  37 :
                        state = 38;
                        continue outer;
                    // End of commit-option after its text has been stored: advance to 4, the
                    // cache-resize-quantity check.
                    case  3 :
                        if ((("commit-option" == ___local)&&("" == ___uri))) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        // Each waiting state accepts only the end of its own attribute. A
                        // mismatched name breaks to the superclass.
                        if ((("cache-resize-quantity" == ___local)&&("" == ___uri))) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  9 :
                        if ((("steady-pool-size" == ___local)&&("" == ___uri))) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  12 :
                        if ((("pool-idle-timeout-in-seconds" == ___local)&&("" == ___uri))) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  15 :
                        if ((("cache-idle-timeout-in-seconds" == ___local)&&("" == ___uri))) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  18 :
                        if ((("removal-timeout-in-seconds" == ___local)&&("" == ___uri))) {
                            state = 19;
                            return ;
                        }
                        break;
                    case  21 :
                        // End of log-level after accepted text: advance to the max-pool-size check
                        // at 22.
                        if ((("log-level" == ___local)&&("" == ___uri))) {
                            state = 22;
                            return ;
                        }
                        break;
                    case  24 :
                        if ((("max-pool-size" == ___local)&&("" == ___uri))) {
                            state = 25;
                            return ;
                        }
                        break;
                    case  27 :
                        if ((("max-cache-size" == ___local)&&("" == ___uri))) {
                            state = 28;
                            return ;
                        }
                        break;
                    case  30 :
                        if ((("pool-resize-quantity" == ___local)&&("" == ___uri))) {
                            state = 31;
                            return ;
                        }
                        break;
                    case  33 :
                        // End of monitoring-enabled: advance to the victim-selection-policy check
                        // at 34.
                        if ((("monitoring-enabled" == ___local)&&("" == ___uri))) {
                            state = 34;
                            return ;
                        }
                        break;
                    case  36 :
                        // End of the last attribute: advance to 37, where property children may
                        // start.
                        if ((("victim-selection-policy" == ___local)&&("" == ___uri))) {
                            state = 37;
                            return ;
                        }
                        break;
                }
                break;
            }
            // An attribute end in a state with no matching case goes to the superclass. This
            // includes state 2 when handleText rejected commit-option's value and left the state
            // there.
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Handles character data. Check states run the same attribute walk as the other event
         * methods. Text states store the value and advance one state. Attributes with restricted
         * values try their datatypes in order and keep the first one that accepts the value.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  39 :
                            revertToParentFromText(value);
                            return;
                        case  1 :
                            // A pending commit-option is consumed as events, and then this text is
                            // replayed to the current handler from the new state.
                            if (((attIdx = context.getAttribute("", "commit-option"))>= 0)) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 4;
                            continue outer;
                        case  4 :
                            if (((attIdx = context.getAttribute("", "cache-resize-quantity"))>= 0)) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 7;
                                continue outer;
                            }
                            state = 7;
                            continue outer;
                        case  7 :
                            if (((attIdx = context.getAttribute("", "steady-pool-size"))>= 0)) {
                                String v = context.eatAttribute(attIdx);
                                eatText4(v);
                                state = 10;
                                continue outer;
                            }
                            state = 10;
                            continue outer;
                        case  10 :
                            if (((attIdx = context.getAttribute("", "pool-idle-timeout-in-seconds"))>= 0)) {
                                String v = context.eatAttribute(attIdx);
                                eatText6(v);
                                state = 13;
                                continue outer;
                            }
                            state = 13;
                            continue outer;
                        case  13 :
                            if (((attIdx = context.getAttribute("", "cache-idle-timeout-in-seconds"))>= 0)) {
                                String v = context.eatAttribute(attIdx);
                                eatText7(v);
                                state = 16;
                                continue outer;
                            }
                            state = 16;
                            continue outer;
                        case  16 :
                            if (((attIdx = context.getAttribute("", "removal-timeout-in-seconds"))>= 0)) {
                                String v = context.eatAttribute(attIdx);
                                eatText8(v);
                                state = 19;
                                continue outer;
                            }
                            state = 19;
                            continue outer;
                        case  19 :
                            if (((attIdx = context.getAttribute("", "log-level"))>= 0)) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 22;
                            continue outer;
                        case  22 :
                            if (((attIdx = context.getAttribute("", "max-pool-size"))>= 0)) {
                                String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 25;
                                continue outer;
                            }
                            state = 25;
                            continue outer;
                        case  25 :
                            if (((attIdx = context.getAttribute("", "max-cache-size"))>= 0)) {
                                String v = context.eatAttribute(attIdx);
                                eatText5(v);
                                state = 28;
                                continue outer;
                            }
                            state = 28;
                            continue outer;
                        case  28 :
                            if (((attIdx = context.getAttribute("", "pool-resize-quantity"))>= 0)) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 31;
                                continue outer;
                            }
                            state = 31;
                            continue outer;
                        case  31 :
                            if (((attIdx = context.getAttribute("", "monitoring-enabled"))>= 0)) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 34;
                            continue outer;
                        case  34 :
                            if (((attIdx = context.getAttribute("", "victim-selection-policy"))>= 0)) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 37;
                            continue outer;
                        case  37 :
                            state = 38;
                            continue outer;
                        case  2 :
                            // commit-option text is stored only if dt0 or dt1 accepts it, with dt0
                            // tried first. eatText9 and eatText10 both store the collapsed text in
                            // _CommitOption.
                            if (dt0 .isValid(value, context)) {
                                eatText9(value);
                                state = 3;
                                return ;
                            } else {
                                if (dt1 .isValid(value, context)) {
                                    eatText10(value);
                                    state = 3;
                                    return ;
                                }
                                // No datatype accepted the text. The state stays at 2 and
                                // _CommitOption keeps its previous value.
                                return;
                            }
                        // Text of cache-resize-quantity delivered as an event: it is stored
                        // whitespace-replaced, and the state moves to 6 to wait for the
                        // attribute's end.
                        case  5 :
                            eatText1(value);
                            state = 6;
                            return;
                        // Same pattern for steady-pool-size: store through eatText4, then wait in
                        // 9 for the end.
                        case  8 :
                            eatText4(value);
                            state = 9;
                            return;
                        // pool-idle-timeout-in-seconds text: store through eatText6, then wait in
                        // 12.
                        case  11 :
                            eatText6(value);
                            state = 12;
                            return;
                        // cache-idle-timeout-in-seconds text: store through eatText7, then wait in
                        // 15.
                        case  14 :
                            eatText7(value);
                            state = 15;
                            return;
                        // removal-timeout-in-seconds text: store through eatText8, then wait in
                        // 18.
                        case  17 :
                            eatText8(value);
                            state = 18;
                            return;
                        case  20 :
                            // log-level text is tested against dt2 through dt10 in that order. The
                            // first datatype that accepts it picks which eatText method stores it,
                            // and every one of them writes the collapsed value to _LogLevel.
                            if (dt2 .isValid(value, context)) {
                                eatText11(value);
                                state = 21;
                                return ;
                            } else {
                                if (dt3 .isValid(value, context)) {
                                    eatText12(value);
                                    state = 21;
                                    return ;
                                } else {
                                    if (dt4 .isValid(value, context)) {
                                        eatText13(value);
                                        state = 21;
                                        return ;
                                    } else {
                                        if (dt5 .isValid(value, context)) {
                                            eatText14(value);
                                            state = 21;
                                            return ;
                                        } else {
                                            if (dt6 .isValid(value, context)) {
                                                eatText15(value);
                                                state = 21;
                                                return ;
                                            } else {
                                                if (dt7 .isValid(value, context)) {
                                                    eatText16(value);
                                                    state = 21;
                                                    return ;
                                                } else {
                                                    if (dt8 .isValid(value, context)) {
                                                        eatText17(value);
                                                        state = 21;
                                                        return ;
                                                    } else {
                                                        if (dt9 .isValid(value, context)) {
                                                            eatText18(value);
                                                            state = 21;
                                                            return ;
                                                        } else {
                                                            if (dt10 .isValid(value, context)) {
                                                                eatText19(value);
                                                                state = 21;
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
                            // Rejected log-level text leaves the state at 20 and _LogLevel
                            // unchanged.
                            return;
                        // max-pool-size text: store through eatText3, then wait in 24.
                        case  23 :
                            eatText3(value);
                            state = 24;
                            return;
                        // max-cache-size text: store through eatText5, then wait in 27.
                        case  26 :
                            eatText5(value);
                            state = 27;
                            return;
                        // pool-resize-quantity text: store through eatText2, then wait in 30.
                        case  29 :
                            eatText2(value);
                            state = 30;
                            return;
                        case  32 :
                            // monitoring-enabled text is tested against dt11 through dt18 in
                            // order. An accepted value goes to _MonitoringEnabled and moves the
                            // state to 33.
                            if (dt11 .isValid(value, context)) {
                                eatText20(value);
                                state = 33;
                                return ;
                            } else {
                                if (dt12 .isValid(value, context)) {
                                    eatText21(value);
                                    state = 33;
                                    return ;
                                } else {
                                    if (dt13 .isValid(value, context)) {
                                        eatText22(value);
                                        state = 33;
                                        return ;
                                    } else {
                                        if (dt14 .isValid(value, context)) {
                                            eatText23(value);
                                            state = 33;
                                            return ;
                                        } else {
                                            if (dt15 .isValid(value, context)) {
                                                eatText24(value);
                                                state = 33;
                                                return ;
                                            } else {
                                                if (dt16 .isValid(value, context)) {
                                                    eatText25(value);
                                                    state = 33;
                                                    return ;
                                                } else {
                                                    if (dt17 .isValid(value, context)) {
                                                        eatText26(value);
                                                        state = 33;
                                                        return ;
                                                    } else {
                                                        if (dt18 .isValid(value, context)) {
                                                            eatText27(value);
                                                            state = 33;
                                                            return ;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Rejected monitoring-enabled text leaves the state at 32 and the
                            // field as it was.
                            return;
                        case  35 :
                            // victim-selection-policy text is tested against dt19, dt20 and dt21
                            // in order. An accepted value moves the state to 36.
                            if (dt19 .isValid(value, context)) {
                                eatText28(value);
                                state = 36;
                                return ;
                            } else {
                                if (dt20 .isValid(value, context)) {
                                    eatText29(value);
                                    state = 36;
                                    return ;
                                } else {
                                    if (dt21 .isValid(value, context)) {
                                        eatText30(value);
                                        state = 36;
                                        return ;
                                    }
                                }
                            }
                            // Rejected victim-selection-policy text leaves the state at 35.
                            return;
                        // Text in any other state, for example whitespace between property
                        // children in 38 or before the start tag in 0, is dropped without changing
                        // state.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from a datatype check or a store is handed to
                // handleUnexpectedTextException together with the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores cache-resize-quantity after WhiteSpaceProcessor.replace, which turns each tab,
         * carriage return and line feed into a space without trimming. For example, "16\n" becomes
         * "16 ".
         */
        private void eatText1(final java.lang.String value)
            throws SAXException
        {
            try {
                _CacheResizeQuantity = ((java.lang.String) WhiteSpaceProcessor.replace(value) );
            } catch (Exception e) {
                // A conversion failure goes to handleParseConversionException. The field keeps its
                // old value, because the assignment never ran.
                handleParseConversionException(e);
            }
        }

        /**
         * Stores pool-resize-quantity with the same replace rule, so leading and trailing spaces
         * are kept.
         */
        private void eatText2(final java.lang.String value)
            throws SAXException
        {
            try {
                _PoolResizeQuantity = ((java.lang.String) WhiteSpaceProcessor.replace(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores max-pool-size with whitespace replaced, not collapsed.
         */
        private void eatText3(final java.lang.String value)
            throws SAXException
        {
            try {
                _MaxPoolSize = ((java.lang.String) WhiteSpaceProcessor.replace(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores steady-pool-size with whitespace replaced, not collapsed.
         */
        private void eatText4(final java.lang.String value)
            throws SAXException
        {
            try {
                _SteadyPoolSize = ((java.lang.String) WhiteSpaceProcessor.replace(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores max-cache-size with whitespace replaced, not collapsed.
         */
        private void eatText5(final java.lang.String value)
            throws SAXException
        {
            try {
                _MaxCacheSize = ((java.lang.String) WhiteSpaceProcessor.replace(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores pool-idle-timeout-in-seconds with whitespace replaced.
         */
        private void eatText6(final java.lang.String value)
            throws SAXException
        {
            try {
                _PoolIdleTimeoutInSeconds = ((java.lang.String) WhiteSpaceProcessor.replace(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores cache-idle-timeout-in-seconds with whitespace replaced.
         */
        private void eatText7(final java.lang.String value)
            throws SAXException
        {
            try {
                _CacheIdleTimeoutInSeconds = ((java.lang.String) WhiteSpaceProcessor.replace(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores removal-timeout-in-seconds with whitespace replaced.
         */
        private void eatText8(final java.lang.String value)
            throws SAXException
        {
            try {
                _RemovalTimeoutInSeconds = ((java.lang.String) WhiteSpaceProcessor.replace(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores commit-option after WhiteSpaceProcessor.collapse, which also trims both ends and
         * shrinks each inner run of spaces to one. For example, "  a   b " becomes "a b".
         */
        private void eatText9(final java.lang.String value)
            throws SAXException
        {
            try {
                _CommitOption = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Performs the same store as eatText9. Which of the two runs depends only on whether dt0
         * or dt1 accepted the text in handleText.
         */
        private void eatText10(final java.lang.String value)
            throws SAXException
        {
            try {
                _CommitOption = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores collapsed log-level text. eatText11 through eatText19 differ only in which
         * datatype led to them.
         */
        private void eatText11(final java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed log-level store reached when dt3 accepted the text.
         */
        private void eatText12(final java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed log-level store reached when dt4 accepted the text.
         */
        private void eatText13(final java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed log-level store reached when dt5 accepted the text.
         */
        private void eatText14(final java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed log-level store reached when dt6 accepted the text.
         */
        private void eatText15(final java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed log-level store reached when dt7 accepted the text.
         */
        private void eatText16(final java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed log-level store reached when dt8 accepted the text.
         */
        private void eatText17(final java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed log-level store reached when dt9 accepted the text.
         */
        private void eatText18(final java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed log-level store reached when dt10, the last one tried, accepted the text.
         */
        private void eatText19(final java.lang.String value)
            throws SAXException
        {
            try {
                _LogLevel = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores collapsed monitoring-enabled text. eatText20 through eatText27 map one-to-one to
         * dt11 through dt18.
         */
        private void eatText20(final java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed monitoring-enabled store reached when dt12 accepted the text.
         */
        private void eatText21(final java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed monitoring-enabled store reached when dt13 accepted the text.
         */
        private void eatText22(final java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed monitoring-enabled store reached when dt14 accepted the text.
         */
        private void eatText23(final java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed monitoring-enabled store reached when dt15 accepted the text.
         */
        private void eatText24(final java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed monitoring-enabled store reached when dt16 accepted the text.
         */
        private void eatText25(final java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed monitoring-enabled store reached when dt17 accepted the text.
         */
        private void eatText26(final java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed monitoring-enabled store reached when dt18, the last one tried, accepted the
         * text.
         */
        private void eatText27(final java.lang.String value)
            throws SAXException
        {
            try {
                _MonitoringEnabled = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores collapsed victim-selection-policy text when dt19 accepted it.
         */
        private void eatText28(final java.lang.String value)
            throws SAXException
        {
            try {
                _VictimSelectionPolicy = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed victim-selection-policy store reached when dt20 accepted the text.
         */
        private void eatText29(final java.lang.String value)
            throws SAXException
        {
            try {
                _VictimSelectionPolicy = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Collapsed victim-selection-policy store reached when dt21, the last one tried, accepted
         * the text.
         */
        private void eatText30(final java.lang.String value)
            throws SAXException
        {
            try {
                _VictimSelectionPolicy = ((java.lang.String) WhiteSpaceProcessor.collapse(value) );
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
