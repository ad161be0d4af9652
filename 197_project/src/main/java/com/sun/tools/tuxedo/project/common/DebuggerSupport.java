/*
 * Runs applications under the native debugger in one of two ways. It can start an application and
 * launch each user server in its own debug session, or it can watch the running application and
 * attach the debugger to each new user server process. Both ways first set the UBB BLOCKTIME to
 * 1000. Auto-attach state lives in a shared map from application to listener, guarded by the map's
 * own lock, while each listener's set of attached pids is guarded by the listener itself. The kill
 * action provider reads that state to find the application owning a debugged pid, turns
 * auto-attach off and stops the project.
 */
package com.sun.tools.tuxedo.project.common;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.runtime.ServerInfo;
import com.sun.tools.tuxedo.model.runtime.ServiceInfo;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationMonitor;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRuntimeListener;
import com.sun.tools.tuxedo.model.support.utilities.TmUtil;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import com.sun.tools.tuxedo.sf.ubb.api.UbbException;
import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbResourcesSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

import org.netbeans.api.debugger.ActionsManager;
import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.debugger.common2.debugger.NativeDebugger;
import org.netbeans.modules.cnd.debugger.common2.debugger.NativeDebuggerInfo;
import org.netbeans.modules.cnd.debugger.common2.debugger.NativeDebuggerManager;
import org.netbeans.modules.cnd.debugger.common2.debugger.api.EngineCapability;
import org.netbeans.modules.cnd.debugger.common2.debugger.api.EngineDescriptor;
import org.netbeans.modules.cnd.debugger.common2.debugger.api.EngineType;
import org.netbeans.modules.cnd.debugger.common2.debugger.debugtarget.DebugTarget;
import org.netbeans.modules.cnd.debugger.common2.debugger.remote.Host;
import org.netbeans.modules.cnd.debugger.common2.debugger.remote.Platform;
import org.netbeans.modules.cnd.debugger.common2.utils.Executor;
import org.netbeans.modules.cnd.makeproject.api.configurations.Configuration;
import org.netbeans.modules.cnd.makeproject.api.runprofiles.Env;
import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.spi.debugger.ActionsProviderSupport;
import org.netbeans.spi.debugger.ContextProvider;
import org.netbeans.spi.project.ActionProvider;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Utility methods for Application monitoring and debugging.
 */
public class DebuggerSupport {

    /**
     * Holds at most one listener per application; it is always accessed under its own lock.
     */
    private static final WeakHashMap<TuxedoApplication, ApplicationAttachListener> attachListeners =
            new WeakHashMap<TuxedoApplication, ApplicationAttachListener>();
    private DebuggerSupport() {
    }

    /**
     * Start the Tuxedo application and debug all the servers.
     * @param application application to debug.
     */
    public static void debug(final TuxedoApplication application) {
        // The configuration is updated before BBL and the servers are started.
        disableTimeout(application);
        TmUtil.startBBL(application);
        
        final Collection<String> serversCmds =
                TmUtil.getServersCmds(application);
        // TMMETADATA and GWWS commands are matched by prefix and started normally; every other
        // command gets its own debug session, queued on the event thread, so this loop returns
        // before those sessions begin.
        for (String cmd : serversCmds) {
            if (cmd.startsWith("TMMETADATA")) { // NOI18N
                TmUtil.startServer(application, "TMMETADATA"); // NOI18N
            } else if (cmd.startsWith("GWWS")) { // NOI18N
                TmUtil.startServer(application, "GWWS"); // NOI18N
            } else {
                debugServer(application, cmd);
            }
        }
    }

    /**
     * Disable monitoring for new servers started in 
     * the specified application.
     * You can call {@link #enableAutoAttach} to re-enable monitoring.
     * @param application application which runtime has to be stopped.
     * @see #enableAutoAttach
     */
    public static void disableAutoAttach(TuxedoApplication application) {
        synchronized (attachListeners) {
            TuxedoApplicationRuntimeListener listener =
                    attachListeners.remove(application);
            // Does nothing if auto-attach was never enabled for this application.
            if (listener != null) {
                TuxedoApplicationMonitor monitor =
                        TuxedoApplicationRegistry.getRegistry().getMonitor(application);
                monitor.detach(listener);
            }
        }
    }

    /**
     * Start the monitoring for new servers in Tuxedo application
     * with the intention to attach debugger to them when they
     * get started.
     * @param application application to monitor.
     */
    public static void enableAutoAttach(TuxedoApplication application) {
        // The timeout change runs on every call, even when a listener is already registered.
        disableTimeout(application);
        synchronized (attachListeners) {
            TuxedoApplicationRuntimeListener listener =
                    attachListeners.get(application);
            // A second call finds the existing listener and registers nothing more.
            if (listener == null) {
                ApplicationAttachListener aal = new ApplicationAttachListener(application);
                attachListeners.put(application, aal);
                TuxedoApplicationMonitor monitor =
                        TuxedoApplicationRegistry.getRegistry().getMonitor(application);
                monitor.attach(aal);
            }
        }
    }

    /**
     * Receives server lists from the application monitor and attaches to each user server pid
     * once.
     */
    private static class ApplicationAttachListener
            implements TuxedoApplicationRuntimeListener {

        private final TuxedoApplication application;

        // set of pids, we have already attached to
        private final Set<Long> attached = new HashSet<Long>();

        public ApplicationAttachListener(TuxedoApplication application) {
            this.application = application;
        }

        /**
         * Synchronized so the kill action provider, which locks the listener, sees a consistent
         * pid set.
         */
        public synchronized void serversList(final ServerInfo[] servers) {
            for (ServerInfo si : servers) {
                final String baseName = CndPathUtilities.getBaseName(si.getProgName());
                // Servers are skipped by exact base name, e.g. "/opt/app/GWWS" gives "GWWS"; debug
                // uses prefix matching instead.
                if ("TMMETADATA".equals(baseName) || "GWWS".equals(baseName)) { // NOI18N
                    continue;
                }
                if (!si.isUserServer()) {
                    continue;
                }
                final String pidStr = si.getPID();
                try {
                    // A null or non-numeric pid throws NumberFormatException, which is logged, and
                    // that server is skipped.
                    Long pid = Long.parseLong(pidStr);
                    if (!attached.contains(pid)) {
                        // The pid is recorded before attaching, so a repeated list never attaches
                        // twice, even if the attach itself fails.
                        attached.add(pid);
                        attachToServer(application, pid);
                    }
                } catch (NumberFormatException nfe) {
                    Exceptions.printStackTrace(nfe);
                }
            }
        }

        public void servicesList(ServiceInfo[] services) {
            //no-op
        }

        public void monitorStarted() {
            //no-op
        }

        public void monitorStopped() {
            //no-op
        }
    }

    private static void attachToServer(final TuxedoApplication application, long pid) {
        // The target is named after the pid, e.g. "tuxtest_4321"; the attach itself runs later on
        // the event thread.
        final DebugTarget target = createTarget("tuxtest_" + pid, application); // NOI18N
        target.setPid(pid);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                attach(target);
            }
        });
    }

    private static void debugServer(final TuxedoApplication application, final String cmd) {
        // "simpserv -A x" splits into "simpserv" and "-A x". A command without a space has no
        // arguments.
        final String[] split = cmd.split(" ", 2);
        // Named after the executable part, e.g. "tuxtest_simpserv"; an empty argument string is
        // set when the command has no arguments.
        final DebugTarget target = createTarget("tuxtest_" + split[0], application); // NOI18N
        target.setExecutable(split[0]);
        target.getRunProfile().setArgsRaw(split.length > 1 ? split[1] : ""); // NOI18N
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                NativeDebuggerManager.get().debugTarget(target, true, false);
            }
        });
    }

    /**
     * Builds a debug target for the application's execution host and application directory, copies
     * the application's runtime variables into the run environment and picks its compiler set by
     * name.
     */
    private static DebugTarget createTarget(String name, TuxedoApplication application) {
        DebugTarget target = new DebugTarget(name);
        ExecutionEnvironment exEnv = application.getConfiguration().getExecutionEnvironment();
        target.setHostName(ExecutionEnvironmentFactory.toUniqueID(exEnv)); 
        target.getConfig().getDevelopmentHost().setHost(exEnv);
        target.setRunDir(application.getConfiguration().getAppdir());
        Env env = target.getRunProfile().getEnvironment();
        Map<String, String> runtimeEnv = application.getRuntimeEnvironment();
        // A null runtime environment leaves the run profile environment as it is.
        if (runtimeEnv != null) {
            for (Map.Entry<String, String> entry : runtimeEnv.entrySet()) {
                env.putenv(entry.getKey(), entry.getValue());
            }
        }
        target.getConfig().getCompilerSet().setValue(
                application.getConfiguration().getCompilerSet().getName());
        return target;
    }

    private static void disableTimeout(TuxedoApplication application) {
        try {
            final UbbFile model = UbbFile.get(application.getUbbConfig());
            // Relies on the model's RESOURCES section being a UbbResourcesSection, as the cast
            // requires.
            final UbbResourcesSection resourcesSection = (UbbResourcesSection) model.getSection(UbbSection.Kind.RESOURCES);
            // Edits happen under the model lock, and the finally block releases it on every path,
            // including the early return.
            model.getLock().lock();
            try {
                // BLOCKTIME is set to 1000, or added with that value when it is not yet present.
                UbbParameter BLOCKTIME = resourcesSection.getParameter(UbbKey.BLOCKTIME);
                if (BLOCKTIME == null) {
                    resourcesSection.addParameter(UbbKey.BLOCKTIME, 1000, ""); // NOI18N
                } else {
                    BLOCKTIME.setValue(1000);
                }
            } catch (UbbException ex) {
                Exceptions.printStackTrace(ex);
                return;
            } finally {
                model.getLock().unlock();
            }
        } catch (IOException ex) {
            // A failure to load the model is only logged; callers go on starting or monitoring
            // regardless.
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Handles the kill action in a native debugger session: when the debugged pid belongs to an
     * auto-attached application, auto-attach is turned off and the application's project stop
     * action is run.
     */
    public static class TuxedoKillActionProvider extends ActionsProviderSupport {

        private final ContextProvider ctx;

        public TuxedoKillActionProvider(ContextProvider ctx) {
            this.ctx = ctx;
        }

        public void doAction(Object action) {
            // Without a debugger in the session context nothing happens.
            NativeDebugger debugger = ctx.lookupFirst(null, NativeDebugger.class);
            if (debugger == null) {
                return;
            }
            final long pid = debugger.getNDI().getPid();
            final ApplicationAttachListener[] listeners;
            synchronized (attachListeners) {
                // Copies the listeners because disableAutoAttach below removes this map entry
                // while the loop is still running.
                listeners = attachListeners.values().toArray(new ApplicationAttachListener[0]);
            }
            for (ApplicationAttachListener tal : listeners) {
                final boolean attachedToPid;
                synchronized (tal) {
                    attachedToPid = tal.attached.contains(pid);
                }
                if (!attachedToPid) {
                    continue;
                }
                // Auto-attach is disabled even when no project is found for the application.
                Project project = TuxedoProjectsUtils.findApplicationProject(tal.application);
                DebuggerSupport.disableAutoAttach(tal.application);
                if (project != null) {
                    ActionProvider ap = project.getLookup().lookup(
                            ActionProvider.class);
                    // stop runs only when the project's provider lists it among its supported
                    // actions.
                    if (ap != null && Arrays.asList(ap.getSupportedActions()).contains("stop")) { // NOI18N
                        ap.invokeAction("stop", Lookup.EMPTY); // NOI18N
                    }
                }
                // Only the first application that attached to the pid is handled.
                break;
            }
        }

        @SuppressWarnings("unchecked")
        public Set getActions() {
            return Collections.singleton(ActionsManager.ACTION_KILL);
        }

        /**
         * Enabled for every action; doAction ignores its action argument.
         */
        public boolean isEnabled(Object action) {
            return true;
        }
    }

    /** Attach the debugger to the process of the given target.
     */
    @SuppressWarnings("fallthrough")
    private static void attach(DebugTarget dt) {
        // Builds debugger info for the target's configuration, points it at the running pid and
        // hands it to the debugger manager without prompting.
        Configuration conf = dt.getConfig();
        EngineType debuggerType = NativeDebuggerManager.debuggerType(conf);
        NativeDebuggerInfo ndi = makeNativeDebuggerInfo(debuggerType);

        ndi.setDebugTarget(dt);
        ndi.setPid(dt.getPid());

        Host host = Host.byName(dt.getHostName());
        EngineDescriptor engine = ndi.getEngineDescriptor();
        if (engine.hasCapability(EngineCapability.DERIVE_EXECUTABLE)) {
            // the engine derives the executable from the pid itself
            ndi.setTarget("-"); // NOI18N
        } else {
            // getting executable path from pid
            Executor executor = Executor.getDefault("File", host, 0); // NOI18N
            String execPath = ndi.getTarget();
            if (host.getPlatform() != Platform.Windows_x86 && host.getPlatform() != Platform.MacOSX_x86) {
                // On hosts other than Windows x86 and MacOSX x86 the executable path is read from
                // the pid's link; on those two the target already in the info is kept.
                execPath = executor.readlink(dt.getPid());
            }
            ndi.setTarget(execPath);
        }

        ndi.setConfiguration(conf);
        ndi.setHostName(dt.getHostName());
        // action flags for attaching to a running process
        int action = 4;
        if (debuggerType.getDebuggerID().equals("dbx")) { // NOI18N
            // The "dbx" engine gets bit 1 added, giving 4 | 1 = 5; other engines keep 4.
            action |= 1;
        }

        ndi.setAction(action);
        ndi.setCaptureInfo(dt.getCaptureInfo());
        NativeDebuggerManager.get().debugNoAsk(ndi);
    }

    /**
     * Asks each registered factory in lookup order and uses the first non-null info; if no factory
     * returns one and assertions are disabled, it returns null.
     */
    private static NativeDebuggerInfo makeNativeDebuggerInfo(EngineType debuggerType) {
        NativeDebuggerInfo info = null;
        Collection<? extends NativeDebuggerInfo.Factory> factories =
                Lookup.getDefault().lookupAll(NativeDebuggerInfo.Factory.class);
        for (NativeDebuggerInfo.Factory factory : factories) {
            info = factory.create(debuggerType);
            if (info != null) {
                break;
            }
        }
        assert info != null : "unknown debugger type " + debuggerType; // NOI18N
        return info;
    }
}
