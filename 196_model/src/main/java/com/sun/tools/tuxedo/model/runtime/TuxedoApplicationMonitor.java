/*
 * Turns each round of tmadmin lists into listener calls. A monitor registers with its
 * MonitorsUpdateService while it has at least one listener. On each update it compares whether any
 * server is listed with its started flag, and signals a start or stop only when that changes.
 * While started, it passes both lists on.
 */
package com.sun.tools.tuxedo.model.runtime;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.runtime.impl.nodes.TuxedoApplicationMonitorAccessor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners what runs of an application: the monitor starts when tmadmin first lists a
 * server and stops when it lists none; while it is started each update hands on the servers and
 * services. The updates come from the application's {@link MonitorsUpdateService}.
 */
public final class TuxedoApplicationMonitor {

    static {
        // Attaches the same way whatever the async flag says.
        TuxedoApplicationMonitorAccessor.setDefault(new TuxedoApplicationMonitorAccessor() {
            @Override
            public void attach(TuxedoApplicationMonitor monitor, TuxedoApplicationRuntimeListener listener, boolean async) {
                monitor.attach(listener);
            }
        });
    }

    private final MonitorsUpdateService updateService;
    private final List<TuxedoApplicationRuntimeListener> listeners = new CopyOnWriteArrayList<TuxedoApplicationRuntimeListener>();
    /**
     * Volatile because update runs on the scheduler thread while isStarted may be read elsewhere.
     */
    private volatile boolean started;

    TuxedoApplicationMonitor(TuxedoApplication application, MonitorsUpdateService updateService) {
        this.updateService = updateService;
    }

    public void attach(TuxedoApplicationRuntimeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Runs on every attach. Adding a monitor twice is harmless because the service ignores
        // duplicates. Without a service, no updates arrive and the monitor stays stopped.
        if (updateService != null) {
            updateService.add(this);
        }
    }

    public void detach(TuxedoApplicationRuntimeListener listener) {
        listeners.remove(listener);
        // Once the last listener leaves, the monitor is dropped, and the service stops polling
        // when no monitors remain.
        if (listeners.isEmpty() && updateService != null) {
            updateService.remove(this);
        }
    }

    public boolean isStarted() {
        return started;
    }

    void update(ServerInfo[] servers, ServiceInfo[] services) {
        boolean now = servers.length > 0;
        // Listeners hear of a change only once. For example, 2 servers last round and 0 now calls
        // monitorStopped a single time, and the next round with 0 calls nothing.
        if (now != started) {
            started = now;
            for (TuxedoApplicationRuntimeListener l : listeners) {
                if (now) {
                    l.monitorStarted();
                } else {
                    l.monitorStopped();
                }
            }
        }
        // The services are passed on even when that list is empty, but only while at least one
        // server is listed.
        if (now) {
            for (TuxedoApplicationRuntimeListener l : listeners) {
                l.serversList(servers);
                l.servicesList(services);
            }
        }
    }
}
