package com.sun.tools.tuxedo.model.runtime;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;

/**
 * Gives each registered application the service that updates its monitors.
 */
public final class MonitorUpdateServiceProvider {

    private MonitorUpdateServiceProvider() {
    }

    public static MonitorsUpdateService createMonitorUpdateServiceProvider(TuxedoApplication application) {
        return new MonitorsUpdateService(application);
    }
}
