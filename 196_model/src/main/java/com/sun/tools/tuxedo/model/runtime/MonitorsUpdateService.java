/*
 * Polls tmadmin for one application on a shared scheduler and fans the result out to every
 * registered monitor. The first add schedules a repeating update. remove stops the polling when
 * the last monitor leaves. stop cancels the task and closes the tmadmin session, which update
 * opens lazily and reuses across rounds.
 */
package com.sun.tools.tuxedo.model.runtime;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.runtime.tmadmin.TmAdminSession;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Asks tmadmin for an application's servers and services every few seconds while a monitor of the
 * application has listeners, and hands the answer to those monitors.
 */
public final class MonitorsUpdateService {

    static final long PERIOD_SECONDS = 5;
    /**
     * A single daemon thread shared by every application, so one slow tmadmin delays all other
     * rounds. Being a daemon, it does not keep the JVM alive.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "Tuxedo application monitors"); //NOI18N
        t.setDaemon(true);
        return t;
    });
    private final TuxedoApplication application;
    private final List<TuxedoApplicationMonitor> monitors = new CopyOnWriteArrayList<TuxedoApplicationMonitor>();
    /**
     * Null while no polling is scheduled. update checks it to skip rounds that run after stop.
     */
    private ScheduledFuture<?> task;
    private TmAdminSession session;

    MonitorsUpdateService(TuxedoApplication application) {
        this.application = application;
    }

    /**
     * Adding an already registered monitor again only makes sure the polling is scheduled.
     */
    synchronized void add(TuxedoApplicationMonitor monitor) {
        if (!monitors.contains(monitor)) {
            monitors.add(monitor);
        }
        if (task == null) {
            // The first round runs at once, and each later round starts 5 seconds after the
            // previous one ends.
            task = EXECUTOR.scheduleWithFixedDelay(this::update, 0, PERIOD_SECONDS, TimeUnit.SECONDS);
        }
    }

    synchronized void remove(TuxedoApplicationMonitor monitor) {
        monitors.remove(monitor);
        if (monitors.isEmpty()) {
            stop();
        }
    }

    /** One round: tmadmin's lists, or none when tmadmin can't be run. */
    void update() {
        ServerInfo[] servers = new ServerInfo[0];
        ServiceInfo[] services = new ServiceInfo[0];
        try {
            synchronized (this) {
                if (task == null) {
                    return;
                }
                // The session is created under the lock and reused by later rounds. After
                // closeSession it is created again on the next round.
                if (session == null) {
                    session = TmAdminSession.createNew(application);
                }
            }
            if (session != null) {
                // tmadmin is queried outside the lock, so stop and remove are not blocked while it
                // answers.
                servers = session.getServersInfo(false);
                services = session.getServicesInfo(false);
            }
        } catch (IOException ex) {
            TuxedoExecution.LOG.log(java.util.logging.Level.FINE, "tmadmin failed", ex); //NOI18N
            closeSession();
        }
        // Runs without the lock. The copy-on-write list lets monitors be added or removed during
        // the loop.
        for (TuxedoApplicationMonitor monitor : monitors) {
            monitor.update(servers, services);
        }
    }

    public synchronized void stop() {
        if (task != null) {
            // A round that is already running is not interrupted and still hands its answer on.
            task.cancel(false);
            task = null;
        }
        closeSession();
    }

    private synchronized void closeSession() {
        if (session != null) {
            session.close();
            session = null;
        }
    }
}
