/*
 * Runs and shares one long-lived tmadmin process for a Tuxedo application and turns its listings
 * into service and server info. createNew builds the process setup from the application's runtime
 * environment, probes the installed version with a separate "tmadmin -v" run and picks an output
 * parser for that version. Every public operation first calls restartAndLock, which reuses, starts
 * or replaces the TmAdmin under this session's monitor and adds a lock to it. The operation then
 * sends its commands, parses the output with the shared parser and releases the lock in finally.
 * close stops the process, and the next operation starts a new one.
 */
package com.sun.tools.tuxedo.model.runtime.tmadmin;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.instances.api.TuxedoVersion;
import com.sun.tools.tuxedo.model.runtime.ServerInfo;
import com.sun.tools.tuxedo.model.runtime.ServiceInfo;
import com.sun.tools.tuxedo.model.runtime.tmadmin.spi.TmAdminOutputParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.dlight.util.DLightLogger;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.MacroMap;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;

/** 
 * Wrapper for concurrent access to single tmadmin.
 */
public class TmAdminSession {

    /**
     * Appended to the TUXDIR value to form the executable, so TUXDIR "/opt/tux" gives
     * "/opt/tux/bin/tmadmin".
     */
    public static final String tmadminRelativePath = "/bin/tmadmin";
    
    private static final TuxedoVersion minSupportedVersion = TuxedoVersion.getTuxedoVersion("11.1");
    /**
     * Shared by all sessions, so each session gets a distinct id, starting at 1, which it passes
     * to every TmAdmin it creates.
     */
    private static final AtomicInteger idCounter = new AtomicInteger();
    /**
     * Keyed on TmAdmin, so session messages share that class's logger.
     */
    private static final Logger log = DLightLogger.getLogger(TmAdmin.class);

    private final int id = idCounter.incrementAndGet();
    private final NativeProcessBuilder npb;
    private final String tmadminCmd;
    private final ExecutionEnvironment execEnv;
    /**
     * Null while no process is held; it is replaced only inside the synchronized restartAndLock
     * and stop_tmadmin.
     */
    private volatile TmAdmin tmadmin;
    /**
     * Set on the first getVersion call and reused afterwards, including a failed result.
     */
    private Future<TuxedoVersion> version;
    /**
     * Assigned by createNew right after construction; every parsing operation depends on it.
     */
    private TmAdminOutputParser outputParser;

    /**
     * Only configures the process builder; no process starts until the first restartAndLock.
     */
    private TmAdminSession(TuxedoApplication application, Map<String, String> appEnv) {
        execEnv = application.getConfiguration().getExecutionEnvironment();
        // If TUXDIR is absent, Java string concatenation turns the missing value into the text
        // "null" in front of the path.
        tmadminCmd = appEnv.get("TUXDIR") + tmadminRelativePath; //NOI18N
        log.log(Level.FINE, "tmadminCMD={0}", tmadminCmd); //NOI18N
        NativeProcessBuilder tmadminProcessBuilder = NativeProcessBuilder.newProcessBuilder(execEnv);
        tmadminProcessBuilder.setExecutable(tmadminCmd);
        tmadminProcessBuilder.setWorkingDirectory(appEnv.get("APPDIR")); //NOI18N
        MacroMap processEnv = tmadminProcessBuilder.getEnvironment();
        // The locale and pager entries are put after the copied application environment, so they
        // override any values it holds.
        processEnv.putAll(appEnv); //should we?
        processEnv.put("LC_ALL", "C"); //NOI18N
        processEnv.put("LANG", "C"); //NOI18N
        processEnv.put("PAGER", ""); //NOI18N turn off auto-"more" in tmadmin

        npb = tmadminProcessBuilder;
    }
    
    /**
     * Because getVersionImpl has already run its task, get() returns at once. A probe that threw
     * stays stored in the Future, so every later call also returns UNKNOWN without running tmadmin
     * again.
     */
    TuxedoVersion getVersion() {
        try {
            if(version == null) {
                version = getVersionImpl();
            }
            return version.get();
        } catch (InterruptedException | ExecutionException e) {
            //return the TuxedoVersion.UNKNOWN
        }
        return TuxedoVersion.UNKNOWN;
    }

    /**
     * Returns Future<TuxedoVersion> version.
     */
    private Future<TuxedoVersion> getVersionImpl() {
        // Uses its own builder with only the locale variables and not the application environment,
        // so it neither touches nor waits for the shared tmadmin process.
        FutureTask<TuxedoVersion> getBinDir = new FutureTask<TuxedoVersion>(new Callable<TuxedoVersion>() {

            @Override
            public TuxedoVersion call() throws Exception {
                NativeProcessBuilder npb = NativeProcessBuilder.newProcessBuilder(execEnv);
                npb.setExecutable(tmadminCmd).setArguments("-v"); //NOI18N
                npb.getEnvironment().put("LC_ALL", "C"); //NOI18N
                npb.getEnvironment().put("LANG", "C"); //NOI18N
                ProcessUtils.ExitStatus res = ProcessUtils.execute(npb);
                // A non-OK exit gives UNKNOWN; on success the whole output text goes to
                // TuxedoVersion.getTuxedoVersion.
                if (res.isOK()) {
                    return TuxedoVersion.getTuxedoVersion(res.getOutputString());
                }
                return TuxedoVersion.UNKNOWN;
            }
        });
        // Runs on the calling thread and blocks until "tmadmin -v" exits, so the returned Future
        // is already complete.
        getBinDir.run();
        return getBinDir;
    }

    /**
     * Returns null when the application reports no runtime environment, so callers must check for
     * it. Otherwise the version is probed here, before any command runs, so the parser matches
     * that version's output.
     */
    public static TmAdminSession createNew(TuxedoApplication application) {
        Map<String, String> runtimeEnvironment = application.getRuntimeEnvironment();
        if(runtimeEnvironment == null) {
            log.log(Level.FINE, "Will NOT start TmAdminSession as cannot detect environment (for {0} at {1}) to run in!", 
                    new Object[]{application.getConfiguration().getAppdir(), application.getConfiguration().getExecutionEnvironment()}); //NOI18N
            return null;
        }
        TmAdminSession session = new TmAdminSession(application, runtimeEnvironment);
        // If the probe failed, the factory lookup gets TuxedoVersion.UNKNOWN.
        session.outputParser = TmAdminOutputParserSupport.findFactory(session.getVersion()).create();
        return session;
    }

    /**
     * A process is replaced when restart is true, when none is held, or when addLock on the
     * existing one throws IllegalStateException. Any Throwable is only logged. What decides the
     * outcome is whether tmadmin is non-null afterwards. Callers release the lock in their finally
     * blocks.
     */
    private synchronized TmAdmin restartAndLock(boolean restart) throws IOException {
        try {
            if (tmadmin == null || restart) {
                stop_tmadmin();
                tmadmin = new TmAdmin(npb, id);
                //addLock() would throw ISE if tmadmin is !started
                tmadmin.addLock();
            } else {
                try {
                    tmadmin.addLock();
                } catch (IllegalStateException ise) {
                    //the existing tmadmin is not running any more, so start a new one
                    stop_tmadmin();
                    tmadmin = new TmAdmin(npb, id);
                    tmadmin.addLock();
                }
            }
        } catch (Throwable ex) {
            //shell initialization failed
            log.log(Level.FINE, "TmAdmin restartAndLock() - caught an exception {0}", ex.getMessage()); //NOI18N
        }
        // Reached with null when the old process was stopped and the new TmAdmin could not be
        // created.
        if (tmadmin == null) {
            throw new IOException("Failed to start tmadmin"); //NOI18N
        }
        return tmadmin;
    }

    /**
     * Synchronized so close cannot interleave with a replacement in restartAndLock; the monitor is
     * reentrant, so the call from there is allowed.
     */
    private synchronized void stop_tmadmin() {
        if (tmadmin != null) {
            tmadmin.stop();
            tmadmin = null;
        }
    }

    /**
     * Leaves tmadmin null, so a later operation starts a fresh process.
     */
    public void close() {
        stop_tmadmin();
    }

    /**
     * To obtain ServiceInfo[] we should use "psc" command.
     * "psc" will return Tuxedo services names, server names.
     * 
     * @param restart
     * @return ServiceInfo[] - array containing information about each service
     * @throws IOException 
     */
    public ServiceInfo[] getServicesInfo(boolean restart) throws IOException {
        log.log(Level.INFO, "TmAdminSession.getServicesInfo() is invoked"); //NOI18N
        // Called before try, so if it throws IOException there is no lock and no releaseLock call.
        TmAdmin tmAdmin = restartAndLock(restart);
        try {
            // Set on every call because restartAndLock may have handed back a newly started
            // process.
            tmAdmin.turnVerboseOn();
            String result[] = tmAdmin.printServices();
            // process "psc" command output
            return outputParser.parserPsc(result);
        } finally {
            tmAdmin.releaseLock();
        }
    }
    
    /**
     * To obtain ServerInfo[] we should use "psr" command.
     * "psr" will return Tuxedo server names, server ids, binary name and 
     * status for each server.
     * 
     * @param restart
     * @return ServerInfo[] - array containing information about each Tuxedo
     * server
     * @throws IOException 
     */
    public ServerInfo[] getServersInfo(boolean restart) throws IOException {
        log.log(Level.INFO, "TmAdminSession.getServersInfo() is invoked"); //NOI18N
        TmAdmin tmAdmin = restartAndLock(restart);
        try {
            tmAdmin.turnVerboseOn();
            String result[] = tmAdmin.printServers();
            // process "psr" command output
            return outputParser.parsePsr(result);
        } finally {
            tmAdmin.releaseLock();
        }
    }
    
    /**
     * Returns true at once if a listed server on machine lmid has a program name ending in "BBL".
     * Otherwise it starts one, lists the servers again and reports whether such an entry now
     * appears. For example, lmid "SITE1" with an entry for machine SITE1 and program ".../BBL"
     * gives true without starting anything.
     */
    public boolean startBBL(boolean restart, String lmid) throws IOException {
        TmAdmin tmAdmin = restartAndLock(restart);
        try {
            tmAdmin.turnVerboseOn();
            String result[] = tmAdmin.printServers();
            ServerInfo serversInfo[] = outputParser.parsePsr(result);
            for(ServerInfo serverInfo : serversInfo) {
                if(serverInfo.getMachineID().equals(lmid) && serverInfo.getProgName().endsWith("BBL")) { //NOI18N
                    //BBL server is running
                    return true;
                }
            }
            //BBL server is not running so starting one
            tmAdmin.startBBL(lmid);
            //check one more time
            result = tmAdmin.printServers();
            serversInfo = outputParser.parsePsr(result);
            for(ServerInfo serverInfo : serversInfo) {
                if(serverInfo.getMachineID().equals(lmid) && serverInfo.getProgName().endsWith("BBL")) { //NOI18N                    
                    return true;
                }
            }
            return false;
        } finally {
            tmAdmin.releaseLock();
        }
    }

    /**
     * Matches on the program name suffix only, on any machine, so serverName "serv" also matches
     * "simpserv". The server is started only when nothing matches, and the result is whether a
     * match appears after starting it.
     */
    public boolean startServer(boolean restart, String serverName) throws IOException {
        TmAdmin tmAdmin = restartAndLock(restart);
        try {
            tmAdmin.turnVerboseOn();
            String result[] = tmAdmin.printServers();
            ServerInfo serversInfo[] = outputParser.parsePsr(result);
            for(ServerInfo serverInfo : serversInfo) {
                if(serverInfo.getProgName().endsWith(serverName)) {
                    //server is running
                    return true;
                }
            }
            //server is not running so starting one
            tmAdmin.startServer(serverName);
            //check one more time
            result = tmAdmin.printServers();
            serversInfo = outputParser.parsePsr(result);
            for(ServerInfo serverInfo : serversInfo) {
                if(serverInfo.getProgName().endsWith(serverName)) {
                    return true;
                }
            }
            return false;
        } finally {
            tmAdmin.releaseLock();
        }
    }

    /**
     * Returns true when no listed program name ends with serverName, since there is nothing to
     * stop. After stopping, it returns false if any match is still listed.
     */
    public boolean stopServer(boolean restart, String serverName) throws IOException {
        TmAdmin tmAdmin = restartAndLock(restart);
        try {
            tmAdmin.turnVerboseOn();
            String result[] = tmAdmin.printServers();
            ServerInfo serversInfo[] = outputParser.parsePsr(result);
            boolean exists = false;
            // Has no break; the flag only records whether at least one entry matches.
            for(ServerInfo serverInfo : serversInfo) {
                if(serverInfo.getProgName().endsWith(serverName)) {
                    exists = true;
                }
            }
            //server doesn't exist
            if(!exists) {
                return true;
            }
            //server exists so stopping
            tmAdmin.stopServer(serverName);
            //check one more time
            result = tmAdmin.printServers();
            serversInfo = outputParser.parsePsr(result);
            for(ServerInfo serverInfo : serversInfo) {
                if(serverInfo.getProgName().endsWith(serverName)) {
                    return false;
                }
            }
            return true;
        } finally {
            tmAdmin.releaseLock();
        }
    }
}
