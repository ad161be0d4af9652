// Stand-in of the IDE host's API: the server descriptor element BeanCache (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface BeanCache {
    void setMaxCacheSize(String value);

    String getMaxCacheSize();

    void setResizeQuantity(String value);

    String getResizeQuantity();

    void setIsCacheOverflowAllowed(String value);

    String getIsCacheOverflowAllowed();

    void setCacheIdleTimeoutInSeconds(String value);

    String getCacheIdleTimeoutInSeconds();

    void setRemovalTimeoutInSeconds(String value);

    String getRemovalTimeoutInSeconds();

    void setVictimSelectionPolicy(String value);

    String getVictimSelectionPolicy();
}
