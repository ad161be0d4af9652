/*
 * Binds the jdbc-connection-pool XML element to a Java object that holds fourteen attributes as
 * Strings, an optional description child and a list of property children. serializeBody writes the
 * object back out. It emits the element's own attributes between three passes over the children:
 * namespace URIs, then attributes, then bodies. The inner Unmarshaller is a state machine driven
 * by SAX-style callbacks. It reads the element's attributes only when the event after the start
 * tag arrives, in the same fixed order serializeBody writes them. Five attributes are checked
 * against lists of static Datatype objects before being stored; the rest are stored after
 * whitespace replacement.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Description;
import com.sun.tools.profiler.discovery.jaxb.server.JdbcConnectionPool;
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
 * Holds one jdbc-connection-pool element. The inner Unmarshaller writes the fields directly and
 * serializeBody reads them directly, so the accessors are only the public face. A value set
 * through a setter and one set by unmarshalling look the same afterwards. Unmarshaller is a
 * non-static inner class, so each handler is bound to the instance that createUnmarshaller was
 * called on.
 */
public class JdbcConnectionPoolImpl implements JdbcConnectionPool, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Attribute values are kept as raw Strings with no numeric or boolean conversion, and null
     * means the attribute was absent or never set. serializeBody skips a null optional attribute
     * entirely, while datasource-classname and name are written without a null check.
     */
    protected String _PoolResizeQuantity;
    /**
     * Backs the repeated property children. Unmarshalling appends one PropertyImpl per property
     * element in document order. serializeBody visits the entries by index from 0 to size and
     * casts each to JAXBObject. Any entry added through getProperty must therefore implement
     * JAXBObject, or serialization fails with a ClassCastException.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    protected String _SteadyPoolSize;
    protected String _IsIsolationLevelGuaranteed;
    protected String _IsConnectionValidationRequired;
    protected String _ConnectionValidationMethod;
    protected String _MaxWaitTimeInMillis;
    protected String _MaxPoolSize;
    protected String _TransactionIsolationLevel;
    protected String _DatasourceClassname;
    protected String _IdleTimeoutInSeconds;
    protected String _ResType;
    /**
     * Optional description child, null when the element had none. Unmarshalling stores a
     * DescriptionImpl here, and serializeBody emits it before any property in each of its three
     * passes.
     */
    protected Description _Description;
    protected String _ValidationTableName;
    protected String _FailAllConnections;
    protected String _Name;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class);

    private static final long serialVersionUID = 5L;

    /**
     * Reports the namespace and local name of this element. Both match the literals that
     * enterElement tests in state 0 and that serializeBody passes to startElement, so changing one
     * without the others would stop a written element from being read back.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "jdbc-connection-pool";
    }

    /**
     * Returns the text as stored. After unmarshalling, tabs, carriage returns and line feeds in it
     * have already been replaced by spaces.
     */
    public String getPoolResizeQuantity() {
        return _PoolResizeQuantity;
    }

    /**
     * Stores the value unchecked; serializeBody later writes whatever String is here.
     */
    public void setPoolResizeQuantity(String value) {
        _PoolResizeQuantity = value;
    }

    /**
     * Returns the backing list itself, not a copy. Additions and removals by the caller are
     * exactly what serializeBody writes out, and there is no setter to replace the list.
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
     * After unmarshalling this holds a whitespace-collapsed value that one of the Datatype checks
     * accepted. The setter does no such check, so any String stored through it is written out
     * unchanged.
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

    /**
     * Holds the collapsed text accepted by one of three Datatype checks when unmarshalled, or the
     * raw setter value otherwise.
     */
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
     * Written by serializeBody with no null check, so a pool built in code should have this set
     * before being marshalled.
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

    public void setDescription(Description value) {
        _Description = value;
    }

    public String getValidationTableName() {
        return _ValidationTableName;
    }

    public void setValidationTableName(String value) {
        _ValidationTableName = value;
    }

    /**
     * When unmarshalled, this value passed one of eight Datatype checks in state 29 of the
     * Unmarshaller before being collapsed and stored.
     */
    public String getFailAllConnections() {
        return _FailAllConnections;
    }

    public void setFailAllConnections(String value) {
        _FailAllConnections = value;
    }

    /**
     * Written by serializeBody with no null check, like datasource-classname; the Unmarshaller
     * also treats name as required.
     */
    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    /**
     * Creates a fresh handler bound to this instance, so the parsed values land in this object's
     * fields and its property list.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the whole element in the serializer's fixed order. First come startElement and every
     * child's namespace declarations through childAsURIs, then endNamespaceDecls. Next come this
     * element's own attributes, every child's attributes through childAsAttributes, and
     * endAttributes. Last come every child's body through childAsBody and endElement. Each pass
     * walks the children in the same order, description first and then the properties, which is
     * why separate indices are kept per pass.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        // idx, idx_2 and idx_3 all start at 0, and each reaches len in its own pass. len is read
        // once, so with three properties every pass visits indices 0, 1 and 2.
        int idx = 0;
        int len = _Property.size();
        // len1 bounds each description loop to one iteration. The loop body runs once when
        // _Description is non-null and not at all when it is null.
        int len1 = 1;
        context.startElement("", "jdbc-connection-pool");
        int idx_2 = idx;
        Object obj_5 = null;
        // First pass: the namespace declarations of the description child, then those of each
        // property.
        for (int i = len1; (i > 0) && (_Description != null); --i) {
            obj_5 = _Description;
            context.childAsURIs(((JAXBObject) obj_5), "Description");
        }
        while (idx_2 != len) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_2++)), "Property");
        }
        // Closes the namespace-declaration phase. The element's own attributes follow, and
        // children may declare no further namespaces after this point.
        context.endNamespaceDecls();
        int idx_3 = idx;

        // Attributes are written in the order the Unmarshaller's states read them,
        // is-connection-validation-required first and name last. Each optional one is written only
        // when its field is non-null, as a startAttribute, text and endAttribute triple.
        if (_IsConnectionValidationRequired != null) {
            context.startAttribute("", "is-connection-validation-required");
            Object obj_9 = _IsConnectionValidationRequired;
            // The value is written as text when it is a String; the chain of branches ends in a
            // SAXException reporting a type mismatch otherwise. A failure inside text goes to
            // Util.handlePrintConversionException instead of propagating from here.
            if ((obj_9 instanceof String)) {
                try {
                    context.text(((String) obj_9), "IsConnectionValidationRequired");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((obj_9 instanceof String)) {
                    try {
                        context.text(((String) obj_9), "IsConnectionValidationRequired");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((obj_9 instanceof String)) {
                        try {
                            context.text(((String) obj_9), "IsConnectionValidationRequired");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((obj_9 instanceof String)) {
                            try {
                                context.text(((String) obj_9), "IsConnectionValidationRequired");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if ((obj_9 instanceof String)) {
                                try {
                                    context.text(((String) obj_9), "IsConnectionValidationRequired");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if ((obj_9 instanceof String)) {
                                    try {
                                        context.text(((String) obj_9), "IsConnectionValidationRequired");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if ((obj_9 instanceof String)) {
                                        try {
                                            context.text(((String) obj_9), "IsConnectionValidationRequired");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if ((obj_9 instanceof String)) {
                                            try {
                                                context.text(((String) obj_9), "IsConnectionValidationRequired");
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
            // endAttribute must pair with the startAttribute above, so it stays inside the same
            // null check.
            context.endAttribute();
        }

        if (_IsIsolationLevelGuaranteed != null) {
            context.startAttribute("", "is-isolation-level-guaranteed");
            Object obj_10 = _IsIsolationLevelGuaranteed;
            if ((obj_10 instanceof String)) {
                try {
                    context.text(((String) obj_10), "IsIsolationLevelGuaranteed");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((obj_10 instanceof String)) {
                    try {
                        context.text(((String) obj_10), "IsIsolationLevelGuaranteed");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((obj_10 instanceof String)) {
                        try {
                            context.text(((String) obj_10), "IsIsolationLevelGuaranteed");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((obj_10 instanceof String)) {
                            try {
                                context.text(((String) obj_10), "IsIsolationLevelGuaranteed");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if ((obj_10 instanceof String)) {
                                try {
                                    context.text(((String) obj_10), "IsIsolationLevelGuaranteed");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if ((obj_10 instanceof String)) {
                                    try {
                                        context.text(((String) obj_10), "IsIsolationLevelGuaranteed");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if ((obj_10 instanceof String)) {
                                        try {
                                            context.text(((String) obj_10), "IsIsolationLevelGuaranteed");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if ((obj_10 instanceof String)) {
                                            try {
                                                context.text(((String) obj_10), "IsIsolationLevelGuaranteed");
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

        // connection-validation-method is one of the five Datatype-checked attributes on the
        // reading side; here it gets the same String check before being written.
        if (_ConnectionValidationMethod != null) {
            context.startAttribute("", "connection-validation-method");
            Object obj_11 = _ConnectionValidationMethod;
            if ((obj_11 instanceof String)) {
                try {
                    context.text(((String) obj_11), "ConnectionValidationMethod");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((obj_11 instanceof String)) {
                    try {
                        context.text(((String) obj_11), "ConnectionValidationMethod");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((obj_11 instanceof String)) {
                        try {
                            context.text(((String) obj_11), "ConnectionValidationMethod");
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

        // Plain attributes such as steady-pool-size are passed straight to text with no type
        // check. Conversion errors still go through Util.handlePrintConversionException.
        if (_SteadyPoolSize != null) {
            context.startAttribute("", "steady-pool-size");
            try {
                context.text(_SteadyPoolSize, "SteadyPoolSize");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }

        if (_PoolResizeQuantity != null) {
            context.startAttribute("", "pool-resize-quantity");
            try {
                context.text(_PoolResizeQuantity, "PoolResizeQuantity");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }

        if (_ValidationTableName != null) {
            context.startAttribute("", "validation-table-name");
            try {
                context.text(_ValidationTableName, "ValidationTableName");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }

        if (_IdleTimeoutInSeconds != null) {
            context.startAttribute("", "idle-timeout-in-seconds");
            try {
                context.text(_IdleTimeoutInSeconds, "IdleTimeoutInSeconds");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }

        // datasource-classname is written unconditionally. On the reading side, state 22 refuses
        // to move on when this attribute is missing, rather than skipping ahead as it does for
        // optional attributes.
        context.startAttribute("", "datasource-classname");
        try {
            context.text(_DatasourceClassname, "DatasourceClassname");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();

        // Comes right after datasource-classname, matching the order of states 25 to 27 in the
        // Unmarshaller.
        if (_MaxWaitTimeInMillis != null) {
            context.startAttribute("", "max-wait-time-in-millis");
            try {
                context.text(_MaxWaitTimeInMillis, "MaxWaitTimeInMillis");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }

        // Like the other attributes the Unmarshaller checks against Datatype objects, the value is
        // written only after an instanceof String test.
        if (_FailAllConnections != null) {
            context.startAttribute("", "fail-all-connections");
            Object obj_12 = _FailAllConnections;
            if ((obj_12 instanceof String)) {
                try {
                    context.text(((String) obj_12), "FailAllConnections");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((obj_12 instanceof String)) {
                    try {
                        context.text(((String) obj_12), "FailAllConnections");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((obj_12 instanceof String)) {
                        try {
                            context.text(((String) obj_12), "FailAllConnections");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((obj_12 instanceof String)) {
                            try {
                                context.text(((String) obj_12), "FailAllConnections");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if ((obj_12 instanceof String)) {
                                try {
                                    context.text(((String) obj_12), "FailAllConnections");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if ((obj_12 instanceof String)) {
                                    try {
                                        context.text(((String) obj_12), "FailAllConnections");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if ((obj_12 instanceof String)) {
                                        try {
                                            context.text(((String) obj_12), "FailAllConnections");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if ((obj_12 instanceof String)) {
                                            try {
                                                context.text(((String) obj_12), "FailAllConnections");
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

        // res-type is a plain attribute, stored on the reading side after whitespace replacement
        // and written here without a type check.
        if (_ResType != null) {
            context.startAttribute("", "res-type");
            try {
                context.text(_ResType, "ResType");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }

        if (_MaxPoolSize != null) {
            context.startAttribute("", "max-pool-size");
            try {
                context.text(_MaxPoolSize, "MaxPoolSize");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }

        // transaction-isolation-level is the last Datatype-checked attribute, matching states 37
        // to 39.
        if (_TransactionIsolationLevel != null) {
            context.startAttribute("", "transaction-isolation-level");
            Object obj_13 = _TransactionIsolationLevel;
            if ((obj_13 instanceof String)) {
                try {
                    context.text(((String) obj_13), "TransactionIsolationLevel");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if ((obj_13 instanceof String)) {
                    try {
                        context.text(((String) obj_13), "TransactionIsolationLevel");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if ((obj_13 instanceof String)) {
                        try {
                            context.text(((String) obj_13), "TransactionIsolationLevel");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if ((obj_13 instanceof String)) {
                            try {
                                context.text(((String) obj_13), "TransactionIsolationLevel");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            throw new SAXException("type mismatch error");
                        }
                    }
                }
            }
            context.endAttribute();
        }

        // name is the second unconditional attribute, matching state 40 of the Unmarshaller, which
        // also refuses to move on without it.
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Second pass: each child contributes any attributes it has to this element's start tag
        // before endAttributes closes the tag.
        for (int i = len1; (i > 0) && (_Description != null); --i) {
            obj_5 = _Description;
            context.childAsAttributes(((JAXBObject) obj_5), "Description");
        }
        while (idx_3 != len) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_3++)), "Property");
        }
        // After endAttributes no more attributes can be added; child bodies follow.
        context.endAttributes();
        // Third pass: the description body first, then each property body in list order. This is
        // the document order the Unmarshaller expects in states 43 to 45.
        for (int i = len1; (i > 0) && (_Description != null); --i) {
            obj_5 = _Description;
            context.childAsBody(((JAXBObject) obj_5), "Description");
        }
        while (idx != len) {
            context.childAsBody(((JAXBObject) _Property.get(idx++)), "Property");
        }
        // Closes the element opened by startElement at the start of this method.
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = _Property.size();
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int idx = 0;
        int len = _Property.size();
    }

    /**
     * Returns the JdbcConnectionPool interface that this class implements.
     */
    public Class getPrimaryInterface() {
        return ((com.sun.tools.profiler.discovery.jaxb.server.JdbcConnectionPool.class));
    }

    /**
     * The Grammar is deserialized only on the first call and kept in the static schemaFragment, so
     * later calls on any instance reuse it. A new REDocumentDeclaration wrapper is still created
     * on every call.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    /**
     * Used only by handleText to test attribute values before storing them. datatype0 to datatype2
     * serve connection-validation-method, datatype3 to datatype10 is-isolation-level-guaranteed,
     * and datatype11 to datatype18 fail-all-connections. datatype19 to datatype22 serve
     * transaction-isolation-level, and datatype23 to datatype30 is-connection-validation-required.
     * They are built when the class is initialised, so if deserialize throws, the class fails to
     * initialise.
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
    private final static Datatype datatype17 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype18 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype19 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype20 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype21 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype22 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype23 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype24 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype25 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype26 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype27 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype28 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype29 = DatatypeDeserializer.deserialize("");
    private final static Datatype datatype30 = DatatypeDeserializer.deserialize("");
    /**
     * Shared by every instance and filled on the first createRawValidator call.
     */
    private static Grammar schemaFragment;

    /**
     * Parses one jdbc-connection-pool element as a state machine over the events the
     * UnmarshallingContext delivers. Each attribute owns three consecutive states: n checks the
     * pushed attributes for it, n+1 waits for its text and n+2 waits for its end, covering states
     * 1 to 42. State 43 tries the description child, 44 and 45 accept property elements, and 46
     * means the element has ended. Every callback loops with continue, so one event can step
     * through many states before it is handled.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------------------------------------");
        }

        /**
         * Resumes at a given state. The one-argument constructor runs first, so the base class is
         * set up before the state is overwritten.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        /**
         * Returns the enclosing JdbcConnectionPoolImpl, the object whose fields this handler
         * fills.
         */
        public Object owner() {
            return (JdbcConnectionPoolImpl.this);
        }

        /**
         * Handles the start of an element. In state 0 the element must be jdbc-connection-pool in
         * no namespace, and its attributes are only pushed onto the context, not yet read. The
         * next start tag, such as a description or property child, then walks attribute states 1
         * to 40, reading each attribute from the pushed set. After that, states 43 to 45 decide
         * what the child is. An event that no case accepts reaches super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            UnmarshallingEventHandler h;
            // Example: for <jdbc-connection-pool datasource-classname="D" name="P"><property/>,
            // the pool start tag moves from 0 to 1 and returns. The property start tag then passes
            // states 1, 4, 7, 10, 13, 16 and 19 finding nothing, stores D in state 22 and moves to
            // 25. It passes 28, 31, 34 and 37, stores P in state 40 and moves to 43. Being no
            // description, it goes on to 44, where a PropertyImpl is spawned with 45 as the
            // following state.
            while (true) {
                switch (state) {
                    case 0:
                        // Names are compared with ==, so a match needs the parser to deliver the
                        // same String instances as these literals, as an interning parser does.
                        // Equal but distinct strings fall through to super.enterElement.
                        if (("jdbc-connection-pool" == ___local) && ("" == ___uri)) {
                            // Makes the tag's attributes available to later getAttribute calls.
                            // State 45 of leaveElement pops them again, so the two calls must stay
                            // paired.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case 1:
                        // getAttribute gives a negative index when the attribute is absent, and
                        // then the state simply advances to the next attribute's check state.
                        attIdx = context.getAttribute("", "is-connection-validation-required");
                        if (attIdx >= 0) {
                            // This attribute's value is checked against Datatype objects, so it is
                            // consumed through the context instead of being read in place. It then
                            // arrives as attribute events that move this handler from 1 through 2
                            // and 3 to 4. The same start-tag event is afterwards handed to the
                            // context's current handler, so processing resumes from the advanced
                            // state.
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 4;
                        continue;
                    case 4:
                        attIdx = context.getAttribute("", "is-isolation-level-guaranteed");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 7;
                        continue;
                    case 7:
                        attIdx = context.getAttribute("", "connection-validation-method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 10;
                        continue;
                    case 10:
                        // A plain attribute is read in place: eatAttribute returns its text,
                        // eatText5 stores it, and the loop goes on with the same event. The state
                        // becomes 13 whether or not the attribute was present.
                        attIdx = context.getAttribute("", "steady-pool-size");
                        if (attIdx >= 0) {
                            eatText5(context.eatAttribute(attIdx));
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case 13:
                        attIdx = context.getAttribute("", "pool-resize-quantity");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case 16:
                        attIdx = context.getAttribute("", "validation-table-name");
                        if (attIdx >= 0) {
                            eatText2(context.eatAttribute(attIdx));
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case 19:
                        attIdx = context.getAttribute("", "idle-timeout-in-seconds");
                        if (attIdx >= 0) {
                            eatText8(context.eatAttribute(attIdx));
                            state = 22;
                            continue;
                        }
                        state = 22;
                        continue;
                    case 22:
                        // datasource-classname is required. When it is absent, the switch breaks
                        // instead of advancing, and the event goes to super.enterElement with the
                        // state still at 22.
                        attIdx = context.getAttribute("", "datasource-classname");
                        if (attIdx >= 0) {
                            eatText4(context.eatAttribute(attIdx));
                            state = 25;
                            continue;
                        }
                        break;
                    case 25:
                        attIdx = context.getAttribute("", "max-wait-time-in-millis");
                        if (attIdx >= 0) {
                            eatText6(context.eatAttribute(attIdx));
                            state = 28;
                            continue;
                        }
                        state = 28;
                        continue;
                    case 28:
                        // fail-all-connections goes through consumeAttribute like the other
                        // Datatype-checked attributes, and the event is then re-dispatched to the
                        // current handler.
                        attIdx = context.getAttribute("", "fail-all-connections");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 31;
                        continue;
                    case 31:
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            eatText7(context.eatAttribute(attIdx));
                            state = 34;
                            continue;
                        }
                        state = 34;
                        continue;
                    case 34:
                        attIdx = context.getAttribute("", "max-pool-size");
                        if (attIdx >= 0) {
                            eatText9(context.eatAttribute(attIdx));
                            state = 37;
                            continue;
                        }
                        state = 37;
                        continue;
                    case 37:
                        attIdx = context.getAttribute("", "transaction-isolation-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 40;
                        continue;
                    case 40:
                        // name is required too: a missing name keeps state 40 and hands the event
                        // to super.enterElement.
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            eatText3(context.eatAttribute(attIdx));
                            state = 43;
                            continue;
                        }
                        break;
                    case 43:
                        // The optional description child is parsed by a spawned DescriptionImpl
                        // handler. 44 is passed as the state that follows it, and the spawned
                        // object is stored in _Description before returning.
                        if (("description" == ___local) && ("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl.class), 44, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // Any other element skips to 44 with the same event, so description is
                        // optional but can appear only before the properties.
                        state = 44;
                        continue;
                    case 44:
                        // The first property element is spawned and appended to _Property, and the
                        // state that follows it is 45.
                        if (("property" == ___local) && ("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl.class), 45, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 45;
                        continue;
                    case 45:
                        // State 45 accepts any number of further property elements and stays in
                        // 45. Any other element breaks out to super.enterElement.
                        if (("property" == ___local) && ("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl.class), 45, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    case 46:
                        // Once the pool element has closed, any further start tag is handed back
                        // to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        break;
                }
                // Reached by every break: the current state does not accept this event, so the
                // base class deals with it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Handles an end tag. Attributes are read only when a later event arrives, so an element
         * without children reaches its own end tag still in state 1. This method therefore walks
         * the same attribute states as enterElement before the end is accepted, and states 43 and
         * 44 fall through because description and property are optional.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            UnmarshallingEventHandler h;
            // Example: for <jdbc-connection-pool datasource-classname="D" name="P"/>, the end tag
            // arrives in state 1. It walks the attribute states storing D and P, passes 43 and 44,
            // and in state 45 pops the attributes and moves to 46.
            while (true) {
                switch (state) {
                    case 1:
                        attIdx = context.getAttribute("", "is-connection-validation-required");
                        if (attIdx >= 0) {
                            // As in enterElement, the attribute is replayed through the context
                            // and the end tag is then passed to the current handler, which
                            // continues from the advanced state.
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue;
                    case 4:
                        attIdx = context.getAttribute("", "is-isolation-level-guaranteed");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 7;
                        continue;
                    case 7:
                        attIdx = context.getAttribute("", "connection-validation-method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 10;
                        continue;
                    case 10:
                        attIdx = context.getAttribute("", "steady-pool-size");
                        if (attIdx >= 0) {
                            eatText5(context.eatAttribute(attIdx));
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case 13:
                        attIdx = context.getAttribute("", "pool-resize-quantity");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case 16:
                        attIdx = context.getAttribute("", "validation-table-name");
                        if (attIdx >= 0) {
                            eatText2(context.eatAttribute(attIdx));
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case 19:
                        attIdx = context.getAttribute("", "idle-timeout-in-seconds");
                        if (attIdx >= 0) {
                            eatText8(context.eatAttribute(attIdx));
                            state = 22;
                            continue;
                        }
                        state = 22;
                        continue;
                    case 22:
                        attIdx = context.getAttribute("", "datasource-classname");
                        if (attIdx >= 0) {
                            eatText4(context.eatAttribute(attIdx));
                            state = 25;
                            continue;
                        }
                        // A missing datasource-classname stops the walk here and sends the end tag
                        // to super.leaveElement.
                        break;
                    case 25:
                        attIdx = context.getAttribute("", "max-wait-time-in-millis");
                        if (attIdx >= 0) {
                            eatText6(context.eatAttribute(attIdx));
                            state = 28;
                            continue;
                        }
                        state = 28;
                        continue;
                    case 28:
                        attIdx = context.getAttribute("", "fail-all-connections");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 31;
                        continue;
                    case 31:
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            eatText7(context.eatAttribute(attIdx));
                            state = 34;
                            continue;
                        }
                        state = 34;
                        continue;
                    case 34:
                        attIdx = context.getAttribute("", "max-pool-size");
                        if (attIdx >= 0) {
                            eatText9(context.eatAttribute(attIdx));
                            state = 37;
                            continue;
                        }
                        state = 37;
                        continue;
                    case 37:
                        attIdx = context.getAttribute("", "transaction-isolation-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 40;
                        continue;
                    case 40:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            eatText3(context.eatAttribute(attIdx));
                            state = 43;
                            continue;
                        }
                        break;
                    case 43:
                        state = 44;
                        continue;
                    case 44:
                        state = 45;
                        continue;
                    case 45:
                        // Only the end of jdbc-connection-pool itself is accepted in state 45. The
                        // attributes pushed in state 0 are popped, and state 46 makes later events
                        // go to the parent.
                        if (("jdbc-connection-pool" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 46;
                            return;
                        }
                        break;
                    case 46:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles the start of an attribute, as delivered for attributes consumed through
         * consumeAttribute. Each check state n moves to n+1 when the name matches; otherwise it
         * skips to the next attribute's check state. The handler then waits in n+1 for handleText.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 1:
                        if (("is-connection-validation-required" == ___local) && ("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case 4:
                        if (("is-isolation-level-guaranteed" == ___local) && ("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        state = 7;
                        continue;
                    case 7:
                        if (("connection-validation-method" == ___local) && ("" == ___uri)) {
                            state = 8;
                            return;
                        }
                        state = 10;
                        continue;
                    case 10:
                        if (("steady-pool-size" == ___local) && ("" == ___uri)) {
                            state = 11;
                            return;
                        }
                        state = 13;
                        continue;
                    case 13:
                        if (("pool-resize-quantity" == ___local) && ("" == ___uri)) {
                            state = 14;
                            return;
                        }
                        state = 16;
                        continue;
                    case 16:
                        if (("validation-table-name" == ___local) && ("" == ___uri)) {
                            state = 17;
                            return;
                        }
                        state = 19;
                        continue;
                    case 19:
                        if (("idle-timeout-in-seconds" == ___local) && ("" == ___uri)) {
                            state = 20;
                            return;
                        }
                        state = 22;
                        continue;
                    case 22:
                        // datasource-classname cannot be skipped here either: a different
                        // attribute name in state 22 breaks to super.enterAttribute.
                        if (("datasource-classname" == ___local) && ("" == ___uri)) {
                            state = 23;
                            return;
                        }
                        break;
                    case 25:
                        if (("max-wait-time-in-millis" == ___local) && ("" == ___uri)) {
                            state = 26;
                            return;
                        }
                        state = 28;
                        continue;
                    case 28:
                        if (("fail-all-connections" == ___local) && ("" == ___uri)) {
                            state = 29;
                            return;
                        }
                        state = 31;
                        continue;
                    case 31:
                        if (("res-type" == ___local) && ("" == ___uri)) {
                            state = 32;
                            return;
                        }
                        state = 34;
                        continue;
                    case 34:
                        if (("max-pool-size" == ___local) && ("" == ___uri)) {
                            state = 35;
                            return;
                        }
                        state = 37;
                        continue;
                    case 37:
                        if (("transaction-isolation-level" == ___local) && ("" == ___uri)) {
                            state = 38;
                            return;
                        }
                        state = 40;
                        continue;
                    case 40:
                        // The same rule holds for name in state 40.
                        if (("name" == ___local) && ("" == ___uri)) {
                            state = 41;
                            return;
                        }
                        break;
                    case 43:
                        state = 44;
                        continue;
                    case 44:
                        state = 45;
                        continue;
                    case 46:
                        // After the element has ended, attribute events belong to the parent
                        // handler.
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles the end of an attribute. The n+2 states (3, 6 and so on up to 42) accept the end
         * of the matching attribute and return at the next check state. The check states repeat
         * the attribute walk of enterElement, so whichever event arrives first after the start tag
         * drives the reading.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            UnmarshallingEventHandler h;
            while (true) {
                switch (state) {
                    case 1:
                        attIdx = context.getAttribute("", "is-connection-validation-required");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 4;
                        continue;
                    // State 3 is reached from handleText once a value of
                    // is-connection-validation-required has been stored. The end of that attribute
                    // resumes the walk at state 4.
                    case 3:
                        if (("is-connection-validation-required" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case 4:
                        attIdx = context.getAttribute("", "is-isolation-level-guaranteed");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 7;
                        continue;
                    case 6:
                        if (("is-isolation-level-guaranteed" == ___local) && ("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    case 7:
                        attIdx = context.getAttribute("", "connection-validation-method");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 10;
                        continue;
                    case 9:
                        if (("connection-validation-method" == ___local) && ("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        break;
                    case 10:
                        attIdx = context.getAttribute("", "steady-pool-size");
                        if (attIdx >= 0) {
                            eatText5(context.eatAttribute(attIdx));
                            state = 13;
                            continue;
                        }
                        state = 13;
                        continue;
                    case 12:
                        if (("steady-pool-size" == ___local) && ("" == ___uri)) {
                            state = 13;
                            return;
                        }
                        break;
                    case 13:
                        attIdx = context.getAttribute("", "pool-resize-quantity");
                        if (attIdx >= 0) {
                            eatText1(context.eatAttribute(attIdx));
                            state = 16;
                            continue;
                        }
                        state = 16;
                        continue;
                    case 15:
                        if (("pool-resize-quantity" == ___local) && ("" == ___uri)) {
                            state = 16;
                            return;
                        }
                        break;
                    case 16:
                        attIdx = context.getAttribute("", "validation-table-name");
                        if (attIdx >= 0) {
                            eatText2(context.eatAttribute(attIdx));
                            state = 19;
                            continue;
                        }
                        state = 19;
                        continue;
                    case 18:
                        if (("validation-table-name" == ___local) && ("" == ___uri)) {
                            state = 19;
                            return;
                        }
                        break;
                    case 19:
                        attIdx = context.getAttribute("", "idle-timeout-in-seconds");
                        if (attIdx >= 0) {
                            eatText8(context.eatAttribute(attIdx));
                            state = 22;
                            continue;
                        }
                        state = 22;
                        continue;
                    case 21:
                        if (("idle-timeout-in-seconds" == ___local) && ("" == ___uri)) {
                            state = 22;
                            return;
                        }
                        break;
                    case 22:
                        attIdx = context.getAttribute("", "datasource-classname");
                        if (attIdx >= 0) {
                            eatText4(context.eatAttribute(attIdx));
                            state = 25;
                            continue;
                        }
                        break;
                    case 24:
                        // Ending datasource-classname in state 24 moves to 25, continuing with the
                        // optional max-wait-time-in-millis.
                        if (("datasource-classname" == ___local) && ("" == ___uri)) {
                            state = 25;
                            return;
                        }
                        break;
                    case 25:
                        attIdx = context.getAttribute("", "max-wait-time-in-millis");
                        if (attIdx >= 0) {
                            eatText6(context.eatAttribute(attIdx));
                            state = 28;
                            continue;
                        }
                        state = 28;
                        continue;
                    case 27:
                        if (("max-wait-time-in-millis" == ___local) && ("" == ___uri)) {
                            state = 28;
                            return;
                        }
                        break;
                    case 28:
                        attIdx = context.getAttribute("", "fail-all-connections");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 31;
                        continue;
                    case 30:
                        if (("fail-all-connections" == ___local) && ("" == ___uri)) {
                            state = 31;
                            return;
                        }
                        break;
                    case 31:
                        attIdx = context.getAttribute("", "res-type");
                        if (attIdx >= 0) {
                            eatText7(context.eatAttribute(attIdx));
                            state = 34;
                            continue;
                        }
                        state = 34;
                        continue;
                    case 33:
                        if (("res-type" == ___local) && ("" == ___uri)) {
                            state = 34;
                            return;
                        }
                        break;
                    case 34:
                        attIdx = context.getAttribute("", "max-pool-size");
                        if (attIdx >= 0) {
                            eatText9(context.eatAttribute(attIdx));
                            state = 37;
                            continue;
                        }
                        state = 37;
                        continue;
                    case 36:
                        if (("max-pool-size" == ___local) && ("" == ___uri)) {
                            state = 37;
                            return;
                        }
                        break;
                    case 37:
                        attIdx = context.getAttribute("", "transaction-isolation-level");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            h = context.getCurrentHandler();
                            h.leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 40;
                        continue;
                    case 39:
                        if (("transaction-isolation-level" == ___local) && ("" == ___uri)) {
                            state = 40;
                            return;
                        }
                        break;
                    case 40:
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            eatText3(context.eatAttribute(attIdx));
                            state = 43;
                            continue;
                        }
                        break;
                    case 42:
                        // Ending name in state 42 leaves the attribute section; state 43 then
                        // waits for the first child or the element's end.
                        if (("name" == ___local) && ("" == ___uri)) {
                            state = 43;
                            return;
                        }
                        break;
                    case 43:
                        state = 44;
                        continue;
                    case 44:
                        state = 45;
                        continue;
                    case 46:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles text. In the n+1 states the text is the value of the attribute just entered.
         * Plain attributes are stored at once. The five Datatype-checked attributes try each
         * Datatype in order and store the value through the first that accepts it. A value that no
         * Datatype accepts is neither stored nor moves the state, so the next leaveAttribute finds
         * no case for n+1 and goes to super.leaveAttribute.
         */
        public void handleText(String value)
                throws SAXException {
            int attIdx;
            UnmarshallingEventHandler h;
            try {
                while (true) {
                    switch (state) {
                        case 1:
                            attIdx = context.getAttribute("", "is-connection-validation-required");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                h = context.getCurrentHandler();
                                h.text(value);
                                return;
                            }
                            state = 4;
                            continue;
                        case 2:
                            // Tried in order from datatype23 to datatype30. Each branch calls a
                            // different eatText method, but all eight store the collapsed value in
                            // _IsConnectionValidationRequired and move to 3. The branches differ
                            // only in which Datatype accepted the value.
                            if (datatype23.isValid(value, context)) {
                                eatText33(value);
                                state = 3;
                                return;
                            }
                            if (datatype24.isValid(value, context)) {
                                eatText34(value);
                                state = 3;
                                return;
                            }
                            if (datatype25.isValid(value, context)) {
                                eatText35(value);
                                state = 3;
                                return;
                            }
                            if (datatype26.isValid(value, context)) {
                                eatText36(value);
                                state = 3;
                                return;
                            }
                            if (datatype27.isValid(value, context)) {
                                eatText37(value);
                                state = 3;
                                return;
                            }
                            if (datatype28.isValid(value, context)) {
                                eatText38(value);
                                state = 3;
                                return;
                            }
                            if (datatype29.isValid(value, context)) {
                                eatText39(value);
                                state = 3;
                                return;
                            }
                            if (datatype30.isValid(value, context)) {
                                eatText40(value);
                                state = 3;
                                return;
                            }
                            return;
                        case 4:
                            attIdx = context.getAttribute("", "is-isolation-level-guaranteed");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                h = context.getCurrentHandler();
                                h.text(value);
                                return;
                            }
                            state = 7;
                            continue;
                        case 5:
                            // datatype3 to datatype10 guard is-isolation-level-guaranteed. Every
                            // branch stores into _IsIsolationLevelGuaranteed and moves to 6 to
                            // await the attribute's end.
                            if (datatype3.isValid(value, context)) {
                                eatText13(value);
                                state = 6;
                                return;
                            }
                            if (datatype4.isValid(value, context)) {
                                eatText14(value);
                                state = 6;
                                return;
                            }
                            if (datatype5.isValid(value, context)) {
                                eatText15(value);
                                state = 6;
                                return;
                            }
                            if (datatype6.isValid(value, context)) {
                                eatText16(value);
                                state = 6;
                                return;
                            }
                            if (datatype7.isValid(value, context)) {
                                eatText17(value);
                                state = 6;
                                return;
                            }
                            if (datatype8.isValid(value, context)) {
                                eatText18(value);
                                state = 6;
                                return;
                            }
                            if (datatype9.isValid(value, context)) {
                                eatText19(value);
                                state = 6;
                                return;
                            }
                            if (datatype10.isValid(value, context)) {
                                eatText20(value);
                                state = 6;
                                return;
                            }
                            return;
                        case 7:
                            attIdx = context.getAttribute("", "connection-validation-method");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                h = context.getCurrentHandler();
                                h.text(value);
                                return;
                            }
                            state = 10;
                            continue;
                        case 8:
                            // Three Datatypes guard connection-validation-method. Each match
                            // stores the collapsed value and moves to 9.
                            if (datatype0.isValid(value, context)) {
                                eatText10(value);
                                state = 9;
                                return;
                            }
                            if (datatype1.isValid(value, context)) {
                                eatText11(value);
                                state = 9;
                                return;
                            }
                            if (datatype2.isValid(value, context)) {
                                eatText12(value);
                                state = 9;
                                return;
                            }
                            return;
                        case 10:
                            attIdx = context.getAttribute("", "steady-pool-size");
                            if (attIdx >= 0) {
                                eatText5(context.eatAttribute(attIdx));
                                state = 13;
                                continue;
                            }
                            state = 13;
                            continue;
                        case 11:
                            // State 11 is reached only through enterAttribute for
                            // steady-pool-size. The text is stored without a check, and the
                            // handler waits in 12 for leaveAttribute.
                            eatText5(value);
                            state = 12;
                            return;
                        case 13:
                            attIdx = context.getAttribute("", "pool-resize-quantity");
                            if (attIdx >= 0) {
                                eatText1(context.eatAttribute(attIdx));
                                state = 16;
                                continue;
                            }
                            state = 16;
                            continue;
                        case 14:
                            eatText1(value);
                            state = 15;
                            return;
                        case 16:
                            attIdx = context.getAttribute("", "validation-table-name");
                            if (attIdx >= 0) {
                                eatText2(context.eatAttribute(attIdx));
                                state = 19;
                                continue;
                            }
                            state = 19;
                            continue;
                        case 17:
                            eatText2(value);
                            state = 18;
                            return;
                        case 19:
                            attIdx = context.getAttribute("", "idle-timeout-in-seconds");
                            if (attIdx >= 0) {
                                eatText8(context.eatAttribute(attIdx));
                                state = 22;
                                continue;
                            }
                            state = 22;
                            continue;
                        case 20:
                            eatText8(value);
                            state = 21;
                            return;
                        case 22:
                            attIdx = context.getAttribute("", "datasource-classname");
                            if (attIdx >= 0) {
                                eatText4(context.eatAttribute(attIdx));
                                state = 25;
                                continue;
                            }
                            // In state 22, a missing datasource-classname ends the method without
                            // advancing or reporting, leaving the state for the next event.
                            return;
                        case 23:
                            eatText4(value);
                            state = 24;
                            return;
                        case 25:
                            attIdx = context.getAttribute("", "max-wait-time-in-millis");
                            if (attIdx >= 0) {
                                eatText6(context.eatAttribute(attIdx));
                                state = 28;
                                continue;
                            }
                            state = 28;
                            continue;
                        case 26:
                            eatText6(value);
                            state = 27;
                            return;
                        case 28:
                            attIdx = context.getAttribute("", "fail-all-connections");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                h = context.getCurrentHandler();
                                h.text(value);
                                return;
                            }
                            state = 31;
                            continue;
                        case 29:
                            // datatype11 to datatype18 guard fail-all-connections. Every branch
                            // stores into _FailAllConnections and moves to 30.
                            if (datatype11.isValid(value, context)) {
                                eatText21(value);
                                state = 30;
                                return;
                            }
                            if (datatype12.isValid(value, context)) {
                                eatText22(value);
                                state = 30;
                                return;
                            }
                            if (datatype13.isValid(value, context)) {
                                eatText23(value);
                                state = 30;
                                return;
                            }
                            if (datatype14.isValid(value, context)) {
                                eatText24(value);
                                state = 30;
                                return;
                            }
                            if (datatype15.isValid(value, context)) {
                                eatText25(value);
                                state = 30;
                                return;
                            }
                            if (datatype16.isValid(value, context)) {
                                eatText26(value);
                                state = 30;
                                return;
                            }
                            if (datatype17.isValid(value, context)) {
                                eatText27(value);
                                state = 30;
                                return;
                            }
                            if (datatype18.isValid(value, context)) {
                                eatText28(value);
                                state = 30;
                                return;
                            }
                            return;
                        case 31:
                            attIdx = context.getAttribute("", "res-type");
                            if (attIdx >= 0) {
                                eatText7(context.eatAttribute(attIdx));
                                state = 34;
                                continue;
                            }
                            state = 34;
                            continue;
                        case 32:
                            eatText7(value);
                            state = 33;
                            return;
                        case 34:
                            attIdx = context.getAttribute("", "max-pool-size");
                            if (attIdx >= 0) {
                                eatText9(context.eatAttribute(attIdx));
                                state = 37;
                                continue;
                            }
                            state = 37;
                            continue;
                        case 35:
                            eatText9(value);
                            state = 36;
                            return;
                        case 37:
                            attIdx = context.getAttribute("", "transaction-isolation-level");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                h = context.getCurrentHandler();
                                h.text(value);
                                return;
                            }
                            state = 40;
                            continue;
                        case 38:
                            // datatype19 to datatype22 guard transaction-isolation-level. Every
                            // branch stores into _TransactionIsolationLevel and moves to 39.
                            if (datatype19.isValid(value, context)) {
                                eatText29(value);
                                state = 39;
                                return;
                            }
                            if (datatype20.isValid(value, context)) {
                                eatText30(value);
                                state = 39;
                                return;
                            }
                            if (datatype21.isValid(value, context)) {
                                eatText31(value);
                                state = 39;
                                return;
                            }
                            if (datatype22.isValid(value, context)) {
                                eatText32(value);
                                state = 39;
                                return;
                            }
                            return;
                        case 40:
                            attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                eatText3(context.eatAttribute(attIdx));
                                state = 43;
                                continue;
                            }
                            // A missing name likewise returns with the state left at 40.
                            return;
                        case 41:
                            eatText3(value);
                            state = 42;
                            return;
                        case 43:
                            state = 44;
                            continue;
                        case 44:
                            state = 45;
                            continue;
                        case 46:
                            // After the element has ended, text belongs to the parent handler.
                            revertToParentFromText(value);
                            return;
                        default:
                            // Text in any state without a case is dropped, for example text
                            // between property elements in state 45.
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // A RuntimeException from a Datatype check or a store goes to
                // handleUnexpectedTextException together with the offending text, instead of
                // escaping the callback.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores pool-resize-quantity after WhiteSpaceProcessor.replace, which turns each tab,
         * carriage return and line feed into a space and keeps the length, so "1\t0" becomes "1
         * 0". Called from state 13 when the attribute is read in place and from state 14 when it
         * arrives as text. A failure goes to handleParseConversionException.
         */
        private void eatText1(String value) throws SAXException {
            try {
                _PoolResizeQuantity = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores validation-table-name with replace-style whitespace handling; called from state
         * 16 or 17.
         */
        private void eatText2(String value) throws SAXException {
            try {
                _ValidationTableName = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores name; called from state 40 when read in place or from state 41 when delivered as
         * text.
         */
        private void eatText3(String value) throws SAXException {
            try {
                _Name = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores datasource-classname; called from state 22 or 23.
         */
        private void eatText4(String value) throws SAXException {
            try {
                _DatasourceClassname = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores steady-pool-size; called from state 10 or 11.
         */
        private void eatText5(String value) throws SAXException {
            try {
                _SteadyPoolSize = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores max-wait-time-in-millis; called from state 25 or 26.
         */
        private void eatText6(String value) throws SAXException {
            try {
                _MaxWaitTimeInMillis = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores res-type; called from state 31 or 32.
         */
        private void eatText7(String value) throws SAXException {
            try {
                _ResType = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores idle-timeout-in-seconds; called from state 19 or 20.
         */
        private void eatText8(String value) throws SAXException {
            try {
                _IdleTimeoutInSeconds = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores max-pool-size; called from state 34 or 35.
         */
        private void eatText9(String value) throws SAXException {
            try {
                _MaxPoolSize = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Unlike replace, collapse also trims leading and trailing spaces and shrinks each inner
         * run to one space, so "  a \t b " becomes "a b". Used for connection-validation-method
         * when datatype0 accepts the value in state 8.
         */
        private void eatText10(String value) throws SAXException {
            try {
                _ConnectionValidationMethod = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same store as the method above, reached when datatype1 accepts the value.
         */
        private void eatText11(String value) throws SAXException {
            try {
                _ConnectionValidationMethod = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same store again, reached when datatype2 accepts the value.
         */
        private void eatText12(String value) throws SAXException {
            try {
                _ConnectionValidationMethod = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText13 to eatText20 each store the collapsed is-isolation-level-guaranteed value,
         * chosen by which of datatype3 to datatype10 accepted it in state 5.
         */
        private void eatText13(String value) throws SAXException {
            try {
                _IsIsolationLevelGuaranteed = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(String value) throws SAXException {
            try {
                _IsIsolationLevelGuaranteed = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(String value) throws SAXException {
            try {
                _IsIsolationLevelGuaranteed = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText16(String value) throws SAXException {
            try {
                _IsIsolationLevelGuaranteed = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText17(String value) throws SAXException {
            try {
                _IsIsolationLevelGuaranteed = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText18(String value) throws SAXException {
            try {
                _IsIsolationLevelGuaranteed = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText19(String value) throws SAXException {
            try {
                _IsIsolationLevelGuaranteed = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText20(String value) throws SAXException {
            try {
                _IsIsolationLevelGuaranteed = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText21 to eatText28 each store the collapsed fail-all-connections value, chosen by
         * which of datatype11 to datatype18 accepted it in state 29.
         */
        private void eatText21(String value) throws SAXException {
            try {
                _FailAllConnections = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText22(String value) throws SAXException {
            try {
                _FailAllConnections = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText23(String value) throws SAXException {
            try {
                _FailAllConnections = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText24(String value) throws SAXException {
            try {
                _FailAllConnections = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText25(String value) throws SAXException {
            try {
                _FailAllConnections = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText26(String value) throws SAXException {
            try {
                _FailAllConnections = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText27(String value) throws SAXException {
            try {
                _FailAllConnections = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText28(String value) throws SAXException {
            try {
                _FailAllConnections = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText29 to eatText32 each store the collapsed transaction-isolation-level value,
         * chosen by which of datatype19 to datatype22 accepted it in state 38.
         */
        private void eatText29(String value) throws SAXException {
            try {
                _TransactionIsolationLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText30(String value) throws SAXException {
            try {
                _TransactionIsolationLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText31(String value) throws SAXException {
            try {
                _TransactionIsolationLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText32(String value) throws SAXException {
            try {
                _TransactionIsolationLevel = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText33 to eatText40 each store the collapsed is-connection-validation-required value,
         * chosen by which of datatype23 to datatype30 accepted it in state 2.
         */
        private void eatText33(String value) throws SAXException {
            try {
                _IsConnectionValidationRequired = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText34(String value) throws SAXException {
            try {
                _IsConnectionValidationRequired = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText35(String value) throws SAXException {
            try {
                _IsConnectionValidationRequired = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText36(String value) throws SAXException {
            try {
                _IsConnectionValidationRequired = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText37(String value) throws SAXException {
            try {
                _IsConnectionValidationRequired = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText38(String value) throws SAXException {
            try {
                _IsConnectionValidationRequired = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText39(String value) throws SAXException {
            try {
                _IsConnectionValidationRequired = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText40(String value) throws SAXException {
            try {
                _IsConnectionValidationRequired = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }

    static Class jaxbVersionClass;
    static Class jdbcConnectionPoolClass;
    static Class propertyImplClass;
    static Class descriptionImplClass;

    /**
     * Loads a class by name and rethrows a ClassNotFoundException as a NoClassDefFoundError
     * carrying the same message. That is an unchecked Error, so callers need no checked exception
     * handling.
     */
    static Class classForName(String className) {
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw (new NoClassDefFoundError(e.getMessage()));
        }
    }

    private static Class PRIMARY_INTERFACE_CLASS() {
        return ((jdbcConnectionPoolClass == null) ? (jdbcConnectionPoolClass = classForName("com.sun.tools.profiler.discovery.jaxb.server.JdbcConnectionPool")) : jdbcConnectionPoolClass);
    }
}
