package com.meltatra.ias.tools.common.datasource;

/**
 * A data source known to the IDE's app server options.
 */
public interface IDSBean {
    String getName();
}
