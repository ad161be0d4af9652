/*
 * Exposes the security settings of a bound service element: default realm and principal, anonymous
 * role, audit flag and log level as raw strings. Properties and auth realms come back as two
 * separate raw Lists.
 */
package com.sun.tools.profiler.discovery.jaxb.server;

import java.util.List;

/**
 * Content interface of the element that SecurityServiceImpl binds.
 */
public interface SecurityService extends javax.xml.bind.Element {

    List getProperty();

    String getAuditEnabled();

    void setAuditEnabled(String value);

    List getAuthRealm();

    String getDefaultRealm();

    void setDefaultRealm(String value);

    String getLogLevel();

    void setLogLevel(String value);

    String getDefaultPrincipal();

    void setDefaultPrincipal(String value);

    String getAnonymousRole();

    void setAnonymousRole(String value);

    /**
     * The default principal password is carried as a plain String, like every other value here.
     */
    String getDefaultPrincipalPassword();

    void setDefaultPrincipalPassword(String value);
}
