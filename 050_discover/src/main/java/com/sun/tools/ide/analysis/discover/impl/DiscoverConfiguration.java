/*
 * Immutable holder, created only through the factory, for the one flag that selects lite mode for
 * a discover run.
 */
package com.sun.tools.ide.analysis.discover.impl;

public class DiscoverConfiguration {

    private final boolean isLiteMode;

    private DiscoverConfiguration(boolean isLiteMode) {
        this.isLiteMode = isLiteMode;
    }

    public static DiscoverConfiguration createConfiguration(boolean isLiteMode) {
        return new DiscoverConfiguration(isLiteMode);
    }

    public boolean isLiteMode() {
        return isLiteMode;
    }
}
