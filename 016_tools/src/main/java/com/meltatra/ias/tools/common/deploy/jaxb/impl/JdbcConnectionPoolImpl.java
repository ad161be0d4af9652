/*
 * Holds the settings of one jdbc-connection-pool XML element, which has no namespace, as plain
 * strings plus an optional description child and a list of property children, and converts it to
 * and from XML through the JAXB reference runtime. Reading goes through the inner Unmarshaller, a
 * state machine that scans the element's attributes in one fixed order, then takes the description
 * and the properties, and writes each value straight into this object's fields. Writing goes
 * through serializeBody, which emits the attributes in the same order and visits each child once
 * for namespace URIs, once for attributes and once for body content. Validation uses a schema
 * grammar that is built on first use and then cached in a static field shared by all instances.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Description;
import com.meltatra.ias.tools.common.deploy.jaxb.JdbcConnectionPool;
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
 * Each instance stands for one element. The fields are protected and the inner Unmarshaller writes
 * them directly instead of calling the setters, so a rule added to a setter would not apply to
 * unmarshalled data. Instances are mutable and nothing here synchronizes on them, so an object
 * being filled by an unmarshaller should not be read or serialized from another thread at the same
 * time.
 */
public class JdbcConnectionPoolImpl implements JdbcConnectionPool, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Fixed serial version for Java serialization; streams written with one value of this constant
     * are only accepted by a class carrying the same value.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Every scalar setting is kept as a raw String, with no numeric or boolean parsing. A null
     * field means the value was never set or read. For every field except _DatasourceClassname and
     * _Name, a null also makes serializeBody leave that attribute out of the output.
     */
    protected String _PoolResizeQuantity;
    /**
     * Live list of property children in document order. It starts empty and has no setter, and
     * during unmarshalling each property element appends one PropertyImpl. serializeBody casts
     * every element to JAXBObject, so anything added here must implement that interface or writing
     * fails with ClassCastException.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    protected String _SteadyPoolSize;
    protected String _IsIsolationLevelGuaranteed;
    protected String _IsConnectionValidationRequired;
    protected String _ConnectionValidationMethod;
    protected String _MaxWaitTimeInMillis;
    protected String _MaxPoolSize;
    protected String _TransactionIsolationLevel;
    /**
     * Required attribute: the unmarshaller has no path that skips datasource-classname, and
     * serializeBody writes it with no null check.
     */
    protected String _DatasourceClassname;
    protected String _IdleTimeoutInSeconds;
    protected String _ResType;
    /**
     * Optional single child. It stays null when the element has no description, and each of the
     * three passes in serializeBody then skips it.
     */
    protected Description _Description;
    protected String _ValidationTableName;
    protected String _FailAllConnections;
    /**
     * Required like _DatasourceClassname: state 40 of the unmarshaller has no skip path for the
     * name attribute, and serializeBody always writes it.
     */
    protected String _Name;

    /**
     * Class of the JAXB version marker.
     */
    public static final Class version = com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class;

    /**
     * Lazily loaded class references
     */
    static Class jdbcConnectionPoolClass;
    /**
     * Filled on first use through loadClass, when the unmarshaller meets a property or description
     * child. A null value only means the class has not been looked up yet.
     */
    static Class propertyImplClass;
    static Class descriptionImplClass;
    /**
     * These thirty-one datatypes are built once during class initialization, so an exception from
     * one of these calls stops the class from initializing. Only handleText uses them. It tests an
     * attribute value against one group in index order and stores the value as soon as one
     * datatype accepts it. Indices 0 to 7 serve is-isolation-level-guaranteed (state 5), 8 to 10
     * connection-validation-method, 11 to 14 transaction-isolation-level, 15 to 22
     * fail-all-connections and 23 to 30 is-connection-validation-required.
     */
    private final static Datatype datatype0 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype1 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype2 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype3 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype4 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype5 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype6 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype7 = DatatypeDeserializer.deserialize("");
    /**
     * Start of the connection-validation-method group, tried by handleText in state 8.
     */
    private final static Datatype datatype8 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype9 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype10 = DatatypeDeserializer.deserialize("");
    /**
     * Start of the transaction-isolation-level group, tried by handleText in state 38.
     */
    private final static Datatype datatype11 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype12 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype13 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype14 = DatatypeDeserializer.deserialize("");
    /**
     * Start of the fail-all-connections group, tried by handleText in state 29.
     */
    private final static Datatype datatype15 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype16 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype17 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype18 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype19 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype20 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype21 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype22 = DatatypeDeserializer.deserialize("");
    /**
     * Start of the is-connection-validation-required group, tried by handleText in state 2.
     */
    private final static Datatype datatype23 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype24 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype25 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype26 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype27 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype28 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype29 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype30 = DatatypeDeserializer.deserialize("");

    /**
     * Cached validation grammar. It is null until createRawValidator first runs and is then reused
     * by every instance.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the interface class, loading it by name only when the static cache is still null.
     * getPrimaryInterface reads and fills the same cache, so both return the same Class object
     * once either has run.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return jdbcConnectionPoolClass == null ? (jdbcConnectionPoolClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.JdbcConnectionPool")) : jdbcConnectionPoolClass;
    }

    /**
     * Empty namespace URI: the element is unqualified. The unmarshaller enforces the same thing by
     * comparing every incoming URI against the empty literal.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * This local name matches the literal the unmarshaller compares in states 0 and 45 and the
     * name serializeBody passes to startElement. Changing one of them without the others breaks
     * reading back what was written.
     */
    public String ____jaxb_ri____getLocalName() {
        return "jdbc-connection-pool";
    }

    /**
     * Returns the stored string as it was set or unmarshalled. Values read from XML have had each
     * tab, carriage return and line feed turned into a space by eatText6.
     */
    public String getPoolResizeQuantity() {
        return _PoolResizeQuantity;
    }

    /**
     * Like every setter here, stores the reference as given, with no whitespace processing and no
     * datatype check. This differs from the unmarshaller path, which always applies replace or
     * collapse first.
     */
    public void setPoolResizeQuantity(String value) {
        _PoolResizeQuantity = value;
    }

    /**
     * Returns the field itself, not a copy. Callers add, remove or reorder property children
     * through this list, since no setter exists.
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

    /**
     * When read from XML, this value has been collapsed: inner runs of whitespace become one space
     * and both ends are trimmed, so "  a  b " is stored as "a b".
     */
    public String getIsIsolationLevelGuaranteed() {
        return _IsIsolationLevelGuaranteed;
    }

    public void setIsIsolationLevelGuaranteed(String value) {
        _IsIsolationLevelGuaranteed = value;
    }

    public String getIsConnectionValidationRequired() {
        return _IsConnectionValidationRequired;
    }

    public void setIsConnectionValidationRequired(String value) {
        _IsConnectionValidationRequired = value;
    }

    public String getConnectionValidationMethod() {
        return _ConnectionValidationMethod;
    }

    public void setConnectionValidationMethod(String value) {
        _ConnectionValidationMethod = value;
    }

    public String getMaxWaitTimeInMillis() {
        return _MaxWaitTimeInMillis;
    }

    public void setMaxWaitTimeInMillis(String value) {
        _MaxWaitTimeInMillis = value;
    }

    public String getMaxPoolSize() {
        return _MaxPoolSize;
    }

    public void setMaxPoolSize(String value) {
        _MaxPoolSize = value;
    }

    public String getTransactionIsolationLevel() {
        return _TransactionIsolationLevel;
    }

    public void setTransactionIsolationLevel(String value) {
        _TransactionIsolationLevel = value;
    }

    /**
     * Null until set or read. serializeBody writes this attribute whether or not a value is
     * present.
     */
    public String getDatasourceClassname() {
        return _DatasourceClassname;
    }

    public void setDatasourceClassname(String value) {
        _DatasourceClassname = value;
    }

    public String getIdleTimeoutInSeconds() {
        return _IdleTimeoutInSeconds;
    }

    public void setIdleTimeoutInSeconds(String value) {
        _IdleTimeoutInSeconds = value;
    }

    public String getResType() {
        return _ResType;
    }

    public void setResType(String value) {
        _ResType = value;
    }

    public Description getDescription() {
        return _Description;
    }

    /**
     * Replaces the whole child object. Passing null removes the description from the next
     * serialization.
     */
    public void setDescription(Description value) {
        _Description = value;
    }

    public String getValidationTableName() {
        return _ValidationTableName;
    }

    public void setValidationTableName(String value) {
        _ValidationTableName = value;
    }

    public String getFailAllConnections() {
        return _FailAllConnections;
    }

    public void setFailAllConnections(String value) {
        _FailAllConnections = value;
    }

    /**
     * Null until set or read. Like the datasource class name, this attribute is written by
     * serializeBody without a null check.
     */
    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    /**
     * Gives the runtime a new handler bound to this object. The handler writes parsed values
     * straight into this instance's fields, so each unmarshal fills the object the handler was
     * created from.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.meltatra.ias.tools.common.deploy.jaxb.impl.JdbcConnectionPoolImpl.Unmarshaller(context);
    }

    /**
     * Writes the whole element in a fixed order. It opens the element, lets the description and
     * then each property declare namespace URIs, and writes this element's own attributes in the
     * order the unmarshaller scans them. It then lets the children add attributes, closes the
     * attribute list, and emits each child's body before closing the element. Separate counters
     * walk the property list in each phase, so each phase starts again at index 0. With two
     * properties, for example, each of the three phases visits property 0 then property 1, so each
     * property is visited three times in total.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // len is read once here and all three phases stop at this count, so the list must not
        // change size while the element is being written.
        int idx = 0;
        int len = _Property.size();
        context.startElement("", "jdbc-connection-pool");
        // Counter for the namespace phase. It starts at 0, like idx, and leaves idx untouched for
        // the body phase.
        int idxAsUri = idx;
        Object valueObj;
        if (_IsConnectionValidationRequired != null) {
            valueObj = ((String) _IsConnectionValidationRequired);
        }
        if (_IsIsolationLevelGuaranteed != null) {
            valueObj = ((String) _IsIsolationLevelGuaranteed);
        }
        if (_ConnectionValidationMethod != null) {
            valueObj = ((String) _ConnectionValidationMethod);
        }
        if (_FailAllConnections != null) {
            valueObj = ((String) _FailAllConnections);
        }
        if (_TransactionIsolationLevel != null) {
            valueObj = ((String) _TransactionIsolationLevel);
        }
        // Runs exactly once, so the description, when present, declares its URIs before any
        // property does.
        for (int uriPass = 1; uriPass > 0; uriPass -= 1) {
            if (_Description!= null) {
                context.childAsURIs(((JAXBObject) _Description), "Description");
            }
        }
        // Namespace phase over the properties, indices 0 to len-1 in list order.
        for (; idxAsUri!= len; idxAsUri += 1) {
            context.childAsURIs(((JAXBObject) _Property.get(idxAsUri)), "Property");
        }
        // Namespace declarations end here, before any attribute of this element is started.
        context.endNamespaceDecls();
        // Counter for the attribute phase, again starting at 0.
        int idxAttrs = idx;
        // Optional attribute: skipped entirely when the field is null, so an unset field never
        // produces an empty attribute.
        if (_IsConnectionValidationRequired != null) {
            context.startAttribute("", "is-connection-validation-required");
            valueObj = ((String) _IsConnectionValidationRequired);
            if (valueObj instanceof String) {
                try {
                    context.text(((String) _IsConnectionValidationRequired), "IsConnectionValidationRequired");
                } catch (Exception e) {
                    // A failure inside text is handed, together with this object and the
                    // serializer, to the shared runtime helper instead of being thrown here
                    // directly.
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (valueObj instanceof String) {
                    try {
                        context.text(((String) _IsConnectionValidationRequired), "IsConnectionValidationRequired");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (valueObj instanceof String) {
                        try {
                            context.text(((String) _IsConnectionValidationRequired), "IsConnectionValidationRequired");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (valueObj instanceof String) {
                            try {
                                context.text(((String) _IsConnectionValidationRequired), "IsConnectionValidationRequired");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (valueObj instanceof String) {
                                try {
                                    context.text(((String) _IsConnectionValidationRequired), "IsConnectionValidationRequired");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (valueObj instanceof String) {
                                    try {
                                        context.text(((String) _IsConnectionValidationRequired), "IsConnectionValidationRequired");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (valueObj instanceof String) {
                                        try {
                                            context.text(((String) _IsConnectionValidationRequired), "IsConnectionValidationRequired");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (valueObj instanceof String) {
                                            try {
                                                context.text(((String) _IsConnectionValidationRequired), "IsConnectionValidationRequired");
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
        if (_IsIsolationLevelGuaranteed != null) {
            context.startAttribute("", "is-isolation-level-guaranteed");
            valueObj = ((String) _IsIsolationLevelGuaranteed);
            if (valueObj instanceof String) {
                try {
                    context.text(((String) _IsIsolationLevelGuaranteed), "IsIsolationLevelGuaranteed");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (valueObj instanceof String) {
                    try {
                        context.text(((String) _IsIsolationLevelGuaranteed), "IsIsolationLevelGuaranteed");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (valueObj instanceof String) {
                        try {
                            context.text(((String) _IsIsolationLevelGuaranteed), "IsIsolationLevelGuaranteed");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (valueObj instanceof String) {
                            try {
                                context.text(((String) _IsIsolationLevelGuaranteed), "IsIsolationLevelGuaranteed");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (valueObj instanceof String) {
                                try {
                                    context.text(((String) _IsIsolationLevelGuaranteed), "IsIsolationLevelGuaranteed");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (valueObj instanceof String) {
                                    try {
                                        context.text(((String) _IsIsolationLevelGuaranteed), "IsIsolationLevelGuaranteed");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (valueObj instanceof String) {
                                        try {
                                            context.text(((String) _IsIsolationLevelGuaranteed), "IsIsolationLevelGuaranteed");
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
            context.endAttribute();
        }
        if (_ConnectionValidationMethod != null) {
            context.startAttribute("", "connection-validation-method");
            valueObj = ((String) _ConnectionValidationMethod);
            if (valueObj instanceof String) {
                try {
                    context.text(((String) _ConnectionValidationMethod), "ConnectionValidationMethod");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (valueObj instanceof String) {
                    try {
                        context.text(((String) _ConnectionValidationMethod), "ConnectionValidationMethod");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (valueObj instanceof String) {
                        try {
                            context.text(((String) _ConnectionValidationMethod), "ConnectionValidationMethod");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        throw new SAXException("type mismatch error");
                    }
                }
            }
            context.endAttribute();
        }
        // Plain optional attributes from here on follow one pattern: start the attribute, write
        // the stored text, end it, and skip all three steps when the field is null.
        if (_SteadyPoolSize != null) {
            context.startAttribute("", "steady-pool-size");
            try {
                context.text(((String) _SteadyPoolSize), "SteadyPoolSize");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_PoolResizeQuantity != null) {
            context.startAttribute("", "pool-resize-quantity");
            try {
                context.text(((String) _PoolResizeQuantity), "PoolResizeQuantity");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_ValidationTableName != null) {
            context.startAttribute("", "validation-table-name");
            try {
                context.text(((String) _ValidationTableName), "ValidationTableName");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_IdleTimeoutInSeconds != null) {
            context.startAttribute("", "idle-timeout-in-seconds");
            try {
                context.text(((String) _IdleTimeoutInSeconds), "IdleTimeoutInSeconds");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Always written, with no null check, because datasource-classname is required. It comes
        // after idle-timeout-in-seconds and before max-wait-time-in-millis, the same position the
        // unmarshaller's states give it.
        context.startAttribute("", "datasource-classname");
        try {
            context.text(((String) _DatasourceClassname), "DatasourceClassname");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        if (_MaxWaitTimeInMillis != null) {
            context.startAttribute("", "max-wait-time-in-millis");
            try {
                context.text(((String) _MaxWaitTimeInMillis), "MaxWaitTimeInMillis");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_FailAllConnections != null) {
            context.startAttribute("", "fail-all-connections");
            valueObj = ((String) _FailAllConnections);
            if (valueObj instanceof String) {
                try {
                    context.text(((String) _FailAllConnections), "FailAllConnections");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (valueObj instanceof String) {
                    try {
                        context.text(((String) _FailAllConnections), "FailAllConnections");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (valueObj instanceof String) {
                        try {
                            context.text(((String) _FailAllConnections), "FailAllConnections");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (valueObj instanceof String) {
                            try {
                                context.text(((String) _FailAllConnections), "FailAllConnections");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (valueObj instanceof String) {
                                try {
                                    context.text(((String) _FailAllConnections), "FailAllConnections");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (valueObj instanceof String) {
                                    try {
                                        context.text(((String) _FailAllConnections), "FailAllConnections");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (valueObj instanceof String) {
                                        try {
                                            context.text(((String) _FailAllConnections), "FailAllConnections");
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
            context.endAttribute();
        }
        if (_ResType!= null) {
            context.startAttribute("", "res-type");
            try {
                context.text(((String) _ResType), "ResType");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_MaxPoolSize!= null) {
            context.startAttribute("", "max-pool-size");
            try {
                context.text(((String) _MaxPoolSize), "MaxPoolSize");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_TransactionIsolationLevel != null) {
            context.startAttribute("", "transaction-isolation-level");
            valueObj = ((String) _TransactionIsolationLevel);
            if (valueObj instanceof String) {
                try {
                    context.text(((String) _TransactionIsolationLevel), "TransactionIsolationLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (valueObj instanceof String) {
                    try {
                        context.text(((String) _TransactionIsolationLevel), "TransactionIsolationLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (valueObj instanceof String) {
                        try {
                            context.text(((String) _TransactionIsolationLevel), "TransactionIsolationLevel");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        throw new SAXException("type mismatch error");
                    }
                }
            }
            context.endAttribute();
        }
        // Always written, and last among this element's own attributes, which matches state 40
        // being the last attribute state in the unmarshaller.
        context.startAttribute("", "name");
        try {
            context.text(((String) _Name), "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Single pass that lets the description contribute attributes. As in the other two phases,
        // it goes before the properties.
        for (int attrPass = 1; attrPass > 0; attrPass -= 1) {
            if (_Description!= null) {
                context.childAsAttributes(((JAXBObject) _Description), "Description");
            }
        }
        // Attribute phase over the properties, in index order from 0.
        for (; idxAttrs!= len; idxAttrs += 1) {
            context.childAsAttributes(((JAXBObject) _Property.get(idxAttrs)), "Property");
        }
        // Closes this element's attribute list. Only child body content follows.
        context.endAttributes();
        // Body phase: the description element comes out before any property, which is the order
        // the unmarshaller accepts through states 43, 44 and 45.
        for (int bodyPass = 1; bodyPass > 0; bodyPass -= 1) {
            if (_Description!= null) {
                context.childAsBody(((JAXBObject) _Description), "Description");
            }
        }
        // Properties are written in list order, so reading the output back rebuilds the list in
        // the same order.
        for (; idx!= len; idx += 1) {
            context.childAsBody(((JAXBObject) _Property.get(idx)), "Property");
        }
        // Closes the element opened at the start of this method.
        context.endElement();
    }

    /**
     * Writes nothing: this object's attributes belong to its own element, which serializeBody
     * opens and fills itself.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
    }

    /**
     * Writes nothing: namespace declarations for this element and its children are made inside
     * serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
    }

    /**
     * Same lazy lookup as PRIMARY_INTERFACE_CLASS, sharing its static cache.
     */
    public Class getPrimaryInterface() {
        return jdbcConnectionPoolClass == null ? (jdbcConnectionPoolClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.JdbcConnectionPool")) : jdbcConnectionPoolClass;
    }

    /**
     * Builds the grammar only on the first call and reuses the cached one afterwards. Each call
     * still returns a new declaration object, so every caller gets its own declaration over the
     * shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize(""
            );
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Loads a class by name through Class.forName, which also initializes it. Loading happens only
     * on a first lookup, because every caller checks its static cache first.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes NoClassDefFoundError, an unchecked Error, so the failure
            // passes through callers such as the unmarshaller without a throws clause. Only the
            // message is kept; the original exception is not attached as its cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Event handler that fills the enclosing object from parse events. Its int state comes from
     * the base handler and encodes progress. State 0 waits for the opening tag, and states 1 to 42
     * cover the fourteen attributes in steps of three: start, value and after-value. States 43 and
     * 44 pass through toward the optional description and the first property, 45 accepts more
     * properties or the closing tag, and 46 hands control back to the parent. Each event method
     * loops over a switch, where continue re-examines the same event in a new state and return
     * ends handling of it.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Leaves state as the base class constructor sets it. createUnmarshaller uses this form.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------------------------------------");
        }

        /**
         * Runs the normal setup and then overrides state with startState, so the handler begins at
         * a chosen point of the state machine.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing instance, so values stored by this handler land
         * in that JdbcConnectionPoolImpl.
         */
        public Object owner() {
            return JdbcConnectionPoolImpl.this;
        }

        /**
         * A start tag arrives either as this element's own tag, in state 0, or as a child's tag.
         * Attributes are only read when the first later event arrives, so before a child is
         * accepted every attribute state from the current one up to 40 runs. For example, a
         * description tag arriving in state 1 runs states 1 to 40, which read whatever attributes
         * exist. State 43 then matches the tag and spawns a DescriptionImpl handler that returns
         * to state 44.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            String attValue;
            // The loop exits only through return; continue re-runs the switch for the same event
            // in the new state.
            do {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so a match succeeds only when the caller
                        // passes the same interned string instances as these literals.
                        if (("jdbc-connection-pool" == ___local)&&("" == ___uri)) {
                            // Saves the tag's attributes in the context so that later states can
                            // look each one up by name and consume it.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // Enumerated attributes are not read here. The attribute is consumed and
                        // the event re-sent to the context's current handler, and the value is
                        // checked by the enterAttribute, handleText and leaveAttribute cases for
                        // states 1 to 3 before the scan goes on.
                        attIdx = context.getAttribute("", "is-connection-validation-required");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // Attribute absent: move to the next attribute's start state and retry the
                        // same event there. Every optional attribute is skipped this way.
                        state = 4;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "is-isolation-level-guaranteed");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "connection-validation-method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        attIdx = context.getAttribute("", "steady-pool-size");
                        if (attIdx >= 0) {
                            // Plain string attributes are taken at once. eatAttribute returns the
                            // value, eatText4 stores it after whitespace replacement, and the scan
                            // continues without leaving the loop.
                            attValue = context.eatAttribute(attIdx);
                            eatText4(attValue);
                            state = 13;
                            continue;
                        }
                        // An absent steady-pool-size leads to the same next state as a present
                        // one, so later attributes are reached either way.
                        state = 13;
                        continue;
                    case  13 :
                        attIdx = context.getAttribute("", "pool-resize-quantity");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText6(attValue);
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case  16 :
                        attIdx = context.getAttribute("", "validation-table-name");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText5(attValue);
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        attIdx = context.getAttribute("", "idle-timeout-in-seconds");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText7(attValue);
                            state = 22;
                            continue;
                        }
                        state = 22;
                        continue;
                    case  22 :
                        attIdx = context.getAttribute("", "datasource-classname");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText3(attValue);
                            state = 25;
                            continue;
                        }
                        // No skip path for datasource-classname: when it is missing, the event
                        // falls to the base class handler instead of moving on.
                        break;
                    case  25 :
                        attIdx = context.getAttribute("", "max-wait-time-in-millis");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText1(attValue);
                            state = 28;
                            continue;
                        }
                        state = 28;
                        continue;
                    case  28 :
                        attIdx = context.getAttribute("", "fail-all-connections");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 31;
                        continue;
                    case  31 :
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText9(attValue);
                            state = 34;
                            continue;
                        }
                        state = 34;
                        continue;
                    case  34 :
                        attIdx = context.getAttribute("", "max-pool-size");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText2(attValue);
                            state = 37;
                            continue;
                        }
                        state = 37;
                        continue;
                    case  37 :
                        attIdx = context.getAttribute("", "transaction-isolation-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 40;
                        continue;
                    case  40 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText8(attValue);
                            state = 43;
                            continue;
                        }
                        // Same for name: a missing name attribute sends the event to the base
                        // class.
                        break;
                    // All attributes are read at this point, and an optional description child may
                    // start here.
                    case  43 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            // spawnChildFromEnterElement hands the tag to a new DescriptionImpl
                            // handler, whose class comes from the lazy cache, and records 44 as
                            // the state to return to when that child ends. The returned child is
                            // stored as the description.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement(((descriptionImplClass == null) ? (descriptionImplClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl")) : descriptionImplClass), 44, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // No description: move on and offer the same start tag to the property
                        // states.
                        state = 44;
                        continue;
                    case  44 :
                        if (("property" == ___local)&&("" == ___uri)) {
                            // First property child. Its handler returns to state 45, from which
                            // further property tags are accepted.
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null) ? (propertyImplClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")) : propertyImplClass), 45, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 45;
                        continue;
                    case  45 :
                        // State 45 returns to itself after each child, so any number of property
                        // elements after the first are appended in document order.
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(((propertyImplClass == null) ? (propertyImplClass = loadClass("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")) : propertyImplClass), 45, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // Any other start tag in state 45 goes to the base class handler.
                        break;
                    case  46 :
                        // The element is finished, so this event belongs to the parent and control
                        // goes back to it together with the event.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break ;
                }
                // Reached on break, from a state that rejects the event or from a state with no
                // case.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        /**
         * Stores max-wait-time-in-millis after WhiteSpaceProcessor.replace. That call turns each
         * tab, carriage return and line feed into a space but keeps the length and any outer
         * spaces, so "\t5\n" is stored as " 5 ". Any exception during the conversion goes to
         * handleParseConversionException instead of leaving this method directly.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _MaxWaitTimeInMillis = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for max-pool-size, called from the start state 34 scan and
         * from handleText in state 35.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _MaxPoolSize = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for datasource-classname, called from state 22 scans and
         * from handleText in state 23.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _DatasourceClassname = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for steady-pool-size, called from state 10 scans and from
         * handleText in state 11.
         */
        private void eatText4(String value)
            throws SAXException
        {
            try {
                _SteadyPoolSize = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for validation-table-name, called from state 16 scans and
         * from handleText in state 17.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                _ValidationTableName = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for pool-resize-quantity, called from state 13 scans and
         * from handleText in state 14.
         */
        private void eatText6(String value)
            throws SAXException
        {
            try {
                _PoolResizeQuantity = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for idle-timeout-in-seconds, called from state 19 scans and
         * from handleText in state 20.
         */
        private void eatText7(String value)
            throws SAXException
        {
            try {
                _IdleTimeoutInSeconds = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for name, called from state 40 scans and from handleText in
         * state 41.
         */
        private void eatText8(String value)
            throws SAXException
        {
            try {
                _Name = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace-and-store step for res-type, called from state 31 scans and from handleText
         * in state 32.
         */
        private void eatText9(String value)
            throws SAXException
        {
            try {
                _ResType = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag arrives either after this element's children or, for an empty element, before
         * any attribute has been read, so the same attribute scan as in enterElement runs first.
         * For example, with only datasource-classname="d" and name="n" on an empty element, the
         * end tag finds state 1. States 1 to 19 skip, 22 stores d, 25 to 37 skip, 40 stores n, 43
         * and 44 pass through, and 45 matches the tag and moves to 46.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String attValue;
            do {
                switch (state) {
                    // An enumerated attribute still pending at an end tag is consumed and the end
                    // tag re-sent, exactly as enterElement does for a start tag.
                    case  1 :
                        attIdx = context.getAttribute("", "is-connection-validation-required");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        attIdx = context.getAttribute("", "is-isolation-level-guaranteed");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        attIdx = context.getAttribute("", "connection-validation-method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        attIdx = context.getAttribute("", "steady-pool-size");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText4(attValue);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case  13 :
                        attIdx = context.getAttribute("", "pool-resize-quantity");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText6(attValue);
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case  16 :
                        attIdx = context.getAttribute("", "validation-table-name");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText5(attValue);
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        attIdx = context.getAttribute("", "idle-timeout-in-seconds");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText7(attValue);
                            state = 22;
                            continue;
                        }
                        state = 22;
                        continue;
                    case  22 :
                        attIdx = context.getAttribute("", "datasource-classname");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText3(attValue);
                            state = 25;
                            continue;
                        }
                        break;
                    case  25 :
                        attIdx = context.getAttribute("", "max-wait-time-in-millis");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText1(attValue);
                            state = 28;
                            continue;
                        }
                        state = 28;
                        continue;
                    case  28 :
                        attIdx = context.getAttribute("", "fail-all-connections");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 31;
                        continue;
                    case  31 :
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText9(attValue);
                            state = 34;
                            continue;
                        }
                        state = 34;
                        continue;
                    case  34 :
                        attIdx = context.getAttribute("", "max-pool-size");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText2(attValue);
                            state = 37;
                            continue;
                        }
                        state = 37;
                        continue;
                    case  37 :
                        attIdx = context.getAttribute("", "transaction-isolation-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 40;
                        continue;
                    case  40 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText8(attValue);
                            state = 43;
                            continue;
                        }
                        break;
                    // Missing description and properties are fine at an end tag: states 43 and 44
                    // pass straight through to 45.
                    case  43 :
                        state = 44;
                        continue;
                    case  44 :
                        state = 45;
                        continue;
                    case  45 :
                        // Matching end of this element: the attributes pushed in state 0 are
                        // popped, which keeps the context's attribute stack balanced. State 46
                        // then marks the element as finished.
                        if (("jdbc-connection-pool" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 46;
                            return ;
                        }
                        // An end tag with another name in state 45 is not accepted here and goes
                        // to the base class.
                        break;
                    case  46 :
                        // The element is already finished, so this end tag belongs to the parent
                        // and is passed back.
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break ;
                }
                // Reached on break, for rejected names, for the missing required attributes in
                // states 22 and 40, and for states with no case.
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Moves from an attribute's start state to its value state when the names match, for
         * example 10 to 11 for steady-pool-size. A different name skips the current optional
         * attribute and tries the next one, so attributes are matched only in the fixed order of
         * the states.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    // Each start state expects its own attribute name in the empty namespace,
                    // compared by reference like the element names.
                    case  1 :
                        if (("is-connection-validation-required" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        if (("is-isolation-level-guaranteed" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  7 :
                        if (("connection-validation-method" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                    case  10 :
                        if (("steady-pool-size" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        state = 13;
                        continue;
                    case  13 :
                        if (("pool-resize-quantity" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        }
                        state = 16;
                        continue;
                    case  16 :
                        if (("validation-table-name" == ___local)&&("" == ___uri)) {
                            state = 17;
                            return ;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        if (("idle-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 20;
                            return ;
                        }
                        state = 22;
                        continue;
                    case  22 :
                        if (("datasource-classname" == ___local)&&("" == ___uri)) {
                            state = 23;
                            return ;
                        }
                        // datasource-classname is required, so a non-matching name in state 22
                        // goes to the base class instead of being skipped.
                        break;
                    case  25 :
                        if (("max-wait-time-in-millis" == ___local)&&("" == ___uri)) {
                            state = 26;
                            return ;
                        }
                        state = 28;
                        continue;
                    case  28 :
                        if (("fail-all-connections" == ___local)&&("" == ___uri)) {
                            state = 29;
                            return ;
                        }
                        state = 31;
                        continue;
                    case  31 :
                        if (("res-type" == ___local)&&("" == ___uri)) {
                            state = 32;
                            return ;
                        }
                        state = 34;
                        continue;
                    case  34 :
                        if (("max-pool-size" == ___local)&&("" == ___uri)) {
                            state = 35;
                            return ;
                        }
                        state = 37;
                        continue;
                    case  37 :
                        if (("transaction-isolation-level" == ___local)&&("" == ___uri)) {
                            state = 38;
                            return ;
                        }
                        state = 40;
                        continue;
                    case  40 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 41;
                            return ;
                        }
                        // name is required as well, so a non-matching name in state 40 goes to the
                        // base class.
                        break;
                    // Pass-through states before the child elements. An attribute event here moves
                    // up to 45, which has no case in this method, and so reaches the base class.
                    case  43 :
                        state = 44;
                        continue;
                    case  44 :
                        state = 45;
                        continue;
                    // The element is finished, so the attribute event belongs to the parent and is
                    // passed back.
                    case  46 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Two kinds of cases appear here. Start states (1, 4, and so on up to 40) run the same
         * scan as the other events, while after-value states (3, 6, and so on up to 42) accept the
         * end of their own attribute and move to the next attribute's start state. For example,
         * steady-pool-size goes from 10 to 11 in enterAttribute, from 11 to 12 in handleText and
         * from 12 to 13 here.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            String attValue;
            do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "is-connection-validation-required");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                        continue;
                    // End of is-connection-validation-required after its value was accepted; any
                    // other name in state 3 goes to the base class.
                    case  3 :
                        if (("is-connection-validation-required" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "is-isolation-level-guaranteed");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                        continue;
                    case  6 :
                        if (("is-isolation-level-guaranteed" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "connection-validation-method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                        continue;
                    case  9 :
                        if (("connection-validation-method" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        attIdx = context.getAttribute("", "steady-pool-size");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText4(attValue);
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case  12 :
                        if (("steady-pool-size" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  13 :
                        attIdx = context.getAttribute("", "pool-resize-quantity");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText6(attValue);
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case  15 :
                        if (("pool-resize-quantity" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  16 :
                        attIdx = context.getAttribute("", "validation-table-name");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText5(attValue);
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case  18 :
                        if (("validation-table-name" == ___local)&&("" == ___uri)) {
                            state = 19;
                            return ;
                        }
                        break;
                    case  19 :
                        attIdx = context.getAttribute("", "idle-timeout-in-seconds");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText7(attValue);
                            state = 22;
                            continue;
                        }
                        state = 22;
                        continue;
                    case  21 :
                        if (("idle-timeout-in-seconds" == ___local)&&("" == ___uri)) {
                            state = 22;
                            return ;
                        }
                        break;
                    case  22 :
                        attIdx = context.getAttribute("", "datasource-classname");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText3(attValue);
                            state = 25;
                            continue;
                        }
                        // A missing datasource-classname falls to the base class here too.
                        break;
                    case  24 :
                        if (("datasource-classname" == ___local)&&("" == ___uri)) {
                            state = 25;
                            return ;
                        }
                        break;
                    case  25 :
                        attIdx = context.getAttribute("", "max-wait-time-in-millis");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText1(attValue);
                            state = 28;
                            continue;
                        }
                        state = 28;
                        continue;
                    case  27 :
                        if (("max-wait-time-in-millis" == ___local)&&("" == ___uri)) {
                            state = 28;
                            return ;
                        }
                        break;
                    case  28 :
                        attIdx = context.getAttribute("", "fail-all-connections");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 31;
                        continue;
                    case  30 :
                        if (("fail-all-connections" == ___local)&&("" == ___uri)) {
                            state = 31;
                            return ;
                        }
                        break;
                    case  31 :
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText9(attValue);
                            state = 34;
                            continue;
                        }
                        state = 34;
                        continue;
                    case  33 :
                        if (("res-type" == ___local)&&("" == ___uri)) {
                            state = 34;
                            return ;
                        }
                        break;
                    case  34 :
                        attIdx = context.getAttribute("", "max-pool-size");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText2(attValue);
                            state = 37;
                            continue;
                        }
                        state = 37;
                        continue;
                    case  36 :
                        if (("max-pool-size" == ___local)&&("" == ___uri)) {
                            state = 37;
                            return ;
                        }
                        break;
                    case  37 :
                        attIdx = context.getAttribute("", "transaction-isolation-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 40;
                        continue;
                    case  39 :
                        if (("transaction-isolation-level" == ___local)&&("" == ___uri)) {
                            state = 40;
                            return ;
                        }
                        break;
                    case  40 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText8(attValue);
                            state = 43;
                            continue;
                        }
                        break;
                    case  42 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 43;
                            return ;
                        }
                        break;
                    case  43 :
                        state = 44;
                        continue;
                    case  44 :
                        state = 45;
                        continue;
                    case  46 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break ;
                }
                // Reached for rejected names and for states with no case, such as a value state
                // like 2 whose text was never accepted.
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Text is either an attribute value, in value states such as 2, 5 and 8, or text met while
         * attributes are still pending, in which case the start states run the same scan as the
         * other events. Unlike the other event methods, text that fits no case is dropped by a
         * plain return instead of being passed to the base class. A RuntimeException anywhere in
         * the switch goes to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                String attValue;
                do {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "is-connection-validation-required");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 4;
                            continue;
                        // Value of is-connection-validation-required: datatypes 23 to 30 are tried
                        // in order, and the first that accepts the value decides which eatText
                        // method stores it. All eight methods store the same collapsed string, so
                        // only whether some datatype accepts the value matters.
                        case  2 :
                            if (datatype23 .isValid(value, context)) {
                                eatText33(value);
                                state = 3;
                                return ;
                            } else {
                                if (datatype24 .isValid(value, context)) {
                                    eatText34(value);
                                    state = 3;
                                    return ;
                                } else {
                                    if (datatype25 .isValid(value, context)) {
                                        eatText35(value);
                                        state = 3;
                                        return ;
                                    } else {
                                        if (datatype26 .isValid(value, context)) {
                                            eatText36(value);
                                            state = 3;
                                            return ;
                                        } else {
                                            if (datatype27 .isValid(value, context)) {
                                                eatText37(value);
                                                state = 3;
                                                return ;
                                            } else {
                                                if (datatype28 .isValid(value, context)) {
                                                    eatText38(value);
                                                    state = 3;
                                                    return ;
                                                } else {
                                                    if (datatype29 .isValid(value, context)) {
                                                        eatText39(value);
                                                        state = 3;
                                                        return ;
                                                    } else {
                                                        if (datatype30 .isValid(value, context)) {
                                                            eatText40(value);
                                                            state = 3;
                                                            return ;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // No datatype accepted the value, so nothing is stored and the state
                            // stays 2. The following leaveAttribute then finds no case for 2 and
                            // goes to the base class.
                            return ;
                        case  4 :
                            attIdx = context.getAttribute("", "is-isolation-level-guaranteed");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 7;
                            continue;
                        // Same test for is-isolation-level-guaranteed with datatypes 0 to 7; any
                        // acceptance moves the state to 6.
                        case  5 :
                            if (datatype0 .isValid(value, context)) {
                                eatText10(value);
                                state = 6;
                                return ;
                            } else {
                                if (datatype1 .isValid(value, context)) {
                                    eatText11(value);
                                    state = 6;
                                    return ;
                                } else {
                                    if (datatype2 .isValid(value, context)) {
                                        eatText12(value);
                                        state = 6;
                                        return ;
                                    } else {
                                        if (datatype3 .isValid(value, context)) {
                                            eatText13(value);
                                            state = 6;
                                            return ;
                                        } else {
                                            if (datatype4 .isValid(value, context)) {
                                                eatText14(value);
                                                state = 6;
                                                return ;
                                            } else {
                                                if (datatype5 .isValid(value, context)) {
                                                    eatText15(value);
                                                    state = 6;
                                                    return ;
                                                } else {
                                                    if (datatype6 .isValid(value, context)) {
                                                        eatText16(value);
                                                        state = 6;
                                                        return ;
                                                    } else {
                                                        if (datatype7 .isValid(value, context)) {
                                                            eatText17(value);
                                                            state = 6;
                                                            return ;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            return ;
                        case  7 :
                            attIdx = context.getAttribute("", "connection-validation-method");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 10;
                            continue;
                        // connection-validation-method tries only datatypes 8 to 10 before moving
                        // to 9.
                        case  8 :
                            if (datatype8 .isValid(value, context)) {
                                eatText18(value);
                                state = 9;
                                return ;
                            } else {
                                if (datatype9 .isValid(value, context)) {
                                    eatText19(value);
                                    state = 9;
                                    return ;
                                } else {
                                    if (datatype10 .isValid(value, context)) {
                                        eatText20(value);
                                        state = 9;
                                        return ;
                                    }
                                }
                            }
                            return ;
                        case  10 :
                            attIdx = context.getAttribute("", "steady-pool-size");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                eatText4(attValue);
                                state = 13;
                                continue;
                            }
                            state = 13;
                            continue;
                        // Plain attribute values need no datatype test: the text is stored with
                        // whitespace replaced, and the state moves to the after-value state that
                        // leaveAttribute expects.
                        case  11 :
                            eatText4(value);
                            state = 12;
                            return ;
                        case  13 :
                            attIdx = context.getAttribute("", "pool-resize-quantity");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                eatText6(attValue);
                                state = 16;
                                continue;
                            }
                            state = 16;
                            continue;
                        case  14 :
                            eatText6(value);
                            state = 15;
                            return ;
                        case  16 :
                            attIdx = context.getAttribute("", "validation-table-name");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                eatText5(attValue);
                                state = 19;
                                continue;
                            }
                            state = 19;
                            continue;
                        case  17 :
                            eatText5(value);
                            state = 18;
                            return ;
                        case  19 :
                            attIdx = context.getAttribute("", "idle-timeout-in-seconds");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                eatText7(attValue);
                                state = 22;
                                continue;
                            }
                            state = 22;
                            continue;
                        case  20 :
                            eatText7(value);
                            state = 21;
                            return ;
                        case  22 :
                            attIdx = context.getAttribute("", "datasource-classname");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                eatText3(attValue);
                                state = 25;
                                continue;
                            }
                            // Text that arrives while datasource-classname is missing is dropped
                            // and the state stays 22.
                            return ;
                        case  23 :
                            eatText3(value);
                            state = 24;
                            return ;
                        case  25 :
                            attIdx = context.getAttribute("", "max-wait-time-in-millis");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                eatText1(attValue);
                                state = 28;
                                continue;
                            }
                            state = 28;
                            continue;
                        case  26 :
                            eatText1(value);
                            state = 27;
                            return ;
                        case  28 :
                            attIdx = context.getAttribute("", "fail-all-connections");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 31;
                            continue;
                        // fail-all-connections tries datatypes 15 to 22 in order before moving to
                        // 30.
                        case  29 :
                            if (datatype15 .isValid(value, context)) {
                                eatText25(value);
                                state = 30;
                                return ;
                            } else {
                                if (datatype16 .isValid(value, context)) {
                                    eatText26(value);
                                    state = 30;
                                    return ;
                                } else {
                                    if (datatype17 .isValid(value, context)) {
                                        eatText27(value);
                                        state = 30;
                                        return ;
                                    } else {
                                        if (datatype18 .isValid(value, context)) {
                                            eatText28(value);
                                            state = 30;
                                            return ;
                                        } else {
                                            if (datatype19 .isValid(value, context)) {
                                                eatText29(value);
                                                state = 30;
                                                return ;
                                            } else {
                                                if (datatype20 .isValid(value, context)) {
                                                    eatText30(value);
                                                    state = 30;
                                                    return ;
                                                } else {
                                                    if (datatype21 .isValid(value, context)) {
                                                        eatText31(value);
                                                        state = 30;
                                                        return ;
                                                    } else {
                                                        if (datatype22 .isValid(value, context)) {
                                                            eatText32(value);
                                                            state = 30;
                                                            return ;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            return ;
                        case  31 :
                            attIdx = context.getAttribute("", "res-type");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                eatText9(attValue);
                                state = 34;
                                continue;
                            }
                            state = 34;
                            continue;
                        case  32 :
                            eatText9(value);
                            state = 33;
                            return ;
                        case  34 :
                            attIdx = context.getAttribute("", "max-pool-size");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                eatText2(attValue);
                                state = 37;
                                continue;
                            }
                            state = 37;
                            continue;
                        case  35 :
                            eatText2(value);
                            state = 36;
                            return ;
                        case  37 :
                            attIdx = context.getAttribute("", "transaction-isolation-level");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 40;
                            continue;
                        // transaction-isolation-level tries datatypes 11 to 14 in order before
                        // moving to 39.
                        case  38 :
                            if (datatype11 .isValid(value, context)) {
                                eatText21(value);
                                state = 39;
                                return ;
                            } else {
                                if (datatype12 .isValid(value, context)) {
                                    eatText22(value);
                                    state = 39;
                                    return ;
                                } else {
                                    if (datatype13 .isValid(value, context)) {
                                        eatText23(value);
                                        state = 39;
                                        return ;
                                    } else {
                                        if (datatype14 .isValid(value, context)) {
                                            eatText24(value);
                                            state = 39;
                                            return ;
                                        }
                                    }
                                }
                            }
                            return ;
                        case  40 :
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                attValue = context.eatAttribute(attIdx);
                                eatText8(attValue);
                                state = 43;
                                continue;
                            }
                            // Text that arrives while name is missing is dropped and the state
                            // stays 40.
                            return ;
                        case  41 :
                            eatText8(value);
                            state = 42;
                            return ;
                        // Text after the attributes passes through 43 and 44 to 45, which has no
                        // case here, so it is discarded by the return after the switch.
                        case  43 :
                            state = 44;
                            continue;
                        case  44 :
                            state = 45;
                            continue;
                        case  46 :
                            revertToParentFromText(value);
                            return ;
                        default:
                            break ;
                    }
                    // Reached by break for states with no case; the text is ignored, not reported.
                    return ;
                } while (true);
            } catch (RuntimeException e) {
                // Runtime failures while handling the text are handed, together with the text, to
                // handleUnexpectedTextException instead of escaping from this method.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores is-isolation-level-guaranteed after WhiteSpaceProcessor.collapse. That call turns
         * tabs and line breaks into spaces, merges runs of spaces and trims both ends, so " a\t\tb
         * " is stored as "a b". This method is called when datatype0 accepts the value in state 5.
         */
        private void eatText10(String value)
            throws SAXException
        {
            try {
                _IsIsolationLevelGuaranteed = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype1 accepts the value in state 5; it does the same collapse-and-store
         * as eatText10.
         */
        private void eatText11(String value)
            throws SAXException
        {
            try {
                _IsIsolationLevelGuaranteed = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype2 accepts the value in state 5; the stored result is the same as
         * from eatText10.
         */
        private void eatText12(String value)
            throws SAXException
        {
            try {
                _IsIsolationLevelGuaranteed = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype3 accepts the value in state 5; same collapse-and-store.
         */
        private void eatText13(String value)
            throws SAXException
        {
            try {
                _IsIsolationLevelGuaranteed = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype4 accepts the value in state 5; same collapse-and-store.
         */
        private void eatText14(String value)
            throws SAXException
        {
            try {
                _IsIsolationLevelGuaranteed = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype5 accepts the value in state 5; same collapse-and-store.
         */
        private void eatText15(String value)
            throws SAXException
        {
            try {
                _IsIsolationLevelGuaranteed = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype6 accepts the value in state 5; same collapse-and-store.
         */
        private void eatText16(String value)
            throws SAXException
        {
            try {
                _IsIsolationLevelGuaranteed = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype7, the last of its group, accepts the value in state 5; same
         * collapse-and-store.
         */
        private void eatText17(String value)
            throws SAXException
        {
            try {
                _IsIsolationLevelGuaranteed = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores connection-validation-method collapsed, for example " x  y" becomes "x y". This
         * method is called when datatype8 accepts the value in state 8.
         */
        private void eatText18(String value)
            throws SAXException
        {
            try {
                _ConnectionValidationMethod = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype9 accepts the value in state 8; same collapse-and-store as
         * eatText18.
         */
        private void eatText19(String value)
            throws SAXException
        {
            try {
                _ConnectionValidationMethod = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype10 accepts the value in state 8; same collapse-and-store as
         * eatText18.
         */
        private void eatText20(String value)
            throws SAXException
        {
            try {
                _ConnectionValidationMethod = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores transaction-isolation-level collapsed. This method is called when datatype11
         * accepts the value in state 38, and a conversion failure goes to
         * handleParseConversionException.
         */
        private void eatText21(String value)
            throws SAXException
        {
            try {
                _TransactionIsolationLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype12 accepts the value in state 38; same collapse-and-store as
         * eatText21.
         */
        private void eatText22(String value)
            throws SAXException
        {
            try {
                _TransactionIsolationLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype13 accepts the value in state 38; same collapse-and-store.
         */
        private void eatText23(String value)
            throws SAXException
        {
            try {
                _TransactionIsolationLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype14, the last of its group, accepts the value in state 38; same
         * collapse-and-store.
         */
        private void eatText24(String value)
            throws SAXException
        {
            try {
                _TransactionIsolationLevel = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores fail-all-connections collapsed. This method is called when datatype15 accepts the
         * value in state 29.
         */
        private void eatText25(String value)
            throws SAXException
        {
            try {
                _FailAllConnections = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype16 accepts the value in state 29; same collapse-and-store as
         * eatText25.
         */
        private void eatText26(String value)
            throws SAXException
        {
            try {
                _FailAllConnections = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype17 accepts the value in state 29; same collapse-and-store.
         */
        private void eatText27(String value)
            throws SAXException
        {
            try {
                _FailAllConnections = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype18 accepts the value in state 29; same collapse-and-store.
         */
        private void eatText28(String value)
            throws SAXException
        {
            try {
                _FailAllConnections = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype19 accepts the value in state 29; same collapse-and-store.
         */
        private void eatText29(String value)
            throws SAXException
        {
            try {
                _FailAllConnections = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype20 accepts the value in state 29; same collapse-and-store.
         */
        private void eatText30(String value)
            throws SAXException
        {
            try {
                _FailAllConnections = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype21 accepts the value in state 29; same collapse-and-store.
         */
        private void eatText31(String value)
            throws SAXException
        {
            try {
                _FailAllConnections = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype22, the last of its group, accepts the value in state 29; same
         * collapse-and-store.
         */
        private void eatText32(String value)
            throws SAXException
        {
            try {
                _FailAllConnections = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores is-connection-validation-required collapsed. This method is called when
         * datatype23 accepts the value in state 2.
         */
        private void eatText33(String value)
            throws SAXException
        {
            try {
                _IsConnectionValidationRequired = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype24 accepts the value in state 2; same collapse-and-store as
         * eatText33.
         */
        private void eatText34(String value)
            throws SAXException
        {
            try {
                _IsConnectionValidationRequired = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype25 accepts the value in state 2; same collapse-and-store.
         */
        private void eatText35(String value)
            throws SAXException
        {
            try {
                _IsConnectionValidationRequired = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype26 accepts the value in state 2; same collapse-and-store.
         */
        private void eatText36(String value)
            throws SAXException
        {
            try {
                _IsConnectionValidationRequired = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype27 accepts the value in state 2; same collapse-and-store.
         */
        private void eatText37(String value)
            throws SAXException
        {
            try {
                _IsConnectionValidationRequired = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype28 accepts the value in state 2; same collapse-and-store.
         */
        private void eatText38(String value)
            throws SAXException
        {
            try {
                _IsConnectionValidationRequired = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype29 accepts the value in state 2; same collapse-and-store.
         */
        private void eatText39(String value)
            throws SAXException
        {
            try {
                _IsConnectionValidationRequired = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Called when datatype30, the last datatype tried in state 2, accepts the value; same
         * collapse-and-store.
         */
        private void eatText40(String value)
            throws SAXException
        {
            try {
                _IsConnectionValidationRequired = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
