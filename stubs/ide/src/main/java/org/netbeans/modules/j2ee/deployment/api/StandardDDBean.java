// Stand-in of the IDE host's API: a node of a standard deployment descriptor, addressed by xpaths.
package org.netbeans.modules.j2ee.deployment.api;

public interface StandardDDBean {
    String getXpath();

    String[] getText(String xpath);

    StandardDDBean[] getChildBean(String xpath);

    void addXpathListener(String xpath, XpathListener listener);

    void removeXpathListener(String xpath, XpathListener listener);
}
