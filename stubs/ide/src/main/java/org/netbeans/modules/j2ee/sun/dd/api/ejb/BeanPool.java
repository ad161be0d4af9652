// Stand-in of the IDE host's API: the server descriptor element BeanPool (its members come with the beans that implement it).
package org.netbeans.modules.j2ee.sun.dd.api.ejb;

public interface BeanPool {
    void setSteadyPoolSize(String value);

    String getSteadyPoolSize();

    void setResizeQuantity(String value);

    String getResizeQuantity();

    void setMaxPoolSize(String value);

    String getMaxPoolSize();

    void setPoolIdleTimeoutInSeconds(String value);

    String getPoolIdleTimeoutInSeconds();

    void setMaxWaitTimeInMillis(String value);

    String getMaxWaitTimeInMillis();
}
