/*
 * JAXB content interface for a JDBC connection pool: datasource class, resource type, and pool
 * sizing with its resize quantity. It also holds idle and wait timeouts, transaction isolation,
 * connection validation settings, the fail-all-connections flag, name and description. Every
 * value, numbers and flags included, is a String, so parsing falls to the caller.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that JdbcConnectionPoolImpl binds.
 */
public interface JdbcConnectionPool extends javax.xml.bind.Element {

    String getPoolResizeQuantity();

    void setPoolResizeQuantity(String value);

    /**
     * A raw List with no setter, so this list is the only way to reach the pool's properties.
     */
    List getProperty();

    String getSteadyPoolSize();

    void setSteadyPoolSize(String value);

    String getIsIsolationLevelGuaranteed();

    void setIsIsolationLevelGuaranteed(String value);

    String getIsConnectionValidationRequired();

    void setIsConnectionValidationRequired(String value);

    String getConnectionValidationMethod();

    void setConnectionValidationMethod(String value);

    String getMaxWaitTimeInMillis();

    void setMaxWaitTimeInMillis(String value);

    String getMaxPoolSize();

    void setMaxPoolSize(String value);

    String getTransactionIsolationLevel();

    void setTransactionIsolationLevel(String value);

    String getDatasourceClassname();

    void setDatasourceClassname(String value);

    String getIdleTimeoutInSeconds();

    void setIdleTimeoutInSeconds(String value);

    String getResType();

    void setResType(String value);

    Description getDescription();

    void setDescription(Description value);

    String getValidationTableName();

    void setValidationTableName(String value);

    String getFailAllConnections();

    void setFailAllConnections(String value);

    String getName();

    void setName(String value);
}
