/*
 * Holds the data of a security-service XML element: six optional string attributes and two lists
 * of child objects, built from auth-realm and property elements. The nested Unmarshaller is a
 * state machine driven by enterElement, enterAttribute, handleText, leaveAttribute and
 * leaveElement events. It steps through the six attributes in a fixed order, then collects
 * auth-realm children followed by property children, and hands control back to its parent after
 * the end tag. serializeBody writes the same content back in three passes (namespace URIs,
 * attributes, body), walking both child lists once per pass. audit-enabled and log-level text is
 * checked against static datatypes while unmarshalling, the other four attributes are only
 * whitespace-replaced, and createRawValidator builds a grammar-based validator from a lazily
 * loaded schema fragment.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;

import java.io.Serializable;

/**
 * Implements the SecurityService interface together with the runtime contracts the rest of this
 * package calls: createUnmarshaller for reading, serializeBody and the related methods for
 * writing, and createRawValidator for validation. Because it is Serializable, both child lists and
 * all string fields are part of its serialized form.
 */
public class SecurityServiceImpl implements com.meltatra.ias.tools.common.deploy.jaxb.SecurityService, Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject, com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable, com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject
{

    /**
     * Fixed serialization version; serialized instances remain compatible only while this value is
     * left unchanged.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Children read from property elements. The constructor creates this list and getProperty
     * returns it directly. serializeBody casts every entry to JAXBObject, so adding any other kind
     * of object through the getter makes the next serialization throw ClassCastException.
     */
    protected com.sun.xml.bind.util.ListImpl _Property;
    /**
     * The six string attribute fields share one rule: null means the attribute is absent, and
     * serializeBody then writes nothing for it. Unmarshalled values are stored after whitespace
     * processing. audit-enabled and log-level are collapsed, and the other four are replaced.
     */
    protected java.lang.String _AuditEnabled;
    /**
     * Children read from auth-realm elements, with the same ownership and cast rules as _Property.
     * During unmarshalling at least one must arrive before any property child, because state 19
     * accepts only auth-realm.
     */
    protected com.sun.xml.bind.util.ListImpl _AuthRealm;
    protected java.lang.String _DefaultRealm;
    protected java.lang.String _LogLevel;
    protected java.lang.String _DefaultPrincipal;
    protected java.lang.String _AnonymousRole;
    /**
     * Stored and serialized as plain text like the other attributes. The only change made to it
     * here is the whitespace replace applied while unmarshalling.
     */
    protected java.lang.String _DefaultPrincipalPassword;
    public final static java.lang.Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);
    /**
     * Eight datatypes that handleText tries in index order on audit-enabled text in state 2. Every
     * one of them leads to the same collapsed assignment. Only whether any of them accepts the
     * text matters, not which one does.
     */
    private static final org.relaxng.datatype.Datatype auditEnabledType0;
    private static final org.relaxng.datatype.Datatype auditEnabledType1;
    private static final org.relaxng.datatype.Datatype auditEnabledType2;
    private static final org.relaxng.datatype.Datatype auditEnabledType3;
    private static final org.relaxng.datatype.Datatype auditEnabledType4;
    private static final org.relaxng.datatype.Datatype auditEnabledType5;
    private static final org.relaxng.datatype.Datatype auditEnabledType6;
    private static final org.relaxng.datatype.Datatype auditEnabledType7;
    /**
     * Nine datatypes tried in index order, 0 to 8, on log-level text in handleText state 17. As
     * with audit-enabled, each match stores the same collapsed value into _LogLevel.
     */
    private static final org.relaxng.datatype.Datatype logLevelType0;
    private static final org.relaxng.datatype.Datatype logLevelType1;
    private static final org.relaxng.datatype.Datatype logLevelType2;
    private static final org.relaxng.datatype.Datatype logLevelType3;
    private static final org.relaxng.datatype.Datatype logLevelType4;
    private static final org.relaxng.datatype.Datatype logLevelType5;
    private static final org.relaxng.datatype.Datatype logLevelType6;
    private static final org.relaxng.datatype.Datatype logLevelType7;
    private static final org.relaxng.datatype.Datatype logLevelType8;
    /**
     * Grammar used by createRawValidator. It is deserialized on the first call and then shared by
     * all instances, which is why the field is static but not final.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    static java.lang.Class securityServiceClass = null;

    static {
        // Builds each datatype once when the class is initialized. Any runtime exception from a
        // deserialize call becomes an ExceptionInInitializerError, and the class cannot be used
        // after that.
        auditEnabledType0 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        auditEnabledType1 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        auditEnabledType2 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        auditEnabledType3 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        auditEnabledType4 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        auditEnabledType5 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        auditEnabledType6 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        auditEnabledType7 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        logLevelType0 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        logLevelType1 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        logLevelType2 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        logLevelType3 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        logLevelType4 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        logLevelType5 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        logLevelType6 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        logLevelType7 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
        logLevelType8 = com.sun.xml.bind.unmarshaller.DatatypeDeserializer.deserialize("");
    }

    /**
     * Starts both child lists empty, each an ArrayList wrapped in ListImpl. Instances built here
     * therefore never return null from getProperty or getAuthRealm, and serializeBody can call
     * size() without a null check.
     */
    public SecurityServiceImpl() {
        _Property = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        _AuthRealm = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
    }

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (securityServiceClass == null) {
            securityServiceClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.SecurityServiceImpl.loadClass("com.meltatra.ias.tools.common.deploy.jaxb.SecurityService");
        }
        return securityServiceClass;
    }

    /**
     * Namespace URI of this element. It is the same literal the Unmarshaller compares ___uri
     * against for every element and attribute it accepts.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Local name of the element. serializeBody opens and closes this name, and the Unmarshaller
     * accepts it as a start tag in state 0 and as an end tag in state 21.
     */
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "security-service";
    }

    /**
     * Returns the live list, not a copy. Callers add or remove property children directly, and
     * serializeBody writes them in list order.
     */
    public java.util.List getProperty() {
        return _Property;
    }

    public java.lang.String getAuditEnabled() {
        return _AuditEnabled;
    }

    /**
     * The setters store values unchecked. The datatype tests that handleText applies to
     * audit-enabled and log-level during unmarshalling do not run here. Setting null removes the
     * attribute from serialized output.
     */
    public void setAuditEnabled(java.lang.String value) {
        this._AuditEnabled = value;
    }

    /**
     * Live list of auth-realm children. The Unmarshaller appends them in document order, and
     * serializeBody emits them ahead of all property children in every pass.
     */
    public java.util.List getAuthRealm() {
        return _AuthRealm;
    }

    public java.lang.String getDefaultRealm() {
        return _DefaultRealm;
    }

    public void setDefaultRealm(java.lang.String value) {
        this._DefaultRealm = value;
    }

    public java.lang.String getLogLevel() {
        return _LogLevel;
    }

    public void setLogLevel(java.lang.String value) {
        this._LogLevel = value;
    }

    public java.lang.String getDefaultPrincipal() {
        return _DefaultPrincipal;
    }

    public void setDefaultPrincipal(java.lang.String value) {
        this._DefaultPrincipal = value;
    }

    public java.lang.String getAnonymousRole() {
        return _AnonymousRole;
    }

    public void setAnonymousRole(java.lang.String value) {
        this._AnonymousRole = value;
    }

    public java.lang.String getDefaultPrincipalPassword() {
        return _DefaultPrincipalPassword;
    }

    public void setDefaultPrincipalPassword(java.lang.String value) {
        this._DefaultPrincipalPassword = value;
    }

    /**
     * Returns a new state machine bound to this instance, so everything it parses is written into
     * this object's fields and lists.
     */
    public com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context) {
        return new SecurityServiceImpl.Unmarshaller(context);
    }

    /**
     * Writes the element in the order the serializer is driven here. That order is: the start tag,
     * the children's namespace URIs, the end of namespace declarations, this element's attributes
     * and then the children's attributes, the end of attributes, the children's bodies, and
     * finally the end tag. Each pass visits auth-realm entries before property entries.
     */
    public void serializeBody(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        // idx and idx2 index _Property and _AuthRealm. They stay at 0 until the final body pass,
        // and the earlier passes start from copies of them. The sizes are read once. With 2
        // auth-realms and 3 properties, for example, each pass makes 5 child calls.
        int idx = 0;
        int len = _Property.size();
        int idx2 = 0;
        int len2 = _AuthRealm.size();
        context.startElement("", "security-service");
        int idx_0 = idx2;
        int idx_1 = idx;
        if (_AuditEnabled!= null) {
            java.lang.Object value = _AuditEnabled;
        }
        if (_LogLevel!= null) {
            java.lang.Object value = _LogLevel;
        }
        // URI pass: each child is asked for the namespace URIs it needs while declarations are
        // still open. It starts from the copies idx_0 and idx_1, which this loop and the next
        // advance to len2 and len.
        while (idx_0!= len2) {
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _AuthRealm.get(idx_0++)), "AuthRealm");
        }
        while (idx_1!= len) {
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Property.get(idx_1++)), "Property");
        }
        // Closes namespace declarations before any attribute of this element is started.
        context.endNamespaceDecls();
        // Fresh copies for the attribute pass. The copies from the URI pass now equal len2 and
        // len, so reusing them would skip every child.
        int idx_2 = idx2;
        int idx_3 = idx;
        // Writes audit-enabled only when it is set. The field is declared String, so any non-null
        // value passes the first instanceof test and is written by the first branch.
        if (_AuditEnabled!= null) {
            context.startAttribute("", "audit-enabled");
            java.lang.Object value = _AuditEnabled;
            if (value instanceof java.lang.String) {
                try {
                    context.text(((java.lang.String) _AuditEnabled), "AuditEnabled");
                } catch (java.lang.Exception e) {
                    // A failure while converting or writing the text is reported through
                    // handlePrintConversionException, with this object as the source, instead of
                    // being thrown directly from here.
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof java.lang.String) {
                    try {
                        context.text(((java.lang.String) _AuditEnabled), "AuditEnabled");
                    } catch (java.lang.Exception e) {
                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof java.lang.String) {
                        try {
                            context.text(((java.lang.String) _AuditEnabled), "AuditEnabled");
                        } catch (java.lang.Exception e) {
                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof java.lang.String) {
                            try {
                                context.text(((java.lang.String) _AuditEnabled), "AuditEnabled");
                            } catch (java.lang.Exception e) {
                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof java.lang.String) {
                                try {
                                    context.text(((java.lang.String) _AuditEnabled), "AuditEnabled");
                                } catch (java.lang.Exception e) {
                                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof java.lang.String) {
                                    try {
                                        context.text(((java.lang.String) _AuditEnabled), "AuditEnabled");
                                    } catch (java.lang.Exception e) {
                                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof java.lang.String) {
                                        try {
                                            context.text(((java.lang.String) _AuditEnabled), "AuditEnabled");
                                        } catch (java.lang.Exception e) {
                                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (!(value instanceof java.lang.String)) {
                                            throw new org.xml.sax.SAXException("type mismatch error");
                                        }
                                        try {
                                            context.text(((java.lang.String) _AuditEnabled), "AuditEnabled");
                                        } catch (java.lang.Exception e) {
                                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Pairs with the startAttribute above. It is reached after the text was written, or
            // after its failure was handled without an exception.
            context.endAttribute();
        }
        // The next four attributes follow the same plain pattern: if the value is null the
        // attribute is skipped, otherwise its text goes between startAttribute and endAttribute.
        // Across this method the attribute order is audit-enabled, default-principal-password,
        // anonymous-role, default-realm, default-principal, log-level. The Unmarshaller reads them
        // in the same order.
        if (_DefaultPrincipalPassword!= null) {
            context.startAttribute("", "default-principal-password");
            try {
                context.text(((java.lang.String) _DefaultPrincipalPassword), "DefaultPrincipalPassword");
            } catch (java.lang.Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_AnonymousRole!= null) {
            context.startAttribute("", "anonymous-role");
            try {
                context.text(((java.lang.String) _AnonymousRole), "AnonymousRole");
            } catch (java.lang.Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_DefaultRealm!= null) {
            context.startAttribute("", "default-realm");
            try {
                context.text(((java.lang.String) _DefaultRealm), "DefaultRealm");
            } catch (java.lang.Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_DefaultPrincipal!= null) {
            context.startAttribute("", "default-principal");
            try {
                context.text(((java.lang.String) _DefaultPrincipal), "DefaultPrincipal");
            } catch (java.lang.Exception e) {
                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // log-level is handled like audit-enabled: a non-null String passes the first instanceof
        // test and is written in that branch.
        if (_LogLevel!= null) {
            context.startAttribute("", "log-level");
            java.lang.Object value = _LogLevel;
            if (value instanceof java.lang.String) {
                try {
                    context.text(((java.lang.String) _LogLevel), "LogLevel");
                } catch (java.lang.Exception e) {
                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof java.lang.String) {
                    try {
                        context.text(((java.lang.String) _LogLevel), "LogLevel");
                    } catch (java.lang.Exception e) {
                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof java.lang.String) {
                        try {
                            context.text(((java.lang.String) _LogLevel), "LogLevel");
                        } catch (java.lang.Exception e) {
                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof java.lang.String) {
                            try {
                                context.text(((java.lang.String) _LogLevel), "LogLevel");
                            } catch (java.lang.Exception e) {
                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof java.lang.String) {
                                try {
                                    context.text(((java.lang.String) _LogLevel), "LogLevel");
                                } catch (java.lang.Exception e) {
                                    com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof java.lang.String) {
                                    try {
                                        context.text(((java.lang.String) _LogLevel), "LogLevel");
                                    } catch (java.lang.Exception e) {
                                        com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof java.lang.String) {
                                        try {
                                            context.text(((java.lang.String) _LogLevel), "LogLevel");
                                        } catch (java.lang.Exception e) {
                                            com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value instanceof java.lang.String) {
                                            try {
                                                context.text(((java.lang.String) _LogLevel), "LogLevel");
                                            } catch (java.lang.Exception e) {
                                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            if (!(value instanceof java.lang.String)) {
                                                throw new org.xml.sax.SAXException("type mismatch error");
                                            }
                                            try {
                                                context.text(((java.lang.String) _LogLevel), "LogLevel");
                                            } catch (java.lang.Exception e) {
                                                com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util.handlePrintConversionException(this, e, context);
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
        // Lets each child add attributes to the open start tag, asking auth-realm entries first
        // and then property entries.
        while (idx_2!= len2) {
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _AuthRealm.get(idx_2++)), "AuthRealm");
        }
        while (idx_3!= len) {
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) _Property.get(idx_3++)), "Property");
        }
        // Ends the attribute section of the start tag; only child bodies are written after this.
        context.endAttributes();
        // Body pass using the original indices, which are still 0. It emits every auth-realm
        // element and then every property element, the order the Unmarshaller requires in states
        // 19 to 21. State 19 has no transition for a property tag or the end tag, so the shown
        // state machine has no path for output with an empty auth-realm list.
        while (idx2!= len2) {
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _AuthRealm.get(idx2++)), "AuthRealm");
        }
        while (idx!= len) {
            context.childAsBody(((com.sun.xml.bind.JAXBObject) _Property.get(idx++)), "Property");
        }
        // Closes the security-service element opened at the start of the method.
        context.endElement();
    }

    public void serializeAttributes(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        int idx = 0;
        int len = _Property.size();
        int idx2 = 0;
        int len2 = _AuthRealm.size();
    }

    public void serializeURIs(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer context)
            throws org.xml.sax.SAXException {
        int idx = 0;
        int len = _Property.size();
        int idx2 = 0;
        int len2 = _AuthRealm.size();
    }

    /**
     * Returns the public interface as a class literal, so unlike loadClass this involves no lookup
     * that could fail.
     */
    public java.lang.Class getPrimaryInterface() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.SecurityService.class);
    }

    /**
     * The grammar is deserialized on the first call and cached in schemaFragment. A new
     * REDocumentDeclaration wrapping it is created on every call, so validators are not shared
     * between callers.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Resolves a class by name with Class.forName, which uses this class's defining loader.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into NoClassDefFoundError carrying the same
            // message, so callers need no throws clause.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    // State machine reading the security-service element: its attributes, then auth-realm and property children.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {


        /**
         * Creates a handler for one security-service element, bound to the shared unmarshalling
         * context. The starting state is whatever the superclass constructor sets.
         */
        public Unmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context) {
            super(context, "-----------------------");
        }

        /**
         * Same as the public constructor, but then overrides the state so the machine begins at
         * startState instead of the default.
         */
        protected Unmarshaller(com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled: the enclosing SecurityServiceImpl, whose fields the eatText
         * methods assign and whose lists the child handlers are added to.
         */
        public java.lang.Object owner() {
            return (SecurityServiceImpl.this);
        }

        /**
         * Handles a start tag in the current state. continue lets a state that skips a missing
         * optional attribute re-examine the same event in the next state. break falls to
         * super.enterElement for tags that no state accepts. Name tests use ==, so they match only
         * when the passed strings are the same instances as these literals, as interned strings
         * are.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
                throws org.xml.sax.SAXException {

            // Index of an attribute in the pushed attribute set. Only values of 0 or more are
            // treated as found.
            int ___found = -1;
            while (true) {
                switch (state) {
                    case  0 :
                        // State 0 accepts only the security-service start tag. Its attributes are
                        // pushed onto the context so that states 1 to 16 can look them up by name,
                        // and leaveElement pops them in state 21.
                        if (((("security-service" == ___local)&&("" == ___uri)))) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        } else {
                            break;
                        }
                    // State 20 is the state passed with each auth-realm child. Another auth-realm
                    // stays at 20, and a property is read with 21. Any other tag moves to 21 and
                    // is retried there.
                    case  20 :
                        if ((("auth-realm" == ___local)&&("" == ___uri))) {
                            // Builds an AuthRealmImpl from this start tag through
                            // spawnChildFromEnterElement and appends it. Children therefore appear
                            // in the list in document order.
                            _AuthRealm.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthRealmImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthRealmImpl.class),20, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if ((("property" == ___local)&&("" == ___uri))) {
                            _Property.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl.class),21, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 21;
                        continue;
                    // State 22 follows the end tag. The event belongs to the parent element, so it
                    // is passed back with revertToParentFromEnterElement.
                    case  22 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    // State 21 accepts only property children, each passing 21 so more can follow.
                    // Any other start tag falls through to super.enterElement.
                    case  21 :
                        if ((("property" == ___local)&&("" == ___uri))) {
                            _Property.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl.class),21, ___uri, ___local, ___qname, __atts)));
                            return;
                        } else {
                            break;
                        }
                    // States 4, 7, 10 and 13 take their attribute straight from the pushed set.
                    // Whether or not it is present, the state advances by three and the loop
                    // re-checks the event. A start tag arriving in state 4 with none of these
                    // attributes therefore passes 7, 10 and 13 and stops in 16 within one call.
                    case  4 :
                        {
                            ___found = context.getAttribute("", "default-principal-password");
                            if (___found>= 0) {
                                // eatAttribute returns the raw attribute text at ___found.
                                // eatText1 stores it in _DefaultPrincipalPassword after whitespace
                                // replace.
                                java.lang.String ___v = context.eatAttribute(___found);
                                eatText1(___v);
                                state = 7;
                                continue;
                            } else {
                                state = 7;
                                continue;
                            }
                        }
                    // State 7: anonymous-role is stored by eatText2, then the machine moves to
                    // state 10.
                    case  7 :
                        {
                            ___found = context.getAttribute("", "anonymous-role");
                            if (___found>= 0) {
                                java.lang.String ___v = context.eatAttribute(___found);
                                eatText2(___v);
                                state = 10;
                                continue;
                            } else {
                                state = 10;
                                continue;
                            }
                        }
                    // State 10: default-realm is stored by eatText3, then the machine moves to
                    // state 13.
                    case  10 :
                        {
                            ___found = context.getAttribute("", "default-realm");
                            if (___found>= 0) {
                                java.lang.String ___v = context.eatAttribute(___found);
                                eatText3(___v);
                                state = 13;
                                continue;
                            } else {
                                state = 13;
                                continue;
                            }
                        }
                    // State 13: default-principal is stored by eatText4, then the machine moves to
                    // state 16, where log-level is handled.
                    case  13 :
                        {
                            ___found = context.getAttribute("", "default-principal");
                            if (___found>= 0) {
                                java.lang.String ___v = context.eatAttribute(___found);
                                eatText4(___v);
                                state = 16;
                                continue;
                            } else {
                                state = 16;
                                continue;
                            }
                        }
                    // State 19 comes after all six attribute states. The first child must be
                    // auth-realm; any other tag breaks to the superclass.
                    case  19 :
                        if ((("auth-realm" == ___local)&&("" == ___uri))) {
                            _AuthRealm.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthRealmImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthRealmImpl.class),20, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    // State 1 does not eat audit-enabled directly. It calls consumeAttribute with
                    // the attribute's index and re-sends the same start tag to the context's
                    // current handler. States 2 and 3 in enterAttribute, handleText and
                    // leaveAttribute are where this value's text is tested against the
                    // audit-enabled datatypes. If the attribute is absent, the machine moves on to
                    // state 4.
                    case  1 :
                        {
                            ___found = context.getAttribute("", "audit-enabled");
                            if (___found>= 0) {
                                context.consumeAttribute(___found);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 4;
                            continue;
                        }
                    // State 16 handles log-level in the same two-step way as state 1, with its
                    // text tested in state 17. If the attribute is absent, the machine moves to
                    // state 19 to wait for children.
                    case  16 :
                        {
                            ___found = context.getAttribute("", "log-level");
                            if (___found>= 0) {
                                context.consumeAttribute(___found);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 19;
                            continue;
                        }
                }
                // Reached through break from a state without a matching transition, or from a
                // state with no case here, such as 2 or 17 in the middle of an attribute.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Stores default-principal-password after WhiteSpaceProcessor.replace. That call turns
         * each tab, carriage return and line feed into a space but neither merges nor trims
         * spaces. For example, a word, a tab, a word and a trailing space becomes the two words
         * with one space between them, trailing space kept. Failures go to
         * handleParseConversionException.
         */
        private void eatText1(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _DefaultPrincipalPassword = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace handling for anonymous-role. It is reached from state 7 when the attribute
         * is eaten from the pushed set, or from state 8 when the text arrives as an attribute
         * event.
         */
        private void eatText2(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _AnonymousRole = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace handling for default-realm, reached from state 10 or state 11.
         */
        private void eatText3(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _DefaultRealm = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same replace handling for default-principal, reached from state 13 or state 14.
         */
        private void eatText4(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _DefaultPrincipal = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. States 1 to 16 repeat the attribute steps of enterElement, so any
         * attribute not yet stored is stored before the tag is examined. State 20 moves to 21,
         * where only the security-service end tag is accepted.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {

            int ___found = -1;
            while (true) {
                switch (state) {
                    case  22 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  21 :
                        if ((("security-service" == ___local)&&("" == ___uri))) {
                            // Pops the attribute set pushed in state 0, keeping pushes and pops on
                            // the context balanced. State 22 then passes any later event back to
                            // the parent.
                            context.popAttributes();
                            state = 22;
                            return;
                        } else {
                            break;
                        }
                    case  7 :
                        {
                            ___found = context.getAttribute("", "anonymous-role");
                            if (___found>= 0) {
                                java.lang.String ___v = context.eatAttribute(___found);
                                eatText2(___v);
                                state = 10;
                                continue;
                            } else {
                                state = 10;
                                continue;
                            }
                        }
                    case  4 :
                        {
                            ___found = context.getAttribute("", "default-principal-password");
                            if (___found>= 0) {
                                java.lang.String ___v = context.eatAttribute(___found);
                                eatText1(___v);
                                state = 7;
                                continue;
                            } else {
                                state = 7;
                                continue;
                            }
                        }
                    case  13 :
                        {
                            ___found = context.getAttribute("", "default-principal");
                            if (___found>= 0) {
                                java.lang.String ___v = context.eatAttribute(___found);
                                eatText4(___v);
                                state = 16;
                                continue;
                            } else {
                                state = 16;
                                continue;
                            }
                        }
                    case  1 :
                        {
                            ___found = context.getAttribute("", "audit-enabled");
                            if (___found>= 0) {
                                context.consumeAttribute(___found);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return;
                            }
                            state = 4;
                            continue;
                        }
                    case  10 :
                        {
                            ___found = context.getAttribute("", "default-realm");
                            if (___found>= 0) {
                                java.lang.String ___v = context.eatAttribute(___found);
                                eatText3(___v);
                                state = 13;
                                continue;
                            } else {
                                state = 13;
                                continue;
                            }
                        }
                    // An end tag in state 20 means no more auth-realm children follow. The machine
                    // moves to 21 and tests for the security-service end tag there.
                    case  20 :
                        state = 21;
                        continue;
                    case  16 :
                        {
                            ___found = context.getAttribute("", "log-level");
                            if (___found>= 0) {
                                context.consumeAttribute(___found);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return;
                            }
                            state = 19;
                            continue;
                        }
                }
                // End tags with no transition in the current state, including every end tag in
                // state 19, go to the superclass.
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Handles the start of an attribute event. In states 1, 4, 7, 10, 13 and 16, a matching
         * name moves to the next state, where handleText takes the value; for example,
         * default-realm in state 10 moves to 11. A different name skips that optional attribute by
         * advancing three states and retrying, so a log-level event arriving in state 10 passes 13
         * and lands in 17.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {
            while (true) {
                switch (state) {
                    case  22 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    // State 20 moves to 21 and retries. State 21 has no case here, so the event
                    // ends at the superclass.
                    case  20 :
                        state = 21;
                        continue;
                    case  7 :
                        if ((("anonymous-role" == ___local)&&("" == ___uri))) {
                            state = 8;
                            return;
                        }
                        state = 10;
                        continue;
                    case  4 :
                        if ((("default-principal-password" == ___local)&&("" == ___uri))) {
                            state = 5;
                            return;
                        }
                        state = 7;
                        continue;
                    case  13 :
                        if ((("default-principal" == ___local)&&("" == ___uri))) {
                            state = 14;
                            return;
                        }
                        state = 16;
                        continue;
                    case  1 :
                        if ((("audit-enabled" == ___local)&&("" == ___uri))) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  10 :
                        if ((("default-realm" == ___local)&&("" == ___uri))) {
                            state = 11;
                            return;
                        }
                        state = 13;
                        continue;
                    case  16 :
                        if ((("log-level" == ___local)&&("" == ___uri))) {
                            state = 17;
                            return;
                        }
                        state = 19;
                        continue;
                }
                // Attribute events without a transition, including every one arriving in states 19
                // and 21, go to the superclass.
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles the end of an attribute event. States 3, 6, 9, 12, 15 and 18 are reached after
         * the value text, and each accepts only the end of that same attribute, advancing to the
         * next attribute state; for example, 12 moves to 13. States 1 to 16 otherwise repeat the
         * attribute skipping of the other handlers.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
                throws org.xml.sax.SAXException {

            int ___found = -1;
            while (true) {
                switch (state) {
                    case  22 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  20 :
                        state = 21;
                        continue;
                    case  7 :
                        {
                            ___found = context.getAttribute("", "anonymous-role");
                            if (___found>= 0) {
                                java.lang.String ___v = context.eatAttribute(___found);
                                eatText2(___v);
                                state = 10;
                                continue;
                            } else {
                                state = 10;
                                continue;
                            }
                        }
                    // State 9 follows the anonymous-role text. Only that attribute's end moves on,
                    // to state 10; any other name breaks to the superclass.
                    case  9 :
                        if ((("anonymous-role" == ___local)&&("" == ___uri))) {
                            state = 10;
                            return;
                        }
                        break;
                    case  4 :
                        {
                            ___found = context.getAttribute("", "default-principal-password");
                            if (___found>= 0) {
                                java.lang.String ___v = context.eatAttribute(___found);
                                eatText1(___v);
                                state = 7;
                                continue;
                            } else {
                                state = 7;
                                continue;
                            }
                        }
                    case  6 :
                        if ((("default-principal-password" == ___local)&&("" == ___uri))) {
                            state = 7;
                            return;
                        }
                        break;
                    case  13 :
                        {
                            ___found = context.getAttribute("", "default-principal");
                            if (___found>= 0) {
                                java.lang.String ___v = context.eatAttribute(___found);
                                eatText4(___v);
                                state = 16;
                                continue;
                            } else {
                                state = 16;
                                continue;
                            }
                        }
                    case  15 :
                        if ((("default-principal" == ___local)&&("" == ___uri))) {
                            state = 16;
                            return;
                        }
                        break;
                    case  1 :
                        {
                            ___found = context.getAttribute("", "audit-enabled");
                            if (___found>= 0) {
                                context.consumeAttribute(___found);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return;
                            }
                            state = 4;
                            continue;
                        }
                    // State 3 follows the audit-enabled text. Ending that attribute moves to state
                    // 4, where default-principal-password is looked up.
                    case  3 :
                        if ((("audit-enabled" == ___local)&&("" == ___uri))) {
                            state = 4;
                            return;
                        }
                        break;
                    case  10 :
                        {
                            ___found = context.getAttribute("", "default-realm");
                            if (___found>= 0) {
                                java.lang.String ___v = context.eatAttribute(___found);
                                eatText3(___v);
                                state = 13;
                                continue;
                            } else {
                                state = 13;
                                continue;
                            }
                        }
                    case  12 :
                        if ((("default-realm" == ___local)&&("" == ___uri))) {
                            state = 13;
                            return;
                        }
                        break;
                    case  16 :
                        {
                            ___found = context.getAttribute("", "log-level");
                            if (___found>= 0) {
                                context.consumeAttribute(___found);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return;
                            }
                            state = 19;
                            continue;
                        }
                    case  18 :
                        if ((("log-level" == ___local)&&("" == ___uri))) {
                            state = 19;
                            return;
                        }
                        break;
                }
                // Attribute ends without a transition go to the superclass. This includes those in
                // states 2, 5, 8, 11, 14 and 17, where value text was still expected.
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Handles character data. In the value states (2, 5, 8, 11, 14, 17), it stores the text
         * and moves to the matching end-of-attribute state. In states 1 to 16, it first settles
         * attributes still in the pushed set, as the other handlers do. Text in states with no
         * case, such as 19 and 21, leaves the loop through break, is not stored, and is not passed
         * to the superclass.
         */
        public void handleText(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                while (true) {
                    switch (state) {
                        case  16 :
                            {
                                int ___found = context.getAttribute("", "log-level");
                                if (___found>= 0) {
                                    context.consumeAttribute(___found);
                                    // After consumeAttribute, the text event is re-sent to
                                    // whichever handler the context now reports as current. The
                                    // same happens in state 1 for audit-enabled.
                                    context.getCurrentHandler().text(value);
                                    return;
                                }
                                state = 19;
                                continue;
                            }
                        case  13 :
                            {
                                int ___found = context.getAttribute("", "default-principal");
                                if (___found>= 0) {
                                    java.lang.String ___v = context.eatAttribute(___found);
                                    eatText4(___v);
                                    state = 16;
                                    continue;
                                }
                                state = 16;
                                continue;
                            }
                        case  1 :
                            {
                                int ___found = context.getAttribute("", "audit-enabled");
                                if (___found>= 0) {
                                    context.consumeAttribute(___found);
                                    context.getCurrentHandler().text(value);
                                    return;
                                }
                                state = 4;
                                continue;
                            }
                        case  10 :
                            {
                                int ___found = context.getAttribute("", "default-realm");
                                if (___found>= 0) {
                                    java.lang.String ___v = context.eatAttribute(___found);
                                    eatText3(___v);
                                    state = 13;
                                    continue;
                                }
                                state = 13;
                                continue;
                            }
                        case  20 :
                            state = 21;
                            continue;
                        case  22 :
                            revertToParentFromText(value);
                            return;
                        // State 11: the text is the default-realm value. It is stored, and state
                        // 12 then waits for the attribute end.
                        case  11 :
                            eatText3(value);
                            state = 12;
                            return;
                        // State 14: the text is the default-principal value. It is stored, and
                        // state 15 then waits for the attribute end.
                        case  14 :
                            eatText4(value);
                            state = 15;
                            return;
                        case  4 :
                            {
                                int ___found = context.getAttribute("", "default-principal-password");
                                if (___found>= 0) {
                                    java.lang.String ___v = context.eatAttribute(___found);
                                    eatText1(___v);
                                    state = 7;
                                    continue;
                                }
                                state = 7;
                                continue;
                            }
                        case  7 :
                            {
                                int ___found = context.getAttribute("", "anonymous-role");
                                if (___found>= 0) {
                                    java.lang.String ___v = context.eatAttribute(___found);
                                    eatText2(___v);
                                    state = 10;
                                    continue;
                                }
                                state = 10;
                                continue;
                            }
                        // State 2: the audit-enabled text must be accepted by one of the eight
                        // datatypes, tried from 0 to 7. The first match stores the collapsed text
                        // and moves to state 3.
                        case  2 :
                            if ((auditEnabledType0).isValid(value, context)) {
                                eatText5(value);
                                state = 3;
                                return;
                            } else {
                                if ((auditEnabledType1).isValid(value, context)) {
                                    eatText6(value);
                                    state = 3;
                                    return;
                                } else {
                                    if ((auditEnabledType2).isValid(value, context)) {
                                        eatText7(value);
                                        state = 3;
                                        return;
                                    } else {
                                        if ((auditEnabledType3).isValid(value, context)) {
                                            eatText8(value);
                                            state = 3;
                                            return;
                                        } else {
                                            if ((auditEnabledType4).isValid(value, context)) {
                                                eatText9(value);
                                                state = 3;
                                                return;
                                            } else {
                                                if ((auditEnabledType5).isValid(value, context)) {
                                                    eatText10(value);
                                                    state = 3;
                                                    return;
                                                } else {
                                                    if ((auditEnabledType6).isValid(value, context)) {
                                                        eatText11(value);
                                                        state = 3;
                                                        return;
                                                    } else {
                                                        if ((auditEnabledType7).isValid(value, context)) {
                                                            eatText12(value);
                                                            state = 3;
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // No datatype accepted the text. The method returns with the state
                            // still 2 and _AuditEnabled unchanged. leaveAttribute has no case for
                            // state 2, so the following attribute end goes to the superclass.
                            return;
                        // State 5: the text is the default-principal-password value, stored by
                        // eatText1. State 6 then waits for the attribute end.
                        case  5 :
                            eatText1(value);
                            state = 6;
                            return;
                        // State 8: the text is the anonymous-role value, stored by eatText2. State
                        // 9 then waits for the attribute end.
                        case  8 :
                            eatText2(value);
                            state = 9;
                            return;
                        // State 17: the log-level text must pass one of the nine datatypes, tried
                        // from 0 to 8. A match stores it and moves to state 18. With no match the
                        // switch ends, break leaves the loop, and the state stays 17.
                        case  17 :
                            if ((logLevelType0).isValid(value, context)) {
                                eatText13(value);
                                state = 18;
                                return;
                            } else {
                                if ((logLevelType1).isValid(value, context)) {
                                    eatText14(value);
                                    state = 18;
                                    return;
                                } else {
                                    if ((logLevelType2).isValid(value, context)) {
                                        eatText15(value);
                                        state = 18;
                                        return;
                                    } else {
                                        if ((logLevelType3).isValid(value, context)) {
                                            eatText16(value);
                                            state = 18;
                                            return;
                                        } else {
                                            if ((logLevelType4).isValid(value, context)) {
                                                eatText17(value);
                                                state = 18;
                                                return;
                                            } else {
                                                if ((logLevelType5).isValid(value, context)) {
                                                    eatText18(value);
                                                    state = 18;
                                                    return;
                                                } else {
                                                    if ((logLevelType6).isValid(value, context)) {
                                                        eatText19(value);
                                                        state = 18;
                                                        return;
                                                    } else {
                                                        if ((logLevelType7).isValid(value, context)) {
                                                            eatText20(value);
                                                            state = 18;
                                                            return;
                                                        } else {
                                                            if ((logLevelType8).isValid(value, context)) {
                                                                eatText21(value);
                                                                state = 18;
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                    }
                    // Leaves the loop for states that have no text transition or whose datatype
                    // checks all failed.
                    break;
                }
            } catch (java.lang.RuntimeException e) {
                // A runtime exception from any branch above is reported together with the text
                // that caused it, instead of propagating unchanged.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores audit-enabled after WhiteSpaceProcessor.collapse. That call turns tabs and line
         * breaks into spaces, merges runs of spaces into one and trims both ends. For example, two
         * leading spaces, a word, a tab and another word become the two words joined by a single
         * space. eatText5 to eatText12 each do this, one per audit-enabled datatype.
         */
        private void eatText5(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _AuditEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _AuditEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _AuditEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _AuditEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _AuditEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _AuditEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _AuditEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Last audit-enabled variant, used when only auditEnabledType7 accepts the text. If
         * collapse throws, the assignment does not happen and _AuditEnabled keeps its earlier
         * value.
         */
        private void eatText12(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _AuditEnabled = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText13 to eatText21 store log-level the same way, one per log-level datatype, so
         * _LogLevel holds the collapsed text whichever datatype matched.
         */
        private void eatText13(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _LogLevel = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _LogLevel = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _LogLevel = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText16(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _LogLevel = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText17(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _LogLevel = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText18(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _LogLevel = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText19(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _LogLevel = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText20(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _LogLevel = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Last log-level variant, used when only logLevelType8 accepts the text. A conversion
         * failure is passed to handleParseConversionException and leaves _LogLevel unchanged.
         */
        private void eatText21(java.lang.String value)
                throws org.xml.sax.SAXException {
            try {
                _LogLevel = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
