/*
 * Helpers for Tuxedo projects that find a project's execution environment and compiler set through
 * its TuxedoApplication, point a component's linker output at a shared library in the parent
 * directory, and run make in an output tab. Each runMake call builds a Maker, which posts makeImpl
 * onto a single-threaded RequestProcessor kept per project, so builds of one project run one after
 * another. makeImpl may start a remote sync, then writes the makefile, runs make with the targets
 * and calls postMake when the exit code is 0. The tab gets Stop, Rerun and Term actions that share
 * one BuildContext and follow the process state through listeners on the process builder.
 */
package com.sun.tools.tuxedo.project.common;

import com.sun.tools.dlight.accessor.api.TerminalSupportAccess;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.extexecution.ExecutionDescriptor;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.modules.cnd.api.remote.RemoteSyncWorker;
import org.netbeans.modules.cnd.api.remote.ServerList;
import org.netbeans.modules.cnd.api.remote.ServerRecord;
import org.netbeans.modules.cnd.api.toolchain.CompilerSet;
import org.netbeans.modules.cnd.api.toolchain.PredefinedToolKind;
import org.netbeans.modules.cnd.api.toolchain.Tool;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.cnd.spi.remote.RemoteSyncFactory;
import org.netbeans.modules.cnd.utils.FSPath;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.NativeProcess;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.NativeProcessChangeEvent;
import org.netbeans.modules.nativeexecution.api.execution.NativeExecutionDescriptor;
import org.netbeans.modules.nativeexecution.api.execution.NativeExecutionService;
import org.netbeans.modules.nativeexecution.api.execution.PostMessageDisplayer;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.MacroExpanderFactory;
import org.netbeans.modules.nativeexecution.api.util.MacroMap;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.Parameters;
import org.openide.util.RequestProcessor;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;

/**
 * Static helpers only; the nested Maker and action classes carry the state of each build run.
 */
public class TuxedoBuildUtils {

    /**
     * Private so the class is never instantiated; every public member is static.
     */
    private TuxedoBuildUtils() {
    }

    /**
     * Make tab name
     */
    private static String getTabName(
            Project project, String[] targetNames, ExecutionEnvironment execEnv) {
        // Builds the output tab title as the display name, the targets in brackets and, for a
        // remote host, the server name; for example, project "App" with targets {"clean", "all"}
        // on the local host gives "App (clean,all)". Makers whose project, targets and host match
        // get the same tab name, and makeImpl finds its tab by that name.
        StringBuilder sb = new StringBuilder(
                ProjectUtils.getInformation(project).getDisplayName());

        sb.append(" ("); // NOI18N
        // Length just after " (", so a comma is added only once a target has already been
        // appended: the first target gets none, each later one gets one.
        final int lenBefore = sb.length();

        for (String target : targetNames) {
            if (sb.length() > lenBefore) {
                sb.append(','); // NOI18N
            }

            sb.append(target);
        }

        sb.append(')');

        // Only remote hosts get the " - server" suffix, so local and remote builds of the same
        // targets land in different tabs.
        if (execEnv.isRemote()) {
            sb.append(" - "); // NOI18N
            sb.append(ServerList.get(execEnv).getDisplayName());
        }

        return sb.toString();
    }

    /**
     * Data for one make run, shared by its Stop, Rerun and Term actions: the builder they listen
     * on, the working directory the terminal opens in, and the Maker that Rerun calls again.
     */
    private static class BuildContext {

        private final Project project;
        private final ExecutionEnvironment env;
        private final NativeProcessBuilder builder;
        private final String directory;
        private final Maker maker;
        private final String tabName;

        public BuildContext(Project project, String directory,
                ExecutionEnvironment executionEnvironment,
                NativeProcessBuilder builder, Maker maker, String tabName) {
            this.project = project;
            this.directory = directory;
            this.env = executionEnvironment;
            this.builder = builder;
            this.maker = maker;
            this.tabName = tabName;
        }
    }

    /**
     * Falls back to the local environment when the project has no TuxedoApplicationProvider or the
     * provider returns no application; Maker's own lookup falls back to the project directory's
     * file-system environment instead.
     */
    public static ExecutionEnvironment getExecutionEnvironment(final Project project) {
        TuxedoApplicationProvider tap = project.getLookup().lookup(
                TuxedoApplicationProvider.class);
        TuxedoApplication application = tap == null ? null
                : tap.getTuxedoApplication();
        return application == null
                ? ExecutionEnvironmentFactory.getLocal()
                : application.getConfiguration().getExecutionEnvironment();
    }

    /**
     * Looks up the component library by the project directory's parent and name, and only when
     * both that name and the make descriptor exist does it set the active configuration's linker
     * output and save. The save also runs when there is no active configuration, as long as the
     * library name and descriptor were found.
     */
    public static void beforeComponentBuildAction(final Project project) {
        final MakeConfigurationDescriptor mcd = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(project);
        final FileObject projectDir = project.getProjectDirectory();
        final String libraryName = TuxedoUtils.getComponentLibrary(projectDir.getParent(), projectDir.getName());

        if (libraryName != null && mcd != null) {
            final MakeConfiguration mc = mcd.getActiveConfiguration();

            if (mc != null) {
                final ExecutionEnvironment executionEnvironment = mc.getDevelopmentHost().getExecutionEnvironment();
                final MacroExpanderFactory.MacroExpander macroExpander = MacroExpanderFactory.getExpander(executionEnvironment);
                // For library "foo" this gives "libfoo"; ".so" is the fallback extension if macro
                // expansion fails.
                final String dynamicLibraryNameNoExt = "lib" + libraryName; // NOI18N
                String dynamicLibraryName = dynamicLibraryNameNoExt + ".so";

                try {
                    // "$soext" is expanded by the development host's macro expander, so the
                    // extension follows that host rather than the IDE's machine; a ParseException
                    // keeps the ".so" name.
                    dynamicLibraryName = macroExpander.expandPredefinedMacros(dynamicLibraryNameNoExt + ".$soext");
                } catch (ParseException e) {
                }

                // The "../" prefix puts the library one directory above the base the linker output
                // path is resolved against.
                final String dynamicLibraryPath = "../" + dynamicLibraryName;
                mc.getLinkerConfiguration().getOutput().setValue(dynamicLibraryPath);
            }

            mcd.save();
        }
    }

    /**
     * Returns null when there is no provider, no application, or the configuration has no compiler
     * set.
     */
    public static CompilerSet getCompilerSet(final Project project) {
        TuxedoApplicationProvider tap = project.getLookup().lookup(
                TuxedoApplicationProvider.class);
        TuxedoApplication application = tap == null ? null
                : tap.getTuxedoApplication();
        return application == null ? null : application.getConfiguration().getCompilerSet();
    }

    /**
     * Falls back to plain "make" when there is no compiler set or it has no make tool; otherwise
     * returns the tool's path.
     */
    @Deprecated
    public static String getMakeCommand(final Project project) {
        final CompilerSet compilerSet = getCompilerSet(project);
        String makeCommand = "make"; // NOI18N

        if (compilerSet != null) {
            Tool makeTool = compilerSet.findTool(PredefinedToolKind.MakeTool);

            if (makeTool != null) {
                makeCommand = makeTool.getPath();
            }
        }

        return makeCommand;
    }

    /**
     * Same lookup as the project variant but starts from the application, which must not be null
     * because its configuration is read directly.
     */
    public static String getMakeCommand(TuxedoApplication application) {
        final CompilerSet compilerSet = application.getConfiguration().getCompilerSet();

        if (compilerSet != null) {
            Tool makeTool = compilerSet.findTool(PredefinedToolKind.MakeTool);

            if (makeTool != null) {
                return makeTool.getPath();
            }
        }

        return "make";
    }

    /**
     * Checks the connection to the host whose file system holds the project directory, not the
     * build host from the application configuration.
     */
    public static boolean isFileSystemConnected(final Project project) {
        FileObject fo = project.getProjectDirectory();
        ExecutionEnvironment env = FileSystemProvider.getExecutionEnvironment(fo);
        return ConnectionManager.getInstance().isConnectedTo(env);
    }

    /**
     * Same check, using the file system of the application's source root.
     */
    public static boolean isFileSystemConnected(TuxedoApplication tuxedoApplication) {
        FileObject fo = tuxedoApplication.getConfiguration().getSourceRoot();
        ExecutionEnvironment env = FileSystemProvider.getExecutionEnvironment(fo);
        return ConnectionManager.getInstance().isConnectedTo(env);
    }

    /**
     * All three runMake overloads return at once; the make itself runs later on the project's
     * request processor.
     */
    public static void runMake(final TuxedoAbstractMakefileWriter makefileWriter, final String[] targetNames, final Project project) {
        new Maker(makefileWriter, targetNames, project, null, null).make();
    }

    public static void runMake(final TuxedoAbstractMakefileWriter makefileWriter, final String[] targetNames, final Project project, final Runnable postMake) {
        new Maker(makefileWriter, targetNames, project, null, postMake).make();
    }

    /**
     * The convertor is applied to both stdout and stderr of the make process.
     */
    public static void runMake(final TuxedoAbstractMakefileWriter makefileWriter, final String[] targetNames, final Project project, final ExecutionDescriptor.LineConvertorFactory convertor) {
        new Maker(makefileWriter, targetNames, project, convertor, null).make();
    }

    /**
     * One build request: keeps the makefile writer, targets, output convertor and post-build
     * callback so Rerun can repeat the same build.
     */
    private static class Maker {

        /**
         * Weak keys, so this map does not keep a closed project alive; both maps are read and
         * changed only while holding the RPS lock.
         */
        private static final WeakHashMap<Project, RequestProcessor> RPS = new WeakHashMap<Project, RequestProcessor>();
        /**
         * Counts tasks posted to each processor that have not finished yet; when a count reaches
         * zero the processor is shut down and both entries are removed.
         */
        private static final HashMap<RequestProcessor, AtomicInteger> RPSTaskCounters = new HashMap<RequestProcessor, AtomicInteger>();
        private final TuxedoAbstractMakefileWriter makefileWriter;
        private final String[] targetNames;
        private final Project project;
        private final ExecutionDescriptor.LineConvertorFactory convertor;
        private final Runnable postMake;
        private final ExecutionEnvironment execEnv;

        public Maker(TuxedoAbstractMakefileWriter makefileWriter,
                String[] targetNames, Project project, ExecutionDescriptor.LineConvertorFactory convertor, Runnable postMake) {
            // Each target must be non-null; Parameters.notNull throws at construction rather than
            // when make starts.
            for (String t : targetNames) {
                Parameters.notNull("Target", t); // NOI18N
            }

            this.makefileWriter = makefileWriter;
            this.targetNames = targetNames;
            this.project = project;
            this.convertor = convertor;
            this.postMake = postMake;
            // Resolved once, so a Rerun of this Maker builds on the same environment even if the
            // configuration changed since.
            this.execEnv = getExecutionEnvironment();
        }

        /**
         * Without an application, uses the environment of the file system that holds the project
         * directory.
         */
        private ExecutionEnvironment getExecutionEnvironment() {
            final TuxedoApplicationProvider tap = project.getLookup().lookup(
                    TuxedoApplicationProvider.class);
            final TuxedoApplication application = tap == null ? null
                    : tap.getTuxedoApplication();
            return application == null
                    ? FileSystemProvider.getExecutionEnvironment(project.getProjectDirectory())
                    : application.getConfiguration().getExecutionEnvironment();
        }

        /**
         * Switch to request processor before the make started. Request
         * processor will help to protect call makeImpl max once time in moment.
         *
         */
        void make() {
            // The lookup, creation and counter increment happen under the same lock as the cleanup
            // in the task's finally block, so a task can never be posted to a processor that is
            // being shut down. Example: the first call creates the processor with count 1; a Rerun
            // during that build raises it to 2; the first build ends (1), the second ends (0), and
            // the processor is removed and shut down, so the next call creates a fresh one.
            synchronized (RPS) {
                final RequestProcessor cachedRP = RPS.get(project);
                final RequestProcessor RP;

                if (cachedRP == null) {
                    // Throughput 1, so makeImpl calls for the same project queue and run one at a
                    // time.
                    RP = new RequestProcessor("Maker for " + ProjectUtils.getInformation(project).getDisplayName(), 1);
                    RPS.put(project, RP);
                    RPSTaskCounters.put(RP, new AtomicInteger(1));
                } else {
                    RP = cachedRP;
                    RPSTaskCounters.get(RP).incrementAndGet();
                }

                RP.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            makeImpl();
                        } finally {
                            // Runs in finally so the counter drops and the processor can be
                            // released even if makeImpl throws.
                            synchronized (RPS) {
                                if (RPSTaskCounters.get(RP).decrementAndGet() == 0) {
                                    RPSTaskCounters.remove(RP);
                                    RPS.remove(project);
                                    RP.shutdown();
                                }
                            }
                        }
                    }
                });
            }
        }

        /**
         * Runs on the project's processor thread and blocks it until make exits, which is what
         * keeps builds of one project in sequence.
         */
        private void makeImpl() {
            final String tabName = getTabName(project, targetNames, execEnv);
            // Passing false reuses an open tab with the same name instead of opening a new one.
            InputOutput io = IOProvider.getDefault().getIO(tabName, false);
            assert io != null;
            io.select();

            String buildDir = project.getProjectDirectory().getPath();
            final Map<String, String> envToAdd = new HashMap<String, String>();
            RemoteSyncWorker remoteSyncWorker = null;

            // For a remote host: check the server setup, create the private folder the sync worker
            // stores its data in, start syncing the project directory, and switch buildDir to the
            // remote path.
            if (execEnv.isRemote()) {
                final ServerRecord record = ServerList.get(execEnv);

                record.checkSetupAfterConnection(null);

                final FileObject privProjectStorageDir;

                try {
                    privProjectStorageDir =
                            FileUtil.createFolder(
                            project.getProjectDirectory(), "private"); // NOI18N
                } catch (IOException ex) {
                    io.getErr().println(ex.getLocalizedMessage());
                    return;
                }

                final RemoteSyncFactory syncFactory;

                // A project on the local file system uses the server record's sync factory; a
                // project on a remote file system uses the factory with ID "full".
                if (FileSystemProvider.getExecutionEnvironment(
                        project.getProjectDirectory()).isLocal()) {
                    syncFactory = record.getSyncFactory();
                } else {
                    syncFactory = RemoteSyncFactory.fromID("full"); // NOI18N
                }

                remoteSyncWorker = syncFactory.createNew(execEnv,
                        io.getOut(), io.getErr(), privProjectStorageDir,
                        buildDir, new FSPath[]{
                            FSPath.toFSPath(project.getProjectDirectory())
                        });

                // Startup may fill envToAdd; those variables are later added to the make process
                // environment.
                remoteSyncWorker.startup(envToAdd);

                final String remoteBuildDir = syncFactory.getPathMap(execEnv).getRemotePath(buildDir);

                // Without a remote path for the build directory make cannot run, so the output is
                // closed and the sync worker shut down before returning.
                if (remoteBuildDir == null) {
                    io.getErr().println(NbBundle.getMessage(
                            TuxedoBuildUtils.class, "CantMapPath", buildDir)); // NOI18N
                    io.getOut().close();
                    remoteSyncWorker.shutdown();
                    return;
                }

                buildDir = remoteBuildDir;
            }

            try {
                // The makefile is written after the remote sync has started and before make runs;
                // on failure the error goes to the tab and any sync worker is shut down.
                makefileWriter.write();
            } catch (IOException ex) {
                io.getErr().println(ex.getLocalizedMessage());
                if (remoteSyncWorker != null) {
                    remoteSyncWorker.shutdown();
                }
                return;
            }

            // Same lookup as getMakeCommand(TuxedoApplication), done inline: the compiler set's
            // make tool path, or "make" if there is none.
            String makeCommand = "make"; // NOI18N

            final TuxedoApplicationProvider tap = project.getLookup().lookup(
                    TuxedoApplicationProvider.class);
            final TuxedoApplication application =
                    tap == null ? null
                    : tap.getTuxedoApplication();
            final CompilerSet compilerSet =
                    application == null ? null
                    : application.getConfiguration().getCompilerSet();

            if (compilerSet != null) {
                Tool makeTool = compilerSet.findTool(PredefinedToolKind.MakeTool);

                if (makeTool != null) {
                    makeCommand = makeTool.getPath();
                }
            }

            final NativeProcessBuilder builder = NativeProcessBuilder.newProcessBuilder(execEnv);
            builder.setExecutable(makeCommand);

            // Targets are passed to make as arguments in their given order; the branches handle
            // one or two targets.
            if (targetNames.length == 1) {
                builder.setArguments(new String[]{targetNames[0]});
            } else if (targetNames.length == 2) {
                builder.setArguments(new String[]{targetNames[0], targetNames[1]});
            } else {
                assert (false);
            }

            // Either the local project directory or its mapped remote path.
            builder.setWorkingDirectory(buildDir);
            if (!envToAdd.isEmpty()) {
                MacroMap envMap = builder.getEnvironment();
                for (Map.Entry<String, String> entry : envToAdd.entrySet()) {
                    envMap.put(entry.getKey(), entry.getValue());
                }
            }
            // One context per run; the actions created from it listen on this run's builder only.
            final BuildContext buildContext =
                    new BuildContext(project, buildDir, execEnv, builder,
                    this, tabName);

            // The tab opened earlier has no toolbar, so it is closed and reopened under the same
            // name with this run's Stop, Rerun and Term actions.
            io.closeInputOutput();
            io = IOProvider.getDefault().getIO(tabName, getActions(buildContext));

            // Output is shown line by line in the front tab, with a progress indicator and no
            // input line; controllable lets the user stop the run.
            NativeExecutionDescriptor descr = new NativeExecutionDescriptor().controllable(true).frontWindow(true).inputVisible(false).inputOutput(io).outLineBased(true).showProgress(true).postMessageDisplayer(new PostMessageDisplayer.Default(tabName));

            // When a convertor is given, one factory handles both output streams.
            if (convertor != null) {
                descr = descr.outConvertorFactory(convertor).errConvertorFactory(convertor);
            }

            final NativeExecutionService nes = NativeExecutionService.newService(builder, descr, tabName);

            // res.get() blocks until make exits; rc stays -1 if the wait is interrupted or
            // execution fails.
            Future<Integer> res = nes.run();

            int rc = -1;

            try {
                rc = res.get().intValue();
            } catch (InterruptedException ex) {
                io.getErr().println(NbBundle.getMessage(TuxedoBuildUtils.class, "Interrupted")); // NOI18N
            } catch (ExecutionException ex) {
                io.getErr().println(ex.getLocalizedMessage());
            } finally {
                // In finally, so the remote sync worker is shut down however the wait ends.
                if (remoteSyncWorker != null) {
                    remoteSyncWorker.shutdown();
                }
            }

            // postMake runs on this processor thread and only for exit code 0, so a stopped or
            // failed build skips it.
            if (rc == 0) {
                if (postMake != null) {
                    postMake.run();
                }
            }
        }
    }

    /**
     * New action instances for each run; each one registers itself as a listener on the context's
     * builder.
     */
    private static Action[] getActions(BuildContext buildContext) {
        return new Action[]{
                    new StopAction(buildContext),
                    new RerunAction(buildContext),
                    new TermAction(buildContext)
                };
    }

    /**
     * Base for the tab actions: listens for process state events from the builder and keeps the
     * process so actions can act on it.
     */
    private static abstract class BuildAction extends AbstractAction
            implements ChangeListener {

        protected final BuildContext buildContext;
        /**
         * Set only once; compareAndSet keeps the first process reported and ignores later sources.
         */
        private final AtomicReference<NativeProcess> processRef = new AtomicReference<NativeProcess>();

        public BuildAction(BuildContext buildContext) {
            this.buildContext = buildContext;
            buildContext.builder.addNativeProcessListener(this);
        }

        @Override
        public void stateChanged(ChangeEvent e) {
            // Ignores change events of other types; the first process event also records the
            // process.
            if (e instanceof NativeProcessChangeEvent) {
                NativeProcessChangeEvent event = (NativeProcessChangeEvent) e;
                processRef.compareAndSet(null, (NativeProcess) event.getSource());
                stateChanged(event.state);
            }
        }

        /**
         * No-op by default; subclasses enable or disable themselves here.
         */
        protected void stateChanged(NativeProcess.State state) {
        }

        protected NativeProcess getProcess() {
            return processRef.get();
        }
    }

    /**
     * Kills the running make; starts disabled until a RUNNING event arrives.
     */
    private static class StopAction extends BuildAction {

        public StopAction(BuildContext buildContext) {
            super(buildContext);

            putValue(SMALL_ICON, ImageUtilities.loadImageIcon(
                    "com/sun/tools/tuxedo/project/resources/stop.png", // NOI18N
                    false));
            putValue(SHORT_DESCRIPTION, NbBundle.getMessage(TuxedoBuildUtils.class, "StopAction.descr")); // NOI18N
            setEnabled(false);
        }

        @Override
        protected void stateChanged(NativeProcess.State state) {
            // Enabled only while the state is RUNNING, set on the event dispatch thread.
            TuxedoProjectsUtils.enableActionInEDT(this,
                    state == NativeProcess.State.RUNNING);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final NativeProcess process = getProcess();

            // Does nothing if no process event has been received yet.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Queues the same build again; starts disabled.
     */
    private static class RerunAction extends BuildAction {

        public RerunAction(BuildContext buildContext) {
            super(buildContext);

            putValue(SMALL_ICON, ImageUtilities.loadImageIcon(
                    "com/sun/tools/tuxedo/project/resources/rerun.png", // NOI18N
                    false));
            putValue(SHORT_DESCRIPTION, NbBundle.getMessage(TuxedoBuildUtils.class, "RerunAction.descr")); // NOI18N
            setEnabled(false);
        }

        @Override
        protected void stateChanged(NativeProcess.State state) {
            // Enabled after CANCELLED or FINISHED; for the other listed states and the default
            // branch the flag is state == RUNNING, so it is also enabled while RUNNING and
            // disabled for ERROR, INITIAL and STARTING.
            switch (state) {
                case CANCELLED:
                    // fall through
                case FINISHED:
                    TuxedoProjectsUtils.enableActionInEDT(this,
                            true);
                    break;
                case ERROR:
                    // fall through
                case INITIAL:
                    // fall through
                case RUNNING:
                    // fall through
                case STARTING:
                    TuxedoProjectsUtils.enableActionInEDT(this,
                            state == NativeProcess.State.RUNNING);
                    break;
                default:
                    TuxedoProjectsUtils.enableActionInEDT(this,
                            state == NativeProcess.State.RUNNING);
            }
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Calls make on the same Maker, so the build is queued on the project's processor with
            // the same targets, writer, convertor and postMake.
            buildContext.maker.make();
        }
    }

    /**
     * Opens a terminal on the build host in the build directory; never disabled, so it is usable
     * before, during and after the build.
     */
    private static class TermAction extends BuildAction {

        public TermAction(BuildContext buildContext) {
            super(buildContext);

            putValue(SMALL_ICON, ImageUtilities.loadImageIcon(
                    "org/netbeans/modules/dlight/terminal/ui/term.png", // NOI18N
                    false));
            putValue(SHORT_DESCRIPTION, NbBundle.getMessage(TuxedoBuildUtils.class, "TermAction.descr")); // NOI18N
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final String dir = buildContext.directory;
            final ExecutionEnvironment env = buildContext.env;
            // The local host gets an empty title; a remote host gets "host:dir", using the mapped
            // remote build directory.
            final String title = env.isLocal() ? "" :
                env.getDisplayName() + ':' + dir;
            TerminalSupportAccess.openTerminal(
                    title, env, dir);
        }
    }
}
