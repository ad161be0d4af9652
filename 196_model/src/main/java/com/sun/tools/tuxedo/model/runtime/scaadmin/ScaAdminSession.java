/*
 * Starts and reuses an scaadmin process for one environment, and turns its service listing into
 * ScaServiceInfo objects. createNew builds the process settings. A background warmup task then
 * marks the session ready, or marks it failed if the session was closed or the worker was
 * interrupted first. Each query goes through restartAndLock, which waits for that flag. It then
 * creates the ScaAdmin on first use or when a restart is asked for, and takes a lock on it that
 * the caller gives back in a finally block. close marks the session stopped and stops the current
 * ScaAdmin.
 */
package com.sun.tools.tuxedo.model.runtime.scaadmin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.dlight.util.DLightLogger;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;

public class ScaAdminSession {
    /**
     * Shared by all sessions so that each session gets a distinct id, starting at 1, which is
     * passed to every ScaAdmin it creates.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);
    private static final Logger log = DLightLogger.getLogger(ScaAdmin.class);
    private final int id = idCounter.incrementAndGet();
    private final NativeProcessBuilder npb;
    /**
     * Set and cleared only inside synchronized methods; it is null until the first query and again
     * after close or a failed restart.
     */
    private volatile ScaAdmin scaadmin;
    private String filterString;

    /**
     * These warmup flags are volatile because the executor thread writes them while restartAndLock
     * polls them from the caller's thread.
     */
    private volatile boolean ready;
    private volatile boolean error;
    private volatile boolean stopped;

    private ScaAdminSession(ExecutionEnvironment execEnv, Map<String, String> envs) {
        // envs must supply TUXDIR, from which the executable path is built, and APPDIR, which
        // becomes the working directory.
        String scaadminCMD = envs.get("TUXDIR") + "/bin/scaadmin";
        log.log(Level.FINE, "scaadminCMD={0}", scaadminCMD);
        NativeProcessBuilder scaadminProcessBuilder =
                NativeProcessBuilder.newProcessBuilder(execEnv);
        scaadminProcessBuilder.setExecutable(scaadminCMD);
        scaadminProcessBuilder.setWorkingDirectory(envs.get("APPDIR"));
        npb = scaadminProcessBuilder;
        npb.getEnvironment().putAll(envs);
        // Put after the copy of envs so it replaces any LC_ALL given there, keeping the tool's
        // output in the C locale whatever the caller's settings.
        npb.getEnvironment().put("LC_ALL", "C");
    }

    public static ScaAdminSession createNew(ExecutionEnvironment execEnv, Map<String, String> envs) {
        final ScaAdminSession session = new ScaAdminSession(execEnv, envs);

        session.ready = false;
        session.error = false;
        session.stopped = false;

        Runnable r = new Runnable() {

            @Override
            public void run() {
                // The warmup only checks that the session was not closed and the worker was not
                // interrupted before it ran; setting error makes every later restartAndLock call
                // throw.
                if (!session.stopped && !Thread.interrupted()) {
                    session.ready = true;
                } else {
                    session.error = true;
                }
            }
        };

        DLightExecutorService.submit(r, "TmAdminSession: session warmup");
        return session;
    }

    /**
     * Blocks until warmup has finished, then returns an ScaAdmin that holds one more lock. Any
     * exception while stopping or starting is logged and swallowed, so the null check at the end
     * is what turns a failed start into an IOException.
     */
    private synchronized ScaAdmin restartAndLock(boolean restart) throws IOException {

        // Make sure the session is ready
        // If it's not - wait for it...
        while (!ready) {
            if (Thread.interrupted()) {
                throw new IOException("Interrupted during warmup");
            }

            if (error) {
                throw new IOException("Error during warmup");
            }

            try {
                // Polls every 200 ms; an interrupt during the sleep is restored so that the next
                // pass sees it through Thread.interrupted and throws.
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }

        try {
            if (scaadmin == null || restart) {
                // Clearing the old instance first means that a failing ScaAdmin constructor leaves
                // scaadmin null; the nested synchronized call works because the monitor is
                // reentrant.
                stop_scaadmin();
                scaadmin = new ScaAdmin(npb, id);
                scaadmin.addLock();
            } else {
                //If scaadmin is not null just lock it
                try {
                    scaadmin.addLock();
                } catch (IllegalStateException ex) {
                    //The scaadmin is already scheduled to be stopped. Just ignore this exception.
                }
            }
        } catch (Throwable ex) {
            log.log(Level.FINE, "ScaAdmin restartAndLock() - caught an exception {0}",
                    ex.getMessage());
        }
        if (null == scaadmin) {
            throw new IOException("Failed to start scaadmin");
        } else {
            return scaadmin;
        }
    }

    private synchronized void stop_scaadmin() {
        if (scaadmin != null) {
            scaadmin.stop();
            scaadmin = null;
        }
    }

    public void close() {
        // Setting stopped before stopping makes a warmup task that has not run yet end in error
        // instead of ready.
        stopped = true;
        stop_scaadmin();
    }

    public ScaServiceInfo[] getServicesInfo(boolean restart) throws IOException {
        ScaAdmin scaAdmin = restartAndLock(restart);
        try {
            String[] result = scaAdmin.getServicesInfo();
            List<ScaServiceInfo> services = new ArrayList<ScaServiceInfo>();
            // Starts at index 2, so the first two output lines are never parsed; a line that does
            // not split into 4 or 5 fields, or whose request count is not a number, is dropped.
            for (int i = 2; i < result.length; i++) {
                ScaServiceInfo info;
                try {
                    info = ScaServiceInfo.parse(result[i]);
                } catch (NumberFormatException ex) {
                    info = null;
                }
                if (info != null) {
                    services.add(info);
                }
            }
            return services.toArray(new ScaServiceInfo[0]);
        } finally {
            // Gives back the lock taken by restartAndLock even when reading or parsing throws.
            scaAdmin.releaseLock();
        }
    }
}
