// Stand-in of the IDE host's API: the server descriptor element SunEjbJar (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

/**
 * Unlike the IDE's own SunEjbJar, which extends RootInterface, this stub declares no supertype, so
 * getStatus and isEventSource are declared here directly.
 */
public interface SunEjbJar {
    void setSecurityRoleMapping(int index, org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping getSecurityRoleMapping(int index);

    int sizeSecurityRoleMapping();

    void setSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] value);

    org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping[] getSecurityRoleMapping();

    int addSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface);

    int removeSecurityRoleMapping(org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping valueInterface);

    void setEnterpriseBeans(org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans getEnterpriseBeans();

    org.netbeans.modules.j2ee.sun.dd.api.common.SecurityRoleMapping newSecurityRoleMapping();

    org.netbeans.modules.j2ee.sun.dd.api.ejb.EnterpriseBeans newEnterpriseBeans();

    void setVersion(java.math.BigDecimal value);

    java.math.BigDecimal getVersion();

    int getStatus();

    boolean isEventSource(org.netbeans.modules.j2ee.sun.dd.api.RootInterface rootDD);
}
