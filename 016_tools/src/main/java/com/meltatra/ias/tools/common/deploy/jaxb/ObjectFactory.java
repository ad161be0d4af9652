/*
 * Builds the JAXB context for the deployment configuration types in this package. When the class
 * loads, it records two facts for each content interface: the name of its implementation class,
 * and the XML element name under which it may appear as a document root. Both tables go to the
 * superclass through one shared GrammarInfo, which the constructor passes to
 * DefaultJAXBContextImpl; that superclass also answers newInstance and the property calls. The
 * create methods skip the tables and instantiate the impl classes directly. So for each type the
 * interface, the impl name string, the root tag entry and the factory method must be kept in step
 * by hand.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import com.meltatra.ias.tools.common.deploy.jaxb.impl.AclImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.AdminServiceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.ApplicationsImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthRealmImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.ConnectorModuleImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.CustomResourceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.EjbContainerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.EjbModuleImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpListenerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpQosImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpServiceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.IiopListenerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.IiopServiceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.J2EeApplicationImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.JavaConfigImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.JdbcConnectionPoolImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.JdbcResourceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.JmsResourceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.JmsServiceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.JvmOptionsImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.LifecycleModuleImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.LogServiceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.MailResourceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.MdbContainerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.MimeImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.OrbImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.PersistenceManagerFactoryResourceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.ProfilerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.ResourcesImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.SecurityServiceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerInstanceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.SslClientConfigImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.SslImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.TransactionServiceImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.VirtualServerClassImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.VirtualServerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.WebContainerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.WebModuleImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.DefaultJAXBContextImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.GrammarInfo;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

/**
 * Acts both as the JAXB context and as the factory for content objects. Every instance shares the
 * static tables and the single grammarInfo built when the class is initialized.
 */
public class ObjectFactory extends DefaultJAXBContextImpl {
    /**
     * Maps each content interface's Class object to the fully qualified name of its
     * implementation, stored as a String rather than a Class. Filling this map therefore loads no
     * impl class. A renamed impl class is not caught by the compiler here, only when something
     * later resolves the string.
     */
    private static HashMap defaultImplementations = new HashMap();
    /**
     * Maps the QName of each element allowed at the top of a document to the content interface it
     * unmarshals into. Filled only by the static block below, after grammarInfo has already
     * received this map object.
     */
    private static HashMap rootTagMap = new HashMap();
    /**
     * Static fields initialize in textual order, so this line runs before the static block.
     * GrammarInfoImpl receives both maps while they are still empty, and the block fills those
     * same map objects afterwards. Moving the block above this line, or putting new map objects
     * into the fields, changes what grammarInfo was given. The ternary stores this class's own
     * Class object in objectFactoryClass on first use.
     */
    public static final GrammarInfo grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, (ObjectFactory.objectFactoryClass == null) ? (ObjectFactory.objectFactoryClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.ObjectFactory")) : ObjectFactory.objectFactoryClass);
    /**
     * Resolves the JAXBVersion class eagerly during class initialization. If that class is absent,
     * classForName throws NoClassDefFoundError and ObjectFactory cannot be initialized at all.
     */
    public static final Class version = (ObjectFactory.jaxbVersionClass == null) ? (ObjectFactory.jaxbVersionClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion")) : ObjectFactory.jaxbVersionClass;
    /**
     * Cache fields for Class objects, each filled by the first ternary that finds it null. They
     * have no initializers, so the values written by the two lines above are not reset when the
     * class initializer reaches these declarations.
     */
    static Class objectFactoryClass;
    static Class jaxbVersionClass;
    /**
     * One cache field per content interface, each assigned exactly once inside the static block
     * below. virtualServerClassClass and virtualServerClass are separate fields for two different
     * interfaces, so an edit must not swap them.
     */
    static Class lifecycleModuleClass;
    static Class jdbcConnectionPoolClass;
    static Class serverInstanceClass;
    static Class virtualServerClassClass;
    static Class persistenceManagerFactoryResourceClass;
    static Class connectorModuleClass;
    static Class ejbModuleClass;
    static Class iiopListenerClass;
    static Class profilerClass;
    static Class mimeClass;
    static Class sslClientConfigClass;
    static Class iiopServiceClass;
    static Class sslClass;
    static Class virtualServerClass;
    static Class javaConfigClass;
    static Class httpServiceClass;
    static Class jdbcResourceClass;
    static Class adminServiceClass;
    static Class httpQosClass;
    static Class customResourceClass;
    static Class authDbClass;
    static Class webModuleClass;
    static Class j2EeApplicationClass;
    static Class transactionServiceClass;
    static Class orbClass;
    static Class serverClass;
    static Class jmsResourceClass;
    static Class aclClass;
    static Class externalJndiResourceClass;
    static Class propertyClass;
    static Class applicationsClass;
    static Class jmsServiceClass;
    static Class descriptionClass;
    static Class httpListenerClass;
    static Class logServiceClass;
    static Class mdbContainerClass;
    static Class securityServiceClass;
    static Class authRealmClass;
    static Class resourcesClass;
    static Class mailResourceClass;
    static Class ejbContainerClass;
    static Class webContainerClass;
    static Class jvmOptionsClass;

    static {
        // First pass: registers the impl class name for every content interface. Each ternary
        // finds its cache field still null here, loads the interface through classForName, and
        // stores it, so this pass is where every interface Class is resolved. A missing interface
        // aborts class initialization with NoClassDefFoundError.
        defaultImplementations.put(((lifecycleModuleClass == null) ? (lifecycleModuleClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.LifecycleModule")) : lifecycleModuleClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.LifecycleModuleImpl");
        defaultImplementations.put(((jdbcConnectionPoolClass == null) ? (jdbcConnectionPoolClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JdbcConnectionPool")) : jdbcConnectionPoolClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.JdbcConnectionPoolImpl");
        defaultImplementations.put(((serverInstanceClass == null) ? (serverInstanceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.ServerInstance")) : serverInstanceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerInstanceImpl");
        // Keyed by the interface VirtualServerClass and cached in virtualServerClassClass, not in
        // virtualServerClass, which belongs to the VirtualServer entry below.
        defaultImplementations.put(((virtualServerClassClass == null) ? (virtualServerClassClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.VirtualServerClass")) : virtualServerClassClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.VirtualServerClassImpl");
        // The key is the interface Class and the value is only a name, so this line loads
        // PersistenceManagerFactoryResource but not its impl.
        defaultImplementations.put(((persistenceManagerFactoryResourceClass == null) ? (persistenceManagerFactoryResourceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.PersistenceManagerFactoryResource")) : persistenceManagerFactoryResourceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.PersistenceManagerFactoryResourceImpl");
        defaultImplementations.put(((connectorModuleClass == null) ? (connectorModuleClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.ConnectorModule")) : connectorModuleClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.ConnectorModuleImpl");
        defaultImplementations.put(((ejbModuleClass == null) ? (ejbModuleClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.EjbModule")) : ejbModuleClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.EjbModuleImpl");
        defaultImplementations.put(((iiopListenerClass == null) ? (iiopListenerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.IiopListener")) : iiopListenerClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.IiopListenerImpl");
        defaultImplementations.put(((profilerClass == null) ? (profilerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Profiler")) : profilerClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.ProfilerImpl");
        defaultImplementations.put(((mimeClass == null) ? (mimeClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Mime")) : mimeClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.MimeImpl");
        defaultImplementations.put(((sslClientConfigClass == null) ? (sslClientConfigClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.SslClientConfig")) : sslClientConfigClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.SslClientConfigImpl");
        defaultImplementations.put(((iiopServiceClass == null) ? (iiopServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.IiopService")) : iiopServiceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.IiopServiceImpl");
        defaultImplementations.put(((sslClass == null) ? (sslClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Ssl")) : sslClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.SslImpl");
        // virtualServerClass is assigned here. The later virtual-server root tag entry finds it
        // non-null and takes the cached branch, so both maps hold the same Class object for that
        // interface.
        defaultImplementations.put(((virtualServerClass == null) ? (virtualServerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.VirtualServer")) : virtualServerClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.VirtualServerImpl");
        defaultImplementations.put(((javaConfigClass == null) ? (javaConfigClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JavaConfig")) : javaConfigClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.JavaConfigImpl");
        defaultImplementations.put(((httpServiceClass == null) ? (httpServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.HttpService")) : httpServiceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpServiceImpl");
        defaultImplementations.put(((jdbcResourceClass == null) ? (jdbcResourceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JdbcResource")) : jdbcResourceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.JdbcResourceImpl");
        defaultImplementations.put(((adminServiceClass == null) ? (adminServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.AdminService")) : adminServiceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.AdminServiceImpl");
        defaultImplementations.put(((httpQosClass == null) ? (httpQosClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.HttpQos")) : httpQosClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpQosImpl");
        defaultImplementations.put(((customResourceClass == null) ? (customResourceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.CustomResource")) : customResourceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.CustomResourceImpl");
        defaultImplementations.put(((authDbClass == null) ? (authDbClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.AuthDb")) : authDbClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthDbImpl");
        defaultImplementations.put(((webModuleClass == null) ? (webModuleClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.WebModule")) : webModuleClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.WebModuleImpl");
        // The interface is spelled J2EeApplication, while its root element further down is
        // j2ee-application. The tag text and the Java name do not follow from each other, so each
        // must be written out separately.
        defaultImplementations.put(((j2EeApplicationClass == null) ? (j2EeApplicationClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.J2EeApplication")) : j2EeApplicationClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.J2EeApplicationImpl");
        defaultImplementations.put(((transactionServiceClass == null) ? (transactionServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.TransactionService")) : transactionServiceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.TransactionServiceImpl");
        defaultImplementations.put(((orbClass == null) ? (orbClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Orb")) : orbClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.OrbImpl");
        // HashMap.put replaces any earlier value for an equal key. A second put for the Server
        // interface would silently overwrite this impl name instead of failing.
        defaultImplementations.put(((serverClass == null) ? (serverClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Server")) : serverClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.ServerImpl");
        defaultImplementations.put(((jmsResourceClass == null) ? (jmsResourceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JmsResource")) : jmsResourceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.JmsResourceImpl");
        defaultImplementations.put(((aclClass == null) ? (aclClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Acl")) : aclClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.AclImpl");
        defaultImplementations.put(((externalJndiResourceClass == null) ? (externalJndiResourceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.ExternalJndiResource")) : externalJndiResourceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.ExternalJndiResourceImpl");
        defaultImplementations.put(((propertyClass == null) ? (propertyClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Property")) : propertyClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.PropertyImpl");
        defaultImplementations.put(((applicationsClass == null) ? (applicationsClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Applications")) : applicationsClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.ApplicationsImpl");
        defaultImplementations.put(((jmsServiceClass == null) ? (jmsServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JmsService")) : jmsServiceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.JmsServiceImpl");
        defaultImplementations.put(((descriptionClass == null) ? (descriptionClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Description")) : descriptionClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl");
        defaultImplementations.put(((httpListenerClass == null) ? (httpListenerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.HttpListener")) : httpListenerClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.HttpListenerImpl");
        defaultImplementations.put(((logServiceClass == null) ? (logServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.LogService")) : logServiceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.LogServiceImpl");
        defaultImplementations.put(((mdbContainerClass == null) ? (mdbContainerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.MdbContainer")) : mdbContainerClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.MdbContainerImpl");
        defaultImplementations.put(((securityServiceClass == null) ? (securityServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.SecurityService")) : securityServiceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.SecurityServiceImpl");
        defaultImplementations.put(((authRealmClass == null) ? (authRealmClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.AuthRealm")) : authRealmClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.AuthRealmImpl");
        defaultImplementations.put(((resourcesClass == null) ? (resourcesClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Resources")) : resourcesClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.ResourcesImpl");
        defaultImplementations.put(((mailResourceClass == null) ? (mailResourceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.MailResource")) : mailResourceClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.MailResourceImpl");
        defaultImplementations.put(((ejbContainerClass == null) ? (ejbContainerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.EjbContainer")) : ejbContainerClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.EjbContainerImpl");
        defaultImplementations.put(((webContainerClass == null) ? (webContainerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.WebContainer")) : webContainerClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.WebContainerImpl");
        // Last impl registration. After this line every cache field used by the root tag pass
        // below is already set.
        defaultImplementations.put(((jvmOptionsClass == null) ? (jvmOptionsClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JvmOptions")) : jvmOptionsClass), "com.meltatra.ias.tools.common.deploy.jaxb.impl.JvmOptionsImpl");
        // Second pass: maps each root element name to its interface. Every ternary in this pass
        // finds its field already set by the first pass and reuses that Class. The local name must
        // match the XML element exactly, including hyphens and case, or a document with that root
        // has no entry here.
        rootTagMap.put(new QName("", "virtual-server"), (virtualServerClass == null) ? (virtualServerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.VirtualServer")) : virtualServerClass);
        rootTagMap.put(new QName("", "iiop-listener"), (iiopListenerClass == null) ? (iiopListenerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.IiopListener")) : iiopListenerClass);
        rootTagMap.put(new QName("", "jms-resource"), (jmsResourceClass == null) ? (jmsResourceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JmsResource")) : jmsResourceClass);
        rootTagMap.put(new QName("", "http-listener"), (httpListenerClass == null) ? (httpListenerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.HttpListener")) : httpListenerClass);
        rootTagMap.put(new QName("", "resources"), (resourcesClass == null) ? (resourcesClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Resources")) : resourcesClass);
        rootTagMap.put(new QName("", "jms-service"), (jmsServiceClass == null) ? (jmsServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JmsService")) : jmsServiceClass);
        rootTagMap.put(new QName("", "iiop-service"), (iiopServiceClass == null) ? (iiopServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.IiopService")) : iiopServiceClass);
        rootTagMap.put(new QName("", "mdb-container"), (mdbContainerClass == null) ? (mdbContainerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.MdbContainer")) : mdbContainerClass);
        rootTagMap.put(new QName("", "web-module"), (webModuleClass == null) ? (webModuleClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.WebModule")) : webModuleClass);
        // Short tags such as acl, orb and ssl are keyed the same way as the long ones. Only an
        // exact QName match selects the interface.
        rootTagMap.put(new QName("", "acl"), (aclClass == null) ? (aclClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Acl")) : aclClass);
        // server-instance and server, below, are distinct keys mapping to distinct interfaces. A
        // QName key equals another only when both its parts are equal, so neither entry replaces
        // the other.
        rootTagMap.put(new QName("", "server-instance"), (serverInstanceClass == null) ? (serverInstanceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.ServerInstance")) : serverInstanceClass);
        rootTagMap.put(new QName("", "ejb-container"), (ejbContainerClass == null) ? (ejbContainerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.EjbContainer")) : ejbContainerClass);
        rootTagMap.put(new QName("", "custom-resource"), (customResourceClass == null) ? (customResourceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.CustomResource")) : customResourceClass);
        rootTagMap.put(new QName("", "ssl-client-config"), (sslClientConfigClass == null) ? (sslClientConfigClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.SslClientConfig")) : sslClientConfigClass);
        rootTagMap.put(new QName("", "auth-realm"), (authRealmClass == null) ? (authRealmClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.AuthRealm")) : authRealmClass);
        rootTagMap.put(new QName("", "external-jndi-resource"), (externalJndiResourceClass == null) ? (externalJndiResourceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.ExternalJndiResource")) : externalJndiResourceClass);
        // The virtual-server-class tag maps through virtualServerClassClass, the field loaded for
        // VirtualServerClass in the first pass.
        rootTagMap.put(new QName("", "virtual-server-class"), (virtualServerClassClass == null) ? (virtualServerClassClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.VirtualServerClass")) : virtualServerClassClass);
        rootTagMap.put(new QName("", "ejb-module"), (ejbModuleClass == null) ? (ejbModuleClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.EjbModule")) : ejbModuleClass);
        rootTagMap.put(new QName("", "orb"), (orbClass == null) ? (orbClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Orb")) : orbClass);
        rootTagMap.put(new QName("", "log-service"), (logServiceClass == null) ? (logServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.LogService")) : logServiceClass);
        rootTagMap.put(new QName("", "http-service"), (httpServiceClass == null) ? (httpServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.HttpService")) : httpServiceClass);
        rootTagMap.put(new QName("", "security-service"), (securityServiceClass == null) ? (securityServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.SecurityService")) : securityServiceClass);
        rootTagMap.put(new QName("", "jdbc-connection-pool"), (jdbcConnectionPoolClass == null) ? (jdbcConnectionPoolClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JdbcConnectionPool")) : jdbcConnectionPoolClass);
        rootTagMap.put(new QName("", "applications"), (applicationsClass == null) ? (applicationsClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Applications")) : applicationsClass);
        // Because put replaces on an equal key, reusing an existing tag name for a new interface
        // would silently drop the older mapping.
        rootTagMap.put(new QName("", "server"), (serverClass == null) ? (serverClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Server")) : serverClass);
        rootTagMap.put(new QName("", "profiler"), (profilerClass == null) ? (profilerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Profiler")) : profilerClass);
        rootTagMap.put(new QName("", "admin-service"), (adminServiceClass == null) ? (adminServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.AdminService")) : adminServiceClass);
        rootTagMap.put(new QName("", "transaction-service"), (transactionServiceClass == null) ? (transactionServiceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.TransactionService")) : transactionServiceClass);
        rootTagMap.put(new QName("", "java-config"), (javaConfigClass == null) ? (javaConfigClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JavaConfig")) : javaConfigClass);
        rootTagMap.put(new QName("", "mail-resource"), (mailResourceClass == null) ? (mailResourceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.MailResource")) : mailResourceClass);
        // property is registered as a possible document root like the container-level elements, so
        // a document consisting of just that element has an entry here.
        rootTagMap.put(new QName("", "property"), (propertyClass == null) ? (propertyClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Property")) : propertyClass);
        rootTagMap.put(new QName("", "lifecycle-module"), (lifecycleModuleClass == null) ? (lifecycleModuleClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.LifecycleModule")) : lifecycleModuleClass);
        rootTagMap.put(new QName("", "jvm-options"), (jvmOptionsClass == null) ? (jvmOptionsClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JvmOptions")) : jvmOptionsClass);
        rootTagMap.put(new QName("", "j2ee-application"), (j2EeApplicationClass == null) ? (j2EeApplicationClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.J2EeApplication")) : j2EeApplicationClass);
        rootTagMap.put(new QName("", "mime"), (mimeClass == null) ? (mimeClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Mime")) : mimeClass);
        rootTagMap.put(new QName("", "http-qos"), (httpQosClass == null) ? (httpQosClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.HttpQos")) : httpQosClass);
        rootTagMap.put(new QName("", "ssl"), (sslClass == null) ? (sslClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Ssl")) : sslClass);
        // The QName local name must be the full hyphenated element name. The interface Class comes
        // from the cache filled in the first pass.
        rootTagMap.put(new QName("", "persistence-manager-factory-resource"), (persistenceManagerFactoryResourceClass == null) ? (persistenceManagerFactoryResourceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.PersistenceManagerFactoryResource")) : persistenceManagerFactoryResourceClass);
        rootTagMap.put(new QName("", "description"), (descriptionClass == null) ? (descriptionClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.Description")) : descriptionClass);
        rootTagMap.put(new QName("", "web-container"), (webContainerClass == null) ? (webContainerClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.WebContainer")) : webContainerClass);
        rootTagMap.put(new QName("", "connector-module"), (connectorModuleClass == null) ? (connectorModuleClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.ConnectorModule")) : connectorModuleClass);
        rootTagMap.put(new QName("", "jdbc-resource"), (jdbcResourceClass == null) ? (jdbcResourceClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.JdbcResource")) : jdbcResourceClass);
        // Last root tag. Each of the forty-three interfaces registered in the first pass appears
        // here exactly once.
        rootTagMap.put(new QName("", "auth-db"), (authDbClass == null) ? (authDbClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.AuthDb")) : authDbClass);
    }

    /**
     * Every instance is built on the one static grammarInfo, so all contexts created from this
     * class share the same tables. Creating one first triggers class initialization, and any
     * NoClassDefFoundError from the static setup surfaces here.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Delegates unchanged to DefaultJAXBContextImpl. How an interface is turned into an object,
     * and what happens for an interface absent from the tables, is decided there, not here.
     */
    public Object newInstance(Class javaContentInterface) throws JAXBException {
        return super.newInstance(javaContentInterface);
    }

    /**
     * Passes the lookup straight to the superclass. Unknown names and their PropertyException come
     * from DefaultJAXBContextImpl.
     */
    public Object getProperty(String name) throws PropertyException {
        return super.getProperty(name);
    }

    /**
     * Passes the name and value straight to the superclass, which decides whether the property is
     * accepted or rejected with PropertyException.
     */
    public void setProperty(String name, Object value) throws PropertyException {
        super.setProperty(name, value);
    }

    /**
     * Returns a fresh impl object on every call, built directly with new rather than through
     * defaultImplementations or newInstance. Callers get an unfilled object and set its content
     * themselves.
     */
    public LifecycleModule createLifecycleModule() throws JAXBException {
        return new LifecycleModuleImpl();
    }

    /**
     * Same pattern as the other create methods. The concrete class is fixed at compile time, so
     * changing the JdbcConnectionPool entry in defaultImplementations does not affect what this
     * method returns.
     */
    public JdbcConnectionPool createJdbcConnectionPool() throws JAXBException {
        return new JdbcConnectionPoolImpl();
    }

    /**
     * Pairs with the server-instance root tag and the ServerInstanceImpl name string; keep all
     * three consistent when renaming.
     */
    public ServerInstance createServerInstance() throws JAXBException {
        return new ServerInstanceImpl();
    }

    /**
     * Builds the object for the VirtualServerClass interface, whose cache field is
     * virtualServerClassClass.
     */
    public VirtualServerClass createVirtualServerClass() throws JAXBException {
        return new VirtualServerClassImpl();
    }

    /**
     * Returns the impl for the interface with the longest root tag,
     * persistence-manager-factory-resource.
     */
    public PersistenceManagerFactoryResource createPersistenceManagerFactoryResource() throws JAXBException {
        return new PersistenceManagerFactoryResourceImpl();
    }

    public ConnectorModule createConnectorModule() throws JAXBException {
        return new ConnectorModuleImpl();
    }

    public EjbModule createEjbModule() throws JAXBException {
        return new EjbModuleImpl();
    }

    /**
     * Each call yields a separate IiopListenerImpl. Nothing here keeps or reuses instances.
     */
    public IiopListener createIiopListener() throws JAXBException {
        return new IiopListenerImpl();
    }

    public Profiler createProfiler() throws JAXBException {
        return new ProfilerImpl();
    }

    public Mime createMime() throws JAXBException {
        return new MimeImpl();
    }

    public SslClientConfig createSslClientConfig() throws JAXBException {
        return new SslClientConfigImpl();
    }

    public IiopService createIiopService() throws JAXBException {
        return new IiopServiceImpl();
    }

    public Ssl createSsl() throws JAXBException {
        return new SslImpl();
    }

    /**
     * Pairs with the virtual-server root tag and the VirtualServerImpl entry. This is distinct
     * from createVirtualServerClass above.
     */
    public VirtualServer createVirtualServer() throws JAXBException {
        return new VirtualServerImpl();
    }

    public JavaConfig createJavaConfig() throws JAXBException {
        return new JavaConfigImpl();
    }

    public HttpService createHttpService() throws JAXBException {
        return new HttpServiceImpl();
    }

    public JdbcResource createJdbcResource() throws JAXBException {
        return new JdbcResourceImpl();
    }

    public AdminService createAdminService() throws JAXBException {
        return new AdminServiceImpl();
    }

    public HttpQos createHttpQos() throws JAXBException {
        return new HttpQosImpl();
    }

    public CustomResource createCustomResource() throws JAXBException {
        return new CustomResourceImpl();
    }

    /**
     * Creates the AuthDb content object, which is also registered under the auth-db root tag.
     */
    public AuthDb createAuthDb() throws JAXBException {
        return new AuthDbImpl();
    }

    public WebModule createWebModule() throws JAXBException {
        return new WebModuleImpl();
    }

    /**
     * Returns the impl for J2EeApplication, registered under the j2ee-application root tag.
     */
    public J2EeApplication createJ2EeApplication() throws JAXBException {
        return new J2EeApplicationImpl();
    }

    public TransactionService createTransactionService() throws JAXBException {
        return new TransactionServiceImpl();
    }

    public Orb createOrb() throws JAXBException {
        return new OrbImpl();
    }

    /**
     * Creates the Server content object. ServerInstance has its own factory method and impl class.
     */
    public Server createServer() throws JAXBException {
        return new ServerImpl();
    }

    public JmsResource createJmsResource() throws JAXBException {
        return new JmsResourceImpl();
    }

    public Acl createAcl() throws JAXBException {
        return new AclImpl();
    }

    public ExternalJndiResource createExternalJndiResource() throws JAXBException {
        return new ExternalJndiResourceImpl();
    }

    /**
     * Each call gives a fresh PropertyImpl, so callers building several properties call this once
     * per entry.
     */
    public Property createProperty() throws JAXBException {
        return new PropertyImpl();
    }

    public Applications createApplications() throws JAXBException {
        return new ApplicationsImpl();
    }

    public JmsService createJmsService() throws JAXBException {
        return new JmsServiceImpl();
    }

    public Description createDescription() throws JAXBException {
        return new DescriptionImpl();
    }

    /**
     * Pairs with the http-listener root tag and the HttpListenerImpl name in
     * defaultImplementations.
     */
    public HttpListener createHttpListener() throws JAXBException {
        return new HttpListenerImpl();
    }

    public LogService createLogService() throws JAXBException {
        return new LogServiceImpl();
    }

    public MdbContainer createMdbContainer() throws JAXBException {
        return new MdbContainerImpl();
    }

    public SecurityService createSecurityService() throws JAXBException {
        return new SecurityServiceImpl();
    }

    public AuthRealm createAuthRealm() throws JAXBException {
        return new AuthRealmImpl();
    }

    /**
     * Creates the Resources content object, registered under the resources root tag.
     */
    public Resources createResources() throws JAXBException {
        return new ResourcesImpl();
    }

    public MailResource createMailResource() throws JAXBException {
        return new MailResourceImpl();
    }

    public EjbContainer createEjbContainer() throws JAXBException {
        return new EjbContainerImpl();
    }

    public WebContainer createWebContainer() throws JAXBException {
        return new WebContainerImpl();
    }

    /**
     * Last factory method. Adding a new content type means adding a cache field, an entry in each
     * map and a method like this one.
     */
    public JvmOptions createJvmOptions() throws JAXBException {
        return new JvmOptionsImpl();
    }

    /**
     * Converts a class name into a Class without a checked exception, which lets the static field
     * initializers and the static block call it. A failed lookup becomes NoClassDefFoundError
     * carrying the original message.
     */
    static Class classForName(String className) {
        try {
            // Uses Class.forName with a single argument, so the named class is also initialized
            // once loaded.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Being an Error, this propagates out of the class initializer unchanged, and the
            // class is left unusable for the rest of the run.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
