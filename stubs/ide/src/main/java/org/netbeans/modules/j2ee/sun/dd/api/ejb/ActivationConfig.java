// Stand-in of the IDE host's API: the server descriptor element ActivationConfig (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface ActivationConfig {
    void setActivationConfigProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty getActivationConfigProperty(int index);

    int sizeActivationConfigProperty();

    void setActivationConfigProperty(org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty[] value);

    org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty[] getActivationConfigProperty();

    int addActivationConfigProperty(org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty valueInterface);

    int removeActivationConfigProperty(org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty valueInterface);

    org.netbeans.modules.j2ee.sun.dd.api.ejb.ActivationConfigProperty newActivationConfigProperty();

    void setDescription(String value);

    String getDescription();
}
