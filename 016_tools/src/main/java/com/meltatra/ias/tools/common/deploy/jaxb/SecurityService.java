/*
 * Declares the content that SecurityServiceImpl binds: default realm, default principal and its
 * password, anonymous role, audit flag and log level as Strings.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

/**
 * Content interface of the element that SecurityServiceImpl binds.
 */
public interface SecurityService extends javax.xml.bind.Element {

    java.util.List getProperty();

    java.lang.String getAuditEnabled();

    void setAuditEnabled(java.lang.String value);

    /**
     * Auth realms come as a second list beside the properties, and like that list it has no
     * setter.
     */
    java.util.List getAuthRealm();

    java.lang.String getDefaultRealm();

    void setDefaultRealm(java.lang.String value);

    java.lang.String getLogLevel();

    void setLogLevel(java.lang.String value);

    java.lang.String getDefaultPrincipal();

    void setDefaultPrincipal(java.lang.String value);

    java.lang.String getAnonymousRole();

    void setAnonymousRole(java.lang.String value);

    java.lang.String getDefaultPrincipalPassword();

    void setDefaultPrincipalPassword(java.lang.String value);
}
