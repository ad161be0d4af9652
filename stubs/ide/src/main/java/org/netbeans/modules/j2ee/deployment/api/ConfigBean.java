// Stand-in of the IDE host's API: a server's configuration bean for a standard descriptor node.
package org.netbeans.modules.j2ee.deployment.api;

public interface ConfigBean {
    StandardDDBean getStandardDDBean();

    String[] getXpaths();
}
