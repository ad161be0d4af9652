// Stand-in of the IDE host's API: the server descriptor element ActivationConfigProperty (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface ActivationConfigProperty {
    void setActivationConfigPropertyName(String value);

    String getActivationConfigPropertyName();

    void setActivationConfigPropertyValue(String value);

    String getActivationConfigPropertyValue();
}
