package com.meltatra.ias.tools.common.deploy;

/**
 * A JDBC connection pool registered on an app server and kept in the IDE's app server options.
 */
public interface IJdbcConnectionPool {
    String getName();
}
