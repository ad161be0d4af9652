/*
 * Exposes the top of the bound configuration tree: one getter and setter pair for each service or
 * container child element, plus locale, session store, application root, log root and name as raw
 * strings. Callers navigate through these typed children, for example getIiopService and then
 * getOrb for ORB settings. Each child is its own bound element type rather than a set of flattened
 * values. Only the properties come back as a raw List.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that ServerImpl binds.
 */
public interface Server extends javax.xml.bind.Element {

    SecurityService getSecurityService();

    void setSecurityService(SecurityService value);

    List getProperty();

    JavaConfig getJavaConfig();

    void setJavaConfig(JavaConfig value);

    String getLocale();

    void setLocale(String value);

    IiopService getIiopService();

    void setIiopService(IiopService value);

    AdminService getAdminService();

    void setAdminService(AdminService value);

    HttpService getHttpService();

    void setHttpService(HttpService value);

    String getSessionStore();

    void setSessionStore(String value);

    String getApplicationRoot();

    void setApplicationRoot(String value);

    MdbContainer getMdbContainer();

    void setMdbContainer(MdbContainer value);

    TransactionService getTransactionService();

    void setTransactionService(TransactionService value);

    WebContainer getWebContainer();

    void setWebContainer(WebContainer value);

    JmsService getJmsService();

    void setJmsService(JmsService value);

    LogService getLogService();

    void setLogService(LogService value);

    String getLogRoot();

    void setLogRoot(String value);

    Applications getApplications();

    void setApplications(Applications value);

    String getName();

    void setName(String value);

    Resources getResources();

    void setResources(Resources value);

    EjbContainer getEjbContainer();

    void setEjbContainer(EjbContainer value);
}
