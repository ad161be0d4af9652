package com.meltatra.ias.tools.common.deploy;

/**
 * An app server instance, reached through its admin instance, kept in the IDE's app server options.
 */
public interface IServerInstanceBean {
    String getName();
    String getHost();
    String getAdminHost();
    int getAdminPort();
    /** Stops what the IDE launched for this instance in an earlier task, so it is no longer seen as running. */
    void cleanupPreviousTaskLaunchedByTheIDE();
}
