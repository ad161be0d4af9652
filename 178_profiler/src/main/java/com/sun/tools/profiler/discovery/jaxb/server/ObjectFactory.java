/*
 * Sets up the JAXB binding for a server configuration model by pairing each content interface with
 * the name of its implementation class, and each XML element name with the interface it binds to.
 * Both pairings live in two static maps that are wrapped, together with this class, in one shared
 * GrammarInfoImpl and handed to the DefaultJAXBContextImpl base when a factory is constructed. The
 * create methods build the same implementation classes directly with new, without reading the map.
 * The property and newInstance overrides only forward to the base class.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.DefaultJAXBContextImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.GrammarInfo;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.GrammarInfoImpl;

import javax.xml.namespace.QName;

/**
 * Serves as both the JAXB context and the object factory for this package, so one instance can
 * create content objects and also carries the grammar built below.
 */
public class ObjectFactory extends DefaultJAXBContextImpl {
    /** interface -> implementation class name mapping */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap();
    /** XML root tag->Java type mapping */
    private static java.util.HashMap rootTagMap = new java.util.HashMap();
    /**
     * Static initializers run in textual order, so this runs before the static block and receives
     * both maps while they are still empty; the block then fills these same map instances. The map
     * fields must stay declared above this line, since referring to them before their declaration
     * would not compile.
     */
    public static final GrammarInfo grammarInfo = new GrammarInfoImpl(
        rootTagMap, defaultImplementations,
        ObjectFactory.class
    );
    /** class identifying the version of the JAXB components */
    public static final Class version = com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion.class;

    static {
        // Keys are interface Class objects and values are fully qualified implementation class
        // names held as strings, so a renamed or moved implementation class is not caught by the
        // compiler here. Each name must match the class that the matching create method
        // instantiates. Every interface keyed here also has an entry in rootTagMap and a create
        // method further down.
        defaultImplementations.put(VirtualServer.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.VirtualServerImpl");
        defaultImplementations.put(HttpQos.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.HttpQosImpl");
        defaultImplementations.put(SslClientConfig.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.SslClientConfigImpl");
        defaultImplementations.put(HttpService.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.HttpServiceImpl");
        defaultImplementations.put(JmsService.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.JmsServiceImpl");
        defaultImplementations.put(Applications.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.ApplicationsImpl");
        defaultImplementations.put(IiopListener.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.IiopListenerImpl");
        defaultImplementations.put(LifecycleModule.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.LifecycleModuleImpl");
        // A HashMap puts no order on its entries, so the order of these put calls has no effect. A
        // second put for the same interface would silently replace the first name.
        defaultImplementations.put(PersistenceManagerFactoryResource.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.PersistenceManagerFactoryResourceImpl");
        defaultImplementations.put(VirtualServerClass.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.VirtualServerClassImpl");
        defaultImplementations.put(Property.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl");
        defaultImplementations.put(MailResource.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.MailResourceImpl");
        defaultImplementations.put(EjbContainer.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.EjbContainerImpl");
        defaultImplementations.put(AuthRealm.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.AuthRealmImpl");
        defaultImplementations.put(IiopService.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.IiopServiceImpl");
        defaultImplementations.put(LogService.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.LogServiceImpl");
        defaultImplementations.put(Profiler.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.ProfilerImpl");
        defaultImplementations.put(Resources.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.ResourcesImpl");
        defaultImplementations.put(TransactionService.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.TransactionServiceImpl");
        defaultImplementations.put(Orb.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.OrbImpl");
        defaultImplementations.put(WebContainer.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.WebContainerImpl");
        defaultImplementations.put(Ssl.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.SslImpl");
        defaultImplementations.put(Description.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl");
        defaultImplementations.put(Acl.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.AclImpl");
        defaultImplementations.put(ExternalJndiResource.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.ExternalJndiResourceImpl");
        defaultImplementations.put(JmsResource.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.JmsResourceImpl");
        // The interface name and the implementation name both spell the J2EE part as J2Ee, and
        // this string has to keep that exact spelling to name the class that createJ2EeApplication
        // builds.
        defaultImplementations.put(J2EeApplication.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.J2EeApplicationImpl");
        defaultImplementations.put(AuthDb.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.AuthDbImpl");
        defaultImplementations.put(ServerInstance.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.ServerInstanceImpl");
        defaultImplementations.put(JavaConfig.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.JavaConfigImpl");
        defaultImplementations.put(AdminService.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.AdminServiceImpl");
        defaultImplementations.put(WebModule.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.WebModuleImpl");
        defaultImplementations.put(HttpListener.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl");
        defaultImplementations.put(JdbcConnectionPool.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcConnectionPoolImpl");
        defaultImplementations.put(JdbcResource.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl");
        defaultImplementations.put(JvmOptions.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.JvmOptionsImpl");
        defaultImplementations.put(CustomResource.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.CustomResourceImpl");
        defaultImplementations.put(EjbModule.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.EjbModuleImpl");
        defaultImplementations.put(MdbContainer.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.MdbContainerImpl");
        defaultImplementations.put(Mime.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.MimeImpl");
        defaultImplementations.put(Server.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.ServerImpl");
        defaultImplementations.put(SecurityService.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl");
        defaultImplementations.put(ConnectorModule.class, "com.sun.tools.profiler.discovery.jaxb.server.impl.ConnectorModuleImpl");

        // Every element name is built with an empty namespace URI, so only elements in no
        // namespace match these entries. The same local name under some namespace gives a
        // different QName and finds no entry.
        rootTagMap.put(new QName("", "virtual-server"), VirtualServer.class);
        rootTagMap.put(new QName("", "jms-resource"), JmsResource.class);
        rootTagMap.put(new QName("", "iiop-listener"), IiopListener.class);
        rootTagMap.put(new QName("", "http-listener"), HttpListener.class);
        rootTagMap.put(new QName("", "resources"), Resources.class);
        rootTagMap.put(new QName("", "jms-service"), JmsService.class);
        rootTagMap.put(new QName("", "iiop-service"), IiopService.class);
        rootTagMap.put(new QName("", "web-module"), WebModule.class);
        rootTagMap.put(new QName("", "mdb-container"), MdbContainer.class);
        rootTagMap.put(new QName("", "ejb-container"), EjbContainer.class);
        rootTagMap.put(new QName("", "custom-resource"), CustomResource.class);
        rootTagMap.put(new QName("", "server-instance"), ServerInstance.class);
        // The element names are the lowercase, hyphenated forms of the interface names. For
        // example "ssl-client-config" maps to SslClientConfig.class, whose implementation name
        // above is the SslClientConfigImpl class in the impl package.
        rootTagMap.put(new QName("", "acl"), Acl.class);
        rootTagMap.put(new QName("", "ssl-client-config"), SslClientConfig.class);
        rootTagMap.put(new QName("", "auth-realm"), AuthRealm.class);
        rootTagMap.put(new QName("", "external-jndi-resource"), ExternalJndiResource.class);
        rootTagMap.put(new QName("", "ejb-module"), EjbModule.class);
        rootTagMap.put(new QName("", "virtual-server-class"), VirtualServerClass.class);
        rootTagMap.put(new QName("", "orb"), Orb.class);
        rootTagMap.put(new QName("", "log-service"), LogService.class);
        rootTagMap.put(new QName("", "http-service"), HttpService.class);
        rootTagMap.put(new QName("", "applications"), Applications.class);
        rootTagMap.put(new QName("", "jdbc-connection-pool"), JdbcConnectionPool.class);
        rootTagMap.put(new QName("", "security-service"), SecurityService.class);
        // The short name "server" maps to Server.class, while "server-instance" maps to
        // ServerInstance.class. These are two separate keys because QName equality compares the
        // whole local part.
        rootTagMap.put(new QName("", "server"), Server.class);
        rootTagMap.put(new QName("", "profiler"), Profiler.class);
        rootTagMap.put(new QName("", "admin-service"), AdminService.class);
        rootTagMap.put(new QName("", "transaction-service"), TransactionService.class);
        rootTagMap.put(new QName("", "java-config"), JavaConfig.class);
        rootTagMap.put(new QName("", "mail-resource"), MailResource.class);
        rootTagMap.put(new QName("", "property"), Property.class);
        rootTagMap.put(new QName("", "lifecycle-module"), LifecycleModule.class);
        rootTagMap.put(new QName("", "jvm-options"), JvmOptions.class);
        // The element "j2ee-application" maps to J2EeApplication.class. The interface name keeps
        // the J2Ee spelling, so the tag cannot be derived mechanically from the class name in this
        // case.
        rootTagMap.put(new QName("", "j2ee-application"), J2EeApplication.class);
        rootTagMap.put(new QName("", "mime"), Mime.class);
        rootTagMap.put(new QName("", "http-qos"), HttpQos.class);
        rootTagMap.put(new QName("", "ssl"), Ssl.class);
        rootTagMap.put(new QName("", "description"), Description.class);
        // This is the longest element name. Like every other entry it is keyed only by local part
        // and empty namespace, so a prefixed form of the element is matched only if the parser
        // reports its namespace as empty.
        rootTagMap.put(new QName("", "persistence-manager-factory-resource"), PersistenceManagerFactoryResource.class);
        rootTagMap.put(new QName("", "web-container"), WebContainer.class);
        rootTagMap.put(new QName("", "connector-module"), ConnectorModule.class);
        rootTagMap.put(new QName("", "jdbc-resource"), JdbcResource.class);
        rootTagMap.put(new QName("", "auth-db"), AuthDb.class);

    }
    /**
     * Every factory passes the same static grammarInfo to the base class, so all instances share
     * the same two maps rather than holding their own copies.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }
    /**
     * Overrides only to forward the call unchanged, so the result and any JAXBException come
     * entirely from the base class lookup for the given interface.
     */
    public java.lang.Object newInstance( Class javaContentInterface ) throws javax.xml.bind.JAXBException {
        return super.newInstance( javaContentInterface );
    }

    /**
     * Forwards the name to the base class, which decides both the value returned and whether a
     * PropertyException is raised for an unknown name.
     */
    public java.lang.Object getProperty( String name ) throws javax.xml.bind.PropertyException {
        return super.getProperty( name );
    }

    /**
     * Forwards the name and value unchanged. Any check on the name or the value, and any
     * PropertyException, comes from the base class.
     */
    public void setProperty( String name, Object value ) throws javax.xml.bind.PropertyException {
        super.setProperty( name, value );
    }
    /**
     * Each create method returns a new implementation object on every call and never consults
     * defaultImplementations. If an implementation class is renamed, both this constructor call
     * and the matching string in the static block have to change together.
     */
    public VirtualServer createVirtualServer() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.VirtualServerImpl();
    }
    public HttpQos createHttpQos() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.HttpQosImpl();
    }
    public SslClientConfig createSslClientConfig() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.SslClientConfigImpl();
    }
    public HttpService createHttpService() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.HttpServiceImpl();
    }
    public JmsService createJmsService() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.JmsServiceImpl();
    }
    public Applications createApplications() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.ApplicationsImpl();
    }
    public IiopListener createIiopListener() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.IiopListenerImpl();
    }
    public LifecycleModule createLifecycleModule() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.LifecycleModuleImpl();
    }
    /**
     * The return type is the interface, and the object is built directly as the
     * PersistenceManagerFactoryResourceImpl class from the impl package, which is the same class
     * named for this interface in the static block.
     */
    public PersistenceManagerFactoryResource createPersistenceManagerFactoryResource() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.PersistenceManagerFactoryResourceImpl();
    }
    public VirtualServerClass createVirtualServerClass() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.VirtualServerClassImpl();
    }
    public Property createProperty() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl();
    }
    public MailResource createMailResource() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.MailResourceImpl();
    }
    public EjbContainer createEjbContainer() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.EjbContainerImpl();
    }
    public AuthRealm createAuthRealm() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.AuthRealmImpl();
    }
    public IiopService createIiopService() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.IiopServiceImpl();
    }
    public LogService createLogService() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.LogServiceImpl();
    }
    /**
     * Returns a fresh ProfilerImpl on each call. The Profiler interface is also registered under
     * the root element "profiler", so the same type is reachable both here and through the element
     * lookup.
     */
    public Profiler createProfiler() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.ProfilerImpl();
    }
    public Resources createResources() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.ResourcesImpl();
    }
    public TransactionService createTransactionService() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.TransactionServiceImpl();
    }
    public Orb createOrb() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.OrbImpl();
    }
    public WebContainer createWebContainer() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.WebContainerImpl();
    }
    public Ssl createSsl() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.SslImpl();
    }
    public Description createDescription() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl();
    }
    public Acl createAcl() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.AclImpl();
    }
    public ExternalJndiResource createExternalJndiResource() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.ExternalJndiResourceImpl();
    }
    public JmsResource createJmsResource() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.JmsResourceImpl();
    }
    /**
     * Builds the J2EeApplicationImpl class named in the static block for J2EeApplication, which
     * keeps the J2Ee spelling in both the interface and the implementation names.
     */
    public J2EeApplication createJ2EeApplication() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.J2EeApplicationImpl();
    }
    public AuthDb createAuthDb() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.AuthDbImpl();
    }
    /**
     * ServerInstance and Server below are separate types with separate implementation classes,
     * matching their two distinct element names.
     */
    public ServerInstance createServerInstance() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.ServerInstanceImpl();
    }
    public JavaConfig createJavaConfig() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.JavaConfigImpl();
    }
    public AdminService createAdminService() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.AdminServiceImpl();
    }
    public WebModule createWebModule() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.WebModuleImpl();
    }
    public HttpListener createHttpListener() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.HttpListenerImpl();
    }
    public JdbcConnectionPool createJdbcConnectionPool() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcConnectionPoolImpl();
    }
    /**
     * JdbcResource and JdbcConnectionPool are created by separate methods, each building its own
     * implementation class as named in the static block.
     */
    public JdbcResource createJdbcResource() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.JdbcResourceImpl();
    }
    public JvmOptions createJvmOptions() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.JvmOptionsImpl();
    }
    public CustomResource createCustomResource() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.CustomResourceImpl();
    }
    public EjbModule createEjbModule() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.EjbModuleImpl();
    }
    public MdbContainer createMdbContainer() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.MdbContainerImpl();
    }
    public Mime createMime() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.MimeImpl();
    }
    /**
     * Returns a new ServerImpl each time, which is the implementation named for the interface
     * bound to the plain "server" element.
     */
    public Server createServer() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.ServerImpl();
    }
    public SecurityService createSecurityService() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.SecurityServiceImpl();
    }
    /**
     * This is the last create method. A new content type needs its own method like this one, plus
     * one entry in each of the two static maps, to be consistent with the other types.
     */
    public ConnectorModule createConnectorModule() throws javax.xml.bind.JAXBException {
        return new com.sun.tools.profiler.discovery.jaxb.server.impl.ConnectorModuleImpl();
    }
}
