/*
 * Holds the settings for one analysis run: the target host, the executable, which of three
 * analyses are selected, and the run command, arguments and working directory for the dynamic and
 * coverage runs. Each setter stores its value and then tells every registered ChangeListener on
 * the caller's thread. Background tasks on DLightExecutorService look for a static analysis result
 * for the executable and switch the static option to match; on an unconnected remote host they
 * first wait for a connection. validate keeps a valid status once reached, and otherwise runs
 * doValidation, which checks files, runners, platform and tool binaries on the host in a fixed
 * order.
 */
package com.sun.tools.analytics.targets.gui;

import com.sun.tools.analytics.utils.AnalyticsDirectoryStructure;
import com.sun.tools.analytics.utils.AnalyticsDirectoryStructureSupport;
import com.sun.tools.analytics.utils.ui.ValidationController;
import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.dlight.api.execution.Validateable;
import org.netbeans.modules.dlight.api.execution.ValidationListener;
import org.netbeans.modules.dlight.api.execution.ValidationStatus;
import org.netbeans.modules.dlight.spi.SunStudioLocator;
import org.netbeans.modules.dlight.spi.SunStudioLocatorFactory;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.AsynchronousAction;
import org.netbeans.modules.nativeexecution.api.util.ConnectionListener;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Acts as its own validation target: validate ignores its argument and always checks this
 * instance's fields.
 */
public final class AnalyticsRun implements Validateable<AnalyticsRun>, AnalyticsExecutableProvider, AnalysisTypeProvider {

    private ExecutionEnvironment execEnv;
    private String dynamicRunCommand;
    private String dynamicWorkingDirectory;
    private String dynamicArguments;
    private String coverageRunCommand;
    private String coverageWorkingDirectory;
    private String coverageArguments;
    private Collection<String> executablesList;
    private String[] analysisTypes;
    private boolean useDynamic;
    private boolean useStatic;
    private boolean useCoverage;
    /**
     * Guarded by this; a listener appears at most once, since addChangeListener skips duplicates.
     */
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    /**
     * Starts as the initial status; once a valid status is stored, validate returns it without
     * checking again until invalidate or revalidate resets it.
     */
    private ValidationStatus validationStatus;
    /**
     * Written by background check tasks and read through isStaticEnabled; false until a check
     * finds a static result.
     */
    private boolean isStaticEnabled;
    private String staticResult;
    /**
     * Non-null only while waiting for the remote host to connect, so at most one listener is
     * registered with ConnectionManager at a time.
     */
    private ConnectionListener connectionListener;

    /**
     * Static and dynamic start selected and coverage unselected; executablesList stays null until
     * setExecutable, so that call must come before getExecutable or validation.
     */
    AnalyticsRun() {
        execEnv = HostsRegistry.getInstance().getActiveEnvironment();
        useStatic = true;
        useDynamic = true;
        this.validationStatus = ValidationStatus.initialStatus();
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        synchronized (this) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
        listener.stateChanged(new ChangeEvent(this));
    }

    @Override
    public void removeChangeListener(ChangeListener listener) {
        synchronized (this) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Listeners are called on a copy taken under the lock, so a callback may add or remove
     * listeners without disturbing the loop, and no lock is held while listener code runs.
     */
    private void notifyChanged() {
        List<ChangeListener> copy;
        synchronized (this) {
            copy = new ArrayList<ChangeListener>(listeners);
        }
        for (ChangeListener listener : copy) {
            listener.stateChanged(new ChangeEvent(this));
        }
    }

    @Override
    public void setExecEnv(ExecutionEnvironment env){
        execEnv = env;
        notifyChanged();
    }

    @SuppressWarnings("unchecked")
    public Future<Boolean> checkExecutable(final ValidationController controller, final String targetPath) {
        return DLightExecutorService.submit(new Callable<Boolean>() {

            @Override
            public Boolean call() {
                try {
                    controller.validationStarted();
                    // A remote host that is not connected or has no host info yet is not checked
                    // now; a connection listener is registered and the task still ends valid, and
                    // the no-arg checkExecutable runs once that host connects.
                    if (!execEnv.isLocal() && (!ConnectionManager.getInstance().isConnectedTo(execEnv) || !HostInfoUtils.isHostInfoAvailable(execEnv))) {
                        listenForConnection();
                     } else {
                         String staticResult = findStatic(targetPath);
                         // A null from findStatic means no result was found, so static is turned
                         // off without asking the host again; otherwise the result path must still
                         // exist on execEnv.
                         isStaticEnabled = staticResult == null ? false : HostInfoUtils.fileExists(execEnv, findStatic(targetPath));
                         useStatic(isStaticEnabled);
                    }

                } catch (ConnectException ex) {
                    // On failure the controller is told the validation ended invalid, and the
                    // method returns FALSE without calling notifyChanged.
                    controller.validationEnded(ValidationStatus.invalidStatus(loc("ValidationStatus.ErrorWhileValidation", ex.getMessage())));
                    return Boolean.FALSE;
                } catch (IOException ex) {
                    controller.validationEnded(ValidationStatus.invalidStatus(loc("ValidationStatus.ErrorWhileValidation", ex.getMessage())));
                    return Boolean.FALSE;
                } catch (InterruptedException ex) {
                    // Restores the interrupt flag cleared when InterruptedException was thrown, so
                    // the executor thread still sees the interruption.
                    Thread.currentThread().interrupt();
                    controller.validationEnded(ValidationStatus.invalidStatus(loc("ValidationStatus.InterruptedWhileValidation")));
                    return Boolean.FALSE;
                }
                controller.validationEnded(ValidationStatus.validStatus());
                notifyChanged();
                return Boolean.TRUE;
            }
        }, "analytics run check executable task");
    }

    /**
     * Tries each directory-structure variant in the order given and returns the first output path
     * for tool and binary that exists on execEnv. A variant whose check throws is skipped like a
     * missing one. For example, with two variants where only the second output exists, the second
     * path is returned; with no match, null.
     */
    private String findResult(String tool, String binary) {
        List<AnalyticsDirectoryStructure> directoryStructures = AnalyticsDirectoryStructureSupport.getDirectoryStructureVariants();
        for (AnalyticsDirectoryStructure structure : directoryStructures) {
            String analyticsOutput = structure.getOutput(tool, binary);
            try {
                if (!HostInfoUtils.fileExists(execEnv, analyticsOutput)) {
                    continue;
                }
                return analyticsOutput;
            } catch (ConnectException ex) {
            } catch (IOException ex) {
            } catch (InterruptedException ex) {
            }
        }
        return null;
    }

    private String findStatic(String targetPath) {
        return findResult("static", targetPath);
    }

    /**
     * Synchronized with stopListeningForConnection, so repeated calls from concurrent checks
     * register only one listener.
     */
    private synchronized void listenForConnection() {
        if (connectionListener == null) {
            connectionListener = new ConnectionListenerImpl();
            ConnectionManager.getInstance().addConnectionListener(connectionListener);
        }
    }

    /**
     * Clearing the field lets a later check register a fresh listener.
     */
    private synchronized void stopListeningForConnection() {
        if (connectionListener != null) {
            ConnectionManager.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }
    }

    /**
     * Fire-and-forget variant used after setExecutable and after a reconnect: there is no
     * controller to report to, the found path is kept in staticResult, and a non-null result alone
     * enables static analysis.
     */
    private void checkExecutable() {
        DLightExecutorService.submit(new Runnable() {

            @Override
            public void run() {
               if (!execEnv.isLocal() && (!ConnectionManager.getInstance().isConnectedTo(execEnv) || !HostInfoUtils.isHostInfoAvailable(execEnv))) {
                   listenForConnection();
                } else {
                   staticResult = findStatic(getExecutable());
                   isStaticEnabled = staticResult != null;
                   useStatic(isStaticEnabled);
                }
            }
        }, "analytics run check executable task");
    }

    @Override
    public void setExecutable(String executable, boolean checkNeeded) {
        executablesList = Arrays.asList(executable);
        staticResult = null;
        notifyChanged();
        if (checkNeeded) {
            checkExecutable();
        }
    }

    void setDynamicRunCommand(String command) {
        // The command is trimmed before storage, so it must not be null; the trimmed value is what
        // doValidation checks on the host.
        dynamicRunCommand = command.trim();
        notifyChanged();
    }

    void setDynamicRunArguments(String arguments) {
        dynamicArguments = arguments;
        notifyChanged();
    }

    void setDynamicWorkingDirectory(String workingDirectory) {
        dynamicWorkingDirectory = workingDirectory;
        notifyChanged();
    }

    void setCoverageRunCommand(String command) {
        // Same trimming rule as the dynamic command: a null command cannot be stored.
        coverageRunCommand = command.trim();
        notifyChanged();
    }

    void setCoverageRunArguments(String arguments) {
        coverageArguments = arguments;
        notifyChanged();
    }

    void setCoverageWorkingDirectory(String workingDirectory) {
        coverageWorkingDirectory = workingDirectory;
        notifyChanged();
    }

    @Override
    public void useStatic(boolean useStatic) {
        this.useStatic = useStatic;
        notifyChanged();
    }

    @Override
    public void useDynamic(boolean useDynamic) {
        this.useDynamic = useDynamic;
        notifyChanged();
    }

    @Override
    public void useCoverage(boolean useCoverage) {
        this.useCoverage = useCoverage;
        notifyChanged();
    }

    @Override
    public boolean useCoverage(){
        return useCoverage;
    }

    @Override
    public boolean useDynamic(){
        return useDynamic;
    }

    @Override
    public boolean useStatic(){
        return useStatic;
    }

    /**
     * Builds tool names in a fixed order: dynamic, static, coverage. For example, dynamic off with
     * static and coverage on gives ["Previse", "Uncover"]; all off gives an empty array.
     */
    private static String [] getTools(boolean useDynamic, boolean useStatic, boolean useCoverage) {
        List<String> result = new ArrayList<String>();
        if (useDynamic) {
            result.add("Discover");
        }
        if (useStatic) {
            result.add("Previse");
        }
        if (useCoverage) {
            result.add("Uncover");
        }

        return result.toArray(new String[0]);
    }

    String[] getAnalysisTypes() {
        return getTools(useDynamic, useStatic, useCoverage);
    }

    @Override
    public ExecutionEnvironment getExecEnv() {
        return execEnv;
    }

    @Override
    public String getExecutable() {
        // Returns the first entry; setExecutable always stores a one-element list.
        return executablesList.iterator().next();
    }

    Collection<String> getExecutablesList() {
        return executablesList;
    }

    String getDynamicRunCommand() {
        return this.dynamicRunCommand;
    }

    String getDynamicArguments() {
        return this.dynamicArguments;
    }

    String getDynamicWorkingDirectory() {
        return this.dynamicWorkingDirectory;
    }

    String getCoverageRunCommand() {
        return this.coverageRunCommand;
    }

    String getCoverageArguments() {
        return this.coverageArguments;
    }

    String getCoverageWorkingDirectory() {
        return this.coverageWorkingDirectory;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("Analytics Run...\n");
        result.append("Exec Env:    ").append(execEnv).append("\n");
        result.append("Executable:  ").append(executablesList).append("\n");
        result.append("Tools:       ").append(Arrays.toString(getTools(useDynamic, useStatic, useCoverage))).append("\n");
        result.append("Dynamic Runner:      ").append(dynamicRunCommand).append("\n");
        result.append("Dynamic Arguments:   ").append(dynamicArguments).append("\n");
        result.append("Dynamic Working Dir: ").append(dynamicWorkingDirectory).append("\n");
        result.append("Coverage Runner:      ").append(coverageRunCommand).append("\n");
        result.append("Coverage Arguments:   ").append(coverageArguments).append("\n");
        result.append("Coverage Working Dir: ").append(coverageWorkingDirectory).append("\n");

        return result.toString();

    }

    /**
     * Only resets the status; the next validate call runs the full check.
     */
    public void invalidate() {
        validationStatus = ValidationStatus.initialStatus();
    }

    /**
     * Resets and checks at once; also used as the on-connect callback built in doValidation.
     */
    void revalidate(){
        validationStatus = ValidationStatus.initialStatus();
        validate(this);
    }

    /**
     * Reads the message for key from the bundle beside this class, with params filled into its
     * placeholders.
     */
    private static String loc(String key, String... params){
        return NbBundle.getMessage(AnalyticsRun.class, key, params);
    }

    @Override
    public ValidationStatus validate(AnalyticsRun objectToValidate) {
        if (validationStatus.isValid()){
            return validationStatus;
        }

        final ValidationStatus oldStatus = validationStatus;

        ValidationStatus newStatus = doValidation();
        validationStatus = newStatus;
        return newStatus;
    }

    /**
     * Checks run in order and the first failure is returned: no analysis selected, missing
     * executables, missing dynamic runner, missing coverage runner, unsupported platform, then
     * missing tool binaries. For example, if executables "/a" and "/b" are both absent, the
     * message gets "/a,/b".
     */
    private ValidationStatus doValidation(){

            try {
                if (!useCoverage && !useStatic && !useDynamic) {
                    return ValidationStatus.invalidStatus(
                            loc("ValidationStatus.AnalysisNotSpecified"));
                }
                String sprohome = null;

                boolean executableNotFound = false;
                ExecutionEnvironment env = execEnv;
                Collection<String> notFoundExecutables = new ArrayList<String>();
                for(String executableFile : executablesList){
                    if (!HostInfoUtils.fileExists(env, executableFile)) {
                        executableNotFound = true;
                        notFoundExecutables.add(executableFile);
                    }
                }
                if (executableNotFound) {
                    StringBuilder filesList = new StringBuilder();
                    for(Iterator it = notFoundExecutables.iterator(); it.hasNext();){
                        filesList.append(it.next());
                        if(it.hasNext()){
                            filesList.append(",");
                        }
                    }
                    return ValidationStatus.invalidStatus(loc("ValidationStatus.ExecutableNotFound",filesList.toString()));
                }
                if (useDynamic) {
                    boolean runnerNotFound = !HostInfoUtils.fileExists(env, dynamicRunCommand);
                    if (runnerNotFound) {
                        return ValidationStatus.invalidStatus(loc("ValidationStatus.DynamicRunnerNotFound", dynamicRunCommand));
                    }
                }
                if (useCoverage) {
                    boolean runnerNotFound = !HostInfoUtils.fileExists(env, coverageRunCommand);
                    if (runnerNotFound) {
                        return ValidationStatus.invalidStatus(loc("ValidationStatus.CoverageRunnerNotFound", coverageRunCommand));
                    }
                }

                if (!AnalyticsHelperUtility.isPlatformSupported(env)) {
                    return ValidationStatus.invalidStatus(loc("ValidationStatus.UnsupportedPlatform"));
                }

                // Each selected tool starts flagged as not found, and flags are only ever cleared.
                // Locations from every factory are scanned, so a tool found in any location counts
                // even if another tool was found elsewhere.
                Collection<? extends SunStudioLocatorFactory> factories = Lookup.getDefault().lookupAll(SunStudioLocatorFactory.class);
                String[] analysisTools = getAnalysisTypes();
                boolean[] notFound = new boolean[analysisTools.length];
                for (int i = 0; i < analysisTools.length; i++) {
                    notFound[i] = true;
                }
                // The label lets the inner loop leave both loops once every flag is cleared.
                O:
                for (SunStudioLocatorFactory factory : factories) {
                    Collection<SunStudioLocator.SunStudioDescription> ssDescriptions = factory.getInstance(env).getSunStudioLocations();
                    // Reset for each factory; set when any tool is still flagged after a location
                    // has been scanned.
                    boolean notFoundToolState = false;
                    for (SunStudioLocator.SunStudioDescription ss : ssDescriptions) {
                        sprohome = ss.getPath();
                        //validate st studio has the needed analysis
                        int i=0;
                        for (; i < analysisTools.length; i++) {
                            // previse is not looked up in the studio bin directory
                            if(analysisTools[i].toLowerCase().equals("previse")){
                                notFound[i] = false;
                                continue;
                            }
                            // For example, a location path "/opt/s" and the tool "Discover" give
                            // "/opt/s/bin/discover".
                            String command = sprohome + "/bin/" + analysisTools[i].toLowerCase();
                            if (!HostInfoUtils.fileExists(env, command)) {
                                //its not found
                                //now break the inner loop
                                break;
                            } else {
                                notFound[i] = false;
                            }
                        }
                        for(int index = 0; index < notFound.length; index++){
                            if(notFound[index]){
                                notFoundToolState = true;
                            }
                        }
                        //all the tools are found in st
                        if(!notFoundToolState){// all are found, break
                            break O;
                        }
                    }
                    if(!notFoundToolState){// all are found, break
                        break O;
                    }
                }
                // With no factories or no locations, every flag stays set, even for "Previse", so
                // validation fails with the setup-path message.
                ValidationStatus result = ValidationStatus.initialStatus();
                boolean notFoundTool = false;
                for (int i = 0; i < notFound.length; i++) {
                    if (notFound[i]) {
                        // The setup-path message comes from the AnalyticsOpenBinaryPanel bundle
                        // and is added once, since the loop stops at the first missing tool.
                        result = result.merge(ValidationStatus.invalidStatus(
                                NbBundle.getMessage(AnalyticsOpenBinaryPanel.class, "Run.SetupStudioPath")));
                        notFoundTool = true;
                        break;
                    }
                }
                if(notFoundTool){
                    return result;
                }
            } catch (IOException ex) {
                // An IOException, ConnectException included, gives an unknown status carrying a
                // connect action; once that action connects to execEnv, revalidate runs the whole
                // check again.
                final ConnectionManager mgr = ConnectionManager.getInstance();
                final Runnable onConnect = new Runnable() {
                    @Override
                    public void run() {
                        revalidate();
                    }
                };
                final AsynchronousAction connectAction = mgr.getConnectToAction(execEnv, onConnect);
                return ValidationStatus.unknownStatus(loc("ValidationStatus.ErrorWhileValidation", ex.getMessage()), connectAction);
            } catch (InterruptedException ex) {
                // An interrupted host check makes the run invalid with the interrupted message.
                return ValidationStatus.invalidStatus(
                        loc("ValidationStatus.InterruptedWhileValidation"));
            }            

        return ValidationStatus.validStatus();
    }

    /**
     * Returns the last stored status without running any check.
     */
    public ValidationStatus getValidationStatus() {
        return validationStatus;
    }

    public void addValidationListener(ValidationListener listener) {
    }

    public void removeValidationListener(ValidationListener listener) {
    }

    @Override
    public boolean isStaticEnabled() {
        return isStaticEnabled;
    }

    @Override
    public boolean isDynamicEnabled() {
        return true;
    }

    @Override
    public boolean isCoverageEnabled() {
        return true;
    }

    @Override
    public String getExecutableInfo() {
        return NbBundle.getMessage(AnalyticsRun.class,"ExecutableToRun.Info");
    }

     /**
      * Registered by listenForConnection while the remote host is unconnected.
      */
     private class ConnectionListenerImpl implements ConnectionListener {

        public void connected(ExecutionEnvironment env) {
            // Events for other hosts are ignored; for the current host the listener removes itself
            // first, so the check it starts can register again if needed.
            if (env.equals(execEnv)) {
                stopListeningForConnection();
                checkExecutable();
            }
        }

        public void disconnected(ExecutionEnvironment env) {
        }
    }

}
