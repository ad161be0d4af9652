/*
 * Target that runs no process and stands for an analytics output file that already exists,
 * publishing the file name, executable and environment as info entries for collectors. The
 * constructor takes the tool name from the file's first line and opens an output window titled
 * with the tool type, executable and host. The nested execution service relays start and
 * terminate, which move the volatile state through STARTING, RUNNING and TERMINATED under
 * stateLock and notify listeners. The static initializer registers the accessor that lets the impl
 * package read the output file name and tool name.
 */
package com.sun.tools.analytics.oss.support.api;

import com.sun.tools.analytics.oss.support.impl.AnalyticsOutputReaderDLightTargetAccessor;

import java.awt.event.ActionEvent;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.netbeans.modules.dlight.api.execution.DLightTargetChangeEvent;
import org.netbeans.modules.dlight.api.execution.TerminatedTarget;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;

/**
 * Target that exposes an analytics tool output file, the executable and
 * the execution environment to data collectors.
 */
public final class AnalyticsOutputReaderDLightTarget extends DLightTarget implements TerminatedTarget {

    private final ExecutionEnvironment execEnv;
    private final Action stopAction = new StopAction();
    private final InputOutput io;
    private final StateLock stateLock = new StateLock();
    /**
     * Written only under stateLock, but volatile so that getState can read it without taking the
     * lock.
     */
    private volatile DLightTarget.State state;
    private final String toolName;
    private final String toolType;
    /**
     * Split with Pattern.LITERAL, because as a regex "|" would mean alternation and not a literal
     * bar.
     */
    private static final String DELIMITER = "|";
    private final String outputFileName;
    private final String executable;

    static {
        // Runs when the class is initialized, and
        // AnalyticsOutputReaderDLightTargetAccessor.getDefault forces that initialization, so the
        // accessor is in place before its first use.
        AnalyticsOutputReaderDLightTargetAccessor.setDefault(
                new AnalyticsOutputReaderDLightTargetAccessorImpl());
    }

    public AnalyticsOutputReaderDLightTarget(AnalyticsOutputReaderDLightTargetConfiguration conf) {
        super(new AnalyticsOutputReaderDLightTargetExecutorService());
        this.execEnv = conf.getExecEnv();
        this.state = DLightTarget.State.INIT;
        // Example: a first line "Tool|a|b" gives the tool name "tool".
        this.toolName = getToolName(conf.getFirstLine());
        // With no tool type given, the tool name is used, and this value appears in the window
        // title and the termination message.
        this.toolType = conf.getToolType() == null ? this.toolName : conf.getToolType();
        this.outputFileName = conf.getFile();
        this.executable = conf.getExecutable();
        this.io = IOProvider.getDefault().getIO(NbBundle.getMessage(AnalyticsOutputReaderDLightTarget.class,
                "AnalyticsOutputReaderDLightTarget.io.title", toolType, executable, execEnv.getDisplayName()), new Action[]{stopAction});
        // The file is published under a generic key and under a tool-specific key; for tool name
        // "tool" the second key is TOOL_OUTPUT_TEXT_FILE.
        putToInfo("ANALYTICS_OUTPUT_TEXT_FILE", conf.getFile());
        putToInfo(toolName.toUpperCase() + "_OUTPUT_TEXT_FILE", conf.getFile());
        // The environment is stored as its unique ID string, not as the object.
        putToInfo("service.storage.execution.env.key", ExecutionEnvironmentFactory.toUniqueID(execEnv));
        putToInfo("analytics_executable",executable);
    }

    String getToolName() {
        return this.toolName;
    }

    /**
     * Returns null for a null or blank line; otherwise the lower-cased text before the first "|",
     * or the whole line when it holds no "|".
     */
    String getToolName(String line){
        if (line == null || line.trim().isEmpty()){
            return null;
        }else{
            Pattern p = Pattern.compile(DELIMITER, Pattern.LITERAL);
            String [] data =p.split(line);
            return data[0].toLowerCase();
        }
    }

    /**
     * Does nothing once the state is TERMINATED, so a late start cannot revive the target;
     * otherwise listeners see STARTING then RUNNING, both sent while stateLock is held.
     */
    void start() {

        synchronized (stateLock) {
            if (state == DLightTarget.State.TERMINATED) {
                return;
            }
            state = DLightTarget.State.STARTING;
            notifyListeners(new DLightTargetChangeEvent(this, state));
            state = DLightTarget.State.RUNNING;
            notifyListeners(new DLightTargetChangeEvent(this, state));
        }
    }

    /**
     * Sets TERMINATED from any state, even INIT, then disables the stop button and prints a
     * localized message built from the tool type, in upper case, to the target's window.
     */
    void terminate() {
          synchronized (stateLock) {
              state = DLightTarget.State.TERMINATED;
              this.notifyListeners(new DLightTargetChangeEvent(this, state));
          }
          stopAction.setEnabled(false);
          io.getOut().println(NbBundle.getMessage(AnalyticsOutputReaderDLightTarget.class,
                  "AnalyticsOutputReaderDLightTarget.start.actionName", toolType).toUpperCase());
          }

    @Override
    public ExecutionEnvironment getExecEnv() {
        return execEnv;
    }

    public DLightTarget.State getState() {
        return state;
    }

    /**
     * Always 0, since no process runs whose exit status could be reported.
     */
    public int getExitCode() throws InterruptedException {
        return 0;
    }

        /**
         * Relays the framework's start and terminate calls to the target's package-private
         * methods.
         */
        private static final class AnalyticsOutputReaderDLightTargetExecutorService implements DLightTarget.DLightTargetExecutionService<AnalyticsOutputReaderDLightTarget> {

        @Override
        public InputOutput start(final AnalyticsOutputReaderDLightTarget target, DLightTarget.ExecutionEnvVariablesProvider executionEnvProvider) {
            Runnable r = new Runnable() {

                @Override
                public void run() {
                    target.start();
                }
            };
            // On the Swing event thread the start is submitted to DLightExecutorService so that
            // notifying listeners does not block the UI; on other threads it runs inline before
            // returning.
            if (SwingUtilities.isEventDispatchThread()) {
                DLightExecutorService.submit(r, "Start target " + this.toString()); // NOI18N
            } else {
                r.run();
            }
            // The window is returned at once, which can be before start has finished when that
            // start was submitted asynchronously.
            return target.io;
        }

        @Override
        public void terminate(AnalyticsOutputReaderDLightTarget target) {
            target.terminate();
        }
    }

    /**
     * Stop button of the output window; it disables itself and then calls terminate, which
     * disables it again.
     */
    private class StopAction extends AbstractAction {

        public StopAction() {
            putValue(Action.SMALL_ICON, ImageUtilities.loadImageIcon("org/netbeans/modules/extexecution/resources/stop.png", false)); // NOI18N
            putValue(Action.SHORT_DESCRIPTION, "Stop"); // NOI18N
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            setEnabled(false);
            terminate();
        }
    }

    /**
     * Empty class used only as a private monitor for changes of state.
     */
    private static final class StateLock {
    }

    /**
     * Gives the impl package read access to the output file name and the tool name without making
     * them public.
     */
    private static class AnalyticsOutputReaderDLightTargetAccessorImpl extends AnalyticsOutputReaderDLightTargetAccessor {

        @Override
        public String getOutputFileName(AnalyticsOutputReaderDLightTarget target) {
            return target.outputFileName;
        }

        @Override
        public String getTool(AnalyticsOutputReaderDLightTarget target) {
            return target.getToolName();
        }
    }
}
