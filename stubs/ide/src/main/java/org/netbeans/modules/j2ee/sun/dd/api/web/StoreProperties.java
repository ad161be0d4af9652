// Stand-in of the IDE host's API: the server descriptor element StoreProperties (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.web;

public interface StoreProperties {
    void setWebProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value);

    org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty getWebProperty(int index);

    int sizeWebProperty();

    void setWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] value);

    org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] getWebProperty();

    int addWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value);

    int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value);

    org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty();
}
