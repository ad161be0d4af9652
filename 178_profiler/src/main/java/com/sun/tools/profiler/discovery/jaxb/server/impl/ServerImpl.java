/*
 * Holds the contents of a server element (four optional string attributes, a required name, a
 * fixed sequence of service and container children, and a list of properties) and converts it both
 * ways between objects and SAX-style events. serializeBody writes the element in three passes over
 * the same children: namespace URIs, then attributes, then body. Each pass has its own index into
 * the property list, so the XMLSerializer gets declarations, attributes and content in that order.
 * The inner Unmarshaller is a numbered state machine that advances on each parse callback until it
 * consumes the event, spawns a child handler for it, or passes it to its base class.
 * createRawValidator builds a grammar once and keeps it in a static field shared by every
 * instance.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.AdminService;
import com.sun.tools.profiler.discovery.jaxb.server.Applications;
import com.sun.tools.profiler.discovery.jaxb.server.EjbContainer;
import com.sun.tools.profiler.discovery.jaxb.server.HttpService;
import com.sun.tools.profiler.discovery.jaxb.server.IiopService;
import com.sun.tools.profiler.discovery.jaxb.server.JavaConfig;
import com.sun.tools.profiler.discovery.jaxb.server.JmsService;
import com.sun.tools.profiler.discovery.jaxb.server.LogService;
import com.sun.tools.profiler.discovery.jaxb.server.MdbContainer;
import com.sun.tools.profiler.discovery.jaxb.server.Resources;
import com.sun.tools.profiler.discovery.jaxb.server.SecurityService;
import com.sun.tools.profiler.discovery.jaxb.server.Server;
import com.sun.tools.profiler.discovery.jaxb.server.TransactionService;
import com.sun.tools.profiler.discovery.jaxb.server.WebContainer;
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the generated Server interface plus the runtime contracts it relies on.
 * UnmarshallableObject supplies the parse handler, XMLSerializable supplies the three serialize
 * methods, and ValidatableObject supplies getPrimaryInterface and createRawValidator. Every child
 * object is stored through its interface type but is cast to JAXBObject when serialized, so values
 * placed here through the setters must also be runtime objects of that kind.
 */
public class ServerImpl implements Server, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Fixed serial version, so instances written by Java serialization keep matching this class as
     * long as the field layout stays compatible.
     */
    private final static long serialVersionUID = 5L;
    protected SecurityService _SecurityService;
    /**
     * Backing list for every property child. It is created empty with each instance and is never
     * reassigned in this class. Both the unmarshaller's add calls and the serialize loops work on
     * this same object.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    protected JavaConfig _JavaConfig;
    /**
     * The five String fields (locale, session store, application root, log root, name) come from
     * attributes of the element rather than child elements. The unmarshaller fills them after
     * whitespace replacement, and serializeBody writes them back as attributes.
     */
    protected String _Locale;
    protected IiopService _IiopService;
    protected AdminService _AdminService;
    protected HttpService _HttpService;
    protected String _SessionStore;
    protected String _ApplicationRoot;
    protected MdbContainer _MdbContainer;
    protected TransactionService _TransactionService;
    protected WebContainer _WebContainer;
    protected JmsService _JmsService;
    protected LogService _LogService;
    protected String _LogRoot;
    protected Applications _Applications;
    protected String _Name;
    protected Resources _Resources;
    protected EjbContainer _EjbContainer;
    /**
     * Holds a reference to JAXBVersion.class, which ties this class to the generated package's
     * version marker when the class is loaded.
     */
    public final static Class version = (JAXBVersion.class);

    /**
     * Returns the same interface class as getPrimaryInterface, through a static method that needs
     * no instance.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (Server.class);
    }

    /**
     * Together with the local name below, identifies this object's element to the runtime. The
     * pair matches the uri and local name that the unmarshaller accepts in state 0 and that
     * serializeBody passes to startElement.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "server";
    }

    @Override
    public SecurityService getSecurityService() {
        return _SecurityService;
    }

    @Override
    public void setSecurityService(SecurityService value) {
        // The setters store the reference exactly as passed, with no null check or copy; the casts
        // do not change the value. A null child or attribute left here is what serializeBody later
        // sees.
        _SecurityService = ((SecurityService) value);
    }

    @Override
    public List getProperty() {
        // Returns the live backing list rather than a copy, so callers add, remove or reorder
        // properties directly. serializeBody reads its size once at the start and then walks it
        // three times.
        return _Property;
    }

    @Override
    public JavaConfig getJavaConfig() {
        return _JavaConfig;
    }

    @Override
    public void setJavaConfig(JavaConfig value) {
        _JavaConfig = ((JavaConfig) value);
    }

    @Override
    public String getLocale() {
        return _Locale;
    }

    @Override
    public void setLocale(String value) {
        _Locale = ((String) value);
    }

    @Override
    public IiopService getIiopService() {
        return _IiopService;
    }

    @Override
    public void setIiopService(IiopService value) {
        _IiopService = ((IiopService) value);
    }

    @Override
    public AdminService getAdminService() {
        return _AdminService;
    }

    @Override
    public void setAdminService(AdminService value) {
        _AdminService = ((AdminService) value);
    }

    @Override
    public HttpService getHttpService() {
        return _HttpService;
    }

    @Override
    public void setHttpService(HttpService value) {
        _HttpService = ((HttpService) value);
    }

    @Override
    public String getSessionStore() {
        return _SessionStore;
    }

    @Override
    public void setSessionStore(String value) {
        _SessionStore = ((String) value);
    }

    @Override
    public String getApplicationRoot() {
        return _ApplicationRoot;
    }

    @Override
    public void setApplicationRoot(String value) {
        _ApplicationRoot = ((String) value);
    }

    @Override
    public MdbContainer getMdbContainer() {
        return _MdbContainer;
    }

    @Override
    public void setMdbContainer(MdbContainer value) {
        _MdbContainer = ((MdbContainer) value);
    }

    @Override
    public TransactionService getTransactionService() {
        return _TransactionService;
    }

    @Override
    public void setTransactionService(TransactionService value) {
        _TransactionService = ((TransactionService) value);
    }

    @Override
    public WebContainer getWebContainer() {
        return _WebContainer;
    }

    @Override
    public void setWebContainer(WebContainer value) {
        _WebContainer = ((WebContainer) value);
    }

    @Override
    public JmsService getJmsService() {
        return _JmsService;
    }

    @Override
    public void setJmsService(JmsService value) {
        _JmsService = ((JmsService) value);
    }

    @Override
    public LogService getLogService() {
        return _LogService;
    }

    @Override
    public void setLogService(LogService value) {
        _LogService = ((LogService) value);
    }

    @Override
    public String getLogRoot() {
        return _LogRoot;
    }

    @Override
    public void setLogRoot(String value) {
        _LogRoot = ((String) value);
    }

    @Override
    public Applications getApplications() {
        return _Applications;
    }

    @Override
    public void setApplications(Applications value) {
        _Applications = ((Applications) value);
    }

    @Override
    public String getName() {
        return _Name;
    }

    @Override
    public void setName(String value) {
        _Name = ((String) value);
    }

    @Override
    public Resources getResources() {
        return _Resources;
    }

    @Override
    public void setResources(Resources value) {
        _Resources = ((Resources) value);
    }

    @Override
    public EjbContainer getEjbContainer() {
        return _EjbContainer;
    }

    @Override
    public void setEjbContainer(EjbContainer value) {
        _EjbContainer = ((EjbContainer) value);
    }

    @Override
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call builds a fresh handler bound to this instance, so parsing fills this object's
        // fields in place through the inner class's access to ServerImpl.this.
        return new ServerImpl.Unmarshaller(context);
    }

    @Override
    public void serializeBody(XMLSerializer context) throws SAXException {
        // idx is the shared start position (0) and len is the property count, taken once. Each of
        // the three passes below needs its own cursor because each walks the full list. With two
        // properties, every pass visits indexes 0 and 1 and stops when its cursor equals 2.
        int idx = 0;
        int len = _Property.size();
        context.startElement("", "server");
        // Cursor for the namespace-URI pass. It is copied from idx so that idx itself stays at 0
        // for the final body pass.
        int idx_9 = idx;
        // First pass: each child is asked for the namespace URIs it needs. The children follow the
        // same order as the unmarshaller's states 16 to 30, with properties last. This pass must
        // finish before endNamespaceDecls.
        context.childAsURIs(((JAXBObject) _HttpService), "HttpService");
        context.childAsURIs(((JAXBObject) _IiopService), "IiopService");
        // admin-service is optional: emitted at most once, only when set
        int idx_10 = 1;
        while ((idx_10 > 0) && (_AdminService != null)) {
            context.childAsURIs(((JAXBObject) _AdminService), "AdminService");
            idx_10 -= 1;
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
        // Walks the properties from the copied cursor up to the size captured at the start. With
        // an empty list, len is 0 and the loop body never runs.
        while (idx_9 != len) {
            context.childAsURIs(((JAXBObject) _Property.get(idx_9++)), "Property");
        }
        // Ends the declaration phase. Attributes can only be started after this, which is why the
        // attribute pass comes second.
        context.endNamespaceDecls();
        // Separate cursor for the attribute pass, again starting from 0 through idx.
        int idx_11 = idx;
        // Each of the four optional attributes is written only when its field is non-null, so an
        // unset value leaves the attribute out entirely instead of writing an empty one.
        if (_Locale != null) {
            context.startAttribute("", "locale");
            try {
                // Any exception while converting the value to text goes to
                // Util.handlePrintConversionException with this object and the serializer. That
                // call decides whether serialization continues.
                context.text(((String) _Locale), "Locale");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_LogRoot != null) {
            context.startAttribute("", "log-root");
            try {
                context.text(((String) _LogRoot), "LogRoot");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_ApplicationRoot != null) {
            context.startAttribute("", "application-root");
            try {
                context.text(((String) _ApplicationRoot), "ApplicationRoot");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_SessionStore != null) {
            context.startAttribute("", "session-store");
            try {
                context.text(((String) _SessionStore), "SessionStore");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // name is written with no null check, unlike the four optional attributes before it.
        // Whatever text does with the value, an exception is routed to the same conversion
        // handler.
        context.startAttribute("", "name");
        try {
            context.text(((String) _Name), "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // Second pass over the children, in the same order, letting each one add its own
        // attributes. Only attributes of the child's own element should end up here.
        context.childAsAttributes(((JAXBObject) _HttpService), "HttpService");
        context.childAsAttributes(((JAXBObject) _IiopService), "IiopService");
        // Same at-most-once guard as the URI pass: the optional admin service is visited only when
        // the field is non-null.
        int idx_12 = 1;
        while ((idx_12 > 0) && (_AdminService != null)) {
            context.childAsAttributes(((JAXBObject) _AdminService), "AdminService");
            idx_12 -= 1;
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
        while (idx_11 != len) {
            context.childAsAttributes(((JAXBObject) _Property.get(idx_11++)), "Property");
        }
        // Closes the attribute list. After this call, only body content and child elements may
        // follow.
        context.endAttributes();
        // Third pass writes each child element's full content, in the order the unmarshaller
        // expects: http, iiop, optional admin, web, ejb, mdb, jms, log, security, transaction,
        // java-config, resources, applications, then properties.
        context.childAsBody(((JAXBObject) _HttpService), "HttpService");
        context.childAsBody(((JAXBObject) _IiopService), "IiopService");
        int idx_13 = 1;
        while ((idx_13 > 0) && (_AdminService != null)) {
            context.childAsBody(((JAXBObject) _AdminService), "AdminService");
            idx_13 -= 1;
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
        // The body pass moves idx itself, which was left at 0 because the earlier passes used
        // their own copies.
        while (idx != len) {
            context.childAsBody(((JAXBObject) _Property.get(idx++)), "Property");
        }
        // Closes the server element that was opened by startElement at the top of this method.
        context.endElement();
    }

    /**
     * Takes the same index and size as serializeBody, but writes nothing of its own. All of this
     * element's output is produced inside serializeBody.
     */
    @Override
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = _Property.size();
    }

    @Override
    public void serializeURIs(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = _Property.size();
    }

    @Override
    public Class getPrimaryInterface() {
        return (Server.class);
    }

    /**
     * Builds the grammar lazily on the first call and reuses it afterwards. Each call still
     * returns a new REDocumentDeclaration around the shared grammar, so a validator's state is not
     * shared between calls.
     */
    @Override
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    /**
     * Static, so a single deserialized grammar serves every ServerImpl instance once
     * createRawValidator has run.
     */
    private static Grammar schemaFragment;
    /**
     * Cache fields for Class objects. The unmarshaller fills each one on first use through
     * loadClass and reads the cached value on later events instead of looking the class up again.
     */
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$JAXBVersion;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$Server;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$HttpServiceImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$JmsServiceImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$JavaConfigImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$ApplicationsImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$LogServiceImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$EjbContainerImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$SecurityServiceImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$ResourcesImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$TransactionServiceImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$MdbContainerImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$WebContainerImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$IiopServiceImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$AdminServiceImpl;

    /**
     * Looks up a class by name on behalf of the cache fields. It turns the checked
     * ClassNotFoundException into a NoClassDefFoundError carrying the same message, so callers
     * need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // State machine that reads the <server> element: its attributes first, then the child elements in schema order.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        /**
         * Passes the parse context and a fixed string to the base handler. state is left at its
         * initial value, which the switch cases below treat as state 0, waiting for the opening
         * server element.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------------------------------");
        }

        /**
         * Starts the handler partway through the sequence. The start state is assigned after the
         * normal constructor has run, so it overrides the default.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        @Override
        public Object owner() {
            // Reports the object being filled, which is the enclosing ServerImpl instance rather
            // than this handler.
            return (ServerImpl.this);
        }

        @Override
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
                throws SAXException {
            int idx;
            // Each pass of the loop dispatches on state. continue re-examines the same event in
            // the new state without consuming it, return consumes it, and break hands it to the
            // base class after the loop.
            while (true) {
                switch (state) {
                    case 0: {
                        // The names are compared with ==, by reference, so a match needs the same
                        // String instance as the literal, as with interned names. On a match, the
                        // element's attributes are pushed so that states 1 to 13 can read them
                        // while the next events arrive.
                        if (("server" == ___local) && ("" == ___uri)) {
                            context.pushAttributes(attrs, false);
                            state = 1;
                            return;
                        }
                        break;
                    }
                    // First property is optional. A property element is spawned and added to the
                    // list with 30 as the state to return to, while any other element moves to
                    // state 30 and is tried again there.
                    case 29: {
                        if (("property" == ___local) && ("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl, 30, ___uri, ___local, ___qname, attrs)));
                            return;
                        }
                        state = 30;
                        continue;
                    }
                    // admin-service is optional. A matching element is spawned with 19 as the
                    // state to resume in, and anything else falls through to state 19 unconsumed,
                    // where web-container is expected.
                    case 18: {
                        if (("admin-service" == ___local) && ("" == ___uri)) {
                            _AdminService = ((AdminServiceImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$AdminServiceImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$AdminServiceImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.AdminServiceImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$AdminServiceImpl, 19, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        state = 19;
                        continue;
                    }
                    // Reads the locale from the pushed attribute set instead of waiting for an
                    // attribute event. Trace for <server name="a"> followed by <http-service>:
                    // state 1 finds no locale and goes to 4, then 7 and 10 likewise, then 13 finds
                    // name, sets it to "a" and moves to 16, where http-service is matched.
                    case 1: {
                        idx = context.getAttribute("", "locale");
                        if (idx < 0) {
                            state = 4;
                            continue;
                        }
                        String v = ((String) context.eatAttribute(idx));
                        eatText2(v);
                        state = 4;
                        continue;
                    }
                    case 4: {
                        idx = context.getAttribute("", "log-root");
                        if (idx < 0) {
                            state = 7;
                            continue;
                        }
                        String v = ((String) context.eatAttribute(idx));
                        eatText4(v);
                        state = 7;
                        continue;
                    }
                    case 7: {
                        idx = context.getAttribute("", "application-root");
                        if (idx < 0) {
                            state = 10;
                            continue;
                        }
                        String v = ((String) context.eatAttribute(idx));
                        eatText5(v);
                        state = 10;
                        continue;
                    }
                    // Repeating state for properties. Each further property is spawned and added,
                    // and 30 is passed again so the handler comes back here. Any other element is
                    // passed to the base class.
                    case 30: {
                        if (("property" == ___local) && ("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl, 30, ___uri, ___local, ___qname, attrs)));
                            return;
                        }
                        break;
                    }
                    // name is required. If the pushed set has no name attribute, the switch breaks
                    // and the event goes to the base class instead of moving on to the children.
                    case 13: {
                        idx = context.getAttribute("", "name");
                        if (idx >= 0) {
                            String v = ((String) context.eatAttribute(idx));
                            eatText3(v);
                            state = 16;
                            continue;
                        }
                        break;
                    }
                    // Required first child. spawnChildFromEnterElement creates the child handler,
                    // and 17 (the iiop-service step) is passed as the state to resume in once the
                    // child's element ends.
                    case 16: {
                        if (("http-service" == ___local) && ("" == ___uri)) {
                            _HttpService = ((HttpServiceImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$HttpServiceImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$HttpServiceImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.HttpServiceImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$HttpServiceImpl, 17, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        break;
                    }
                    case 19: {
                        if (("web-container" == ___local) && ("" == ___uri)) {
                            _WebContainer = ((WebContainerImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$WebContainerImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$WebContainerImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.WebContainerImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$WebContainerImpl, 20, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        break;
                    }
                    case 17: {
                        if (("iiop-service" == ___local) && ("" == ___uri)) {
                            _IiopService = ((IiopServiceImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$IiopServiceImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$IiopServiceImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.IiopServiceImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$IiopServiceImpl, 18, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        break;
                    }
                    // State 31 means the server element has already closed, so any further event
                    // belongs to the parent and is passed back to it.
                    case 31: {
                        revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                        return;
                    }
                    case 23: {
                        if (("log-service" == ___local) && ("" == ___uri)) {
                            _LogService = ((LogServiceImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$LogServiceImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$LogServiceImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.LogServiceImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$LogServiceImpl, 24, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        break;
                    }
                    case 24: {
                        if (("security-service" == ___local) && ("" == ___uri)) {
                            _SecurityService = ((SecurityServiceImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$SecurityServiceImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$SecurityServiceImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$SecurityServiceImpl, 25, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        break;
                    }
                    case 25: {
                        if (("transaction-service" == ___local) && ("" == ___uri)) {
                            _TransactionService = ((TransactionServiceImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$TransactionServiceImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$TransactionServiceImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.TransactionServiceImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$TransactionServiceImpl, 26, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        break;
                    }
                    case 26: {
                        if (("java-config" == ___local) && ("" == ___uri)) {
                            _JavaConfig = ((JavaConfigImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$JavaConfigImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$JavaConfigImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JavaConfigImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$JavaConfigImpl, 27, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        break;
                    }
                    case 27: {
                        if (("resources" == ___local) && ("" == ___uri)) {
                            _Resources = ((ResourcesImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$ResourcesImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$ResourcesImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.ResourcesImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$ResourcesImpl, 28, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        break;
                    }
                    case 28: {
                        if (("applications" == ___local) && ("" == ___uri)) {
                            _Applications = ((ApplicationsImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$ApplicationsImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$ApplicationsImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.ApplicationsImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$ApplicationsImpl, 29, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        break;
                    }
                    case 20: {
                        if (("ejb-container" == ___local) && ("" == ___uri)) {
                            _EjbContainer = ((EjbContainerImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$EjbContainerImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$EjbContainerImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.EjbContainerImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$EjbContainerImpl, 21, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        break;
                    }
                    case 21: {
                        if (("mdb-container" == ___local) && ("" == ___uri)) {
                            _MdbContainer = ((MdbContainerImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$MdbContainerImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$MdbContainerImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.MdbContainerImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$MdbContainerImpl, 22, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        break;
                    }
                    case 22: {
                        if (("jms-service" == ___local) && ("" == ___uri)) {
                            _JmsService = ((JmsServiceImpl) spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$server$impl$JmsServiceImpl == null) ? (class$com$sun$tools$profiler$discovery$jaxb$server$impl$JmsServiceImpl = ServerImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.server.impl.JmsServiceImpl")) : class$com$sun$tools$profiler$discovery$jaxb$server$impl$JmsServiceImpl, 23, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        break;
                    }
                    case 10: {
                        idx = context.getAttribute("", "session-store");
                        if (idx < 0) {
                            state = 13;
                            continue;
                        }
                        String v = ((String) context.eatAttribute(idx));
                        eatText1(v);
                        state = 13;
                        continue;
                    }
                }
                break;
            }
            // Reached only when no case consumed the element in the current state. The base class
            // then decides how to handle an element that is out of place.
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        /**
         * Applies XML Schema whitespace replacement before storing: each tab, line feed or
         * carriage return becomes a space, without trimming or collapsing. For example "a\tb" is
         * stored as "a b". A conversion failure goes to handleParseConversionException. eatText2
         * to eatText5 do the same for the other attributes.
         */
        private void eatText1(String value)
                throws SAXException {
            try {
                _SessionStore = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
                throws SAXException {
            try {
                _Locale = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
                throws SAXException {
            try {
                _Name = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
                throws SAXException {
            try {
                _LogRoot = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
                throws SAXException {
            try {
                _ApplicationRoot = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag can arrive while attributes are still unread, for example <server name="a"/>
         * with no children. States 1 to 13 then read them from the pushed set exactly as
         * enterElement does, and 29 and 18 skip their optional children.
         */
        @Override
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int idx;
            while (true) {
                switch (state) {
                    case 29: {
                        state = 30;
                        continue;
                    }
                    case 18: {
                        state = 19;
                        continue;
                    }
                    case 1: {
                        idx = context.getAttribute("", "locale");
                        if (idx < 0) {
                            state = 4;
                            continue;
                        }
                        String v = ((String) context.eatAttribute(idx));
                        eatText2(v);
                        state = 4;
                        continue;
                    }
                    // Only the matching server end tag, reached once the property loop is done,
                    // pops the attributes pushed in state 0 and moves to 31. The end of a required
                    // child that never appeared breaks to the base class instead.
                    case 30: {
                        if (("server" == ___local) && ("" == ___uri)) {
                            context.popAttributes();
                            state = 31;
                            return;
                        }
                        break;
                    }
                    case 13: {
                        idx = context.getAttribute("", "name");
                        if (idx >= 0) {
                            String v = ((String) context.eatAttribute(idx));
                            eatText3(v);
                            state = 16;
                            continue;
                        }
                        break;
                    }
                    case 31: {
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    case 4: {
                        idx = context.getAttribute("", "log-root");
                        if (idx < 0) {
                            state = 7;
                            continue;
                        }
                        String v = ((String) context.eatAttribute(idx));
                        eatText4(v);
                        state = 7;
                        continue;
                    }
                    case 7: {
                        idx = context.getAttribute("", "application-root");
                        if (idx < 0) {
                            state = 10;
                            continue;
                        }
                        String v = ((String) context.eatAttribute(idx));
                        eatText5(v);
                        state = 10;
                        continue;
                    }
                    case 10: {
                        idx = context.getAttribute("", "session-store");
                        if (idx < 0) {
                            state = 13;
                            continue;
                        }
                        String v = ((String) context.eatAttribute(idx));
                        eatText1(v);
                        state = 13;
                        continue;
                    }
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Path for attributes reported as separate events instead of being read from the pushed
         * set. Each recognised attribute moves to a text state (2, 5, 8, 11 or 14). An
         * unrecognised one skips ahead to the next attribute's state and is tried again there.
         */
        @Override
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            while (true) {
                switch (state) {
                    case 29: {
                        state = 30;
                        continue;
                    }
                    case 18: {
                        state = 19;
                        continue;
                    }
                    case 1: {
                        // A locale attribute event moves to 2, where handleText stores the value.
                        // Any other attribute skips the optional locale and is retried in state 4.
                        if (("locale" == ___local) && ("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    }
                    case 31: {
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    case 13: {
                        // name is required, so a different attribute here is not skipped but
                        // passed to the base class after the loop.
                        if (("name" == ___local) && ("" == ___uri)) {
                            state = 14;
                            return;
                        }
                        break;
                    }
                    case 4: {
                        if (("log-root" == ___local) && ("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        state = 7;
                        continue;
                    }
                    case 7: {
                        if (("application-root" == ___local) && ("" == ___uri)) {
                            state = 8;
                            return;
                        }
                        state = 10;
                        continue;
                    }
                    case 10: {
                        if (("session-store" == ___local) && ("" == ___uri)) {
                            state = 11;
                            return;
                        }
                        state = 13;
                        continue;
                    }
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Closing states 3, 6, 9, 12 and 15 each accept only the end of the attribute whose text
         * was just read, then advance to the next attribute's check. States 1 to 13 still fall
         * back to reading the pushed set first.
         */
        @Override
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int idx;
            while (true) {
                switch (state) {
                    case 29: {
                        state = 30;
                        continue;
                    }
                    case 18: {
                        state = 19;
                        continue;
                    }
                    case 1: {
                        idx = context.getAttribute("", "locale");
                        if (idx < 0) {
                            state = 4;
                            continue;
                        }
                        String v = ((String) context.eatAttribute(idx));
                        eatText2(v);
                        state = 4;
                        continue;
                    }
                    case 3: {
                        if (("locale" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    }
                    case 13: {
                        idx = context.getAttribute("", "name");
                        if (idx >= 0) {
                            String v = ((String) context.eatAttribute(idx));
                            eatText3(v);
                            state = 16;
                            continue;
                        }
                        break;
                    }
                    case 15: {
                        if (("name" == ___local) && ("" == ___uri)) {
                            state = 16;
                            return;
                        }
                        break;
                    }
                    case 31: {
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    case 4: {
                        idx = context.getAttribute("", "log-root");
                        if (idx < 0) {
                            state = 7;
                            continue;
                        }
                        String v = ((String) context.eatAttribute(idx));
                        eatText4(v);
                        state = 7;
                        continue;
                    }
                    case 6: {
                        if (("log-root" == ___local) && ("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    }
                    case 7: {
                        idx = context.getAttribute("", "application-root");
                        if (idx < 0) {
                            state = 10;
                            continue;
                        }
                        String v = ((String) context.eatAttribute(idx));
                        eatText5(v);
                        state = 10;
                        continue;
                    }
                    case 10: {
                        idx = context.getAttribute("", "session-store");
                        if (idx < 0) {
                            state = 13;
                            continue;
                        }
                        String v = ((String) context.eatAttribute(idx));
                        eatText1(v);
                        state = 13;
                        continue;
                    }
                    case 12: {
                        if (("session-store" == ___local) && ("" == ___uri)) {
                            state = 13;
                            return;
                        }
                        break;
                    }
                    case 9: {
                        if (("application-root" == ___local) && ("" == ___uri)) {
                            state = 10;
                            return;
                        }
                        break;
                    }
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is consumed only in the attribute-value states (2, 5, 8, 11, 14), each storing the
         * value and moving to its closing state. States 1 to 13 first read pending attributes from
         * the pushed set, 29 and 18 skip their optional children, and 31 forwards the text to the
         * parent.
         */
        @Override
        public void handleText(String value)
                throws SAXException {
            try {
                while (true) {
                    switch (state) {
                        case 29: {
                            state = 30;
                            continue;
                        }
                        case 18: {
                            state = 19;
                            continue;
                        }
                        case 1: {
                            int idx = context.getAttribute("", "locale");
                            if (idx < 0) {
                                state = 4;
                                continue;
                            }
                            String v = ((String) context.eatAttribute(idx));
                            eatText2(v);
                            state = 4;
                            continue;
                        }
                        // The value is the locale attribute's text. It is whitespace-replaced and
                        // stored, and the state moves to 3 to wait for the attribute's end.
                        case 2: {
                            eatText2(value);
                            state = 3;
                            return;
                        }
                        case 31: {
                            revertToParentFromText(value);
                            return;
                        }
                        // Unlike the element handlers, a missing name here does not go to the base
                        // class: the text is dropped and the state stays at 13.
                        case 13: {
                            int idx = context.getAttribute("", "name");
                            if (idx >= 0) {
                                String v = ((String) context.eatAttribute(idx));
                                eatText3(v);
                                state = 16;
                                continue;
                            }
                            return;
                        }
                        case 14: {
                            eatText3(value);
                            state = 15;
                            return;
                        }
                        case 4: {
                            int idx = context.getAttribute("", "log-root");
                            if (idx < 0) {
                                state = 7;
                                continue;
                            }
                            String v = ((String) context.eatAttribute(idx));
                            eatText4(v);
                            state = 7;
                            continue;
                        }
                        case 5: {
                            eatText4(value);
                            state = 6;
                            return;
                        }
                        case 7: {
                            int idx = context.getAttribute("", "application-root");
                            if (idx < 0) {
                                state = 10;
                                continue;
                            }
                            String v = ((String) context.eatAttribute(idx));
                            eatText5(v);
                            state = 10;
                            continue;
                        }
                        case 10: {
                            int idx = context.getAttribute("", "session-store");
                            if (idx < 0) {
                                state = 13;
                                continue;
                            }
                            String v = ((String) context.eatAttribute(idx));
                            eatText1(v);
                            state = 13;
                            continue;
                        }
                        case 11: {
                            eatText1(value);
                            state = 12;
                            return;
                        }
                        case 8: {
                            eatText5(value);
                            state = 9;
                            return;
                        }
                    }
                    // States with no case, such as those expecting a child element, drop the text
                    // without any further call.
                    return;
                }
            } catch (RuntimeException e) {
                // A RuntimeException thrown while handling the text is passed, together with the
                // text, to handleUnexpectedTextException instead of escaping this method.
                handleUnexpectedTextException(value, e);
            }
        }
    }
}
