/*
 * Holds the settings of one ejb-container XML element as strings, plus a list of property
 * children, and moves them between Java objects and XML. Getters and setters read and write the
 * string fields without conversion. serializeBody writes the element in three passes over the
 * property list (namespace URIs, attributes, body), and writes each non-null string field as an
 * attribute in a fixed order. The inner Unmarshaller, made per parse by createUnmarshaller, walks
 * a state number through the same attribute order, stores whitespace-normalized values into the
 * enclosing instance, and then accepts any number of property elements before the closing tag.
 * Validation goes through createRawValidator, which builds a grammar once and keeps it in a static
 * field that all instances share.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;

import java.io.Serializable;
import java.util.List;

import org.relaxng.datatype.Datatype;

/**
 * Implements the element interface plus the runtime contracts for unmarshalling, serializing and
 * validating. Because instances are Serializable, their non-transient instance fields make up the
 * serialized form.
 */
public class EjbContainerImpl implements com.meltatra.ias.tools.common.deploy.jaxb.EjbContainer, Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject, com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable, com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject
{

    /**
     * Fixed stream version for Java serialization. Changing it makes streams written with the old
     * value unreadable by this class.
     */
    private static final long serialVersionUID = 5;

    /**
     * Empty namespace URI for this element. enterElement and leaveElement also compare the URI
     * against the same empty literal, and serializeBody starts the element with it.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local element name. It must stay equal to the literal matched in enterElement state 0, in
     * leaveElement state 38 and in startElement in serializeBody, or a written document would no
     * longer read back into this class.
     */
    public String ____jaxb_ri____getLocalName() {
        return "ejb-container";
    }


    /**
     * Each string field holds one attribute's text, or null when the attribute is absent.
     * serializeBody writes an attribute only for a non-null field. The unmarshaller does not touch
     * a field whose attribute is missing, so a field keeps whatever value it held before the
     * parse.
     */
    protected String _PoolResizeQuantity;
    protected String _SteadyPoolSize;
    /**
     * List of property children. The constructor gives it an empty ArrayList-backed list and the
     * class has no setter for it, so callers change it through getProperty. serializeBody casts
     * each element to JAXBObject, so any other kind of object added here makes serialization fail
     * with ClassCastException.
     */
    protected com.sun.xml.bind.util.ListImpl _Property;
    protected String _MonitoringEnabled;
    protected String _CacheIdleTimeoutInSeconds;
    protected String _RemovalTimeoutInSeconds;
    protected String _MaxPoolSize;
    protected String _LogLevel;
    protected String _VictimSelectionPolicy;
    protected String _CommitOption;
    protected String _CacheResizeQuantity;
    protected String _PoolIdleTimeoutInSeconds;
    protected String _MaxCacheSize;

    /**
     * Only the list needs creating here. The string fields start as null, which serializeBody
     * reads as "attribute absent".
     */
    public EjbContainerImpl() {
        this._Property = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
    }

    /**
     * Getters return the stored string or null. No default is substituted when the parsed document
     * lacked the attribute.
     */
    public String getPoolResizeQuantity() {
        return _PoolResizeQuantity;
    }

    /**
     * Setters store the value verbatim, with no whitespace processing and no datatype check. The
     * unmarshaller, by contrast, runs WhiteSpaceProcessor on every attribute value it stores.
     * Passing null drops the attribute from serialized output.
     */
    public void setPoolResizeQuantity(String value) {
        this._PoolResizeQuantity = value;
    }

    public String getSteadyPoolSize() {
        return _SteadyPoolSize;
    }

    /**
     * The unmarshaller fills this field through eatText2. The numbering of eatText1 to eatText8
     * does not follow the attribute order, so check which case calls each one before editing it.
     */
    public void setSteadyPoolSize(String value) {
        this._SteadyPoolSize = value;
    }

    /**
     * Returns the field itself, not a copy, so additions and removals show up in the next
     * serializeBody call. It is the same list the unmarshaller appends parsed PropertyImpl objects
     * to.
     */
    public List getProperty() {
        return _Property;
    }

    public String getMonitoringEnabled() {
        return _MonitoringEnabled;
    }

    /**
     * In the unmarshaller, only eatText9 to eatText16 write this field, each reached after one of
     * datatype0 to datatype7 accepts the text in handleText state 32. This setter applies no such
     * check, so serializeBody can write any string here.
     */
    public void setMonitoringEnabled(String value) {
        this._MonitoringEnabled = value;
    }

    public String getCacheIdleTimeoutInSeconds() {
        return _CacheIdleTimeoutInSeconds;
    }

    public void setCacheIdleTimeoutInSeconds(String value) {
        this._CacheIdleTimeoutInSeconds = value;
    }

    public String getRemovalTimeoutInSeconds() {
        return _RemovalTimeoutInSeconds;
    }

    public void setRemovalTimeoutInSeconds(String value) {
        this._RemovalTimeoutInSeconds = value;
    }

    public String getMaxPoolSize() {
        return _MaxPoolSize;
    }

    public void setMaxPoolSize(String value) {
        this._MaxPoolSize = value;
    }

    public String getLogLevel() {
        return _LogLevel;
    }

    /**
     * eatText22 to eatText30 are the unmarshaller's only writers of this field. Which one runs
     * depends on the first of datatype13 to datatype21 that accepts the text; the setter bypasses
     * those checks.
     */
    public void setLogLevel(String value) {
        this._LogLevel = value;
    }

    public String getVictimSelectionPolicy() {
        return _VictimSelectionPolicy;
    }

    /**
     * On parse this field is written only by eatText19 to eatText21, after datatype10, datatype11
     * or datatype12 accepts the text in handleText state 35.
     */
    public void setVictimSelectionPolicy(String value) {
        this._VictimSelectionPolicy = value;
    }

    public String getCommitOption() {
        return _CommitOption;
    }

    /**
     * In the unmarshaller, only eatText17 and eatText18 write this field, after datatype8 or
     * datatype9 accepts the text in handleText state 2. This setter does no such check.
     */
    public void setCommitOption(String value) {
        this._CommitOption = value;
    }

    public String getCacheResizeQuantity() {
        return _CacheResizeQuantity;
    }

    public void setCacheResizeQuantity(String value) {
        this._CacheResizeQuantity = value;
    }

    public String getPoolIdleTimeoutInSeconds() {
        return _PoolIdleTimeoutInSeconds;
    }

    public void setPoolIdleTimeoutInSeconds(String value) {
        this._PoolIdleTimeoutInSeconds = value;
    }

    public String getMaxCacheSize() {
        return _MaxCacheSize;
    }

    public void setMaxCacheSize(String value) {
        this._MaxCacheSize = value;
    }

    /**
     * Each call returns a fresh handler whose owner is this instance, so parsed values land in
     * this object's fields and property list.
     */
    public com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context) {
        return new EjbContainerImpl.Unmarshaller(context);
    }

    /**
     * Writes the whole element: start tag, a namespace pass, attributes, body content, then the
     * end tag. The property list is walked three times with two index variables, and len0 is read
     * once at the start. The list must therefore not shrink during the call, or a later get would
     * run past its end.
     */
    public void serializeBody(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // len0 is fixed for all three loops. With two properties, len0 is 2 and each loop visits
        // indexes 0 and 1.
        int idx0 = 0;
        int len0 = _Property.size();
        // The element name and empty namespace are the same pair that ____jaxb_ri____getLocalName
        // and ____jaxb_ri____getNamespaceURI return.
        context.startElement("", "ejb-container");
        // idx_1 drives the namespace pass and the attribute pass. idx0 stays at 0 until the body
        // pass.
        int idx_1 = idx0;
        if (_CommitOption!= null) {
            Object o = _CommitOption;
        }
        if (_LogLevel!= null) {
            Object o = _LogLevel;
        }
        if (_MonitoringEnabled!= null) {
            Object o = _MonitoringEnabled;
        }
        if (_VictimSelectionPolicy!= null) {
            Object o = _VictimSelectionPolicy;
        }
        // Namespace pass: each property child goes to childAsURIs before endNamespaceDecls. The
        // loop leaves idx_1 equal to len0.
        while (idx_1!= len0) {
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Property.get(idx_1++)), "Property");
        }
        // The XMLSerializer calls are made in this order: URIs, endNamespaceDecls, attributes,
        // endAttributes, body, endElement. Moving a child pass across these boundaries changes
        // which phase it runs in.
        context.endNamespaceDecls();
        // Rewinds idx_1, which the namespace pass left at len0. Without this, the attribute-pass
        // loop further down would run zero times.
        idx_1 = idx0;
        // Attributes are written in the same order the unmarshaller looks them up: commit-option,
        // cache-resize-quantity, steady-pool-size, pool-idle-timeout-in-seconds,
        // cache-idle-timeout-in-seconds, removal-timeout-in-seconds, log-level, max-pool-size,
        // max-cache-size, pool-resize-quantity, monitoring-enabled, victim-selection-policy. Each
        // attribute is bracketed by startAttribute and endAttribute.
        if (_CommitOption!= null) {
            context.startAttribute("", "commit-option");
            Object o = _CommitOption;
            if (o instanceof String) {
                try {
                    // A failure inside context.text goes to handlePrintConversionException with
                    // this object as the source. It does not propagate straight out of the try
                    // block.
                    context.text(((String) _CommitOption), "CommitOption");
                } catch (Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o instanceof String) {
                    try {
                        context.text(String.valueOf(_CommitOption), "CommitOption");
                    } catch (Exception e) {
                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    throw new org.xml.sax.SAXException("type mismatch error");
                }
            }
            context.endAttribute();
        }
        // Plain attributes are cast to String and written with no type test. When the field is
        // null, neither startAttribute nor endAttribute is called for it.
        if (_CacheResizeQuantity!= null) {
            context.startAttribute("", "cache-resize-quantity");
            try {
                context.text(((String) _CacheResizeQuantity), "CacheResizeQuantity");
            } catch (Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_SteadyPoolSize!= null) {
            context.startAttribute("", "steady-pool-size");
            try {
                context.text(((String) _SteadyPoolSize), "SteadyPoolSize");
            } catch (Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_PoolIdleTimeoutInSeconds!= null) {
            context.startAttribute("", "pool-idle-timeout-in-seconds");
            try {
                context.text(((String) _PoolIdleTimeoutInSeconds), "PoolIdleTimeoutInSeconds");
            } catch (Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_CacheIdleTimeoutInSeconds!= null) {
            context.startAttribute("", "cache-idle-timeout-in-seconds");
            try {
                context.text(((String) _CacheIdleTimeoutInSeconds), "CacheIdleTimeoutInSeconds");
            } catch (Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_RemovalTimeoutInSeconds!= null) {
            context.startAttribute("", "removal-timeout-in-seconds");
            try {
                context.text(((String) _RemovalTimeoutInSeconds), "RemovalTimeoutInSeconds");
            } catch (Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // A non-null String value takes the first branch, so log-level is written from the stored
        // string just as commit-option is, and failures are routed the same way.
        if (_LogLevel!= null) {
            context.startAttribute("", "log-level");
            Object o = _LogLevel;
            if (o instanceof String) {
                try {
                    context.text(((String) _LogLevel), "LogLevel");
                } catch (Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o instanceof String) {
                    try {
                        context.text(String.valueOf(_LogLevel), "LogLevel");
                    } catch (Exception e) {
                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (o instanceof String) {
                        try {
                            context.text(String.valueOf(_LogLevel), "LogLevel");
                        } catch (Exception e) {
                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (o instanceof String) {
                            try {
                                context.text(String.valueOf(_LogLevel), "LogLevel");
                            } catch (Exception e) {
                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (o instanceof String) {
                                try {
                                    context.text(String.valueOf(_LogLevel), "LogLevel");
                                } catch (Exception e) {
                                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (o instanceof String) {
                                    try {
                                        context.text(String.valueOf(_LogLevel), "LogLevel");
                                    } catch (Exception e) {
                                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (o instanceof String) {
                                        try {
                                            context.text(String.valueOf(_LogLevel), "LogLevel");
                                        } catch (Exception e) {
                                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (o instanceof String) {
                                            try {
                                                context.text(String.valueOf(_LogLevel), "LogLevel");
                                            } catch (Exception e) {
                                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            throw new org.xml.sax.SAXException("type mismatch error");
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
            context.startAttribute("", "max-pool-size");
            try {
                context.text(((String) _MaxPoolSize), "MaxPoolSize");
            } catch (Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_MaxCacheSize!= null) {
            context.startAttribute("", "max-cache-size");
            try {
                context.text(((String) _MaxCacheSize), "MaxCacheSize");
            } catch (Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_PoolResizeQuantity!= null) {
            context.startAttribute("", "pool-resize-quantity");
            try {
                context.text(((String) _PoolResizeQuantity), "PoolResizeQuantity");
            } catch (Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // monitoring-enabled is written as plain text from the stored string. The datatype checks
        // applied on parse are not repeated when writing.
        if (_MonitoringEnabled!= null) {
            context.startAttribute("", "monitoring-enabled");
            Object o = _MonitoringEnabled;
            if (o instanceof String) {
                try {
                    context.text(((String) _MonitoringEnabled), "MonitoringEnabled");
                } catch (Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o instanceof String) {
                    try {
                        context.text(String.valueOf(_MonitoringEnabled), "MonitoringEnabled");
                    } catch (Exception e) {
                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (o instanceof String) {
                        try {
                            context.text(String.valueOf(_MonitoringEnabled), "MonitoringEnabled");
                        } catch (Exception e) {
                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (o instanceof String) {
                            try {
                                context.text(String.valueOf(_MonitoringEnabled), "MonitoringEnabled");
                            } catch (Exception e) {
                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (o instanceof String) {
                                try {
                                    context.text(String.valueOf(_MonitoringEnabled), "MonitoringEnabled");
                                } catch (Exception e) {
                                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (o instanceof String) {
                                    try {
                                        context.text(String.valueOf(_MonitoringEnabled), "MonitoringEnabled");
                                    } catch (Exception e) {
                                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (o instanceof String) {
                                        try {
                                            context.text(String.valueOf(_MonitoringEnabled), "MonitoringEnabled");
                                        } catch (Exception e) {
                                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        throw new org.xml.sax.SAXException("type mismatch error");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            context.endAttribute();
        }
        // victim-selection-policy is the last of the element's own attributes. The property
        // children's attribute pass follows it.
        if (_VictimSelectionPolicy!= null) {
            context.startAttribute("", "victim-selection-policy");
            Object o = _VictimSelectionPolicy;
            if (o instanceof String) {
                try {
                    context.text(((String) _VictimSelectionPolicy), "VictimSelectionPolicy");
                } catch (Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o instanceof String) {
                    try {
                        context.text(String.valueOf(_VictimSelectionPolicy), "VictimSelectionPolicy");
                    } catch (Exception e) {
                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    throw new org.xml.sax.SAXException("type mismatch error");
                }
            }
            context.endAttribute();
        }
        // Attribute pass over the property children, run after this element's own attributes and
        // before endAttributes. It starts from idx_1, which was rewound to 0.
        while (idx_1!= len0) {
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Property.get(idx_1++)), "Property");
        }
        context.endAttributes();
        // The body pass uses idx0, still 0, so it visits every property once more. With an empty
        // list, len0 is 0 and all three loops are skipped, giving an element with attributes only.
        while (idx0!= len0) {
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Property.get(idx0++)), "Property");
        }
        context.endElement();
    }

    public void serializeAttributes(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx0 = 0;
        int len0 = _Property.size();
    }

    public void serializeURIs(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx0 = 0;
        int len0 = _Property.size();
    }

    /**
     * Looks the interface up by name on the first call and caches it in the static field, so later
     * calls skip Class.forName. class$ turns a missing class into NoClassDefFoundError.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (class$com$iplanet$ias$tools$common$deploy$jaxb$EjbContainer == null)?(class$com$iplanet$ias$tools$common$deploy$jaxb$EjbContainer = class$("com.meltatra.ias.tools.common.deploy.jaxb.EjbContainer")):class$com$iplanet$ias$tools$common$deploy$jaxb$EjbContainer;
    }

    /**
     * Returns the class literal directly, so it needs no cache. It names the same interface that
     * PRIMARY_INTERFACE_CLASS looks up by string.
     */
    public Class getPrimaryInterface() {
        return com.meltatra.ias.tools.common.deploy.jaxb.EjbContainer.class;
    }

    /**
     * The grammar is built on the first call by any instance and stored in the static
     * schemaFragment. Later calls reuse it and only wrap it in a new REDocumentDeclaration, so
     * each caller gets its own declaration over the shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Shared by all instances. It is null until createRawValidator first runs.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * These datatypes are built once when the class loads. handleText uses them in groups:
     * datatype0 to datatype7 for monitoring-enabled, datatype8 and datatype9 for commit-option,
     * datatype10 to datatype12 for victim-selection-policy, and datatype13 to datatype21 for
     * log-level. Within a group they are tried in index order, and the first that accepts the text
     * decides which eatText method runs.
     */
    private static final Datatype datatype0 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype1 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype2 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype3 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype4 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype5 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype6 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype7 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype8 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype9 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype10 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype11 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype12 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype13 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype14 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype15 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype16 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype17 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype18 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype19 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype20 = DatatypeDeserializer.deserialize("");
    private static final Datatype datatype21 = DatatypeDeserializer.deserialize("");

    // State machine driven by SAX events; attributes are consumed in a fixed order, then the property children.
    public class Unmarshaller
        extends com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Leaves the state as the superclass sets it. enterElement accepts the ejb-container start
         * tag only in state 0.
         */
        public Unmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context) {
            super(context, "----------------------------------------");
        }

        /**
         * Starts the handler at a given state, so it can begin partway through the element instead
         * of before its start tag.
         */
        protected Unmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        /**
         * Reports the enclosing EjbContainerImpl, the object whose fields and property list this
         * handler fills.
         */
        public Object owner() {
            return EjbContainerImpl.this;
        }

        /**
         * Each case either handles the event and returns, or sets the next state and loops so one
         * event can pass through several states. Each attribute has a block of states: k looks the
         * attribute up, k+1 expects its text, k+2 expects its end, and k+3 starts the next
         * attribute's block. States 37 and 38 handle property children, and 39 means the element
         * has ended.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            // The label lets a case re-run the switch with a new state inside one call. The loop
            // ends only by a return or by the break after the superclass call.
            flipping:
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so a match depends on the names arriving as
                        // interned strings. An equal but distinct String falls through to
                        // super.enterElement.
                        if (("ejb-container" == ___local)&&("" == ___uri)) {
                            // The start tag's attributes are saved in the context but not read
                            // now. They are read lazily when the next event arrives and walks the
                            // attribute states from 1.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // commit-option uses consumeAttribute instead of eatAttribute, and the
                        // same start-tag event is then re-dispatched to the context's current
                        // handler. The value is stored only by handleText in state 2, after a
                        // datatype check.
                        attIdx = context.getAttribute("", "commit-option");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // A missing attribute is skipped by moving to the next block. Every
                        // attribute is optional, so an ejb-container with none of them still
                        // reaches state 37.
                        state = 4;
                        continue flipping;
                    // Plain attribute: eatAttribute returns the value, an eatText method stores
                    // it, and the walk continues in the same call. Example: for <ejb-container
                    // max-pool-size="32"><property/></ejb-container>, the property start tag
                    // arrives in state 1. States 1 to 19 find nothing, state 22 eats "32" into
                    // _MaxPoolSize, states 25 to 34 find nothing, and state 37 creates the
                    // property child.
                    case  4 :
                        attIdx = context.getAttribute("", "cache-resize-quantity");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue flipping;
                        }
                        state = 7;
                        continue flipping;
                    case  7 :
                        attIdx = context.getAttribute("", "steady-pool-size");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue flipping;
                        }
                        state = 10;
                        continue flipping;
                    case  10 :
                        attIdx = context.getAttribute("", "pool-idle-timeout-in-seconds");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 13;
                            continue flipping;
                        }
                        state = 13;
                        continue flipping;
                    case  13 :
                        attIdx = context.getAttribute("", "cache-idle-timeout-in-seconds");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 16;
                            continue flipping;
                        }
                        state = 16;
                        continue flipping;
                    case  16 :
                        attIdx = context.getAttribute("", "removal-timeout-in-seconds");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 19;
                            continue flipping;
                        }
                        state = 19;
                        continue flipping;
                    // log-level here, monitoring-enabled in state 31 and victim-selection-policy
                    // in state 34 follow the same consume-and-re-dispatch pattern as
                    // commit-option.
                    case  19 :
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 22;
                        continue flipping;
                    case  22 :
                        attIdx = context.getAttribute("", "max-pool-size");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 25;
                            continue flipping;
                        }
                        state = 25;
                        continue flipping;
                    case  25 :
                        attIdx = context.getAttribute("", "max-cache-size");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 28;
                            continue flipping;
                        }
                        state = 28;
                        continue flipping;
                    case  28 :
                        attIdx = context.getAttribute("", "pool-resize-quantity");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 31;
                            continue flipping;
                        }
                        state = 31;
                        continue flipping;
                    case  31 :
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 34;
                        continue flipping;
                    case  34 :
                        attIdx = context.getAttribute("", "victim-selection-policy");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 37;
                        continue flipping;
                    // First property: a match appends a new PropertyImpl from
                    // spawnChildFromEnterElement, with 38 as the state argument. Without a match
                    // the handler moves to 38, so zero properties are accepted.
                    case  37 :
                        if (("property" == ___local)&&("" == ___uri)) {
                            // The PropertyImpl class is resolved by name on first use and cached
                            // in its static field. Later property elements reuse the cached Class.
                            EjbContainerImpl.this._Property.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl) spawnChildFromEnterElement((class$com$iplanet$ias$tools$common$deploy$jaxb$impl$PropertyImpl == null?(class$com$iplanet$ias$tools$common$deploy$jaxb$impl$PropertyImpl = class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):class$com$iplanet$ias$tools$common$deploy$jaxb$impl$PropertyImpl), 38, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 38;
                        continue flipping;
                    // Further properties: each matching start tag appends another PropertyImpl and
                    // stays in state 38. Any other element breaks to super.enterElement.
                    case  38 :
                        if (("property" == ___local)&&("" == ___uri)) {
                            EjbContainerImpl.this._Property.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl) spawnChildFromEnterElement((class$com$iplanet$ias$tools$common$deploy$jaxb$impl$PropertyImpl == null?(class$com$iplanet$ias$tools$common$deploy$jaxb$impl$PropertyImpl = class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):class$com$iplanet$ias$tools$common$deploy$jaxb$impl$PropertyImpl), 38, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // Once the closing tag has been seen, any further start tag is handed back to
                    // the parent handler.
                    case  39 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached when a case breaks without handling the event, or when the state has no
                // case here, such as the attribute-internal states 2 and 3. The superclass decides
                // what such an element means.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * replace turns each tab, carriage return and line feed into a space without trimming, so
         * " 8\t" becomes " 8 " at the same length. A conversion exception goes to
         * handleParseConversionException.
         */
        private void eatText1(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _CacheResizeQuantity = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores steady-pool-size. It is called from state 7 for a start-tag attribute and from
         * state 8 for attribute text.
         */
        private void eatText2(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _SteadyPoolSize = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores removal-timeout-in-seconds, called from states 16 and 17 despite its low number.
         */
        private void eatText3(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _RemovalTimeoutInSeconds = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores pool-resize-quantity, called from states 28 and 29.
         */
        private void eatText4(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _PoolResizeQuantity = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores max-cache-size, called from states 25 and 26.
         */
        private void eatText5(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _MaxCacheSize = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores pool-idle-timeout-in-seconds, called from states 10 and 11.
         */
        private void eatText6(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _PoolIdleTimeoutInSeconds = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores cache-idle-timeout-in-seconds, called from states 13 and 14.
         */
        private void eatText7(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _CacheIdleTimeoutInSeconds = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores max-pool-size, called from states 22 and 23.
         */
        private void eatText8(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _MaxPoolSize = com.sun.xml.bind.WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Runs the same attribute walk as enterElement, so an end tag that follows the start tag
         * directly, in an element with no children, still stores every attribute. Trace for
         * <ejb-container/>: state 1 walks to 37, 37 moves to 38, and the matching end tag pops the
         * attributes and sets 39.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            flipping:
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "commit-option");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            // The re-dispatch calls leaveElement rather than enterElement, keeping
                            // the event type that triggered the walk.
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue flipping;
                    case  4 :
                        attIdx = context.getAttribute("", "cache-resize-quantity");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue flipping;
                        }
                        state = 7;
                        continue flipping;
                    case  7 :
                        attIdx = context.getAttribute("", "steady-pool-size");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue flipping;
                        }
                        state = 10;
                        continue flipping;
                    case  10 :
                        attIdx = context.getAttribute("", "pool-idle-timeout-in-seconds");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 13;
                            continue flipping;
                        }
                        state = 13;
                        continue flipping;
                    case  13 :
                        attIdx = context.getAttribute("", "cache-idle-timeout-in-seconds");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 16;
                            continue flipping;
                        }
                        state = 16;
                        continue flipping;
                    case  16 :
                        attIdx = context.getAttribute("", "removal-timeout-in-seconds");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 19;
                            continue flipping;
                        }
                        state = 19;
                        continue flipping;
                    case  19 :
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 22;
                        continue flipping;
                    case  22 :
                        attIdx = context.getAttribute("", "max-pool-size");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 25;
                            continue flipping;
                        }
                        state = 25;
                        continue flipping;
                    case  25 :
                        attIdx = context.getAttribute("", "max-cache-size");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 28;
                            continue flipping;
                        }
                        state = 28;
                        continue flipping;
                    case  28 :
                        attIdx = context.getAttribute("", "pool-resize-quantity");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 31;
                            continue flipping;
                        }
                        state = 31;
                        continue flipping;
                    case  31 :
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 34;
                        continue flipping;
                    case  34 :
                        attIdx = context.getAttribute("", "victim-selection-policy");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 37;
                        continue flipping;
                    // Properties are optional, so state 37 steps straight to 38 on an end tag.
                    case  37 :
                        state = 38;
                        continue flipping;
                    // popAttributes balances the pushAttributes done in state 0. Only an end tag
                    // named ejb-container in the empty namespace triggers it.
                    case  38 :
                        if (("ejb-container" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 39;
                            return ;
                        }
                        break;
                    // Events after the element has ended go back to the parent handler.
                    case  39 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                // Unmatched end tags, including one for the wrong element in state 38, go to the
                // superclass.
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Reacts only to attribute names and does not consult the pushed attribute set. A match
         * moves from lookup state k to k+1, so handleText knows which field the coming text
         * belongs to. A non-matching name skips forward, so once the handler has passed an
         * attribute's block it cannot match that attribute again.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            flipping:
            while (true) {
                switch (state) {
                    case  1 :
                        // State 2 tells handleText that the next text is commit-option's value and
                        // must pass datatype8 or datatype9.
                        if (("commit-option" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue flipping;
                    case  4 :
                        if (("cache-resize-quantity" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue flipping;
                    case  7 :
                        if (("steady-pool-size" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue flipping;
                    case  10 :
                        if (("pool-idle-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        state = 13;
                        continue flipping;
                    case  13 :
                        if (("cache-idle-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        }
                        state = 16;
                        continue flipping;
                    case  16 :
                        if (("removal-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 17;
                            return ;
                        }
                        state = 19;
                        continue flipping;
                    case  19 :
                        // State 20 routes the coming text to the log-level datatype checks.
                        if (("log-level" == ___local)&&("" == ___uri)) {
                            state = 20;
                            return ;
                        }
                        state = 22;
                        continue flipping;
                    case  22 :
                        if (("max-pool-size" == ___local)&&("" == ___uri)) {
                            state = 23;
                            return ;
                        }
                        state = 25;
                        continue flipping;
                    case  25 :
                        if (("max-cache-size" == ___local)&&("" == ___uri)) {
                            state = 26;
                            return ;
                        }
                        state = 28;
                        continue flipping;
                    case  28 :
                        if (("pool-resize-quantity" == ___local)&&("" == ___uri)) {
                            state = 29;
                            return ;
                        }
                        state = 31;
                        continue flipping;
                    case  31 :
                        // State 32 routes the coming text to the monitoring-enabled checks against
                        // datatype0 to datatype7.
                        if (("monitoring-enabled" == ___local)&&("" == ___uri)) {
                            state = 32;
                            return ;
                        }
                        state = 34;
                        continue flipping;
                    case  34 :
                        if (("victim-selection-policy" == ___local)&&("" == ___uri)) {
                            state = 35;
                            return ;
                        }
                        state = 37;
                        continue flipping;
                    // No attribute matched. 37 passes to 38, which has no case here, so the next
                    // pass falls back to super.enterAttribute.
                    case  37 :
                        state = 38;
                        continue flipping;
                    // Attribute events after the element has ended go back to the parent handler.
                    case  39 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Two kinds of case: lookup states 1, 4, ..., 34 repeat the attribute walk, and end states
         * 3, 6, ..., 36 accept the end of the attribute whose text was just eaten, moving on to
         * the next block's lookup state. An end for any other name in those end states breaks to
         * the superclass.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            int attIdx;
            flipping:
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "commit-option");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue flipping;
                    // Reached after handleText stored a commit-option value in state 2.
                    case  3 :
                        if (("commit-option" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "cache-resize-quantity");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue flipping;
                        }
                        state = 7;
                        continue flipping;
                    case  6 :
                        if (("cache-resize-quantity" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "steady-pool-size");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue flipping;
                        }
                        state = 10;
                        continue flipping;
                    case  9 :
                        if (("steady-pool-size" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "pool-idle-timeout-in-seconds");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText6(v);
                            state = 13;
                            continue flipping;
                        }
                        state = 13;
                        continue flipping;
                    case  12 :
                        if (("pool-idle-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "cache-idle-timeout-in-seconds");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText7(v);
                            state = 16;
                            continue flipping;
                        }
                        state = 16;
                        continue flipping;
                    case  15 :
                        if (("cache-idle-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  16 :
                        attIdx = context.getAttribute("", "removal-timeout-in-seconds");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText3(v);
                            state = 19;
                            continue flipping;
                        }
                        state = 19;
                        continue flipping;
                    case  18 :
                        if (("removal-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 19;
                            return ;
                        }
                        break;
                    case  19 :
                        attIdx = context.getAttribute("", "log-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 22;
                        continue flipping;
                    case  21 :
                        if (("log-level" == ___local)&&("" == ___uri)) {
                            state = 22;
                            return ;
                        }
                        break;
                    case  22 :
                        attIdx = context.getAttribute("", "max-pool-size");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText8(v);
                            state = 25;
                            continue flipping;
                        }
                        state = 25;
                        continue flipping;
                    case  24 :
                        if (("max-pool-size" == ___local)&&("" == ___uri)) {
                            state = 25;
                            return ;
                        }
                        break;
                    case  25 :
                        attIdx = context.getAttribute("", "max-cache-size");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText5(v);
                            state = 28;
                            continue flipping;
                        }
                        state = 28;
                        continue flipping;
                    case  27 :
                        if (("max-cache-size" == ___local)&&("" == ___uri)) {
                            state = 28;
                            return ;
                        }
                        break;
                    case  28 :
                        attIdx = context.getAttribute("", "pool-resize-quantity");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText4(v);
                            state = 31;
                            continue flipping;
                        }
                        state = 31;
                        continue flipping;
                    case  30 :
                        if (("pool-resize-quantity" == ___local)&&("" == ___uri)) {
                            state = 31;
                            return ;
                        }
                        break;
                    case  31 :
                        attIdx = context.getAttribute("", "monitoring-enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 34;
                        continue flipping;
                    case  33 :
                        if (("monitoring-enabled" == ___local)&&("" == ___uri)) {
                            state = 34;
                            return ;
                        }
                        break;
                    case  34 :
                        attIdx = context.getAttribute("", "victim-selection-policy");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 37;
                        continue flipping;
                    case  36 :
                        if (("victim-selection-policy" == ___local)&&("" == ___uri)) {
                            state = 37;
                            return ;
                        }
                        break;
                    // With every attribute block passed, 37 moves to 38, which has no case here.
                    case  37 :
                        state = 38;
                        continue flipping;
                    // Attribute ends after the element has ended go back to the parent handler.
                    case  39 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                // Also reached in k+1 states such as 2 or 5, where the attribute ended before any
                // text arrived.
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text is either the value of an attribute being read (states k+1) or, in lookup states, a
         * trigger for the same attribute walk as the element events. A RuntimeException thrown
         * anywhere in the loop, including by the datatype isValid calls, is passed to
         * handleUnexpectedTextException along with the text.
         */
        public void handleText(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                flipping:
                while (true) {
                    int attIdx;
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "commit-option");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                // Re-dispatches as text to the current handler, mirroring the
                                // element and attribute methods.
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 4;
                            continue flipping;
                        // commit-option text: datatype8 is tried before datatype9, and the first
                        // that accepts the value picks the eatText method. Both store into
                        // _CommitOption with collapse, so the order only decides which method
                        // runs. If neither accepts, the switch breaks and the loop ends with the
                        // state still 2 and the field unchanged.
                        case  2 :
                            if (datatype8 .isValid(value, context)) {
                                eatText17(value);
                                state = 3;
                                return ;
                            }
                            if (datatype9 .isValid(value, context)) {
                                eatText18(value);
                                state = 3;
                                return ;
                            }
                            break;
                        case  4 :
                            attIdx = context.getAttribute("", "cache-resize-quantity");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 7;
                                continue flipping;
                            }
                            state = 7;
                            continue flipping;
                        // Plain attribute text needs no datatype check. eatText1 stores it, and
                        // state 6 then waits for the attribute's end.
                        case  5 :
                            eatText1(value);
                            state = 6;
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "steady-pool-size");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 10;
                                continue flipping;
                            }
                            state = 10;
                            continue flipping;
                        case  8 :
                            eatText2(value);
                            state = 9;
                            return ;
                        case  10 :
                            attIdx = context.getAttribute("", "pool-idle-timeout-in-seconds");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText6(v);
                                state = 13;
                                continue flipping;
                            }
                            state = 13;
                            continue flipping;
                        case  11 :
                            eatText6(value);
                            state = 12;
                            return ;
                        case  13 :
                            attIdx = context.getAttribute("", "cache-idle-timeout-in-seconds");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText7(v);
                                state = 16;
                                continue flipping;
                            }
                            state = 16;
                            continue flipping;
                        case  14 :
                            eatText7(value);
                            state = 15;
                            return ;
                        case  16 :
                            attIdx = context.getAttribute("", "removal-timeout-in-seconds");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText3(v);
                                state = 19;
                                continue flipping;
                            }
                            state = 19;
                            continue flipping;
                        case  17 :
                            eatText3(value);
                            state = 18;
                            return ;
                        case  19 :
                            attIdx = context.getAttribute("", "log-level");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 22;
                            continue flipping;
                        // log-level text is tried against datatype13 to datatype21 in order. Every
                        // accepting branch stores into _LogLevel and ends in state 21. A value no
                        // datatype accepts leaves both state 20 and the field as they were.
                        case  20 :
                            if (datatype13 .isValid(value, context)) {
                                eatText22(value);
                                state = 21;
                                return ;
                            }
                            if (datatype14 .isValid(value, context)) {
                                eatText23(value);
                                state = 21;
                                return ;
                            }
                            if (datatype15 .isValid(value, context)) {
                                eatText24(value);
                                state = 21;
                                return ;
                            }
                            if (datatype16 .isValid(value, context)) {
                                eatText25(value);
                                state = 21;
                                return ;
                            }
                            if (datatype17 .isValid(value, context)) {
                                eatText26(value);
                                state = 21;
                                return ;
                            }
                            if (datatype18 .isValid(value, context)) {
                                eatText27(value);
                                state = 21;
                                return ;
                            }
                            if (datatype19 .isValid(value, context)) {
                                eatText28(value);
                                state = 21;
                                return ;
                            }
                            if (datatype20 .isValid(value, context)) {
                                eatText29(value);
                                state = 21;
                                return ;
                            }
                            if (datatype21 .isValid(value, context)) {
                                eatText30(value);
                                state = 21;
                                return ;
                            }
                            break;
                        case  22 :
                            attIdx = context.getAttribute("", "max-pool-size");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText8(v);
                                state = 25;
                                continue flipping;
                            }
                            state = 25;
                            continue flipping;
                        case  23 :
                            eatText8(value);
                            state = 24;
                            return ;
                        case  25 :
                            attIdx = context.getAttribute("", "max-cache-size");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText5(v);
                                state = 28;
                                continue flipping;
                            }
                            state = 28;
                            continue flipping;
                        case  26 :
                            eatText5(value);
                            state = 27;
                            return ;
                        case  28 :
                            attIdx = context.getAttribute("", "pool-resize-quantity");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText4(v);
                                state = 31;
                                continue flipping;
                            }
                            state = 31;
                            continue flipping;
                        case  29 :
                            eatText4(value);
                            state = 30;
                            return ;
                        case  31 :
                            attIdx = context.getAttribute("", "monitoring-enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 34;
                            continue flipping;
                        // Same pattern for monitoring-enabled, with datatype0 to datatype7, ending
                        // in state 33.
                        case  32 :
                            if (datatype0 .isValid(value, context)) {
                                eatText9(value);
                                state = 33;
                                return ;
                            }
                            if (datatype1 .isValid(value, context)) {
                                eatText10(value);
                                state = 33;
                                return ;
                            }
                            if (datatype2 .isValid(value, context)) {
                                eatText11(value);
                                state = 33;
                                return ;
                            }
                            if (datatype3 .isValid(value, context)) {
                                eatText12(value);
                                state = 33;
                                return ;
                            }
                            if (datatype4 .isValid(value, context)) {
                                eatText13(value);
                                state = 33;
                                return ;
                            }
                            if (datatype5 .isValid(value, context)) {
                                eatText14(value);
                                state = 33;
                                return ;
                            }
                            if (datatype6 .isValid(value, context)) {
                                eatText15(value);
                                state = 33;
                                return ;
                            }
                            if (datatype7 .isValid(value, context)) {
                                eatText16(value);
                                state = 33;
                                return ;
                            }
                            break;
                        case  34 :
                            attIdx = context.getAttribute("", "victim-selection-policy");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 37;
                            continue flipping;
                        // Same pattern for victim-selection-policy, with datatype10 to datatype12,
                        // ending in state 36.
                        case  35 :
                            if (datatype10 .isValid(value, context)) {
                                eatText19(value);
                                state = 36;
                                return ;
                            }
                            if (datatype11 .isValid(value, context)) {
                                eatText20(value);
                                state = 36;
                                return ;
                            }
                            if (datatype12 .isValid(value, context)) {
                                eatText21(value);
                                state = 36;
                                return ;
                            }
                            break;
                        // Text after the attributes, such as whitespace around property elements,
                        // moves 37 to 38. State 38 has no case, so the loop breaks and the text is
                        // not stored.
                        case  37 :
                            state = 38;
                            continue flipping;
                        // After the end tag, text goes back to the parent handler.
                        case  39 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Unlike the other event methods, a state with no case here ends the loop
                    // without calling the superclass.
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * collapse trims leading and trailing whitespace and reduces each internal run to one
         * space, so "  true \n" becomes "true". eatText9 to eatText16 differ only in which
         * datatype check selects them.
         */
        private void eatText9(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _MonitoringEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Selected when datatype1 accepts the text in state 32.
         */
        private void eatText10(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _MonitoringEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _MonitoringEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText12(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _MonitoringEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText13(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _MonitoringEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _MonitoringEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _MonitoringEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText16(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _MonitoringEnabled = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores commit-option after datatype8 accepted the text. eatText18 does the same after
         * datatype9.
         */
        private void eatText17(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _CommitOption = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText18(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _CommitOption = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores victim-selection-policy after datatype10 accepted the text. eatText20 and
         * eatText21 follow datatype11 and datatype12.
         */
        private void eatText19(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _VictimSelectionPolicy = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText20(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _VictimSelectionPolicy = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText21(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _VictimSelectionPolicy = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores log-level after datatype13 accepted the text. eatText23 to eatText30 follow
         * datatype14 to datatype21 in step.
         */
        private void eatText22(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText23(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText24(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText25(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText26(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText27(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText28(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText29(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText30(final String value)
            throws org.xml.sax.SAXException
        {
            try {
                _LogLevel = com.sun.xml.bind.WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    /**
     * Cache for the version class. It is null until the static initializer below fills it.
     */
    static Class jaxbVersionClass;

    /**
     * Resolved by name when the class initializes. If that class cannot be found, class$ throws
     * NoClassDefFoundError and EjbContainerImpl fails to initialize.
     */
    public static final Class version
        = (jaxbVersionClass == null)?(jaxbVersionClass = class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")):jaxbVersionClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError carrying the same
     * message, so the lazy lookups can run inside field initializers and expressions without a
     * throws clause.
     */
    static Class class$(String className) {
        try {
            return Class.forName( className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e .getMessage());
        }
    }
    /**
     * Null until PRIMARY_INTERFACE_CLASS first resolves the interface.
     */
    static Class class$com$iplanet$ias$tools$common$deploy$jaxb$EjbContainer;
    /**
     * Null until the first property start tag in enterElement resolves PropertyImpl.
     */
    static Class class$com$iplanet$ias$tools$common$deploy$jaxb$impl$PropertyImpl;
}
