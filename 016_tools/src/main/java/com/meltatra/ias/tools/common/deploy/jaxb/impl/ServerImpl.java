/*
 * Maps the XML element "server", which has no namespace, to a mutable Java object and back. Five
 * String fields carry the element's attributes, and the other instance fields hold its child
 * elements, with the "property" children collected in a list. Reading runs through the inner
 * Unmarshaller, a state machine that takes element, attribute and text events and fills the
 * enclosing object's fields in one fixed order. Writing runs through serializeBody, which drives
 * the XMLSerializer in three passes over the same child order. createRawValidator supplies a
 * grammar for validation that all instances share.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Fields are protected and the inner Unmarshaller assigns them directly. The public accessors do
 * no checking, so serializeBody writes back whatever value was set through them.
 */
public class ServerImpl implements com.meltatra.ias.tools.common.deploy.jaxb.Server, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Explicit serial version, so Java serialization does not derive one from the class shape.
     * Changing it stops earlier serialized instances from being read back.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Each single-child field stays null until a setter or the unmarshaller assigns it.
     * serializeBody passes each one to the serializer whether or not it is null, except
     * _AdminService, which it skips when null.
     */
    protected com.meltatra.ias.tools.common.deploy.jaxb.SecurityService _SecurityService;
    /**
     * Holds the repeated "property" children in document order. The constructor creates it and
     * nothing replaces it, so it is never null and the serializers can call size() without a
     * check.
     */
    protected ListImpl _Property;
    protected com.meltatra.ias.tools.common.deploy.jaxb.JavaConfig _JavaConfig;
    /**
     * Of the five String attribute fields, _Locale, _LogRoot, _ApplicationRoot and _SessionStore
     * are written out only when non-null, while _Name is written every time.
     */
    protected String _Locale;
    protected com.meltatra.ias.tools.common.deploy.jaxb.IiopService _IiopService;
    protected com.meltatra.ias.tools.common.deploy.jaxb.AdminService _AdminService;
    protected com.meltatra.ias.tools.common.deploy.jaxb.HttpService _HttpService;
    protected String _SessionStore;
    protected String _ApplicationRoot;
    protected com.meltatra.ias.tools.common.deploy.jaxb.MdbContainer _MdbContainer;
    protected com.meltatra.ias.tools.common.deploy.jaxb.TransactionService _TransactionService;
    protected com.meltatra.ias.tools.common.deploy.jaxb.WebContainer _WebContainer;
    protected com.meltatra.ias.tools.common.deploy.jaxb.JmsService _JmsService;
    protected com.meltatra.ias.tools.common.deploy.jaxb.LogService _LogService;
    protected String _LogRoot;
    protected com.meltatra.ias.tools.common.deploy.jaxb.Applications _Applications;
    protected String _Name;
    protected com.meltatra.ias.tools.common.deploy.jaxb.Resources _Resources;
    protected com.meltatra.ias.tools.common.deploy.jaxb.EjbContainer _EjbContainer;
    /**
     * Resolved once while the class initializes, through class$, and cached in jaxbVersionClass.
     * If that class cannot be loaded, class$ throws NoClassDefFoundError and ServerImpl itself
     * fails to initialize.
     */
    public final static java.lang.Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.jaxbVersionClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.jaxbVersionClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.jaxbVersionClass);
    /**
     * Grammar shared by every instance. createRawValidator fills it on first use and reuses it
     * after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * These Class fields are lazy caches. Each use site tests for null, loads the class by name
     * through class$ and stores it, so a child implementation class is looked up only when its
     * element is first met.
     */
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class serverClass;
    static java.lang.Class propertyImplClass;
    static java.lang.Class ejbContainerImplClass;
    static java.lang.Class webContainerImplClass;
    static java.lang.Class javaConfigImplClass;
    static java.lang.Class resourcesImplClass;
    static java.lang.Class applicationsImplClass;
    static java.lang.Class logServiceImplClass;
    static java.lang.Class securityServiceImplClass;
    static java.lang.Class transactionServiceImplClass;
    static java.lang.Class jmsServiceImplClass;
    static java.lang.Class httpServiceImplClass;
    static java.lang.Class adminServiceImplClass;
    static java.lang.Class iiopServiceImplClass;
    static java.lang.Class mdbContainerImplClass;

    /**
     * Loads the Server interface by name on first call and caches it in serverClass.
     * getPrimaryInterface returns the same interface through a class literal instead.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (serverClass == null)?(serverClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.Server")):(serverClass);
    }

    /**
     * Together with the local name below, this identifies the element as "server" in no namespace.
     * The unmarshaller matches the same pair in state 0, and serializeBody writes it.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "server";
    }

    /**
     * Accessors read and write the fields directly, with no copying or validation. null is
     * accepted and means the child is absent.
     */
    public com.meltatra.ias.tools.common.deploy.jaxb.SecurityService getSecurityService() {
        return _SecurityService;
    }

    public void setSecurityService(com.meltatra.ias.tools.common.deploy.jaxb.SecurityService value) {
        _SecurityService = value;
    }

    /**
     * Returns the live list, not a copy, and there is no setter. Callers add or remove properties
     * on this list, and serializeBody writes whatever it holds at that moment.
     */
    public List getProperty() {
        return _Property;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.JavaConfig getJavaConfig() {
        return _JavaConfig;
    }

    public void setJavaConfig(com.meltatra.ias.tools.common.deploy.jaxb.JavaConfig value) {
        _JavaConfig = value;
    }

    public String getLocale() {
        return _Locale;
    }

    public void setLocale(String value) {
        _Locale = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.IiopService getIiopService() {
        return _IiopService;
    }

    public void setIiopService(com.meltatra.ias.tools.common.deploy.jaxb.IiopService value) {
        _IiopService = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.AdminService getAdminService() {
        return _AdminService;
    }

    public void setAdminService(com.meltatra.ias.tools.common.deploy.jaxb.AdminService value) {
        _AdminService = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.HttpService getHttpService() {
        return _HttpService;
    }

    public void setHttpService(com.meltatra.ias.tools.common.deploy.jaxb.HttpService value) {
        _HttpService = value;
    }

    public String getSessionStore() {
        return _SessionStore;
    }

    public void setSessionStore(String value) {
        _SessionStore = value;
    }

    public String getApplicationRoot() {
        return _ApplicationRoot;
    }

    public void setApplicationRoot(String value) {
        _ApplicationRoot = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.MdbContainer getMdbContainer() {
        return _MdbContainer;
    }

    public void setMdbContainer(com.meltatra.ias.tools.common.deploy.jaxb.MdbContainer value) {
        _MdbContainer = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.TransactionService getTransactionService() {
        return _TransactionService;
    }

    public void setTransactionService(com.meltatra.ias.tools.common.deploy.jaxb.TransactionService value) {
        _TransactionService = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.WebContainer getWebContainer() {
        return _WebContainer;
    }

    public void setWebContainer(com.meltatra.ias.tools.common.deploy.jaxb.WebContainer value) {
        _WebContainer = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.JmsService getJmsService() {
        return _JmsService;
    }

    public void setJmsService(com.meltatra.ias.tools.common.deploy.jaxb.JmsService value) {
        _JmsService = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.LogService getLogService() {
        return _LogService;
    }

    public void setLogService(com.meltatra.ias.tools.common.deploy.jaxb.LogService value) {
        _LogService = value;
    }

    public String getLogRoot() {
        return _LogRoot;
    }

    public void setLogRoot(String value) {
        _LogRoot = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.Applications getApplications() {
        return _Applications;
    }

    public void setApplications(com.meltatra.ias.tools.common.deploy.jaxb.Applications value) {
        _Applications = value;
    }

    public String getName() {
        return _Name;
    }

    /**
     * A null name is still handed to the serializer, because serializeBody writes the name
     * attribute without a null check.
     */
    public void setName(String value) {
        _Name = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.Resources getResources() {
        return _Resources;
    }

    public void setResources(com.meltatra.ias.tools.common.deploy.jaxb.Resources value) {
        _Resources = value;
    }

    public com.meltatra.ias.tools.common.deploy.jaxb.EjbContainer getEjbContainer() {
        return _EjbContainer;
    }

    public void setEjbContainer(com.meltatra.ias.tools.common.deploy.jaxb.EjbContainer value) {
        _EjbContainer = value;
    }

    /**
     * Creating the list here keeps _Property non-null from construction on, which the size() calls
     * in all three serialize methods depend on.
     */
    public ServerImpl() {
        _Property = new ListImpl(new ArrayList());
    }

    /**
     * Each call returns a fresh handler bound to this instance, so the values it unmarshals land
     * in this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.Unmarshaller(context);
    }

    /**
     * Drives the serializer through a fixed sequence. It opens the element, lets each child
     * declare namespace URIs and ends namespace declarations. It then writes this element's own
     * attributes, lets children add attributes and ends attributes. Finally it writes the children
     * as content and closes the element. Each child gets all three calls in the same order,
     * HttpService first and Property last, so every phase sees the same children.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // len is read once before any pass, so all three passes walk the same number of
        // properties; idx drives the final content pass.
        int idx = 0;
        int len = _Property.size();
        context.startElement("", "server");
        // A separate counter for each pass, each starting at zero, lets the URI, attribute and
        // content passes each walk the whole property list from the start.
        int idx_0 = idx;
        context.childAsURIs(((JAXBObject) _HttpService), "HttpService");
        context.childAsURIs(((JAXBObject) _IiopService), "IiopService");
        // The body runs at most once: i starts at 1, and the condition also needs a non-null
        // _AdminService. A missing admin service is simply left out, matching the unmarshaller
        // treating admin-service as optional.
        for (int i = 1; (i > 0)&&(_AdminService!= null); i --) {
            context.childAsURIs(((JAXBObject) _AdminService), "AdminService");
        }
        context.childAsURIs(((JAXBObject) _WebContainer), "WebContainer");
        context.childAsURIs(((JAXBObject) _EjbContainer), "EjbContainer");
        context.childAsURIs(((JAXBObject) _MdbContainer), "MdbContainer");
        context.childAsURIs(((JAXBObject) _JmsService), "JmsService");
        context.childAsURIs(((JAXBObject) _LogService), "LogService");
        context.childAsURIs(((JAXBObject) _SecurityService), "SecurityService");
        context.childAsURIs(((JAXBObject) _TransactionService), "TransactionService");
        context.childAsURIs(((JAXBObject) _JavaConfig), "JavaConfig");
        context.childAsURIs(((JAXBObject) _Resources), "Resources");
        context.childAsURIs(((JAXBObject) _Applications), "Applications");
        // Walks the properties in list order. With an empty list, idx_0 equals len at once and
        // nothing is written.
        while (idx_0!= len) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_0 ++)), "Property");
        }
        // Sits between the URI pass and the first startAttribute, ending the namespace-declaration
        // phase before any attribute is started.
        context.endNamespaceDecls();
        int idx_1 = 0;
        // Optional attributes are emitted only when set, so an element read without them is
        // written back without them too.
        if (_Locale!= null) {
            context.startAttribute("", "locale");
            try {
                context.text(((String) _Locale), "Locale");
            } catch (Exception e) {
                // A failure converting the value goes to Util.handlePrintConversionException with
                // this object as its source. If that returns normally, endAttribute still runs, so
                // startAttribute and endAttribute stay paired.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_LogRoot!= null) {
            context.startAttribute("", "log-root");
            try {
                context.text(((String) _LogRoot), "LogRoot");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_ApplicationRoot!= null) {
            context.startAttribute("", "application-root");
            try {
                context.text(((String) _ApplicationRoot), "ApplicationRoot");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_SessionStore!= null) {
            context.startAttribute("", "session-store");
            try {
                context.text(((String) _SessionStore), "SessionStore");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // The name attribute has no null guard, unlike the four above. This matches the
        // unmarshaller, which moves on to the children only after it has consumed a name
        // attribute.
        context.startAttribute("", "name");
        try {
            context.text(((String) _Name), "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Second pass: children may add attributes to this element's start tag, visited in the
        // same order as in the URI pass.
        context.childAsAttributes(((JAXBObject) _HttpService), "HttpService");
        context.childAsAttributes(((JAXBObject) _IiopService), "IiopService");
        for (int i = 1; (i > 0)&&(_AdminService!= null); i --) {
            context.childAsAttributes(((JAXBObject) _AdminService), "AdminService");
        }
        context.childAsAttributes(((JAXBObject) _WebContainer), "WebContainer");
        context.childAsAttributes(((JAXBObject) _EjbContainer), "EjbContainer");
        context.childAsAttributes(((JAXBObject) _MdbContainer), "MdbContainer");
        context.childAsAttributes(((JAXBObject) _JmsService), "JmsService");
        context.childAsAttributes(((JAXBObject) _LogService), "LogService");
        context.childAsAttributes(((JAXBObject) _SecurityService), "SecurityService");
        context.childAsAttributes(((JAXBObject) _TransactionService), "TransactionService");
        context.childAsAttributes(((JAXBObject) _JavaConfig), "JavaConfig");
        context.childAsAttributes(((JAXBObject) _Resources), "Resources");
        context.childAsAttributes(((JAXBObject) _Applications), "Applications");
        while (idx_1!= len) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_1 ++)), "Property");
        }
        // Ends the attribute phase; only after this do children write nested content.
        context.endAttributes();
        // Third pass writes each child's content inside this element. The order matches what the
        // unmarshaller expects: http-service through applications, then the properties.
        context.childAsBody(((JAXBObject) _HttpService), "HttpService");
        context.childAsBody(((JAXBObject) _IiopService), "IiopService");
        for (int i = 1; (i > 0)&&(_AdminService!= null); i --) {
            context.childAsBody(((JAXBObject) _AdminService), "AdminService");
        }
        context.childAsBody(((JAXBObject) _WebContainer), "WebContainer");
        context.childAsBody(((JAXBObject) _EjbContainer), "EjbContainer");
        context.childAsBody(((JAXBObject) _MdbContainer), "MdbContainer");
        context.childAsBody(((JAXBObject) _JmsService), "JmsService");
        context.childAsBody(((JAXBObject) _LogService), "LogService");
        context.childAsBody(((JAXBObject) _SecurityService), "SecurityService");
        context.childAsBody(((JAXBObject) _TransactionService), "TransactionService");
        context.childAsBody(((JAXBObject) _JavaConfig), "JavaConfig");
        context.childAsBody(((JAXBObject) _Resources), "Resources");
        context.childAsBody(((JAXBObject) _Applications), "Applications");
        // Uses idx, still zero from the top of the method, so properties are written as content in
        // list order; an empty list writes none.
        while (idx!= len) {
            context.childAsBody(((JAXBObject) _Property.get(idx ++)), "Property");
        }
        context.endElement();
    }

    /**
     * Writes nothing. This element's attributes are emitted from inside serializeBody, so calling
     * this method alone adds no output.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
    }

    /**
     * Emits nothing either; namespace URIs for the children are declared from serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
    }

    /**
     * Returns the Server interface through a class literal, so no lookup or cache is involved.
     */
    public Class getPrimaryInterface() {
        return (com.meltatra.ias.tools.common.deploy.jaxb.Server.class);
    }

    /**
     * Each call wraps the shared grammar in a new REDocumentDeclaration, so every caller gets its
     * own declaration object while the grammar is built only once.
     */
    public DocumentDeclaration createRawValidator() {
        // On the first call the grammar is deserialized and kept in the static field; later calls
        // from any instance reuse it.
        if (com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.schemaFragment == null) {
            com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return ((DocumentDeclaration) new REDocumentDeclaration(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.schemaFragment));
    }

    /**
     * Loads a class by name and turns the checked ClassNotFoundException into
     * NoClassDefFoundError, an Error. This lets the lazy lookups in field initializers and
     * expressions avoid a throws clause or a try block.
     */
    static java.lang.Class class$(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Unmarshaller implementation.
     * 
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Binds the handler to the unmarshalling context. The superclass decides the starting
         * state; the protected constructor below can override it.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------------------------------");
        }

        /**
         * Runs the public constructor first and then overwrites state, so a caller can start the
         * machine at any state the handlers below list.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled: every eatText helper and every spawned child is stored into the
         * enclosing ServerImpl's fields.
         */
        public Object owner() {
            return com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.this;
        }

        /**
         * States step through the content model in order. State 0 waits for the server start tag.
         * States 1, 4, 7, 10 and 13 consume locale, log-root, application-root, session-store and
         * name. States 16 to 28 each expect one child, from http-service to applications, and 29
         * and 30 take property children. State 31 means the element has ended. A state with no
         * match breaks out to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Looping with continue lets one event pass through several states. For example, it
            // skips every missing optional attribute before matching the child element that raised
            // the event.
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, which in Java compares references. The names
                        // passed in must therefore be the same String instances as these literals,
                        // as interned strings are.
                        if (("server" == ___local)&&("" == ___uri)) {
                            // The attributes are kept in the context instead of being read now.
                            // States 1 to 13 take them one by one when the next event of any kind
                            // arrives, and leaveElement pops them at the end tag.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // Each attribute state takes its attribute if present and moves on either way,
                    // except state 13. Worked example: for <server name="s1"> followed by
                    // <http-service>, the http-service event finds no locale, log-root,
                    // application-root or session-store. It passes states 1, 4, 7 and 10 to 13,
                    // stores "s1" in _Name and reaches 16, where http-service matches.
                    case  1 :
                        {
                            int idx = context.getAttribute("", "locale");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText3(value);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case  4 :
                        {
                            int idx = context.getAttribute("", "log-root");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText1(value);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        }
                    case  7 :
                        {
                            int idx = context.getAttribute("", "application-root");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText5(value);
                                state = 10;
                                continue;
                            }
                            state = 10;
                            continue;
                        }
                    case  10 :
                        {
                            int idx = context.getAttribute("", "session-store");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText4(value);
                                state = 13;
                                continue;
                            }
                            state = 13;
                            continue;
                        }
                    // name is the only required attribute. If it is missing, the case breaks and
                    // the event goes to super.enterElement instead of reaching the children.
                    case  13 :
                        {
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText2(value);
                                state = 16;
                                continue;
                            }
                            break;
                        }
                    // From here each state accepts exactly one named child.
                    // spawnChildFromEnterElement creates an object of the given class for it, and
                    // the result is stored in the field. The state number passed is the next in
                    // the sequence, so after this child the expected element is iiop-service.
                    case  16 :
                        if (("http-service" == ___local)&&("" == ___uri)) {
                            _HttpService = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpServiceImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.httpServiceImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.httpServiceImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpServiceImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.httpServiceImplClass), 17, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  17 :
                        if (("iiop-service" == ___local)&&("" == ___uri)) {
                            _IiopService = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.IiopServiceImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.iiopServiceImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.iiopServiceImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.IiopServiceImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.iiopServiceImplClass), 18, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // admin-service is the only optional single child. For any other element,
                    // state moves to 19 and the same event is tried against web-container.
                    case  18 :
                        if (("admin-service" == ___local)&&("" == ___uri)) {
                            _AdminService = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.AdminServiceImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.adminServiceImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.adminServiceImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.AdminServiceImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.adminServiceImplClass), 19, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 19;
                        continue;
                    case  19 :
                        if (("web-container" == ___local)&&("" == ___uri)) {
                            _WebContainer = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.WebContainerImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.webContainerImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.webContainerImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.WebContainerImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.webContainerImplClass), 20, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  20 :
                        if (("ejb-container" == ___local)&&("" == ___uri)) {
                            _EjbContainer = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.EjbContainerImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.ejbContainerImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.ejbContainerImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.EjbContainerImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.ejbContainerImplClass), 21, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  21 :
                        if (("mdb-container" == ___local)&&("" == ___uri)) {
                            _MdbContainer = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.MdbContainerImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.mdbContainerImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.mdbContainerImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.MdbContainerImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.mdbContainerImplClass), 22, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  22 :
                        if (("jms-service" == ___local)&&("" == ___uri)) {
                            _JmsService = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.JmsServiceImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.jmsServiceImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.jmsServiceImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.JmsServiceImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.jmsServiceImplClass), 23, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  23 :
                        if (("log-service" == ___local)&&("" == ___uri)) {
                            _LogService = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.LogServiceImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.logServiceImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.logServiceImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.LogServiceImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.logServiceImplClass), 24, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  24 :
                        if (("security-service" == ___local)&&("" == ___uri)) {
                            _SecurityService = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.SecurityServiceImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.securityServiceImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.securityServiceImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.SecurityServiceImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.securityServiceImplClass), 25, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  25 :
                        if (("transaction-service" == ___local)&&("" == ___uri)) {
                            _TransactionService = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.TransactionServiceImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.transactionServiceImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.transactionServiceImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.TransactionServiceImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.transactionServiceImplClass), 26, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  26 :
                        if (("java-config" == ___local)&&("" == ___uri)) {
                            _JavaConfig = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.JavaConfigImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.javaConfigImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.javaConfigImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.JavaConfigImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.javaConfigImplClass), 27, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  27 :
                        if (("resources" == ___local)&&("" == ___uri)) {
                            _Resources = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.ResourcesImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.resourcesImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.resourcesImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.ResourcesImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.resourcesImplClass), 28, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  28 :
                        if (("applications" == ___local)&&("" == ___uri)) {
                            _Applications = ((com.meltatra.ias.tools.common.deploy.jaxb.impl.ApplicationsImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.applicationsImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.applicationsImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.ApplicationsImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.applicationsImplClass), 29, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // property is optional. The first one is stored with resume state 30. Any
                    // other element skips to 30, where it is tried again and, not being a
                    // property, reaches the superclass.
                    case  29 :
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.propertyImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.propertyImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.propertyImplClass), 30, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 30;
                        continue;
                    // Passing 30 as the resume state keeps the machine here, so any number of
                    // property elements are appended to _Property in document order.
                    case  30 :
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.propertyImplClass == null)?(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.propertyImplClass = com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.class$("com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl")):(com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl.propertyImplClass), 30, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    // Once the server element has ended, further events are handed back to the
                    // enclosing handler.
                    case  31 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only when the current state cannot accept this element; the superclass
                // then deals with the unexpected element.
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * The eatText helpers store an attribute value after WhiteSpaceProcessor.replace, which
         * turns each tab, line feed and carriage return into a space, so "a\tb" becomes "a b". The
         * numbering does not follow attribute order: 1 is log-root, 2 name, 3 locale, 4
         * session-store and 5 application-root.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _LogRoot = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                // A conversion failure goes to handleParseConversionException, and since the
                // assignment never ran, the field keeps its previous value.
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Name = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                _Locale = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                _SessionStore = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                _ApplicationRoot = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Handles an end tag. States 1 to 13 drain pushed attributes as in enterElement, so they
         * are still stored when an end tag comes next. Example: a child-free <server name="s1"/>
         * goes from state 1 through 13, stores the name and reaches 16. State 16 has no case here,
         * so the event goes to super.leaveElement, because http-service through applications are
         * required.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        {
                            int idx = context.getAttribute("", "locale");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText3(value);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    // Ending while properties are still optional moves to state 30, where
                    // </server> is accepted, so a server with no property children is complete.
                    case  29 :
                        state = 30;
                        continue;
                    case  4 :
                        {
                            int idx = context.getAttribute("", "log-root");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText1(value);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        }
                    case  7 :
                        {
                            int idx = context.getAttribute("", "application-root");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText5(value);
                                state = 10;
                                continue;
                            }
                            state = 10;
                            continue;
                        }
                    // An end tag in state 18 means there is no admin-service. Moving to 19 finds
                    // no case and falls through to the superclass, since web-container and the
                    // children after it are still required.
                    case  18 :
                        state = 19;
                        continue;
                    case  10 :
                        {
                            int idx = context.getAttribute("", "session-store");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText4(value);
                                state = 13;
                                continue;
                            }
                            state = 13;
                            continue;
                        }
                    case  30 :
                        if (("server" == ___local)&&("" == ___uri)) {
                            // Pops the attribute set pushed in state 0 before moving to the final
                            // state, so each push in enterElement is matched by one pop.
                            context.popAttributes();
                            state = 31;
                            return ;
                        }
                        break;
                    case  13 :
                        {
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText2(value);
                                state = 16;
                                continue;
                            }
                            // Without a name attribute the end tag is not accepted and goes to the
                            // superclass.
                            break;
                        }
                    // After the element has closed, the end tag belongs to the enclosing handler.
                    case  31 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Handles attributes that arrive as separate events. In each attribute state, a matching
         * name moves to its value state and returns: locale 1 to 2, log-root 4 to 5,
         * application-root 7 to 8, session-store 10 to 11 and name 13 to 14. A non-matching name
         * skips the optional attribute and retries at the next state.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // States 18 and 29 skip their optional parts, so an attribute seen there is
                    // checked against the states that follow them.
                    case  18 :
                        state = 19;
                        continue;
                    case  31 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  7 :
                        if (("application-root" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        state = 10;
                        continue;
                    case  29 :
                        state = 30;
                        continue;
                    case  4 :
                        if (("log-root" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        state = 7;
                        continue;
                    case  1 :
                        if (("locale" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    // name cannot be skipped: any other attribute here goes to
                    // super.enterAttribute.
                    case  13 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 14;
                            return ;
                        }
                        break;
                    case  10 :
                        if (("session-store" == ___local)&&("" == ___uri)) {
                            state = 11;
                            return ;
                        }
                        state = 13;
                        continue;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closes an attribute opened in enterAttribute. Each closing state (3, 6, 9, 12 or 15)
         * checks that the closed attribute is the one opened, then moves to the next attribute
         * state, or to 16 after name. The other cases drain pushed attributes and skip optional
         * parts as the other handlers do.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    // Closing name ends the attribute sequence; state 16 next expects
                    // http-service.
                    case  15 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 16;
                            return ;
                        }
                        break;
                    case  1 :
                        {
                            int idx = context.getAttribute("", "locale");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText3(value);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case  18 :
                        state = 19;
                        continue;
                    case  29 :
                        state = 30;
                        continue;
                    // Trace for locale="en" delivered as events: enterAttribute moves from 1 to 2,
                    // handleText stores "en" in _Locale and moves to 3, and this case moves to 4,
                    // ready for log-root.
                    case  3 :
                        if (("locale" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        {
                            int idx = context.getAttribute("", "log-root");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText1(value);
                                state = 7;
                                continue;
                            }
                            state = 7;
                            continue;
                        }
                    case  9 :
                        if (("application-root" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  31 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  12 :
                        if (("session-store" == ___local)&&("" == ___uri)) {
                            state = 13;
                            return ;
                        }
                        break;
                    case  7 :
                        {
                            int idx = context.getAttribute("", "application-root");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText5(value);
                                state = 10;
                                continue;
                            }
                            state = 10;
                            continue;
                        }
                    case  6 :
                        if (("log-root" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  10 :
                        {
                            int idx = context.getAttribute("", "session-store");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText4(value);
                                state = 13;
                                continue;
                            }
                            state = 13;
                            continue;
                        }
                    case  13 :
                        {
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                String value = context.eatAttribute(idx);
                                eatText2(value);
                                state = 16;
                                continue;
                            }
                            break;
                        }
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Handles character data. In value states 2, 5, 8, 11 and 14 the text becomes the current
         * attribute's value. Other listed states drain pushed attributes or skip optional parts. A
         * state with no case ends the loop without passing the text anywhere, so text between
         * child elements, such as indentation, is dropped.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  18 :
                            state = 19;
                            continue;
                        case  7 :
                            {
                                int idx = context.getAttribute("", "application-root");
                                if (idx >= 0) {
                                    String value0 = context.eatAttribute(idx);
                                    eatText5(value0);
                                    state = 10;
                                    continue;
                                }
                                state = 10;
                                continue;
                            }
                        case  29 :
                            state = 30;
                            continue;
                        case  4 :
                            {
                                int idx = context.getAttribute("", "log-root");
                                if (idx >= 0) {
                                    String value1 = context.eatAttribute(idx);
                                    eatText1(value1);
                                    state = 7;
                                    continue;
                                }
                                state = 7;
                                continue;
                            }
                        case  10 :
                            {
                                int idx = context.getAttribute("", "session-store");
                                if (idx >= 0) {
                                    String value2 = context.eatAttribute(idx);
                                    eatText4(value2);
                                    state = 13;
                                    continue;
                                }
                                state = 13;
                                continue;
                            }
                        // When name is present the loop reaches state 16, which has no case here,
                        // so the text itself is dropped after the attribute is stored. When name
                        // is absent the method returns without storing anything.
                        case  13 :
                            {
                                int idx = context.getAttribute("", "name");
                                if (idx >= 0) {
                                    String value3 = context.eatAttribute(idx);
                                    eatText2(value3);
                                    state = 16;
                                    continue;
                                }
                            }
                            return ;
                        case  1 :
                            {
                                int idx = context.getAttribute("", "locale");
                                if (idx >= 0) {
                                    String value4 = context.eatAttribute(idx);
                                    eatText3(value4);
                                    state = 4;
                                    continue;
                                }
                                state = 4;
                                continue;
                            }
                        // After the element has ended, text belongs to the enclosing handler.
                        case  31 :
                            revertToParentFromText(value);
                            return ;
                        // Value states store the text and move to the matching closing state,
                        // where leaveAttribute checks the attribute name before advancing.
                        case  8 :
                            eatText5(value);
                            state = 9;
                            return ;
                        case  5 :
                            eatText1(value);
                            state = 6;
                            return ;
                        case  2 :
                            eatText3(value);
                            state = 3;
                            return ;
                        case  14 :
                            eatText2(value);
                            state = 15;
                            return ;
                        case  11 :
                            eatText4(value);
                            state = 12;
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                // Any RuntimeException from the steps above, whether from the helpers or the
                // context, is reported through handleUnexpectedTextException together with the
                // text being handled.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
