/*
 * Holds a login-config element's three optional child objects and its id string, and converts them
 * to and from XML through the JAXB runtime. serializeBody writes the element through an
 * XMLSerializer in three passes: namespace URIs, then attributes, then body content. The inner
 * Unmarshaller rebuilds the object from parser events with an integer state machine. State 0 waits
 * for the start tag, state 1 looks for the id attribute, and states 4, 5 and 6 try the children in
 * the order auth-method, realm-name, form-login-config. State 7 waits for the end tag, and state 8
 * hands events back to the parent. Class objects are looked up by name on first use and cached in
 * static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.AuthMethod;
import com.sun.tools.profiler.discovery.jaxb.web.FormLoginConfig;
import com.sun.tools.profiler.discovery.jaxb.web.LoginConfig;
import com.sun.tools.profiler.discovery.jaxb.web.RealmName;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.marshaller.IdentifiableObject;

/**
 * Both getters and the serializer read the four protected fields directly, and the Unmarshaller
 * writes them directly, so a value set here is exactly what gets marshalled.
 */
public class LoginConfigImpl implements LoginConfig, java.io.Serializable, com.sun.xml.bind.RIElement,
        com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    protected AuthMethod _AuthMethod;
    protected FormLoginConfig _FormLoginConfig;
    protected RealmName _RealmName;
    protected java.lang.String _Id;
    /**
     * The first access resolves the JAXBVersion class by name and caches it in jaxbVersionClass,
     * so later reads reuse the same Class object.
     */
    public final static java.lang.Class version = (LoginConfigImpl.jaxbVersionClass == null) ? (LoginConfigImpl.jaxbVersionClass = class$("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")) : LoginConfigImpl.jaxbVersionClass;

    /**
     * Shares the loginConfigClass cache with getPrimaryInterface, so whichever runs first does the
     * lookup for both.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (loginConfigClass == null) ? (loginConfigClass = class$("com.sun.tools.profiler.discovery.jaxb.web.LoginConfig")) : loginConfigClass;
    }

    /**
     * The empty namespace and the local name "login-config" are the same pair that serializeBody
     * writes and that the Unmarshaller matches on.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "login-config";
    }

    public AuthMethod getAuthMethod() {
        return _AuthMethod;
    }

    public void setAuthMethod(AuthMethod value) {
        _AuthMethod = value;
    }

    public FormLoginConfig getFormLoginConfig() {
        return _FormLoginConfig;
    }

    public void setFormLoginConfig(FormLoginConfig value) {
        _FormLoginConfig = value;
    }

    public RealmName getRealmName() {
        return _RealmName;
    }

    public void setRealmName(RealmName value) {
        _RealmName = value;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * Each call builds a fresh handler bound to this instance, so parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.LoginConfigImpl.Unmarshaller(context);
    }

    /**
     * The order of calls matters to the serializer: childAsURIs for every child, then
     * endNamespaceDecls, then the id and childAsAttributes, then endAttributes, then childAsBody,
     * then endElement. Each pass visits auth-method, realm-name and form-login-config in the same
     * order the Unmarshaller expects, and skips a child that is null.
     */
    public void serializeBody(XMLSerializer context) throws org.xml.sax.SAXException {
        context.startElement("", "login-config");
        int idx = 1;
        if (((idx > 0) && (_AuthMethod != null))) {
            context.childAsURIs(((JAXBObject) _AuthMethod), "AuthMethod");
        }
        idx = 1;
        if (((idx > 0) && (_RealmName != null))) {
            context.childAsURIs(((JAXBObject) _RealmName), "RealmName");
        }
        idx = 1;
        if (((idx > 0) && (_FormLoginConfig != null))) {
            context.childAsURIs(((JAXBObject) _FormLoginConfig), "FormLoginConfig");
        }
        context.endNamespaceDecls();
        // The id attribute is written only when _Id is set, and its text comes from onID. A
        // conversion exception goes to Util.handlePrintConversionException instead of escaping
        // this try block.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (java.lang.Exception e) {
                com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        idx = 1;
        if (((idx > 0) && (_AuthMethod != null))) {
            context.childAsAttributes(((JAXBObject) _AuthMethod), "AuthMethod");
        }
        idx = 1;
        if (((idx > 0) && (_RealmName != null))) {
            context.childAsAttributes(((JAXBObject) _RealmName), "RealmName");
        }
        idx = 1;
        if (((idx > 0) && (_FormLoginConfig != null))) {
            context.childAsAttributes(((JAXBObject) _FormLoginConfig), "FormLoginConfig");
        }
        context.endAttributes();
        idx = 1;
        if (((idx > 0) && (_AuthMethod != null))) {
            context.childAsBody(((JAXBObject) _AuthMethod), "AuthMethod");
        }
        idx = 1;
        if (((idx > 0) && (_RealmName != null))) {
            context.childAsBody(((JAXBObject) _RealmName), "RealmName");
        }
        idx = 1;
        if (((idx > 0) && (_FormLoginConfig != null))) {
            context.childAsBody(((JAXBObject) _FormLoginConfig), "FormLoginConfig");
        }
        context.endElement();
    }

    /**
     * Left empty because this element emits its own attributes from inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context) throws org.xml.sax.SAXException {
    }

    /**
     * Left empty because namespace declarations are emitted from inside serializeBody.
     */
    public void serializeURIs(XMLSerializer context) throws org.xml.sax.SAXException {
    }

    /**
     * Returns the same field as getId and supplies the identifier for IdentifiableObject.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (loginConfigClass == null) ? (loginConfigClass = class$("com.sun.tools.profiler.discovery.jaxb.web.LoginConfig")) : loginConfigClass;
    }
    /**
     * Static, so one deserialized grammar is shared by every instance once the first validator has
     * been created.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Deserializes the embedded schema on the first call only. Each call still returns a new
     * REDocumentDeclaration wrapping the shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
                    "");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * The state field carries progress between event callbacks. Each callback loops, advancing
     * through states that allow absent content, until it either consumes the event and returns or
     * passes it to the base class.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Starts the machine at a chosen state rather than at the one set by the public
         * constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object this handler fills in is the enclosing LoginConfigImpl instance.
         */
        public Object owner() {
            return LoginConfigImpl.this;
        }

        /**
         * Example trace for a start tag, then auth-method: state 0 matches, pushes the attributes
         * and moves to 1. On the next event, state 1 consumes any id attribute and moves to 4, and
         * state 4 matches auth-method and spawns the child. If realm-name is missing and
         * form-login-config comes next, state 5 falls through to 6, which matches it.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts) throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        if ((("login-config" == ___local) && ("" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        // A wrong element in state 0, or any element in states 2, 3 or 7, breaks
                        // out to the base class handler.
                        break;
                    case 1:
                        // The attribute is consumed through eatAttribute and its value stored
                        // through eatText1. Whether or not it is present, the machine moves on to
                        // the children at state 4.
                        attIdx = context.getAttribute("", "");
                        if ((attIdx >= 0)) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case 4:
                        if ((("auth-method" == ___local) && ("" == ___uri))) {
                            // The child handler takes over the following events. The 5 passed in
                            // is the state to resume in, so a second auth-method is not accepted.
                            _AuthMethod = ((AuthMethodImpl) spawnChildFromEnterElement(((LoginConfigImpl.authMethodImplClass == null) ? (LoginConfigImpl.authMethodImplClass = LoginConfigImpl.class$("com.sun.tools.profiler.discovery.jaxb.web.impl.AuthMethodImpl")) : LoginConfigImpl.authMethodImplClass), 5, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 5;
                        continue;
                    case 5:
                        if ((("realm-name" == ___local) && ("" == ___uri))) {
                            _RealmName = ((RealmNameImpl) spawnChildFromEnterElement(((LoginConfigImpl.realmNameImplClass == null) ? (LoginConfigImpl.realmNameImplClass = LoginConfigImpl.class$("com.sun.tools.profiler.discovery.jaxb.web.impl.RealmNameImpl")) : LoginConfigImpl.realmNameImplClass), 6, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 6;
                        continue;
                    case 6:
                        if ((("form-login-config" == ___local) && ("" == ___uri))) {
                            _FormLoginConfig = ((FormLoginConfigImpl) spawnChildFromEnterElement(((LoginConfigImpl.formLoginConfigImplClass == null) ? (LoginConfigImpl.formLoginConfigImplClass = LoginConfigImpl.class$("com.sun.tools.profiler.discovery.jaxb.web.impl.FormLoginConfigImpl")) : LoginConfigImpl.formLoginConfigImplClass), 7, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 7;
                        continue;
                    // Once the end tag has been seen, any further event belongs to the enclosing
                    // element and is forwarded there.
                    case 8:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Registers the value in the context's id table and keeps the returned string as _Id.
         * Conversion failures are passed to handleParseConversionException.
         */
        private void eatText1(java.lang.String value) throws org.xml.sax.SAXException {
            try {
                _Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * States 1 to 6 step past optional parts that were never seen, so an empty element still
         * closes. Example: an empty login-config goes 0 to 1 on start, and its end tag walks
         * through 1, 4, 5, 6 and 7, then pops the attributes and reaches 8.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname) throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if ((attIdx >= 0)) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case 4:
                        state = 5;
                        continue;
                    case 5:
                        state = 6;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        if ((("login-config" == ___local) && ("" == ___uri))) {
                            // Balances the pushAttributes done in state 0 of enterElement, so the
                            // enclosing element sees its own attribute set again.
                            context.popAttributes();
                            state = 8;
                            return;
                        }
                        break;
                    case 8:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * State 1 with a matching attribute name moves to 2, where handleText reads the value. Any
         * other attribute makes the states advance toward 7.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String __qname) throws org.xml.sax.SAXException {
            while (true) {
                switch (state) {
                    case 1:
                        if ((("" == ___local) && ("" == ___uri))) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case 4:
                        state = 5;
                        continue;
                    case 5:
                        state = 6;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 8:
                        revertToParentFromEnterAttribute(___uri, ___local, __qname);
                        return;
                    // States 0, 2, 3 and 7 have no attribute handling and go straight to the base
                    // class.
                    default:
                        super.enterAttribute(___uri, ___local, __qname);
                        return;
                }
            }
        }

        /**
         * State 3 follows the value read in state 2. Leaving the matching attribute completes the
         * id and moves to 4, where children are expected.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String __qname) throws org.xml.sax.SAXException {
            int attIdx;
            while (true) {
                switch (state) {
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if ((attIdx >= 0)) {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case 3:
                        if ((("" == ___local) && ("" == ___uri))) {
                            state = 4;
                            return;
                        }
                        break;
                    case 4:
                        state = 5;
                        continue;
                    case 5:
                        state = 6;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 8:
                        revertToParentFromLeaveAttribute(___uri, ___local, __qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, __qname);
                return;
            }
        }

        /**
         * Text in state 2 is the id value. In states 0, 3 and 7 the default case drops the text
         * silently. A RuntimeException from any step is handed to handleUnexpectedTextException
         * with the offending text.
         */
        public void handleText(java.lang.String value) throws org.xml.sax.SAXException {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case 1:
                            attIdx = context.getAttribute("", "");
                            if ((attIdx >= 0)) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case 2:
                            eatText1(value);
                            state = 3;
                            return;
                        case 4:
                            state = 5;
                            continue;
                        case 5:
                            state = 6;
                            continue;
                        case 6:
                            state = 7;
                            continue;
                        case 8:
                            revertToParentFromText(value);
                            return;
                        default:
                            return;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
    }
    /**
     * These static fields cache the Class objects used in this file. Each starts null and is
     * filled on first use through class$.
     */
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class loginConfigClass;
    static java.lang.Class authMethodImplClass;
    static java.lang.Class formLoginConfigImplClass;
    static java.lang.Class realmNameImplClass;

    /**
     * Loads a class by its fully qualified name. A ClassNotFoundException is rethrown as
     * NoClassDefFoundError with the same message, so callers need no checked-exception handling.
     */
    static java.lang.Class class$(java.lang.String className) {
        java.lang.Class clazz;
        try {
            clazz = java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        return clazz;
    }
}
