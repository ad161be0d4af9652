/*
 * Holds the contents of a session element from an EJB deployment descriptor, and turns it into XML
 * and back through the binding runtime in the impl.runtime package. Single-valued children sit in
 * plain fields. Repeatable children sit in list fields that the constructor creates empty, and the
 * id attribute is kept in _Id. serializeBody writes the element in three passes over one fixed
 * child order: namespace URIs, then attributes, then body content. The serializer calls between
 * the passes set that order. Reading goes through the inner Unmarshaller, a numbered state machine
 * that walks the children in schema order, spawns a handler for each child object, and hands
 * control back to its parent after the closing session tag.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.DisplayName;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbClass;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbName;
import com.sun.tools.profiler.discovery.jaxb.ejb.Home;
import com.sun.tools.profiler.discovery.jaxb.ejb.LargeIcon;
import com.sun.tools.profiler.discovery.jaxb.ejb.Local;
import com.sun.tools.profiler.discovery.jaxb.ejb.LocalHome;
import com.sun.tools.profiler.discovery.jaxb.ejb.Remote;
import com.sun.tools.profiler.discovery.jaxb.ejb.SecurityIdentity;
import com.sun.tools.profiler.discovery.jaxb.ejb.Session;
import com.sun.tools.profiler.discovery.jaxb.ejb.SessionType;
import com.sun.tools.profiler.discovery.jaxb.ejb.SmallIcon;
import com.sun.tools.profiler.discovery.jaxb.ejb.TransactionType;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements Session together with the runtime interfaces that let the serializer, the
 * unmarshaller, the validator and ID tracking treat an instance as a bound element. Instances are
 * mutable and have no locking, so callers that share one across threads must coordinate access
 * themselves.
 */
public class SessionImpl
    implements Session, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * A fixed value, so Java serialization of stored instances stays compatible as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Each ListImpl field is created in the constructor and never reassigned here. Getters hand it
     * out live, with no setter, so callers edit the list in place. The Unmarshaller appends with
     * add, so parsing into an instance that already holds entries adds to them rather than
     * replacing them.
     */
    protected ListImpl _ResourceRef;
    /**
     * Single-valued children are null until they are set or parsed. serializeBody skips a null
     * optional child, so null means the element is absent.
     */
    protected DisplayName _DisplayName;
    protected Remote _Remote;
    protected Local _Local;
    protected ListImpl _SecurityRoleRef;
    protected SecurityIdentity _SecurityIdentity;
    protected LocalHome _LocalHome;
    protected ListImpl _EjbLocalRef;
    protected ListImpl _ResourceEnvRef;
    /**
     * Unlike most single fields, the ejb name is passed to the serializer without a null test in
     * all three passes, and Unmarshaller state 8 has no skip path for it.
     */
    protected EjbName _EjbName;
    protected SmallIcon _SmallIcon;
    protected ListImpl _EjbRef;
    protected ListImpl _EnvEntry;
    protected Home _Home;
    protected TransactionType _TransactionType;
    protected Description _Description;
    protected SessionType _SessionType;
    protected EjbClass _EjbClass;
    protected LargeIcon _LargeIcon;
    /**
     * Set by eatText1 from the value registered in the context's ID table. Written back in
     * serializeBody through onID, which also lets the serializer record the ID for this object.
     */
    protected String _Id;
    /**
     * The initializer stores the looked-up class in jaxbVersionClass as a side effect. The later
     * declaration of jaxbVersionClass has no initializer, so static initialization does not reset
     * it to null. If the class cannot be found, class initialization fails with the
     * NoClassDefFoundError from classForName.
     */
    public final static Class version = SessionImpl.jaxbVersionClass == null
            ? (SessionImpl.jaxbVersionClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion"))
            : SessionImpl.jaxbVersionClass;
    /**
     * Shared by all instances and filled by the first createRawValidator call; later calls reuse
     * the parsed grammar.
     */
    private static Grammar schemaFragment;

    /**
     * Uses the same sessionClass cache as getPrimaryInterface, so whichever runs first does the
     * lookup and the other returns the stored Class.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return sessionClass == null ? (sessionClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Session")) : sessionClass;
    }

    /**
     * Together with the local name below, this identifies the element this object stands for; the
     * same pair is tested by Unmarshaller states 0 and 23.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "session";
    }

    /**
     * Only the six list fields get values here. Every serialize method calls size() on them, so
     * they must stay non-null for the object's whole life.
     */
    public SessionImpl() {
        _ResourceRef = new ListImpl(new ArrayList());
        _SecurityRoleRef = new ListImpl(new ArrayList());
        _EjbLocalRef = new ListImpl(new ArrayList());
        _ResourceEnvRef = new ListImpl(new ArrayList());
        _EjbRef = new ListImpl(new ArrayList());
        _EnvEntry = new ListImpl(new ArrayList());
    }

    /**
     * Returns the live list, not a copy, so additions and removals show up in the next
     * serializeBody call.
     */
    public List getResourceRef() {
        return _ResourceRef;
    }

    public DisplayName getDisplayName() {
        return _DisplayName;
    }

    public void setDisplayName(DisplayName value) {
        _DisplayName = value;
    }

    public Remote getRemote() {
        return _Remote;
    }

    public void setRemote(Remote value) {
        _Remote = value;
    }

    public Local getLocal() {
        return _Local;
    }

    public void setLocal(Local value) {
        _Local = value;
    }

    public List getSecurityRoleRef() {
        return _SecurityRoleRef;
    }

    public SecurityIdentity getSecurityIdentity() {
        return _SecurityIdentity;
    }

    public void setSecurityIdentity(SecurityIdentity value) {
        _SecurityIdentity = value;
    }

    public LocalHome getLocalHome() {
        return _LocalHome;
    }

    public void setLocalHome(LocalHome value) {
        _LocalHome = value;
    }

    public List getEjbLocalRef() {
        return _EjbLocalRef;
    }

    public List getResourceEnvRef() {
        return _ResourceEnvRef;
    }

    public EjbName getEjbName() {
        return _EjbName;
    }

    public void setEjbName(EjbName value) {
        _EjbName = value;
    }

    public SmallIcon getSmallIcon() {
        return _SmallIcon;
    }

    public void setSmallIcon(SmallIcon value) {
        _SmallIcon = value;
    }

    public List getEjbRef() {
        return _EjbRef;
    }

    public List getEnvEntry() {
        return _EnvEntry;
    }

    public Home getHome() {
        return _Home;
    }

    public void setHome(Home value) {
        _Home = value;
    }

    public TransactionType getTransactionType() {
        return _TransactionType;
    }

    public void setTransactionType(TransactionType value) {
        _TransactionType = value;
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public SessionType getSessionType() {
        return _SessionType;
    }

    public void setSessionType(SessionType value) {
        _SessionType = value;
    }

    public EjbClass getEjbClass() {
        return _EjbClass;
    }

    public void setEjbClass(EjbClass value) {
        _EjbClass = value;
    }

    public LargeIcon getLargeIcon() {
        return _LargeIcon;
    }

    public void setLargeIcon(LargeIcon value) {
        _LargeIcon = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance. Events fed to it fill this
     * object's fields, and owner() reports this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SessionImpl.Unmarshaller(context);
    }

    /**
     * Walks the children three times in the same order: URI declarations through childAsURIs,
     * attributes through childAsAttributes, and content through childAsBody. The serializer's
     * startElement, endNamespaceDecls, endAttributes and endElement calls mark the boundaries.
     * Changing the child order in one pass but not the others would desynchronize the passes.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // One counter and one length per list. The lengths are read once here, so each pass writes
        // exactly that many entries. For example, with two env entries envEntryLen is 2 and each
        // pass calls the serializer twice for them.
        int resourceRefIdx = 0;
        int resourceRefLen = _ResourceRef.size();
        int securityRoleRefIdx = 0;
        int securityRoleRefLen = _SecurityRoleRef.size();
        int ejbLocalRefIdx = 0;
        int ejbLocalRefLen = _EjbLocalRef.size();
        int resourceEnvRefIdx = 0;
        int resourceEnvRefLen = _ResourceEnvRef.size();
        int ejbRefIdx = 0;
        int ejbRefLen = _EjbRef.size();
        int envEntryIdx = 0;
        int envEntryLen = _EnvEntry.size();
        context.startElement("", "session");
        // The URI pass gets its own copies of the starting indexes, so it does not advance the
        // original counters that the body pass uses later.
        int uriResourceRefIdx = resourceRefIdx;
        int uriSecurityRoleRefIdx = securityRoleRefIdx;
        int uriEjbLocalRefIdx = ejbLocalRefIdx;
        int uriEjbRefIdx = ejbRefIdx;
        int uriResourceEnvRefIdx = resourceEnvRefIdx;
        int uriEnvEntryIdx = envEntryIdx;
        // The flag makes each of these loops run at most once, and only when the field is
        // non-null, so an absent optional child is silently left out.
        boolean flag1 = true;
        while (flag1 && _Description != null) {
            context.childAsURIs((JAXBObject)_Description, "Description");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _DisplayName != null) {
            context.childAsURIs((JAXBObject)_DisplayName, "DisplayName");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _SmallIcon != null) {
            context.childAsURIs((JAXBObject)_SmallIcon, "SmallIcon");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _LargeIcon != null) {
            context.childAsURIs((JAXBObject)_LargeIcon, "LargeIcon");
            flag1 = false;
        }
        // Written unconditionally, like ejb-class, session-type and transaction-type below: these
        // are the children that Unmarshaller states 8, 13, 14 and 15 demand.
        context.childAsURIs((JAXBObject)_EjbName, "");
        flag1 = true;
        while (flag1 && _Home != null) {
            context.childAsURIs((JAXBObject)_Home, "Home");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _Remote != null) {
            context.childAsURIs((JAXBObject)_Remote, "Remote");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _LocalHome != null) {
            context.childAsURIs((JAXBObject)_LocalHome, "LocalHome");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _Local != null) {
            context.childAsURIs((JAXBObject)_Local, "Local");
            flag1 = false;
        }
        context.childAsURIs((JAXBObject)_EjbClass, "EjbClass");
        context.childAsURIs((JAXBObject)_SessionType, "SessionType");
        context.childAsURIs((JAXBObject)_TransactionType, "TransactionType");
        // The repeated children follow schema sequence order, not field declaration order:
        // env-entry, ejb-ref, ejb-local-ref, security-role-ref, then the single security-identity,
        // then resource-ref and resource-env-ref. This matches Unmarshaller states 16 to 23.
        for (; uriEnvEntryIdx != envEntryLen; uriEnvEntryIdx++) {
            context.childAsURIs((JAXBObject)_EnvEntry.get(uriEnvEntryIdx), "EnvEntry");
        }

        for (; uriEjbRefIdx != ejbRefLen; uriEjbRefIdx++) {
            context.childAsURIs((JAXBObject)_EjbRef.get(uriEjbRefIdx), "");
        }

        for (; uriEjbLocalRefIdx != ejbLocalRefLen; uriEjbLocalRefIdx++) {
            context.childAsURIs((JAXBObject)_EjbLocalRef.get(uriEjbLocalRefIdx), "EjbLocalRef");
        }

        for (; uriSecurityRoleRefIdx != securityRoleRefLen; uriSecurityRoleRefIdx++) {
            context.childAsURIs((JAXBObject)_SecurityRoleRef.get(uriSecurityRoleRefIdx), "SecurityRoleRef");
        }

        flag1 = true;
        while (flag1 && _SecurityIdentity != null) {
            context.childAsURIs((JAXBObject)_SecurityIdentity, "SecurityIdentity");
            flag1 = false;
        }
        for (; uriResourceRefIdx != resourceRefLen; uriResourceRefIdx++) {
            context.childAsURIs((JAXBObject)_ResourceRef.get(uriResourceRefIdx), "ResourceRef");
        }

        for (; uriResourceEnvRefIdx != resourceEnvRefLen; uriResourceEnvRefIdx++) {
            context.childAsURIs((JAXBObject)_ResourceEnvRef.get(uriResourceEnvRefIdx), "ResourceEnvRef");
        }

        // Ends the namespace declarations for the session tag. Anything the children declared in
        // the URI pass must come before this call, which is why that pass runs first.
        context.endNamespaceDecls();
        // Fresh index copies for the attribute pass, again leaving the originals for the body
        // pass.
        int attrResourceRefIdx = resourceRefIdx;
        int attrSecurityRoleRefIdx = securityRoleRefIdx;
        int attrEjbLocalRefIdx = ejbLocalRefIdx;
        int attrEjbRefIdx = ejbRefIdx;
        int attrResourceEnvRefIdx = resourceEnvRefIdx;
        int attrEnvEntryIdx = envEntryIdx;
        // The id attribute goes before any child-contributed attributes. endAttribute follows the
        // catch, so the attribute is closed even after a conversion failure, unless the handler in
        // Util throws.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            }
            catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Children may add attributes to the session tag. They are asked in the same order as in
        // the URI pass.
        flag1 = true;
        while (flag1 && _Description != null) {
            context.childAsAttributes((JAXBObject)_Description, "Description");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _DisplayName != null) {
            context.childAsAttributes((JAXBObject)_DisplayName, "DisplayName");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _SmallIcon != null) {
            context.childAsAttributes((JAXBObject)_SmallIcon, "SmallIcon");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _LargeIcon != null) {
            context.childAsAttributes((JAXBObject)_LargeIcon, "LargeIcon");
            flag1 = false;
        }
        context.childAsAttributes((JAXBObject)_EjbName, "");
        flag1 = true;
        while (flag1 && _Home != null) {
            context.childAsAttributes((JAXBObject)_Home, "Home");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _Remote != null) {
            context.childAsAttributes((JAXBObject)_Remote, "Remote");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _LocalHome != null) {
            context.childAsAttributes((JAXBObject)_LocalHome, "LocalHome");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _Local != null) {
            context.childAsAttributes((JAXBObject)_Local, "Local");
            flag1 = false;
        }
        context.childAsAttributes((JAXBObject)_EjbClass, "EjbClass");
        context.childAsAttributes((JAXBObject)_SessionType, "SessionType");
        context.childAsAttributes((JAXBObject)_TransactionType, "TransactionType");
        for (; attrEnvEntryIdx != envEntryLen; attrEnvEntryIdx++) {
            context.childAsAttributes((JAXBObject)_EnvEntry.get(attrEnvEntryIdx), "EnvEntry");
        }

        for (; attrEjbRefIdx != ejbRefLen; attrEjbRefIdx++) {
            context.childAsAttributes((JAXBObject)_EjbRef.get(attrEjbRefIdx), "");
        }

        for (; attrEjbLocalRefIdx != ejbLocalRefLen; attrEjbLocalRefIdx++) {
            context.childAsAttributes((JAXBObject)_EjbLocalRef.get(attrEjbLocalRefIdx), "EjbLocalRef");
        }

        for (; attrSecurityRoleRefIdx != securityRoleRefLen; attrSecurityRoleRefIdx++) {
            context.childAsAttributes((JAXBObject)_SecurityRoleRef.get(attrSecurityRoleRefIdx), "SecurityRoleRef");
        }

        flag1 = true;
        while (flag1 && _SecurityIdentity != null) {
            context.childAsAttributes((JAXBObject)_SecurityIdentity, "SecurityIdentity");
            flag1 = false;
        }
        for (; attrResourceRefIdx != resourceRefLen; attrResourceRefIdx++) {
            context.childAsAttributes((JAXBObject)_ResourceRef.get(attrResourceRefIdx), "ResourceRef");
        }

        for (; attrResourceEnvRefIdx != resourceEnvRefLen; attrResourceEnvRefIdx++) {
            context.childAsAttributes((JAXBObject)_ResourceEnvRef.get(attrResourceEnvRefIdx), "ResourceEnvRef");
        }

        // Closes the start tag; from here on only body content may be written.
        context.endAttributes();
        // Body pass: writes each child as nested content and consumes the original counters
        // declared at the top.
        flag1 = true;
        while (flag1 && _Description != null) {
            context.childAsBody((JAXBObject)_Description, "Description");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _DisplayName != null) {
            context.childAsBody((JAXBObject)_DisplayName, "DisplayName");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _SmallIcon != null) {
            context.childAsBody((JAXBObject)_SmallIcon, "SmallIcon");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _LargeIcon != null) {
            context.childAsBody((JAXBObject)_LargeIcon, "LargeIcon");
            flag1 = false;
        }
        context.childAsBody((JAXBObject)_EjbName, "");
        flag1 = true;
        while (flag1 && _Home != null) {
            context.childAsBody((JAXBObject)_Home, "Home");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _Remote != null) {
            context.childAsBody((JAXBObject)_Remote, "Remote");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _LocalHome != null) {
            context.childAsBody((JAXBObject)_LocalHome, "LocalHome");
            flag1 = false;
        }
        flag1 = true;
        while (flag1 && _Local != null) {
            context.childAsBody((JAXBObject)_Local, "Local");
            flag1 = false;
        }
        context.childAsBody((JAXBObject)_EjbClass, "EjbClass");
        context.childAsBody((JAXBObject)_SessionType, "SessionType");
        context.childAsBody((JAXBObject)_TransactionType, "TransactionType");
        for (; envEntryIdx != envEntryLen; envEntryIdx++) {
            context.childAsBody((JAXBObject)_EnvEntry.get(envEntryIdx), "EnvEntry");
        }

        for (; ejbRefIdx != ejbRefLen; ejbRefIdx++) {
            context.childAsBody((JAXBObject)_EjbRef.get(ejbRefIdx), "");
        }

        for (; ejbLocalRefIdx != ejbLocalRefLen; ejbLocalRefIdx++) {
            context.childAsBody((JAXBObject)_EjbLocalRef.get(ejbLocalRefIdx), "EjbLocalRef");
        }

        for (; securityRoleRefIdx != securityRoleRefLen; securityRoleRefIdx++) {
            context.childAsBody((JAXBObject)_SecurityRoleRef.get(securityRoleRefIdx), "SecurityRoleRef");
        }

        flag1 = true;
        while (flag1 && _SecurityIdentity != null) {
            context.childAsBody((JAXBObject)_SecurityIdentity, "SecurityIdentity");
            flag1 = false;
        }
        for (; resourceRefIdx != resourceRefLen; resourceRefIdx++) {
            context.childAsBody((JAXBObject)_ResourceRef.get(resourceRefIdx), "ResourceRef");
        }

        for (; resourceEnvRefIdx != resourceEnvRefLen; resourceEnvRefIdx++) {
            context.childAsBody((JAXBObject)_ResourceEnvRef.get(resourceEnvRefIdx), "ResourceEnvRef");
        }

        // Closes the session element opened by startElement at the start of the method.
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int resourceRefIdx = 0;
        int resourceRefLen = _ResourceRef.size();
        int securityRoleRefIdx = 0;
        int securityRoleRefLen = _SecurityRoleRef.size();
        int ejbLocalRefIdx = 0;
        int ejbLocalRefLen = _EjbLocalRef.size();
        int resourceEnvRefIdx = 0;
        int resourceEnvRefLen = _ResourceEnvRef.size();
        int ejbRefIdx = 0;
        int ejbRefLen = _EjbRef.size();
        int envEntryIdx = 0;
        int envEntryLen = _EnvEntry.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int resourceRefIdx = 0;
        int resourceRefLen = _ResourceRef.size();
        int securityRoleRefIdx = 0;
        int securityRoleRefLen = _SecurityRoleRef.size();
        int ejbLocalRefIdx = 0;
        int ejbLocalRefLen = _EjbLocalRef.size();
        int resourceEnvRefIdx = 0;
        int resourceEnvRefLen = _ResourceEnvRef.size();
        int ejbRefIdx = 0;
        int ejbRefLen = _EjbRef.size();
        int envEntryIdx = 0;
        int envEntryLen = _EnvEntry.size();
    }

    /**
     * Returns the same value as getId; this is the IdentifiableObject view of the id.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Resolves the Session interface on first use and caches it in sessionClass.
     */
    public Class getPrimaryInterface() {
        return sessionClass == null ? (sessionClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Session")) : sessionClass;
    }

    /**
     * The grammar is deserialized once and kept in the static schemaFragment. Each call wraps it
     * in a new REDocumentDeclaration, so every validator gets its own declaration object over the
     * shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, keeping its message.
     * This lets the field initializers and inline ternary lookups use it without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // State machine over the content model of the session element.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------");
        }

        /**
         * Lets a handler start partway through the content model. startState overrides the state
         * left by the plain constructor; for example, 16 would begin at the env-entry part.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing SessionImpl, which is where all parsed children and the id are stored.
         */
        public Object owner() {
            return SessionImpl.this;
        }

        /**
         * The loop with continue lets one start tag fall through several optional states in a
         * single call until a state takes it. A return means the event was consumed. A break hands
         * it to the base class, which receives any start tag that no state accepts.
         */
        public void enterElement(String ___uri, String ___local, String $__qname, Attributes $attrs)
            throws SAXException
        {
            while (true) {
                switch (state) {
                case 0:
                    // The == test compares references. String literals are interned, so a match
                    // needs the context to pass interned name strings.
                    if ("session" == ___local && "" == ___uri) {
                        // Saves the start tag's attributes so that state 1 can read the id from
                        // them. The matching popAttributes happens at the end tag in state 23.
                        context.pushAttributes($attrs, false);
                        state = 1;
                        return;
                    }
                    break;

                case 1: {
                    // State 1 handles whatever event comes right after the start tag. It pulls the
                    // id from the saved attributes, if present, and stores it through eatText1.
                    // With no id, _Id is left as it was, and the machine moves to 4 within the
                    // same call.
                    int attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String attValue = context.eatAttribute(attIdx);
                        eatText1(attValue);
                    }
                    state = 4;
                    continue;
                }

                // States 4 to 7 are optional children. A match spawns the child object, and the
                // number passed is the state this handler goes to next. A miss moves to the next
                // state and retests. For example, a start tag for ejb-name in state 4 fails at 4,
                // 5, 6 and 7 and is taken at 8, with 9 as the next state.
                case 4:
                    if ("description" == ___local && "" == ___uri) {
                        _Description = ((DescriptionImpl)spawnChildFromEnterElement((SessionImpl.descriptionImplClass == null ? (SessionImpl.descriptionImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")) : SessionImpl.descriptionImplClass), 5, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 5;
                    continue;

                case 5:
                    if ("display-name" == ___local && "" == ___uri) {
                        _DisplayName = ((DisplayNameImpl)spawnChildFromEnterElement((SessionImpl.displayNameImplClass == null ? (SessionImpl.displayNameImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DisplayNameImpl")) : SessionImpl.displayNameImplClass), 6, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 6;
                    continue;

                case 6:
                    if ("small-icon" == ___local && "" == ___uri) {
                        _SmallIcon = ((SmallIconImpl)spawnChildFromEnterElement((SessionImpl.smallIconImplClass == null ? (SessionImpl.smallIconImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SmallIconImpl")) : SessionImpl.smallIconImplClass), 7, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 7;
                    continue;

                case 7:
                    if ("large-icon" == ___local && "" == ___uri) {
                        _LargeIcon = ((LargeIconImpl)spawnChildFromEnterElement((SessionImpl.largeIconImplClass == null ? (SessionImpl.largeIconImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.LargeIconImpl")) : SessionImpl.largeIconImplClass), 8, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 8;
                    continue;

                // Required child: there is no fallback state here, so any other start tag breaks
                // out to super.enterElement instead of skipping ahead.
                case 8:
                    if ("" == ___local && "" == ___uri) {
                        _EjbName = ((EjbNameImpl)spawnChildFromEnterElement((SessionImpl.ejbNameImplClass == null ? (SessionImpl.ejbNameImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbNameImpl")) : SessionImpl.ejbNameImplClass), 9, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    break;

                // States 9 to 12 repeat the optional pattern for home, remote, local-home and
                // local before the required ejb-class at 13.
                case 9:
                    if ("home" == ___local && "" == ___uri) {
                        _Home = ((HomeImpl)spawnChildFromEnterElement((SessionImpl.homeImplClass == null ? (SessionImpl.homeImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.HomeImpl")) : SessionImpl.homeImplClass), 10, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 10;
                    continue;

                case 10:
                    if ("remote" == ___local && "" == ___uri) {
                        _Remote = ((RemoteImpl)spawnChildFromEnterElement((SessionImpl.remoteImplClass == null ? (SessionImpl.remoteImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.RemoteImpl")) : SessionImpl.remoteImplClass), 11, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 11;
                    continue;

                case 11:
                    if ("local-home" == ___local && "" == ___uri) {
                        _LocalHome = ((LocalHomeImpl)spawnChildFromEnterElement((SessionImpl.localHomeImplClass == null ? (SessionImpl.localHomeImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.LocalHomeImpl")) : SessionImpl.localHomeImplClass), 12, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 12;
                    continue;

                case 12:
                    if ("local" == ___local && "" == ___uri) {
                        _Local = ((LocalImpl)spawnChildFromEnterElement((SessionImpl.localImplClass == null ? (SessionImpl.localImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.LocalImpl")) : SessionImpl.localImplClass), 13, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 13;
                    continue;

                case 13:
                    if ("ejb-class" == ___local && "" == ___uri) {
                        _EjbClass = ((EjbClassImpl)spawnChildFromEnterElement((SessionImpl.ejbClassImplClass == null ? (SessionImpl.ejbClassImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbClassImpl")) : SessionImpl.ejbClassImplClass), 14, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    break;

                // Like 13, states 14 and 15 have no skip path, so session-type and then
                // transaction-type must appear in that order.
                case 14:
                    if ("session-type" == ___local && "" == ___uri) {
                        _SessionType = ((SessionTypeImpl)spawnChildFromEnterElement((SessionImpl.sessionTypeImplClass == null ? (SessionImpl.sessionTypeImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SessionTypeImpl")) : SessionImpl.sessionTypeImplClass), 15, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    break;

                case 15:
                    if ("transaction-type" == ___local && "" == ___uri) {
                        _TransactionType = ((TransactionTypeImpl)spawnChildFromEnterElement((SessionImpl.transactionTypeImplClass == null ? (SessionImpl.transactionTypeImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.TransactionTypeImpl")) : SessionImpl.transactionTypeImplClass), 16, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    break;

                // The first env-entry leads to 17. State 17 loops to itself for further entries,
                // so any count from zero up is accepted.
                case 16:
                    if ("env-entry" == ___local && "" == ___uri) {
                        _EnvEntry.add((EnvEntryImpl)spawnChildFromEnterElement((SessionImpl.envEntryImplClass == null ? (SessionImpl.envEntryImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryImpl")) : SessionImpl.envEntryImplClass), 17, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 17;
                    continue;

                case 17:
                    if ("env-entry" == ___local && "" == ___uri) {
                        _EnvEntry.add((EnvEntryImpl)spawnChildFromEnterElement((SessionImpl.envEntryImplClass == null ? (SessionImpl.envEntryImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryImpl")) : SessionImpl.envEntryImplClass), 17, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    // From 17, the first ejb-ref moves to 18. States 18 to 22 follow the same
                    // pairing: each one repeats its own list and also accepts the first element of
                    // the next part.
                    if ("" == ___local && "" == ___uri) {
                        _EjbRef.add((EjbRefImpl)spawnChildFromEnterElement((SessionImpl.ejbRefImplClass == null ? (SessionImpl.ejbRefImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl")) : SessionImpl.ejbRefImplClass), 18, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 18;
                    continue;

                case 18:
                    if ("" == ___local && "" == ___uri) {
                        _EjbRef.add((EjbRefImpl)spawnChildFromEnterElement((SessionImpl.ejbRefImplClass == null ? (SessionImpl.ejbRefImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl")) : SessionImpl.ejbRefImplClass), 18, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    if ("ejb-local-ref" == ___local && "" == ___uri) {
                        _EjbLocalRef.add((EjbLocalRefImpl)spawnChildFromEnterElement((SessionImpl.ejbLocalRefImplClass == null ? (SessionImpl.ejbLocalRefImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLocalRefImpl")) : SessionImpl.ejbLocalRefImplClass), 19, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 19;
                    continue;

                case 19:
                    if ("ejb-local-ref" == ___local && "" == ___uri) {
                        _EjbLocalRef.add((EjbLocalRefImpl)spawnChildFromEnterElement((SessionImpl.ejbLocalRefImplClass == null ? (SessionImpl.ejbLocalRefImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLocalRefImpl")) : SessionImpl.ejbLocalRefImplClass), 19, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    if ("security-role-ref" == ___local && "" == ___uri) {
                        _SecurityRoleRef.add((SecurityRoleRefImpl)spawnChildFromEnterElement((SessionImpl.securityRoleRefImplClass == null ? (SessionImpl.securityRoleRefImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityRoleRefImpl")) : SessionImpl.securityRoleRefImplClass), 20, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 20;
                    continue;

                case 20:
                    if ("security-role-ref" == ___local && "" == ___uri) {
                        _SecurityRoleRef.add((SecurityRoleRefImpl)spawnChildFromEnterElement((SessionImpl.securityRoleRefImplClass == null ? (SessionImpl.securityRoleRefImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityRoleRefImpl")) : SessionImpl.securityRoleRefImplClass), 20, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    // security-identity is single. After it the machine is at 21, and no later
                    // state tests for it, so a second one goes to the base handler.
                    if ("security-identity" == ___local && "" == ___uri) {
                        _SecurityIdentity = ((SecurityIdentityImpl)spawnChildFromEnterElement((SessionImpl.securityIdentityImplClass == null ? (SessionImpl.securityIdentityImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityIdentityImpl")) : SessionImpl.securityIdentityImplClass), 21, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 21;
                    continue;

                case 21:
                    if ("resource-ref" == ___local && "" == ___uri) {
                        _ResourceRef.add((ResourceRefImpl)spawnChildFromEnterElement((SessionImpl.resourceRefImplClass == null ? (SessionImpl.resourceRefImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceRefImpl")) : SessionImpl.resourceRefImplClass), 22, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 22;
                    continue;

                case 22:
                    if ("resource-ref" == ___local && "" == ___uri) {
                        _ResourceRef.add((ResourceRefImpl)spawnChildFromEnterElement((SessionImpl.resourceRefImplClass == null ? (SessionImpl.resourceRefImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceRefImpl")) : SessionImpl.resourceRefImplClass), 22, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    if ("resource-env-ref" == ___local && "" == ___uri) {
                        _ResourceEnvRef.add((ResourceEnvRefImpl)spawnChildFromEnterElement((SessionImpl.resourceEnvRefImplClass == null ? (SessionImpl.resourceEnvRefImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceEnvRefImpl")) : SessionImpl.resourceEnvRefImplClass), 23, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    state = 23;
                    continue;

                // Last content state. Further resource-env-ref elements loop here, and any other
                // start tag breaks out to the base handler.
                case 23:
                    if ("resource-env-ref" == ___local && "" == ___uri) {
                        _ResourceEnvRef.add((ResourceEnvRefImpl)spawnChildFromEnterElement((SessionImpl.resourceEnvRefImplClass == null ? (SessionImpl.resourceEnvRefImplClass = SessionImpl.classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceEnvRefImpl")) : SessionImpl.resourceEnvRefImplClass), 23, ___uri, ___local, $__qname, $attrs));
                        return;
                    }
                    break;

                // Reached after the session end tag. Every later event belongs to the parent, and
                // revertToParent hands it back.
                case 24:
                    revertToParentFromEnterElement(___uri, ___local, $__qname, $attrs);
                    return;

                default:
                    break;
                }
                super.enterElement(___uri, ___local, $__qname, $attrs);
                return;
            }
        }

        /**
         * Registers the id value in the context's ID table and keeps what that call returns.
         * Conversion failures go to handleParseConversionException rather than escaping as other
         * exception types.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Id = context.addToIdTable(value);
            }
            catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag in an optional state skips that state, so absent optional children and empty
         * lists are passed over. For example, the session end tag arriving in 16 walks 16, 17, 18
         * and so on up to 23, where it matches. States 8 and 13 to 15 have no case, so an end tag
         * there goes to super.
         */
        public void leaveElement(String ___uri, String ___local, String $__qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                case 1: {
                    int attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String attValue = context.eatAttribute(attIdx);
                        eatText1(attValue);
                    }
                    state = 4;
                    continue;
                }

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
                    state = 8;
                    continue;

                case 9:
                    state = 10;
                    continue;

                case 10:
                    state = 11;
                    continue;

                case 11:
                    state = 12;
                    continue;

                case 12:
                    state = 13;
                    continue;

                case 16:
                    state = 17;
                    continue;

                case 17:
                    state = 18;
                    continue;

                case 18:
                    state = 19;
                    continue;

                case 19:
                    state = 20;
                    continue;

                case 20:
                    state = 21;
                    continue;

                case 21:
                    state = 22;
                    continue;

                case 22:
                    state = 23;
                    continue;

                case 23:
                    // Pops the attributes pushed in state 0. The machine moves to 24, and the
                    // parent takes over from the next event.
                    if ("session" == ___local && "" == ___uri) {
                        context.popAttributes();
                        state = 24;
                        return;
                    }
                    break;

                case 24:
                    revertToParentFromLeaveElement(___uri, ___local, $__qname);
                    return;

                default:
                    break;
                }
                super.leaveElement(___uri, ___local, $__qname);
                return;
            }
        }

        /**
         * In state 1, the id attribute arriving as a separate event moves to 2 to wait for its
         * text. Any other attribute makes state 1 give up the id and fall through the optional
         * states. Unlisted states go straight to super.enterAttribute.
         */
        public void enterAttribute(String ___uri, String ___local, String $__qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                case 1:
                    if ("" == ___local && "" == ___uri) {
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

                case 7:
                    state = 8;
                    continue;

                case 9:
                    state = 10;
                    continue;

                case 10:
                    state = 11;
                    continue;

                case 11:
                    state = 12;
                    continue;

                case 12:
                    state = 13;
                    continue;

                case 16:
                    state = 17;
                    continue;

                case 17:
                    state = 18;
                    continue;

                case 18:
                    state = 19;
                    continue;

                case 19:
                    state = 20;
                    continue;

                case 20:
                    state = 21;
                    continue;

                case 21:
                    state = 22;
                    continue;

                case 22:
                    state = 23;
                    continue;

                case 24:
                    revertToParentFromEnterAttribute(___uri, ___local, $__qname);
                    return;

                default:
                    super.enterAttribute(___uri, ___local, $__qname);
                    return;
                }
            }
        }

        /**
         * State 3 follows the id's text. The matching leave event completes the id and moves to 4.
         * Other states advance as in leaveElement, and those without a case go to super.
         */
        public void leaveAttribute(String ___uri, String ___local, String $__qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                case 1: {
                    int attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String attValue = context.eatAttribute(attIdx);
                        eatText1(attValue);
                    }
                    state = 4;
                    continue;
                }

                case 3:
                    if ("" == ___local && "" == ___uri) {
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

                case 7:
                    state = 8;
                    continue;

                case 9:
                    state = 10;
                    continue;

                case 10:
                    state = 11;
                    continue;

                case 11:
                    state = 12;
                    continue;

                case 12:
                    state = 13;
                    continue;

                case 16:
                    state = 17;
                    continue;

                case 17:
                    state = 18;
                    continue;

                case 18:
                    state = 19;
                    continue;

                case 19:
                    state = 20;
                    continue;

                case 20:
                    state = 21;
                    continue;

                case 21:
                    state = 22;
                    continue;

                case 22:
                    state = 23;
                    continue;

                case 24:
                    revertToParentFromLeaveAttribute(___uri, ___local, $__qname);
                    return;

                default:
                    break;
                }
                super.leaveAttribute(___uri, ___local, $__qname);
                return;
            }
        }

        /**
         * State 2 takes the id attribute's text and moves to 3. Text in states with no case here
         * (0, 3, 8, 13, 14, 15, 23) reaches default and is dropped without going to the base
         * handler.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                    case 1: {
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String attValue = context.eatAttribute(attIdx);
                            eatText1(attValue);
                        }
                        state = 4;
                        continue;
                    }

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

                    case 7:
                        state = 8;
                        continue;

                    case 9:
                        state = 10;
                        continue;

                    case 10:
                        state = 11;
                        continue;

                    case 11:
                        state = 12;
                        continue;

                    case 12:
                        state = 13;
                        continue;

                    case 16:
                        state = 17;
                        continue;

                    case 17:
                        state = 18;
                        continue;

                    case 18:
                        state = 19;
                        continue;

                    case 19:
                        state = 20;
                        continue;

                    case 20:
                        state = 21;
                        continue;

                    case 21:
                        state = 22;
                        continue;

                    case 22:
                        state = 23;
                        continue;

                    case 24:
                        revertToParentFromText(value);
                        return;

                    default:
                        return;
                    }
                }
            }
            catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
                return;
            }
        }
    }


    /**
     * Class caches, null until first use. Each one is filled by the inline ternary at its use
     * sites, so classForName runs again only while the field is still null.
     */
    static Class jaxbVersionClass;
    static Class sessionClass;
    static Class resourceRefImplClass;
    static Class localImplClass;
    static Class envEntryImplClass;
    static Class smallIconImplClass;
    static Class resourceEnvRefImplClass;
    static Class ejbNameImplClass;
    static Class displayNameImplClass;
    static Class localHomeImplClass;
    static Class ejbRefImplClass;
    static Class ejbLocalRefImplClass;
    static Class ejbClassImplClass;
    static Class securityRoleRefImplClass;
    static Class sessionTypeImplClass;
    static Class remoteImplClass;
    static Class largeIconImplClass;
    static Class transactionTypeImplClass;
    static Class homeImplClass;
    static Class descriptionImplClass;
    static Class securityIdentityImplClass;

}
