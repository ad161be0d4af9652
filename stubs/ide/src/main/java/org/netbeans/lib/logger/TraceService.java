// Stand-in of the IDE host's API: a module's holder of cached trace flags, told to recompute them when levels change.
package org.netbeans.lib.logger;

public abstract class TraceService {

    /** Registers service to be told of changed levels for the module's groups (up to maxGroup). */
    public static void setupDebugNotification(TraceService service, int module, int maxGroup) {
        TraceLogger logger = TraceLogger.getTraceLogger();
        synchronized (logger) {
            logger.services.add(service);
        }
    }

    /** Recomputes the cached flags; subclasses override and call this first. */
    protected void updateField() {
    }
}
