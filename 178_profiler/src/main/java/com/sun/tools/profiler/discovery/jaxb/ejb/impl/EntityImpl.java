/*
 * Binds one <entity> element to Java fields, reading it from parser events and writing it back
 * out. Its children include ejb-class, persistence-type, cmp-field and query. The inner
 * Unmarshaller steps through numbered states in the fixed child order. For each child it creates a
 * child object and stores it directly into the enclosing instance's fields or lists. serializeBody
 * visits the same children in the same order three times: for namespace URIs, then attributes,
 * then element content, with the serializer's phase calls between the passes. The id value goes
 * through the context's ID table on both paths, and implementation classes are looked up by name
 * once and cached in shared static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.AbstractSchemaName;
import com.sun.tools.profiler.discovery.jaxb.ejb.CmpVersion;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.DisplayName;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbClass;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbName;
import com.sun.tools.profiler.discovery.jaxb.ejb.Entity;
import com.sun.tools.profiler.discovery.jaxb.ejb.Home;
import com.sun.tools.profiler.discovery.jaxb.ejb.LargeIcon;
import com.sun.tools.profiler.discovery.jaxb.ejb.Local;
import com.sun.tools.profiler.discovery.jaxb.ejb.LocalHome;
import com.sun.tools.profiler.discovery.jaxb.ejb.PersistenceType;
import com.sun.tools.profiler.discovery.jaxb.ejb.PrimKeyClass;
import com.sun.tools.profiler.discovery.jaxb.ejb.PrimkeyField;
import com.sun.tools.profiler.discovery.jaxb.ejb.Reentrant;
import com.sun.tools.profiler.discovery.jaxb.ejb.Remote;
import com.sun.tools.profiler.discovery.jaxb.ejb.SecurityIdentity;
import com.sun.tools.profiler.discovery.jaxb.ejb.SmallIcon;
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
 * One instance corresponds to one <entity> element. The inner Unmarshaller writes the fields
 * directly rather than through the setters, and the runtime reads them through the marshalling, ID
 * and validation interfaces listed here.
 */
public class EntityImpl
    implements Entity, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Fixed serialization version, so serialized instances stay compatible as long as this value
     * is kept unchanged.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Single-valued children are null until set or unmarshalled. serializeBody writes the optional
     * ones only when non-null, but passes _EjbName, _EjbClass, _PersistenceType, _PrimKeyClass and
     * _Reentrant without any check.
     */
    protected DisplayName _DisplayName;
    protected Remote _Remote;
    protected Local _Local;
    /**
     * Repeatable children are held in ListImpl lists that the constructor creates once and the
     * shown code never replaces. List order is both the order the elements were read in and the
     * order they are written in.
     */
    protected ListImpl _SecurityRoleRef;
    protected PrimkeyField _PrimkeyField;
    protected ListImpl _CmpField;
    protected ListImpl _EjbLocalRef;
    protected EjbName _EjbName;
    protected ListImpl _ResourceEnvRef;
    protected SmallIcon _SmallIcon;
    protected ListImpl _EjbRef;
    protected Home _Home;
    protected Description _Description;
    protected ListImpl _ResourceRef;
    protected PersistenceType _PersistenceType;
    protected AbstractSchemaName _AbstractSchemaName;
    protected LocalHome _LocalHome;
    protected SecurityIdentity _SecurityIdentity;
    protected PrimKeyClass _PrimKeyClass;
    protected Reentrant _Reentrant;
    protected ListImpl _EnvEntry;
    protected ListImpl _Query;
    protected EjbClass _EjbClass;
    protected LargeIcon _LargeIcon;
    /**
     * The id attribute value. On read it is whatever context.addToIdTable returned; on write it is
     * passed through context.onID. A null value means no attribute is written.
     */
    protected String _Id;
    protected CmpVersion _CmpVersion;
    /**
     * Runs during class initialisation. The qualified name lets the initializer use a cache field
     * declared further down, which is still null at that point, so loadClass always runs here. A
     * missing class makes initialisation fail with NoClassDefFoundError.
     */
    public final static Class version = (EntityImpl.jaxbVersionClass == null?(EntityImpl.jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")):EntityImpl.jaxbVersionClass);

    /**
     * Lazily resolves the bound interface and caches it in the shared entityClass field,
     * performing the same lookup as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (entityClass == null?(entityClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.Entity")):entityClass);
    }

    /**
     * Names the element this object binds. The same namespace and local name are used by
     * serializeBody when it opens the element and by the Unmarshaller in states 0 and 29.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * The Unmarshaller compares names by identity. This literal is interned, so it matches there
     * only when the parser also delivers interned names.
     */
    public String ____jaxb_ri____getLocalName() {
        return "entity";
    }

    /**
     * Allocates the eight repeatable-child lists up front. This means every list getter returns a
     * non-null, initially empty list, and serializeBody can take their sizes without null checks.
     * Single-valued fields stay null.
     */
    public EntityImpl() {
        super();
        _SecurityRoleRef = new ListImpl(new ArrayList());
        _CmpField = new ListImpl(new ArrayList());
        _EjbLocalRef = new ListImpl(new ArrayList());
        _ResourceEnvRef = new ListImpl(new ArrayList());
        _EjbRef = new ListImpl(new ArrayList());
        _ResourceRef = new ListImpl(new ArrayList());
        _EnvEntry = new ListImpl(new ArrayList());
        _Query = new ListImpl(new ArrayList());
    }

    /**
     * Accessors for single-valued children return and store the reference as it is, with no
     * copying or validation.
     */
    public DisplayName getDisplayName() {
        return _DisplayName;
    }

    /**
     * Setters replace the reference. Passing null to an optional child's setter drops that child
     * from output because of the null guards in serializeBody; passing null to a required one does
     * not.
     */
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

    /**
     * Returns the live backing list. There is no setter, so content is changed by mutating this
     * list. serializeBody casts each entry to JAXBObject, so anything added must be castable to
     * that type.
     */
    public List getSecurityRoleRef() {
        return _SecurityRoleRef;
    }

    public PrimkeyField getPrimkeyField() {
        return _PrimkeyField;
    }

    public void setPrimkeyField(PrimkeyField value) {
        _PrimkeyField = value;
    }

    /**
     * Follows the same live-list rule. Entries are written in list order, after
     * abstract-schema-name and before primkey-field, which is the order the Unmarshaller accepts
     * them in states 19 and 20.
     */
    public List getCmpField() {
        return _CmpField;
    }

    public List getEjbLocalRef() {
        return _EjbLocalRef;
    }

    /**
     * May be null before unmarshalling or setEjbName. serializeBody still passes it to the context
     * in all three passes.
     */
    public EjbName getEjbName() {
        return _EjbName;
    }

    public void setEjbName(EjbName value) {
        _EjbName = value;
    }

    public List getResourceEnvRef() {
        return _ResourceEnvRef;
    }

    public SmallIcon getSmallIcon() {
        return _SmallIcon;
    }

    public void setSmallIcon(SmallIcon value) {
        _SmallIcon = value;
    }

    /**
     * Entries in this list are written after the env-entry entries and before the ejb-local-ref
     * entries. This matches the Unmarshaller, which appends to it in states 22 and 23.
     */
    public List getEjbRef() {
        return _EjbRef;
    }

    public Home getHome() {
        return _Home;
    }

    public void setHome(Home value) {
        _Home = value;
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public List getResourceRef() {
        return _ResourceRef;
    }

    public PersistenceType getPersistenceType() {
        return _PersistenceType;
    }

    public void setPersistenceType(PersistenceType value) {
        _PersistenceType = value;
    }

    public AbstractSchemaName getAbstractSchemaName() {
        return _AbstractSchemaName;
    }

    public void setAbstractSchemaName(AbstractSchemaName value) {
        _AbstractSchemaName = value;
    }

    public LocalHome getLocalHome() {
        return _LocalHome;
    }

    public void setLocalHome(LocalHome value) {
        _LocalHome = value;
    }

    public SecurityIdentity getSecurityIdentity() {
        return _SecurityIdentity;
    }

    public void setSecurityIdentity(SecurityIdentity value) {
        _SecurityIdentity = value;
    }

    public PrimKeyClass getPrimKeyClass() {
        return _PrimKeyClass;
    }

    public void setPrimKeyClass(PrimKeyClass value) {
        _PrimKeyClass = value;
    }

    public Reentrant getReentrant() {
        return _Reentrant;
    }

    public void setReentrant(Reentrant value) {
        _Reentrant = value;
    }

    public List getEnvEntry() {
        return _EnvEntry;
    }

    public List getQuery() {
        return _Query;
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

    /**
     * Plain accessor. Unlike unmarshalling, setId does not register the value in any ID table; on
     * output, the value is passed through context.onID in serializeBody.
     */
    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public CmpVersion getCmpVersion() {
        return _CmpVersion;
    }

    public void setCmpVersion(CmpVersion value) {
        _CmpVersion = value;
    }

    /**
     * Each call creates a new Unmarshaller bound to this instance, so unmarshalled children land
     * in this object's fields. The public constructor leaves the starting state to the base class.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the whole <entity> element. The context is given three passes over the same children
     * in the same order: childAsURIs, then childAsAttributes, then childAsBody. endNamespaceDecls
     * and endAttributes separate the passes. The child order in every pass is the order the
     * Unmarshaller accepts, so output written here can be read back by it.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each list size is taken once, before the element starts, so all three passes visit the
        // same number of entries. The index variables themselves are advanced only in the body
        // pass; the first two passes work on copies.
        int securityRoleRefIndex = 0;
        int ___SecurityRoleRef_length = _SecurityRoleRef.size();
        int cmpFieldIndex = 0;
        int ___CmpField_length = _CmpField.size();
        int ejbLocalRefIndex = 0;
        int ___EjbLocalRef_length = _EjbLocalRef.size();
        int resourceEnvRefIndex = 0;
        int ___ResourceEnvRef_length = _ResourceEnvRef.size();
        int ejbRefIndex = 0;
        int ___EjbRef_length = _EjbRef.size();
        int resourceRefIndex = 0;
        int ___ResourceRef_length = _ResourceRef.size();
        int envEntryIndex = 0;
        int ___EnvEntry_length = _EnvEntry.size();
        int queryIndex = 0;
        int ___Query_length = _Query.size();
        // Opens the element first, because the URI pass and the attribute pass that follow both
        // report to this open element.
        context.startElement("", "entity");
        {
            // The cursors are copies of the index variables, which are still 0 here. This pass can
            // advance the copies while the indexes stay at the start for the body pass. The
            // attribute pass makes its own fresh copies.
            int ejbLocalRefCursor = ejbLocalRefIndex;
            int cmpFieldCursor = cmpFieldIndex;
            int resourceRefCursor = resourceRefIndex;
            int ejbRefCursor = ejbRefIndex;
            int queryCursor = queryIndex;
            int resourceEnvRefCursor = resourceEnvRefIndex;
            int securityRoleRefCursor = securityRoleRefIndex;
            int envEntryCursor = envEntryIndex;
            // The once loop runs its body at most one time, and only when the field is non-null,
            // so it acts as a null guard. With _Description null, the child is skipped in all
            // three passes.
            for (int once = 1; (once > 0)&&(_Description!= null); once --) {
                context.childAsURIs(((JAXBObject) _Description), "Description");
            }
            for (int once = 1; (once > 0)&&(_DisplayName!= null); once --) {
                context.childAsURIs(((JAXBObject) _DisplayName), "DisplayName");
            }
            for (int once = 1; (once > 0)&&(_SmallIcon!= null); once --) {
                context.childAsURIs(((JAXBObject) _SmallIcon), "SmallIcon");
            }
            for (int once = 1; (once > 0)&&(_LargeIcon!= null); once --) {
                context.childAsURIs(((JAXBObject) _LargeIcon), "LargeIcon");
            }
            // There is no null guard here, nor for _EjbClass, _PersistenceType, _PrimKeyClass and
            // _Reentrant. These are passed every time, matching the Unmarshaller states that
            // accept only their own tag.
            context.childAsURIs(((JAXBObject) _EjbName), "");
            // Home, Remote, LocalHome and Local are each optional and are written in this order,
            // mirroring Unmarshaller states 9 to 12.
            for (int once = 1; (once > 0)&&(_Home!= null); once --) {
                context.childAsURIs(((JAXBObject) _Home), "Home");
            }
            for (int once = 1; (once > 0)&&(_Remote!= null); once --) {
                context.childAsURIs(((JAXBObject) _Remote), "Remote");
            }
            for (int once = 1; (once > 0)&&(_LocalHome!= null); once --) {
                context.childAsURIs(((JAXBObject) _LocalHome), "LocalHome");
            }
            for (int once = 1; (once > 0)&&(_Local!= null); once --) {
                context.childAsURIs(((JAXBObject) _Local), "Local");
            }
            context.childAsURIs(((JAXBObject) _EjbClass), "EjbClass");
            context.childAsURIs(((JAXBObject) _PersistenceType), "PersistenceType");
            context.childAsURIs(((JAXBObject) _PrimKeyClass), "PrimKeyClass");
            context.childAsURIs(((JAXBObject) _Reentrant), "Reentrant");
            // CmpVersion and AbstractSchemaName are optional, like the states 17 and 18 that read
            // them.
            for (int once = 1; (once > 0)&&(_CmpVersion!= null); once --) {
                context.childAsURIs(((JAXBObject) _CmpVersion), "CmpVersion");
            }
            for (int once = 1; (once > 0)&&(_AbstractSchemaName!= null); once --) {
                context.childAsURIs(((JAXBObject) _AbstractSchemaName), "AbstractSchemaName");
            }
            // Walks the list from the cursor up to the size captured at the start. With two
            // cmp-field entries, the cursor goes 0, 1 and stops at 2, calling get(0) and get(1).
            while (cmpFieldCursor!= ___CmpField_length) {
                context.childAsURIs(((JAXBObject) _CmpField.get((cmpFieldCursor ++))), "CmpField");
            }
            for (int once = 1; (once > 0)&&(_PrimkeyField!= null); once --) {
                context.childAsURIs(((JAXBObject) _PrimkeyField), "PrimkeyField");
            }
            // The remaining lists and optional children follow the Unmarshaller's order:
            // env-entry, the EjbRef list, ejb-local-ref, security-role-ref, security-identity,
            // resource-ref, resource-env-ref, then query.
            while (envEntryCursor!= ___EnvEntry_length) {
                context.childAsURIs(((JAXBObject) _EnvEntry.get((envEntryCursor ++))), "EnvEntry");
            }
            while (ejbRefCursor!= ___EjbRef_length) {
                context.childAsURIs(((JAXBObject) _EjbRef.get((ejbRefCursor ++))), "");
            }
            while (ejbLocalRefCursor!= ___EjbLocalRef_length) {
                context.childAsURIs(((JAXBObject) _EjbLocalRef.get((ejbLocalRefCursor ++))), "EjbLocalRef");
            }
            while (securityRoleRefCursor!= ___SecurityRoleRef_length) {
                context.childAsURIs(((JAXBObject) _SecurityRoleRef.get((securityRoleRefCursor ++))), "SecurityRoleRef");
            }
            for (int once = 1; (once > 0)&&(_SecurityIdentity!= null); once --) {
                context.childAsURIs(((JAXBObject) _SecurityIdentity), "SecurityIdentity");
            }
            while (resourceRefCursor!= ___ResourceRef_length) {
                context.childAsURIs(((JAXBObject) _ResourceRef.get((resourceRefCursor ++))), "ResourceRef");
            }
            while (resourceEnvRefCursor!= ___ResourceEnvRef_length) {
                context.childAsURIs(((JAXBObject) _ResourceEnvRef.get((resourceEnvRefCursor ++))), "ResourceEnvRef");
            }
            while (queryCursor!= ___Query_length) {
                context.childAsURIs(((JAXBObject) _Query.get((queryCursor ++))), "Query");
            }
        }
        // Ends the namespace phase. The attribute pass, including the id attribute below, must
        // come after this call.
        context.endNamespaceDecls();
        {
            int ejbLocalRefCursor = ejbLocalRefIndex;
            int cmpFieldCursor = cmpFieldIndex;
            int resourceRefCursor = resourceRefIndex;
            int ejbRefCursor = ejbRefIndex;
            int queryCursor = queryIndex;
            int resourceEnvRefCursor = resourceEnvRefIndex;
            int securityRoleRefCursor = securityRoleRefIndex;
            int envEntryCursor = envEntryIndex;
            // The id attribute is written only when _Id is non-null, and it comes before any
            // attributes the children contribute.
            if (_Id!= null) {
                context.startAttribute("", "");
                try {
                    // context.onID turns this object and its id into the text written. Any
                    // Exception from that call or from writing goes to
                    // Util.handlePrintConversionException instead of escaping; when that handler
                    // returns, endAttribute still closes the attribute.
                    context.text(context.onID(this, _Id), "");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            // Second pass, with the same order and guards as the first, so each child can add to
            // the start tag before it is closed.
            for (int once = 1; (once > 0)&&(_Description!= null); once --) {
                context.childAsAttributes(((JAXBObject) _Description), "Description");
            }
            for (int once = 1; (once > 0)&&(_DisplayName!= null); once --) {
                context.childAsAttributes(((JAXBObject) _DisplayName), "DisplayName");
            }
            for (int once = 1; (once > 0)&&(_SmallIcon!= null); once --) {
                context.childAsAttributes(((JAXBObject) _SmallIcon), "SmallIcon");
            }
            for (int once = 1; (once > 0)&&(_LargeIcon!= null); once --) {
                context.childAsAttributes(((JAXBObject) _LargeIcon), "LargeIcon");
            }
            context.childAsAttributes(((JAXBObject) _EjbName), "");
            for (int once = 1; (once > 0)&&(_Home!= null); once --) {
                context.childAsAttributes(((JAXBObject) _Home), "Home");
            }
            for (int once = 1; (once > 0)&&(_Remote!= null); once --) {
                context.childAsAttributes(((JAXBObject) _Remote), "Remote");
            }
            for (int once = 1; (once > 0)&&(_LocalHome!= null); once --) {
                context.childAsAttributes(((JAXBObject) _LocalHome), "LocalHome");
            }
            for (int once = 1; (once > 0)&&(_Local!= null); once --) {
                context.childAsAttributes(((JAXBObject) _Local), "Local");
            }
            context.childAsAttributes(((JAXBObject) _EjbClass), "EjbClass");
            context.childAsAttributes(((JAXBObject) _PersistenceType), "PersistenceType");
            context.childAsAttributes(((JAXBObject) _PrimKeyClass), "PrimKeyClass");
            context.childAsAttributes(((JAXBObject) _Reentrant), "Reentrant");
            for (int once = 1; (once > 0)&&(_CmpVersion!= null); once --) {
                context.childAsAttributes(((JAXBObject) _CmpVersion), "CmpVersion");
            }
            for (int once = 1; (once > 0)&&(_AbstractSchemaName!= null); once --) {
                context.childAsAttributes(((JAXBObject) _AbstractSchemaName), "AbstractSchemaName");
            }
            while (cmpFieldCursor!= ___CmpField_length) {
                context.childAsAttributes(((JAXBObject) _CmpField.get((cmpFieldCursor ++))), "CmpField");
            }
            for (int once = 1; (once > 0)&&(_PrimkeyField!= null); once --) {
                context.childAsAttributes(((JAXBObject) _PrimkeyField), "PrimkeyField");
            }
            while (envEntryCursor!= ___EnvEntry_length) {
                context.childAsAttributes(((JAXBObject) _EnvEntry.get((envEntryCursor ++))), "EnvEntry");
            }
            while (ejbRefCursor!= ___EjbRef_length) {
                context.childAsAttributes(((JAXBObject) _EjbRef.get((ejbRefCursor ++))), "");
            }
            while (ejbLocalRefCursor!= ___EjbLocalRef_length) {
                context.childAsAttributes(((JAXBObject) _EjbLocalRef.get((ejbLocalRefCursor ++))), "EjbLocalRef");
            }
            while (securityRoleRefCursor!= ___SecurityRoleRef_length) {
                context.childAsAttributes(((JAXBObject) _SecurityRoleRef.get((securityRoleRefCursor ++))), "SecurityRoleRef");
            }
            for (int once = 1; (once > 0)&&(_SecurityIdentity!= null); once --) {
                context.childAsAttributes(((JAXBObject) _SecurityIdentity), "SecurityIdentity");
            }
            while (resourceRefCursor!= ___ResourceRef_length) {
                context.childAsAttributes(((JAXBObject) _ResourceRef.get((resourceRefCursor ++))), "ResourceRef");
            }
            while (resourceEnvRefCursor!= ___ResourceEnvRef_length) {
                context.childAsAttributes(((JAXBObject) _ResourceEnvRef.get((resourceEnvRefCursor ++))), "ResourceEnvRef");
            }
            while (queryCursor!= ___Query_length) {
                context.childAsAttributes(((JAXBObject) _Query.get((queryCursor ++))), "Query");
            }
        }
        // Closes the attribute phase; from here on only element content is written.
        context.endAttributes();
        {
            // The body pass uses the index variables themselves rather than copies, because no
            // later pass needs them. The order here is the child element order of the written
            // document.
            for (int once = 1; (once > 0)&&(_Description!= null); once --) {
                context.childAsBody(((JAXBObject) _Description), "Description");
            }
            for (int once = 1; (once > 0)&&(_DisplayName!= null); once --) {
                context.childAsBody(((JAXBObject) _DisplayName), "DisplayName");
            }
            for (int once = 1; (once > 0)&&(_SmallIcon!= null); once --) {
                context.childAsBody(((JAXBObject) _SmallIcon), "SmallIcon");
            }
            for (int once = 1; (once > 0)&&(_LargeIcon!= null); once --) {
                context.childAsBody(((JAXBObject) _LargeIcon), "LargeIcon");
            }
            context.childAsBody(((JAXBObject) _EjbName), "");
            for (int once = 1; (once > 0)&&(_Home!= null); once --) {
                context.childAsBody(((JAXBObject) _Home), "Home");
            }
            for (int once = 1; (once > 0)&&(_Remote!= null); once --) {
                context.childAsBody(((JAXBObject) _Remote), "Remote");
            }
            for (int once = 1; (once > 0)&&(_LocalHome!= null); once --) {
                context.childAsBody(((JAXBObject) _LocalHome), "LocalHome");
            }
            for (int once = 1; (once > 0)&&(_Local!= null); once --) {
                context.childAsBody(((JAXBObject) _Local), "Local");
            }
            context.childAsBody(((JAXBObject) _EjbClass), "EjbClass");
            context.childAsBody(((JAXBObject) _PersistenceType), "PersistenceType");
            context.childAsBody(((JAXBObject) _PrimKeyClass), "PrimKeyClass");
            context.childAsBody(((JAXBObject) _Reentrant), "Reentrant");
            for (int once = 1; (once > 0)&&(_CmpVersion!= null); once --) {
                context.childAsBody(((JAXBObject) _CmpVersion), "CmpVersion");
            }
            for (int once = 1; (once > 0)&&(_AbstractSchemaName!= null); once --) {
                context.childAsBody(((JAXBObject) _AbstractSchemaName), "AbstractSchemaName");
            }
            // After this loop, cmpFieldIndex equals the captured size. With an empty list the body
            // never runs and no cmp-field is written.
            while (cmpFieldIndex!= ___CmpField_length) {
                context.childAsBody(((JAXBObject) _CmpField.get((cmpFieldIndex ++))), "CmpField");
            }
            for (int once = 1; (once > 0)&&(_PrimkeyField!= null); once --) {
                context.childAsBody(((JAXBObject) _PrimkeyField), "PrimkeyField");
            }
            while (envEntryIndex!= ___EnvEntry_length) {
                context.childAsBody(((JAXBObject) _EnvEntry.get((envEntryIndex ++))), "EnvEntry");
            }
            while (ejbRefIndex!= ___EjbRef_length) {
                context.childAsBody(((JAXBObject) _EjbRef.get((ejbRefIndex ++))), "");
            }
            while (ejbLocalRefIndex!= ___EjbLocalRef_length) {
                context.childAsBody(((JAXBObject) _EjbLocalRef.get((ejbLocalRefIndex ++))), "EjbLocalRef");
            }
            while (securityRoleRefIndex!= ___SecurityRoleRef_length) {
                context.childAsBody(((JAXBObject) _SecurityRoleRef.get((securityRoleRefIndex ++))), "SecurityRoleRef");
            }
            for (int once = 1; (once > 0)&&(_SecurityIdentity!= null); once --) {
                context.childAsBody(((JAXBObject) _SecurityIdentity), "SecurityIdentity");
            }
            while (resourceRefIndex!= ___ResourceRef_length) {
                context.childAsBody(((JAXBObject) _ResourceRef.get((resourceRefIndex ++))), "ResourceRef");
            }
            while (resourceEnvRefIndex!= ___ResourceEnvRef_length) {
                context.childAsBody(((JAXBObject) _ResourceEnvRef.get((resourceEnvRefIndex ++))), "ResourceEnvRef");
            }
            while (queryIndex!= ___Query_length) {
                context.childAsBody(((JAXBObject) _Query.get((queryIndex ++))), "Query");
            }
        }
        // Closes the element opened by startElement at the top of this method.
        context.endElement();
    }

    /**
     * Writes nothing to the context. This element's id attribute is written from serializeBody,
     * between endNamespaceDecls and endAttributes.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int securityRoleRefIndex = 0;
        int ___SecurityRoleRef_length = _SecurityRoleRef.size();
        int cmpFieldIndex = 0;
        int ___CmpField_length = _CmpField.size();
        int ejbLocalRefIndex = 0;
        int ___EjbLocalRef_length = _EjbLocalRef.size();
        int resourceEnvRefIndex = 0;
        int ___ResourceEnvRef_length = _ResourceEnvRef.size();
        int ejbRefIndex = 0;
        int ___EjbRef_length = _EjbRef.size();
        int resourceRefIndex = 0;
        int ___ResourceRef_length = _ResourceRef.size();
        int envEntryIndex = 0;
        int ___EnvEntry_length = _EnvEntry.size();
        int queryIndex = 0;
        int ___Query_length = _Query.size();
    }

    /**
     * Also writes nothing to the context. The children's URI output comes from the childAsURIs
     * pass in serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int securityRoleRefIndex = 0;
        int ___SecurityRoleRef_length = _SecurityRoleRef.size();
        int cmpFieldIndex = 0;
        int ___CmpField_length = _CmpField.size();
        int ejbLocalRefIndex = 0;
        int ___EjbLocalRef_length = _EjbLocalRef.size();
        int resourceEnvRefIndex = 0;
        int ___ResourceEnvRef_length = _ResourceEnvRef.size();
        int ejbRefIndex = 0;
        int ___EjbRef_length = _EjbRef.size();
        int resourceRefIndex = 0;
        int ___ResourceRef_length = _ResourceRef.size();
        int envEntryIndex = 0;
        int ___EnvEntry_length = _EnvEntry.size();
        int queryIndex = 0;
        int ___Query_length = _Query.size();
    }

    /**
     * Id accessor for the identifiable-object contract. It returns the same field as getId, so
     * both reflect setId or unmarshalling.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Resolves the bound interface on the first call and caches it in the static entityClass
     * field. There is no locking, so concurrent first calls may both run loadClass; each then
     * stores the class that Class.forName resolves for the same name.
     */
    public Class getPrimaryInterface() {
        return (entityClass == null?(entityClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.Entity")):entityClass);
    }

    /**
     * The schema fragment is deserialized once and kept in the static schemaFragment field, which
     * all instances share. Each call then wraps it in a new REDocumentDeclaration, so every caller
     * gets its own declaration object over the shared grammar. There is no locking, so concurrent
     * first calls may each deserialize.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message.
     * This lets every lazy lookup in this file sit inside expressions and field initializers
     * without a throws clause. Class.forName also initialises the class it loads.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Grammar cache, filled by createRawValidator on its first call.
     */
    private static Grammar schemaFragment;
    /**
     * Class caches, each null until the first lookup that needs it stores the loadClass result.
     * They are static, so all instances and every Unmarshaller share them.
     */
    static Class jaxbVersionClass;
    static Class entityClass;
    /**
     * The ImplClass caches hold the implementation classes the Unmarshaller instantiates for each
     * kind of child element, loaded when the first element of that kind is read.
     */
    static Class remoteImplClass;
    static Class localImplClass;
    static Class securityRoleRefImplClass;
    static Class securityIdentityImplClass;
    static Class homeImplClass;
    static Class smallIconImplClass;
    static Class displayNameImplClass;
    static Class envEntryImplClass;
    static Class ejbRefImplClass;
    static Class resourceEnvRefImplClass;
    static Class queryImplClass;
    static Class resourceRefImplClass;
    static Class cmpFieldImplClass;
    static Class primkeyFieldImplClass;
    static Class cmpVersionImplClass;
    static Class reentrantImplClass;
    static Class descriptionImplClass;
    static Class persistenceTypeImplClass;
    static Class ejbNameImplClass;
    static Class largeIconImplClass;
    static Class ejbLocalRefImplClass;
    static Class primKeyClassImplClass;
    static Class abstractSchemaNameImplClass;
    static Class ejbClassImplClass;
    static Class localHomeImplClass;

    // States follow the child element order of <entity>; state 30 means the element has been closed.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Passes the context and a fixed string to the base handler. The state field used
         * throughout this class is inherited from AbstractUnmarshallingEventHandlerImpl.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------------");
        }

        /**
         * Lets a caller resume at a given state instead of the base class's initial one. The
         * public constructor runs first, so any state it sets is overwritten here.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Reports the object being filled, which is the enclosing EntityImpl this handler was
         * created from.
         */
        public Object owner() {
            return EntityImpl.this;
        }

        /**
         * Dispatches a start tag by the current state. A state before an optional child either
         * spawns that child or moves one state on and loops with continue, so one call can skip
         * several optional children. States before a required child (8, 13 to 16), and state 29,
         * break instead and pass the tag to super.enterElement. Names are compared with ==. Trace:
         * in state 9, a local tag passes 9, 10 and 11, then spawns LocalImpl in state 12 and
         * resumes at 13.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0:
                        // The opening tag itself. Its attributes are pushed so the id can be
                        // looked up in state 1; popAttributes in leaveElement undoes this.
                        if (("entity" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case  1:
                        {
                            // Looks up the attribute whose value becomes _Id among the pushed
                            // attributes. A non-negative cookie means it is present: eatAttribute
                            // consumes it and eatText1 stores it. Either way parsing moves to
                            // state 4, so this lookup happens once, on whichever event reaches
                            // state 1 first.
                            int __cookie__ = context.getAttribute("", "");
                            if (__cookie__ >= 0) {
                                String value = context.eatAttribute(__cookie__);
                                eatText1(value);
                                state = 4;
                                continue;
                            }
                        }
                        state = 4;
                        continue;
                    case  4:
                        if (("description" == ___local)&&("" == ___uri)) {
                            // spawnChildFromEnterElement creates a DescriptionImpl, hands it this
                            // start tag and returns it. The 5 passed in is the state this handler
                            // resumes in after the child ends, which is the state that follows
                            // description.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((descriptionImplClass == null?(descriptionImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")):descriptionImplClass), 5, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 5;
                        continue;
                    case  5:
                        if (("display-name" == ___local)&&("" == ___uri)) {
                            _DisplayName = ((DisplayNameImpl) spawnChildFromEnterElement((displayNameImplClass == null?(displayNameImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DisplayNameImpl")):displayNameImplClass), 6, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 6;
                        continue;
                    case  6:
                        if (("small-icon" == ___local)&&("" == ___uri)) {
                            _SmallIcon = ((SmallIconImpl) spawnChildFromEnterElement((smallIconImplClass == null?(smallIconImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SmallIconImpl")):smallIconImplClass), 7, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 7;
                        continue;
                    case  7:
                        if (("large-icon" == ___local)&&("" == ___uri)) {
                            _LargeIcon = ((LargeIconImpl) spawnChildFromEnterElement((largeIconImplClass == null?(largeIconImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.LargeIconImpl")):largeIconImplClass), 8, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 8;
                        continue;
                    case  8:
                        // The EjbNameImpl child is required. Any other tag in state 8 breaks out
                        // to super.enterElement instead of moving on.
                        if (("" == ___local)&&("" == ___uri)) {
                            _EjbName = ((EjbNameImpl) spawnChildFromEnterElement((ejbNameImplClass == null?(ejbNameImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbNameImpl")):ejbNameImplClass), 9, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case  9:
                        if (("home" == ___local)&&("" == ___uri)) {
                            _Home = ((HomeImpl) spawnChildFromEnterElement((homeImplClass == null?(homeImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.HomeImpl")):homeImplClass), 10, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 10;
                        continue;
                    case  10:
                        if (("remote" == ___local)&&("" == ___uri)) {
                            _Remote = ((RemoteImpl) spawnChildFromEnterElement((remoteImplClass == null?(remoteImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.RemoteImpl")):remoteImplClass), 11, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 11;
                        continue;
                    case  11:
                        if (("local-home" == ___local)&&("" == ___uri)) {
                            _LocalHome = ((LocalHomeImpl) spawnChildFromEnterElement((localHomeImplClass == null?(localHomeImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.LocalHomeImpl")):localHomeImplClass), 12, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 12;
                        continue;
                    case  12:
                        if (("local" == ___local)&&("" == ___uri)) {
                            _Local = ((LocalImpl) spawnChildFromEnterElement((localImplClass == null?(localImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.LocalImpl")):localImplClass), 13, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 13;
                        continue;
                    case  13:
                        if (("ejb-class" == ___local)&&("" == ___uri)) {
                            _EjbClass = ((EjbClassImpl) spawnChildFromEnterElement((ejbClassImplClass == null?(ejbClassImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbClassImpl")):ejbClassImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    // States 13 to 16 are required in the same way: each accepts only its own tag
                    // and otherwise breaks to the base class.
                    case  14:
                        if (("persistence-type" == ___local)&&("" == ___uri)) {
                            _PersistenceType = ((PersistenceTypeImpl) spawnChildFromEnterElement((persistenceTypeImplClass == null?(persistenceTypeImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.PersistenceTypeImpl")):persistenceTypeImplClass), 15, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case  15:
                        if (("prim-key-class" == ___local)&&("" == ___uri)) {
                            _PrimKeyClass = ((PrimKeyClassImpl) spawnChildFromEnterElement((primKeyClassImplClass == null?(primKeyClassImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.PrimKeyClassImpl")):primKeyClassImplClass), 16, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case  16:
                        if (("reentrant" == ___local)&&("" == ___uri)) {
                            _Reentrant = ((ReentrantImpl) spawnChildFromEnterElement((reentrantImplClass == null?(reentrantImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ReentrantImpl")):reentrantImplClass), 17, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case  17:
                        if (("cmp-version" == ___local)&&("" == ___uri)) {
                            _CmpVersion = ((CmpVersionImpl) spawnChildFromEnterElement((cmpVersionImplClass == null?(cmpVersionImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmpVersionImpl")):cmpVersionImplClass), 18, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 18;
                        continue;
                    case  18:
                        if (("abstract-schema-name" == ___local)&&("" == ___uri)) {
                            _AbstractSchemaName = ((AbstractSchemaNameImpl) spawnChildFromEnterElement((abstractSchemaNameImplClass == null?(abstractSchemaNameImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.AbstractSchemaNameImpl")):abstractSchemaNameImplClass), 19, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 19;
                        continue;
                    case  19:
                        // The first cmp-field is handled in state 19 and resumes at 20. State 20
                        // accepts further cmp-field tags and resumes in itself, so any number are
                        // appended in document order.
                        if (("cmp-field" == ___local)&&("" == ___uri)) {
                            _CmpField.add(((CmpFieldImpl) spawnChildFromEnterElement((cmpFieldImplClass == null?(cmpFieldImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmpFieldImpl")):cmpFieldImplClass), 20, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 20;
                        continue;
                    case  20:
                        if (("cmp-field" == ___local)&&("" == ___uri)) {
                            _CmpField.add(((CmpFieldImpl) spawnChildFromEnterElement((cmpFieldImplClass == null?(cmpFieldImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmpFieldImpl")):cmpFieldImplClass), 20, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        // primkey-field is accepted only after the cmp-field run. Trace: three
                        // cmp-field tags go 19, then 20, then 20, each resuming at 20; a
                        // primkey-field tag then spawns PrimkeyFieldImpl and resumes at 21.
                        if (("primkey-field" == ___local)&&("" == ___uri)) {
                            _PrimkeyField = ((PrimkeyFieldImpl) spawnChildFromEnterElement((primkeyFieldImplClass == null?(primkeyFieldImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.PrimkeyFieldImpl")):primkeyFieldImplClass), 21, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 21;
                        continue;
                    case  21:
                        if (("env-entry" == ___local)&&("" == ___uri)) {
                            _EnvEntry.add(((EnvEntryImpl) spawnChildFromEnterElement((envEntryImplClass == null?(envEntryImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryImpl")):envEntryImplClass), 22, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 22;
                        continue;
                    case  22:
                        // State 22 repeats env-entry and also accepts the first EjbRefImpl entry,
                        // which moves on to 23. The pairs 23 and 24, 24 and 25, 27 and 28, and 28
                        // and 29 follow the same shape for the lists after it.
                        if (("env-entry" == ___local)&&("" == ___uri)) {
                            _EnvEntry.add(((EnvEntryImpl) spawnChildFromEnterElement((envEntryImplClass == null?(envEntryImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryImpl")):envEntryImplClass), 22, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("" == ___local)&&("" == ___uri)) {
                            _EjbRef.add(((EjbRefImpl) spawnChildFromEnterElement((ejbRefImplClass == null?(ejbRefImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl")):ejbRefImplClass), 23, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 23;
                        continue;
                    case  23:
                        if (("" == ___local)&&("" == ___uri)) {
                            _EjbRef.add(((EjbRefImpl) spawnChildFromEnterElement((ejbRefImplClass == null?(ejbRefImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl")):ejbRefImplClass), 23, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("ejb-local-ref" == ___local)&&("" == ___uri)) {
                            _EjbLocalRef.add(((EjbLocalRefImpl) spawnChildFromEnterElement((ejbLocalRefImplClass == null?(ejbLocalRefImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLocalRefImpl")):ejbLocalRefImplClass), 24, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 24;
                        continue;
                    case  24:
                        if (("ejb-local-ref" == ___local)&&("" == ___uri)) {
                            _EjbLocalRef.add(((EjbLocalRefImpl) spawnChildFromEnterElement((ejbLocalRefImplClass == null?(ejbLocalRefImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLocalRefImpl")):ejbLocalRefImplClass), 24, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("security-role-ref" == ___local)&&("" == ___uri)) {
                            _SecurityRoleRef.add(((SecurityRoleRefImpl) spawnChildFromEnterElement((securityRoleRefImplClass == null?(securityRoleRefImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityRoleRefImpl")):securityRoleRefImplClass), 25, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 25;
                        continue;
                    case  25:
                        if (("security-role-ref" == ___local)&&("" == ___uri)) {
                            _SecurityRoleRef.add(((SecurityRoleRefImpl) spawnChildFromEnterElement((securityRoleRefImplClass == null?(securityRoleRefImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityRoleRefImpl")):securityRoleRefImplClass), 25, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        // security-identity is single-valued, so it resumes at 26 instead of
                        // looping on 25.
                        if (("security-identity" == ___local)&&("" == ___uri)) {
                            _SecurityIdentity = ((SecurityIdentityImpl) spawnChildFromEnterElement((securityIdentityImplClass == null?(securityIdentityImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityIdentityImpl")):securityIdentityImplClass), 26, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        state = 26;
                        continue;
                    case  26:
                        if (("resource-ref" == ___local)&&("" == ___uri)) {
                            _ResourceRef.add(((ResourceRefImpl) spawnChildFromEnterElement((resourceRefImplClass == null?(resourceRefImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceRefImpl")):resourceRefImplClass), 27, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 27;
                        continue;
                    case  27:
                        if (("resource-ref" == ___local)&&("" == ___uri)) {
                            _ResourceRef.add(((ResourceRefImpl) spawnChildFromEnterElement((resourceRefImplClass == null?(resourceRefImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceRefImpl")):resourceRefImplClass), 27, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("resource-env-ref" == ___local)&&("" == ___uri)) {
                            _ResourceEnvRef.add(((ResourceEnvRefImpl) spawnChildFromEnterElement((resourceEnvRefImplClass == null?(resourceEnvRefImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceEnvRefImpl")):resourceEnvRefImplClass), 28, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 28;
                        continue;
                    case  28:
                        if (("resource-env-ref" == ___local)&&("" == ___uri)) {
                            _ResourceEnvRef.add(((ResourceEnvRefImpl) spawnChildFromEnterElement((resourceEnvRefImplClass == null?(resourceEnvRefImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceEnvRefImpl")):resourceEnvRefImplClass), 28, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        if (("query" == ___local)&&("" == ___uri)) {
                            _Query.add(((QueryImpl) spawnChildFromEnterElement((queryImplClass == null?(queryImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.QueryImpl")):queryImplClass), 29, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        state = 29;
                        continue;
                    case  29:
                        // State 29 only repeats query. Any other start tag breaks to
                        // super.enterElement, because only the closing entity tag may follow.
                        if (("query" == ___local)&&("" == ___uri)) {
                            _Query.add(((QueryImpl) spawnChildFromEnterElement((queryImplClass == null?(queryImplClass = EntityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.QueryImpl")):queryImplClass), 29, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    case  30:
                        // After the element has closed, events no longer belong to this object and
                        // are handed back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // Reached only after a break. The base class handles a tag that no state accepted,
                // and the loop ends.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * An end tag skips through the optional states until state 29, where only the closing
         * entity tag completes the element. States 0, 8 and 13 to 16 have no case, so an end tag
         * there goes to super.leaveElement. Trace: in state 17, the closing entity tag runs
         * through 18 to 28, reaches 29, pops attributes and ends in state 30.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        {
                            int __cookie__ = context.getAttribute("", "");
                            if (__cookie__ >= 0) {
                                String value = context.eatAttribute(__cookie__);
                                eatText1(value);
                                state = 4;
                                continue;
                            }
                        }
                        state = 4;
                        continue;
                    case  4:
                        state = 5;
                        continue;
                    case  5:
                        state = 6;
                        continue;
                    case  6:
                        state = 7;
                        continue;
                    case  7:
                        state = 8;
                        continue;
                    case  9:
                        state = 10;
                        continue;
                    case  10:
                        state = 11;
                        continue;
                    case  11:
                        state = 12;
                        continue;
                    case  12:
                        state = 13;
                        continue;
                    case  17:
                        state = 18;
                        continue;
                    case  18:
                        state = 19;
                        continue;
                    case  19:
                        state = 20;
                        continue;
                    case  20:
                        state = 21;
                        continue;
                    case  21:
                        state = 22;
                        continue;
                    case  22:
                        state = 23;
                        continue;
                    case  23:
                        state = 24;
                        continue;
                    case  24:
                        state = 25;
                        continue;
                    case  25:
                        state = 26;
                        continue;
                    case  26:
                        state = 27;
                        continue;
                    case  27:
                        state = 28;
                        continue;
                    case  28:
                        state = 29;
                        continue;
                    case  29:
                        if (("entity" == ___local)&&("" == ___uri)) {
                            // Balances pushAttributes from state 0. Setting state 30 sends every
                            // later event back to the parent.
                            context.popAttributes();
                            state = 30;
                            return;
                        }
                        break;
                    case  30:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * In state 1, the start of the attribute holding the id moves to state 2, where handleText
         * takes its value. Any other attribute event steps past state 1 and the optional states,
         * as the element handlers do. This method returns after super.enterAttribute rather than
         * breaking, which also ends the loop.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  4:
                        state = 5;
                        continue;
                    case  5:
                        state = 6;
                        continue;
                    case  6:
                        state = 7;
                        continue;
                    case  7:
                        state = 8;
                        continue;
                    case  9:
                        state = 10;
                        continue;
                    case  10:
                        state = 11;
                        continue;
                    case  11:
                        state = 12;
                        continue;
                    case  12:
                        state = 13;
                        continue;
                    case  17:
                        state = 18;
                        continue;
                    case  18:
                        state = 19;
                        continue;
                    case  19:
                        state = 20;
                        continue;
                    case  20:
                        state = 21;
                        continue;
                    case  21:
                        state = 22;
                        continue;
                    case  22:
                        state = 23;
                        continue;
                    case  23:
                        state = 24;
                        continue;
                    case  24:
                        state = 25;
                        continue;
                    case  25:
                        state = 26;
                        continue;
                    case  26:
                        state = 27;
                        continue;
                    case  27:
                        state = 28;
                        continue;
                    case  28:
                        state = 29;
                        continue;
                    case  30:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * In state 3, the end of the id attribute moves to state 4. State 1 and the optional
         * states behave as they do in leaveElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        {
                            int __cookie__ = context.getAttribute("", "");
                            if (__cookie__ >= 0) {
                                String value = context.eatAttribute(__cookie__);
                                eatText1(value);
                                state = 4;
                                continue;
                            }
                        }
                        state = 4;
                        continue;
                    // State 3 is reached only after handleText has consumed the id value in state
                    // 2.
                    case  3:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case  4:
                        state = 5;
                        continue;
                    case  5:
                        state = 6;
                        continue;
                    case  6:
                        state = 7;
                        continue;
                    case  7:
                        state = 8;
                        continue;
                    case  9:
                        state = 10;
                        continue;
                    case  10:
                        state = 11;
                        continue;
                    case  11:
                        state = 12;
                        continue;
                    case  12:
                        state = 13;
                        continue;
                    case  17:
                        state = 18;
                        continue;
                    case  18:
                        state = 19;
                        continue;
                    case  19:
                        state = 20;
                        continue;
                    case  20:
                        state = 21;
                        continue;
                    case  21:
                        state = 22;
                        continue;
                    case  22:
                        state = 23;
                        continue;
                    case  23:
                        state = 24;
                        continue;
                    case  24:
                        state = 25;
                        continue;
                    case  25:
                        state = 26;
                        continue;
                    case  26:
                        state = 27;
                        continue;
                    case  27:
                        state = 28;
                        continue;
                    case  28:
                        state = 29;
                        continue;
                    case  30:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Text is consumed only in state 2, as the id value. Other listed states move forward and
         * loop until they reach a state with no case, such as 8 or 29; the text is then dropped
         * without calling the base class, and the state stays where it stopped. For example, text
         * in state 4 ends in state 8. A RuntimeException goes to handleUnexpectedTextException.
         */
        public void handleText(String value) throws SAXException {
            try {
                while (true) {
                    switch (state) {
                        case  1:
                            {
                                int __cookie__ = context.getAttribute("", "");
                                if (__cookie__ >= 0) {
                                    String attributeValue = context.eatAttribute(__cookie__);
                                    eatText1(attributeValue);
                                    state = 4;
                                    continue;
                                }
                            }
                            state = 4;
                            continue;
                        case  2:
                            // The id value is stored through eatText1, then state 3 waits for the
                            // attribute to end.
                            eatText1(value);
                            state = 3;
                            return;
                        case  4:
                            state = 5;
                            continue;
                        case  5:
                            state = 6;
                            continue;
                        case  6:
                            state = 7;
                            continue;
                        case  7:
                            state = 8;
                            continue;
                        case  9:
                            state = 10;
                            continue;
                        case  10:
                            state = 11;
                            continue;
                        case  11:
                            state = 12;
                            continue;
                        case  12:
                            state = 13;
                            continue;
                        case  17:
                            state = 18;
                            continue;
                        case  18:
                            state = 19;
                            continue;
                        case  19:
                            state = 20;
                            continue;
                        case  20:
                            state = 21;
                            continue;
                        case  21:
                            state = 22;
                            continue;
                        case  22:
                            state = 23;
                            continue;
                        case  23:
                            state = 24;
                            continue;
                        case  24:
                            state = 25;
                            continue;
                        case  25:
                            state = 26;
                            continue;
                        case  26:
                            state = 27;
                            continue;
                        case  27:
                            state = 28;
                            continue;
                        case  28:
                            state = 29;
                            continue;
                        case  30:
                            revertToParentFromText(value);
                            return;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Registers the value with the context's ID table and stores what that call returns as
         * _Id. A failure goes to handleParseConversionException instead of propagating as it is,
         * and leaves _Id unchanged.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
