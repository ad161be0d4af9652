package com.meltatra.ias.tools.common.deploy;

/**
 * A JMS resource registered on an app server and kept in the IDE's app server options.
 */
public interface IJmsResource {
    String getName();
}
