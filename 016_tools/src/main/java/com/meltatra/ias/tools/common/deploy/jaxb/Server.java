/*
 * Declares the top-level content that ServerImpl binds. Each service or container, such as the
 * security, HTTP, IIOP, admin, transaction, JMS and log services and the web, EJB and MDB
 * containers, is one bound object with a getter and setter, while name, locale, session store,
 * application root and log root are Strings.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that ServerImpl binds.
 */
public interface Server extends javax.xml.bind.Element {

    /**
     * Returns a SecurityService object; realm and principal settings are read through its own
     * accessors, not through Server.
     */
    com.meltatra.ias.tools.common.deploy.jaxb.SecurityService getSecurityService();

    void setSecurityService(com.meltatra.ias.tools.common.deploy.jaxb.SecurityService value);

    /**
     * The only list at this level; every service below is a single object reached through its own
     * getter and setter.
     */
    List getProperty();

    com.meltatra.ias.tools.common.deploy.jaxb.JavaConfig getJavaConfig();

    void setJavaConfig(com.meltatra.ias.tools.common.deploy.jaxb.JavaConfig value);

    String getLocale();

    void setLocale(String value);

    com.meltatra.ias.tools.common.deploy.jaxb.IiopService getIiopService();

    void setIiopService(com.meltatra.ias.tools.common.deploy.jaxb.IiopService value);

    com.meltatra.ias.tools.common.deploy.jaxb.AdminService getAdminService();

    void setAdminService(com.meltatra.ias.tools.common.deploy.jaxb.AdminService value);

    com.meltatra.ias.tools.common.deploy.jaxb.HttpService getHttpService();

    void setHttpService(com.meltatra.ias.tools.common.deploy.jaxb.HttpService value);

    String getSessionStore();

    void setSessionStore(String value);

    String getApplicationRoot();

    void setApplicationRoot(String value);

    com.meltatra.ias.tools.common.deploy.jaxb.MdbContainer getMdbContainer();

    void setMdbContainer(com.meltatra.ias.tools.common.deploy.jaxb.MdbContainer value);

    com.meltatra.ias.tools.common.deploy.jaxb.TransactionService getTransactionService();

    void setTransactionService(com.meltatra.ias.tools.common.deploy.jaxb.TransactionService value);

    com.meltatra.ias.tools.common.deploy.jaxb.WebContainer getWebContainer();

    void setWebContainer(com.meltatra.ias.tools.common.deploy.jaxb.WebContainer value);

    com.meltatra.ias.tools.common.deploy.jaxb.JmsService getJmsService();

    void setJmsService(com.meltatra.ias.tools.common.deploy.jaxb.JmsService value);

    /**
     * Returns a LogService; in this document LogServiceImpl implements that interface, so level,
     * file and the other log attributes are reached through the returned object.
     */
    com.meltatra.ias.tools.common.deploy.jaxb.LogService getLogService();

    void setLogService(com.meltatra.ias.tools.common.deploy.jaxb.LogService value);

    /**
     * The log root is a plain String here, separate from the file attribute that LogService
     * carries.
     */
    String getLogRoot();

    void setLogRoot(String value);

    /**
     * Applications is held as one bound object; its contents are reached through that object.
     */
    com.meltatra.ias.tools.common.deploy.jaxb.Applications getApplications();

    void setApplications(com.meltatra.ias.tools.common.deploy.jaxb.Applications value);

    String getName();

    void setName(String value);

    /**
     * Resources exposes its content only as a List through getContent.
     */
    com.meltatra.ias.tools.common.deploy.jaxb.Resources getResources();

    void setResources(com.meltatra.ias.tools.common.deploy.jaxb.Resources value);

    com.meltatra.ias.tools.common.deploy.jaxb.EjbContainer getEjbContainer();

    void setEjbContainer(com.meltatra.ias.tools.common.deploy.jaxb.EjbContainer value);
}
