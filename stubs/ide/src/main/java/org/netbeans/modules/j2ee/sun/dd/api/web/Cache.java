// Stand-in of the IDE host's API: the server descriptor element Cache (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.web;

public interface Cache {
    void setMaxEntries(String value);

    String getMaxEntries();

    void setTimeoutInSeconds(String value);

    String getTimeoutInSeconds();

    void setEnabled(String value);

    String getEnabled();

    void setCacheHelper(int index, org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper value);

    org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper getCacheHelper(int index);

    int sizeCacheHelper();

    void setCacheHelper(org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper[] value);

    org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper[] getCacheHelper();

    int addCacheHelper(org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper value);

    int removeCacheHelper(org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper value);

    void setDefaultHelper(org.netbeans.modules.j2ee.sun.dd.api.web.DefaultHelper value);

    org.netbeans.modules.j2ee.sun.dd.api.web.DefaultHelper getDefaultHelper();

    void setWebProperty(int index, org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value);

    org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty getWebProperty(int index);

    int sizeWebProperty();

    void setWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] value);

    org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty[] getWebProperty();

    int addWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value);

    int removeWebProperty(org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty value);

    void setCacheMapping(int index, org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping value);

    org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping getCacheMapping(int index);

    int sizeCacheMapping();

    void setCacheMapping(org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping[] value);

    org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping[] getCacheMapping();

    int addCacheMapping(org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping value);

    int removeCacheMapping(org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping value);

    org.netbeans.modules.j2ee.sun.dd.api.web.CacheHelper newCacheHelper();

    org.netbeans.modules.j2ee.sun.dd.api.web.DefaultHelper newDefaultHelper();

    org.netbeans.modules.j2ee.sun.dd.api.web.WebProperty newWebProperty();

    org.netbeans.modules.j2ee.sun.dd.api.web.CacheMapping newCacheMapping();
}
