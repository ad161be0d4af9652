// Stand-in of the IDE host's API: the server descriptor element CacheHelper (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.web;

public interface CacheHelper {
    void setName(String value);

    String getName();

    void setClassName(String value);

    String getClassName();

    void setWebProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value);

    org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty getWebProperty(int index);

    int sizeWebProperty();

    void setWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] value);

    org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] getWebProperty();

    int addWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value);

    int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value);

    org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty();
}
