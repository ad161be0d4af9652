// Stand-in of the IDE host's API: the server descriptor element SunWebApp (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.web;

/**
 * Unlike the IDE's own SunWebApp, which extends RootInterface, this stub declares no supertype, so
 * getStatus and isEventSource are declared here directly and an instance cannot be passed where a
 * RootInterface is expected.
 */
public interface SunWebApp {
    void setVersion(java.math.BigDecimal value);

    java.math.BigDecimal getVersion();

    int getStatus();

    boolean isEventSource(org.netbeans.modules.j2ee.sun.dd.api.RootInterface rootDD);

    void setMyClassLoader(boolean value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    boolean isMyClassLoader() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setMyClassLoaderExtraClassPath(String value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    String getMyClassLoaderExtraClassPath() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setMyClassLoaderDelegate(String value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    String getMyClassLoaderDelegate() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setValve(int index, org.netbeans.modules.j2ee.sun.dd.api.web.Valve value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    org.netbeans.modules.j2ee.sun.dd.api.web.Valve getValve(int index) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    int sizeValve() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setValve(org.netbeans.modules.j2ee.sun.dd.api.web.Valve[] value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    org.netbeans.modules.j2ee.sun.dd.api.web.Valve[] getValve() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    int addValve(org.netbeans.modules.j2ee.sun.dd.api.web.Valve value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    int removeValve(org.netbeans.modules.j2ee.sun.dd.api.web.Valve value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    org.netbeans.modules.j2ee.sun.dd.api.web.Valve newValve() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setContextRoot(String value);

    String getContextRoot();

    void setSecurityRoleMapping(int index, org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface);

    void setSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping getSecurityRoleMapping(int index);

    int sizeSecurityRoleMapping();

    org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] getSecurityRoleMapping();

    int addSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface);

    int removeSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface);

    void setServlet(int index, org.netbeans.modules.j2ee.sun.dd.api.web.Servlet valueInterface);

    void setServlet(org.netbeans.modules.j2ee.sun.dd.api.web.Servlet[] value);

    org.netbeans.modules.j2ee.sun.dd.api.web.Servlet getServlet(int index);

    int sizeServlet();

    org.netbeans.modules.j2ee.sun.dd.api.web.Servlet[] getServlet();

    int addServlet(org.netbeans.modules.j2ee.sun.dd.api.web.Servlet valueInterface);

    int removeServlet(org.netbeans.modules.j2ee.sun.dd.api.web.Servlet valueInterface);

    void setSessionConfig(org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig getSessionConfig();

    void setEjbRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface);

    void setEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef getEjbRef(int index);

    int sizeEjbRef();

    org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef[] getEjbRef();

    int addEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface);

    int removeEjbRef(org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef valueInterface);

    void setResourceRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface);

    void setResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef getResourceRef(int index);

    int sizeResourceRef();

    org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef[] getResourceRef();

    int addResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface);

    int removeResourceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef valueInterface);

    void setResourceEnvRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface);

    void setResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef getResourceEnvRef(int index);

    int sizeResourceEnvRef();

    org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef[] getResourceEnvRef();

    int addResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface);

    int removeResourceEnvRef(org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef valueInterface);

    void setServiceRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface);

    void setServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef getServiceRef(int index);

    int sizeServiceRef();

    org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef[] getServiceRef();

    int addServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface);

    int removeServiceRef(org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef valueInterface);

    void setCache(org.netbeans.modules.j2ee.sun.dd.api.web.Cache valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.web.Cache getCache();

    void setJspConfig(org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig getJspConfig();

    void setLocaleCharsetInfo(org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo getLocaleCharsetInfo();

    void setWebProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface);

    void setWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] value);

    org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty getWebProperty(int index);

    int sizeWebProperty();

    org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] getWebProperty();

    int addWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface);

    int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty valueInterface);

    void setMessageDestination(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface);

    void setMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination getMessageDestination(int index);

    int sizeMessageDestination();

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination[] getMessageDestination();

    int addMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface);

    int removeMessageDestination(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination valueInterface);

    void setWebserviceDescription(int index, org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription valueInterface);

    void setWebserviceDescription(org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription getWebserviceDescription(int index);

    int sizeWebserviceDescription();

    org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription[] getWebserviceDescription();

    int addWebserviceDescription(org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription valueInterface);

    int removeWebserviceDescription(org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping newSecurityRoleMapping();

    org.netbeans.modules.j2ee.sun.dd.api.web.Servlet newServlet();

    org.netbeans.modules.j2ee.sun.dd.api.web.SessionConfig newSessionConfig();

    org.netbeans.modules.j2ee.sun.dd.api.common.EjbRef newEjbRef();

    org.netbeans.modules.j2ee.sun.dd.api.common.ResourceRef newResourceRef();

    org.netbeans.modules.j2ee.sun.dd.api.common.ResourceEnvRef newResourceEnvRef();

    org.netbeans.modules.j2ee.sun.dd.api.common.ServiceRef newServiceRef();

    org.netbeans.modules.j2ee.sun.dd.api.web.Cache newCache();

    org.netbeans.modules.j2ee.sun.dd.api.web.JspConfig newJspConfig();

    org.netbeans.modules.j2ee.sun.dd.api.web.LocaleCharsetInfo newLocaleCharsetInfo();

    org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty();

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestination newMessageDestination();

    org.netbeans.modules.j2ee.sun.dd.api.common.WebserviceDescription newWebserviceDescription();

    void setErrorUrl(String value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setHttpservletSecurityProvider(String value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setMyClassLoader(org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader getMyClassLoader() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    org.netbeans.modules.j2ee.sun.dd.api.web.MyClassLoader newMyClassLoader() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    String getErrorUrl() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    String getHttpservletSecurityProvider() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setIdempotentUrlPattern(int index, boolean value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    boolean isIdempotentUrlPattern(int index) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    int sizeIdempotentUrlPattern() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setIdempotentUrlPattern(boolean[] value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    boolean[] getIdempotentUrlPattern() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    int addIdempotentUrlPattern(boolean value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    int removeIdempotentUrlPattern(boolean value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void removeIdempotentUrlPattern(int index) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setIdempotentUrlPatternUrlPattern(int index, String value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    String getIdempotentUrlPatternUrlPattern(int index) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    int sizeIdempotentUrlPatternUrlPattern() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setIdempotentUrlPatternNumOfRetries(int index, String value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    String getIdempotentUrlPatternNumOfRetries(int index) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    int sizeIdempotentUrlPatternNumOfRetries() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setParameterEncoding(boolean value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    boolean isParameterEncoding() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setParameterEncodingFormHintField(String value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    String getParameterEncodingFormHintField() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setParameterEncodingDefaultCharset(String value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    String getParameterEncodingDefaultCharset() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setMessageDestinationRef(int index, org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    void setMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef getMessageDestinationRef(int index) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    int sizeMessageDestinationRef() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef[] getMessageDestinationRef() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    int addMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    int removeMessageDestinationRef(org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef value) throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;

    org.netbeans.modules.j2ee.sun.dd.api.common.MessageDestinationRef newMessageDestinationRef() throws org.netbeans.modules.j2ee.sun.dd.api.VersionNotSupportedException;
}
