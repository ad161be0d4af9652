/*
 * Runs a make project's executable as a profiling target inside a DLight session built from the
 * "Discover_IDE" configuration, and reports the target's start and finish to registered
 * ExecutionListeners. init stores the action event, and execute reads everything from it, so init
 * must be called first. execute builds the process, wraps it in a DiscoverTargetConfiguration
 * filled with string metadata, and asks the toolkit for a session. A background task then waits
 * for that session, stores it in sessionRef and starts it. cancel takes the stored session and
 * stops it, while targetStateChanged turns target states into listener callbacks.
 */
package com.sun.tools.ide.analysis.discover.impl;

import com.sun.tools.analytics.utils.AnalyticsDirectoryStructure;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.api.remote.PathMap;
import org.netbeans.modules.cnd.api.remote.RemoteSyncSupport;
import org.netbeans.modules.cnd.api.remote.ServerList;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.makeproject.api.BuildActionsProvider;
import org.netbeans.modules.cnd.makeproject.api.ProjectActionEvent;
import org.netbeans.modules.cnd.makeproject.api.ProjectActionHandler;
import org.netbeans.modules.cnd.makeproject.api.configurations.CompilerSet2Configuration;
import org.netbeans.modules.cnd.makeproject.api.configurations.DevelopmentHostConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile;
import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.api.execution.DLightTargetChangeEvent;
import org.netbeans.modules.dlight.api.execution.DLightTargetListener;
import org.netbeans.modules.dlight.api.execution.DLightToolkitManagement;
import org.netbeans.modules.dlight.api.execution.DLightToolkitManagement.DLightSessionHandler;
import org.netbeans.modules.dlight.api.tool.DLightConfiguration;
import org.netbeans.modules.dlight.api.tool.DLightConfigurationManager;
import org.netbeans.modules.dlight.api.tool.DLightConfigurationOptions;
import org.netbeans.modules.dlight.discover.api.DiscoverDLightTarget;
import org.netbeans.modules.dlight.discover.api.DiscoverTargetConfiguration;
import org.netbeans.modules.dlight.spi.CppSymbolDemanglerFactory;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionListener;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;
import org.openide.windows.InputOutput;

public final class DiscoverProjectActionHandler implements ProjectActionHandler, DLightTargetListener {

    /**
     * Demangler tool names. One is chosen by compiler flavor in execute and appended to the
     * compiler's bin directory.
     */
    private static final String GNU_FAMILIY = "gc++filt"; // NOI18N
    private static final String SS_FAMILIY = "dem"; // NOI18N
    /**
     * Copy-on-write, so target callbacks can iterate over the listeners while other threads add or
     * remove them.
     */
    private final List<ExecutionListener> listeners = new CopyOnWriteArrayList<ExecutionListener>();
    /**
     * Empty until the background task in execute obtains the session, and emptied again by cancel.
     */
    private final AtomicReference<DLightSessionHandler> sessionRef = new AtomicReference<DLightSessionHandler>();
    /**
     * Set by init and dereferenced by execute without a null check.
     */
    private ProjectActionEvent pae;

    @Override
    public void init(ProjectActionEvent pae, ProjectActionEvent[] paes, Collection<BuildActionsProvider.OutputStreamHandler> outputHandlers) {
        this.pae = pae;
    }

    @Override
    public void execute(InputOutput io) {

        Project project = pae.getProject();
        String executable = pae.getExecutable();
        RunProfile profile = pae.getProfile();
        MakeConfiguration conf = pae.getConfiguration();
        DevelopmentHostConfiguration devHost = conf.getDevelopmentHost();
        ExecutionEnvironment execEnv = devHost.getExecutionEnvironment();
        Map<String, String> envVars = profile.getEnvironment().getenvAsMap();

        // The process runs on the configuration's development host, which may be remote.
        NativeProcessBuilder targetProcessBuilder = NativeProcessBuilder.newProcessBuilder(execEnv);
        targetProcessBuilder.setExecutable(executable);
        targetProcessBuilder.setArguments(pae.getArguments().toArray(new String[0]));

        String runDirectory = profile.getRunDirectory();
        // For a remote host, the local run directory is translated through the project's path map.
        // When there is no mapper, the path is used unchanged.
        if (execEnv.isRemote()) {
            PathMap mapper = RemoteSyncSupport.getPathMap(execEnv, project);
            if (mapper != null) {
                runDirectory = mapper.getRemotePath(runDirectory, true);
            }

            // X11 forwarding is turned on only when the host is configured for it and the run
            // profile does not already define DISPLAY itself.
            if (ServerList.get(execEnv).getX11Forwarding() && !envVars.containsKey("DISPLAY")) { // NOI18N
                targetProcessBuilder.setX11Forwarding(true);
            }
        }

        targetProcessBuilder.setWorkingDirectory(runDirectory);
        // The profile's variables are added with putAll, so they replace any entries of the same
        // name already in the builder's environment.
        targetProcessBuilder.getEnvironment().putAll(envVars);
        targetProcessBuilder.unbufferOutput(true);

        String dynamicResult = AnalyticsDirectoryStructure.getDefault().getDynamic(executable);
        DiscoverTargetConfiguration targetConf = new DiscoverTargetConfiguration(execEnv, targetProcessBuilder, executable, executable, dynamicResult);
        // Keeps the library named "unbuffer" out of the target's analysis, alongside the
        // unbuffered output requested on the builder.
        targetConf.setLibrariesToExclude(new String[]{"unbuffer"}); // NOI18N
        targetConf.setIO(io);
        // The target carries its metadata as string key/value pairs, so each key must match the
        // name its consumer looks up.
        targetConf.putInfo("project.discover.run", "true");  // NOI18N
        targetConf.putInfo("service.storage.execution.env.key", ExecutionEnvironmentFactory.toUniqueID(execEnv)); // NOI18N
        targetConf.putInfo("gizmo.platform", devHost.getBuildPlatformDisplayName()); // NOI18N
        targetConf.putInfo("GizmoProjectFolder", project.getProjectDirectory().getPath()); // NOI18N
        targetConf.putInfo("GizmoProjectExecutable", executable); // NOI18N

        // Lite mode is flagged only when the action context carries a DiscoverConfiguration that
        // reports it; otherwise the key is absent rather than "false".
        DiscoverConfiguration discoverConfiguration =  pae.getContext().lookup(DiscoverConfiguration.class);
        if (discoverConfiguration != null && discoverConfiguration.isLiteMode()) {
            targetConf.putInfo("discover.litemode", "true"); //NOI18N
        }
        
        CompilerSet2Configuration cset = conf.getCompilerSet();

        // Compiler details are recorded only when both the compiler set configuration and its
        // compiler set exist. For example, a GNU flavor with bin directory binDir gives binDir +
        // "/gc++filt" as the demangle utility; any other flavor gives binDir + "/dem".
        if (cset != null) {
            CompilerSet compilerSet = conf.getCompilerSet().getCompilerSet();
            if (compilerSet != null) {
                boolean gnuCompiler = compilerSet.getCompilerFlavor().isGnuCompiler();
                String binDir = compilerSet.getDirectory();
                String demangle_utility = gnuCompiler ? GNU_FAMILIY : SS_FAMILIY;
                String dem_util_path = binDir + '/' + demangle_utility;
                targetConf.putInfo("GizmoDemangleUtility", dem_util_path); // NOI18N
                targetConf.putInfo("GizmoCppCompiler", gnuCompiler ? CppSymbolDemanglerFactory.CPPCompiler.GNU.toString() : CppSymbolDemanglerFactory.CPPCompiler.SS.toString()); // NOI18N
                targetConf.putInfo("GizmoCppCompilerBinPath", binDir); // NOI18N
                // The key is the fully qualified name of java.nio.charset.Charset, and the value
                // is the compiler set's encoding name.
                targetConf.putInfo(Charset.class.getName(), compilerSet.getEncoding().name());
                targetConf.putInfo("discover.path", binDir); // NOI18N
            }
        }

        // Checks the file system that holds the project directory, which is separate from the
        // execution host check above.
        FileObject dir = project.getProjectDirectory();
        if (dir != null) {
            ExecutionEnvironment env = FileSystemProvider.getExecutionEnvironment(dir);
            if ((env != null) && (env.isRemote())) {
                targetConf.putInfo("full.remote", "true"); // NOI18N
            }
        }

        DLightConfiguration configuration = DLightConfigurationManager.getInstance().getConfigurationByName(
                "Discover_IDE"); // NOI18N
        // Project-specific setup applies only when the options are the Discover subtype; other
        // option types are used as returned.
        DLightConfigurationOptions options = configuration.getConfigurationOptions(false);
        if (options instanceof DiscoverDLightConfigurationOptions) {
            ((DiscoverDLightConfigurationOptions) options).configure(project);
        }
        DiscoverDLightTarget target = new DiscoverDLightTarget(targetConf);
        // This handler listens so that its ExecutionListeners hear about state changes. A listener
        // found in the action context is added as well.
        target.addTargetListener(this);

        DLightTargetListener listener = pae.getContext().lookup(DLightTargetListener.class);
        if (listener != null) {
            target.addTargetListener(listener);
        }

        DLightSessionConfiguration sessionConfiguration = new DLightSessionConfiguration();
        sessionConfiguration.setDLightTarget(target);
        sessionConfiguration.setSessionName(CndPathUtilities.getBaseName(executable));
        sessionConfiguration.setDLightConfiguration(configuration);
        // The nanoTime suffix keeps repeated runs of one executable from sharing a storage key.
        // For example, "a.out" at 123456789 gives "a.out123456789".
        sessionConfiguration.setSharedStorageKey(CndPathUtilities.getBaseName(executable) + System.nanoTime());

        // createSession returns a Future that is not waited on here, so execute returns at once
        // and the submitted task does the waiting.
        final Future<DLightSessionHandler> handle =
                DLightToolkitManagement.getInstance().createSession(sessionConfiguration);

        Callable<Integer> clbl = new Callable<Integer>() {

            @Override
            public Integer call() {
                try {
                    // get() blocks until the session exists. The session is stored before it is
                    // started, so a cancel made while it runs can find it. Both exception types
                    // are only logged, and the task returns 0 in every case.
                    DLightSessionHandler session = handle.get();
                    sessionRef.set(session);
                    DLightToolkitManagement.getInstance().startSession(session);
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (ExecutionException ex) {
                    Exceptions.printStackTrace(ex);
                }
                return 0;
            }
        };
        DLightExecutorService.submit(clbl, "Discover Session for " + target.toString()); // NOI18N
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void cancel() {
        // getAndSet(null) hands each session to one caller, so repeated or concurrent cancels stop
        // it at most once. A cancel made before the task has stored the session stops nothing.
        DLightSessionHandler session = sessionRef.getAndSet(null);
        if (session != null) {
            DLightToolkitManagement.getInstance().stopSession(session);
        }
    }

    @Override
    public void addExecutionListener(ExecutionListener l) {
        // A listener that is already registered is not added again, so it is not notified twice.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    @Override
    public void removeExecutionListener(ExecutionListener l) {
        listeners.remove(l);
    }

    /**
     * RUNNING forwards the event status as the pid. FAILED, TERMINATED and DONE forward it as the
     * exit status. Any other state is ignored.
     */
    public void targetStateChanged(DLightTargetChangeEvent event) {
        switch (event.state) {
            case RUNNING:
                targetStarted(event.status);
                break;
            case FAILED:
            case TERMINATED:
            case DONE:
                targetFinished(event.status);
                break;
            default:
                break;
        }
    }

    private void targetStarted(int pid) {
        for (ExecutionListener l : listeners) {
            l.executionStarted(pid);
        }
    }

    private void targetFinished(Integer status) {
        // A missing status is reported to listeners as exit code -1.
        int exitCode = status == null ? -1 : status.intValue();
        for (ExecutionListener l : listeners) {
            l.executionFinished(exitCode);
        }
    }
}
