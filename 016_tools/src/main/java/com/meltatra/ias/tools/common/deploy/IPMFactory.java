package com.meltatra.ias.tools.common.deploy;

/**
 * A persistence manager factory registered on an app server and kept in the IDE's app server options.
 */
public interface IPMFactory {
    String getName();
}
