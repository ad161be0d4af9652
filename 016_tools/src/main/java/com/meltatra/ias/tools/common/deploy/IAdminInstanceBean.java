package com.meltatra.ias.tools.common.deploy;

/**
 * An app server admin instance kept in the IDE's app server options.
 */
public interface IAdminInstanceBean {
    String getName();
    String getDisplayName();
    String getHost();
    int getPort();
}
