/*
 * Recognises uncover output by its line prefix and builds a fresh session support for it, ignoring
 * the version string.
 */
package com.sun.tools.analytics.uncover;

import com.sun.tools.analytics.oss.support.spi.OutputDLightSessionSupportFactory;

public final class UncoverOutputDLightSessionSupportFactory implements OutputDLightSessionSupportFactory<UncoverOutputDLightSessionSupport> {
    public boolean canHandle(String line) {
        // Null lines are rejected before startsWith is called, so they give false instead of
        // throwing.
        return line != null && line.startsWith("UNCOVER"); //NOI18N
    }

    @Override
    public UncoverOutputDLightSessionSupport create(String versionString) {
        return new UncoverOutputDLightSessionSupport();
    }
}
