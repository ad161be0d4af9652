package com.sun.tools.tuxedo.model.runtime.tmadmin.spi;

import com.sun.tools.tuxedo.model.instances.api.TuxedoVersion;

/**
 * Factory which looks to check compatibility and then creates
 * {@link TmAdminOutputParser}.
 * 
 */
public abstract class TmAdminOutputParserFactory {
    public abstract boolean canHandle(TuxedoVersion version);
    /**
     * Called once per session; the parser is kept for the session's lifetime.
     */
    public abstract TmAdminOutputParser create();
}
