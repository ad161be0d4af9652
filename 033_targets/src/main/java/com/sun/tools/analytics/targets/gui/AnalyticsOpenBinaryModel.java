/*
 * Holds the executable and execution environment chosen for opening a binary and works out which
 * of the static, dynamic and coverage analyses already have results for it. A check runs on the
 * DLight executor: it probes result paths on the host, records which kinds are available, clears
 * the selection of each kind without a result, and notifies listeners. For a remote host that is
 * not connected or lacks host info, the check instead registers a connection listener that repeats
 * the check once that host connects. setExecEnv must come before any check, because the check
 * dereferences the environment.
 */
package com.sun.tools.analytics.targets.gui;

import com.sun.tools.analytics.utils.AnalyticsDirectoryStructure;
import com.sun.tools.analytics.utils.AnalyticsDirectoryStructureSupport;
import com.sun.tools.analytics.utils.ui.ValidationController;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.dlight.api.execution.ValidationStatus;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.ConnectionListener;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;

public class AnalyticsOpenBinaryModel implements AnalyticsExecutableProvider, AnalysisTypeProvider {
    /**
     * Guarded by this; notifyChanged copies the list under the lock and fires events outside it.
     */
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    private String executable;
    private ExecutionEnvironment execEnv;
    /**
     * The use* flags hold the user's selection; the is*Enabled flags record whether the last check
     * found a result.
     */
    private boolean useStatic;
    private boolean useDynamic;
    private boolean useCoverage;

    private boolean isStaticEnabled;
    private boolean isDynamicEnabled;
    private boolean isCoverageEnabled;
    /**
     * Cached result paths. Null means no result was found, or none has been probed since the last
     * setExecutable.
     */
    private String coverageResult;
    private String dynamicResult;
    private String staticResult;

    /**
     * A single shared instance, so the removeConnectionListener call in its callback unregisters
     * the same object that was added.
     */
    private final ConnectionListener listener = new ConnectionListenerImpl();

    public  ExecutionEnvironment getExecEnv() {
        return execEnv;
    }

    public String getExecutableInfo() {
        return null;
    }

    public String getExecutable() {
        return executable;
    }

    public void setExecEnv(ExecutionEnvironment env) {
        this.execEnv = env;
    }

    /**
     * Probes the executable passed in, not the field, and leaves the field unchanged. Validation
     * always ends with a valid status and the future always yields TRUE, including when the check
     * is deferred until the host connects.
     */
    public Future<Boolean> checkExecutable(final ValidationController controller, final String executable) {
        Callable<Boolean> check = new Callable<Boolean>() {

            public Boolean call() {
                controller.validationStarted();
                if (!AnalyticsOpenBinaryModel.this.execEnv.isLocal()
                        && (!ConnectionManager.getInstance().isConnectedTo(AnalyticsOpenBinaryModel.this.execEnv)
                            || !HostInfoUtils.isHostInfoAvailable(AnalyticsOpenBinaryModel.this.execEnv))) {
                    ConnectionManager.getInstance().addConnectionListener(listener);
                } else {
                    // The assignment inside the test caches the path and sets the flag in one
                    // step. A kind with no result has its selection forced off, which notifies
                    // listeners once more.
                    isStaticEnabled = (staticResult = findStatic(executable)) != null;
                    if (!isStaticEnabled()) {
                        useStatic(false);
                    }
                    isDynamicEnabled = (dynamicResult = findDynamic(executable)) != null;
                    if (!isDynamicEnabled()) {
                        useDynamic(false);
                    }
                    isCoverageEnabled = (coverageResult = findCoverage(executable)) != null;
                    if (!isCoverageEnabled()) {
                        // isCoverageEnabled is false in this branch, so this clears the coverage
                        // selection just like the two calls above.
                        useCoverage(isCoverageEnabled);
                    }
                }
                controller.validationEnded(ValidationStatus.validStatus());
                notifyChanged();
                return Boolean.TRUE;
            }
        };
        return DLightExecutorService.submit(check, "AnalyticsOpenBinary.checkExecutable");
    }

    /**
     * The same probe as the public check, but it reads the field executable when the task runs and
     * has no validation controller and no result future.
     */
    private void checkExecutable() {

        DLightExecutorService.submit(new Runnable() {
            public void run() {
                if (!AnalyticsOpenBinaryModel.this.execEnv.isLocal()
                        && (!ConnectionManager.getInstance().isConnectedTo(AnalyticsOpenBinaryModel.this.execEnv)
                            || !HostInfoUtils.isHostInfoAvailable(AnalyticsOpenBinaryModel.this.execEnv))) {
                    ConnectionManager.getInstance().addConnectionListener(listener);
                } else {
                    isStaticEnabled = (staticResult = findStatic(executable)) != null;
                    if (!isStaticEnabled()) {
                        useStatic(false);
                    }
                    isDynamicEnabled = (dynamicResult = findDynamic(executable)) != null;
                    if (!isDynamicEnabled()) {
                        useDynamic(false);
                    }
                    isCoverageEnabled = (coverageResult = findCoverage(executable)) != null;
                    if (!isCoverageEnabled()) {
                        useCoverage(isCoverageEnabled);
                    }
                }
                notifyChanged();
            }
        }, "AnalyticsOpenBinary.checkExecutable");

    }

    /**
     * Clears the cached results so the getters probe again. The enabled flags keep their old
     * values until a check runs, and none runs when checkNeeded is false.
     */
    public void setExecutable(String executable, boolean checkNeeded) {
        this.executable = executable;
        staticResult = null;
        dynamicResult = null;
        coverageResult = null;
        if (checkNeeded) {
            checkExecutable();
        }
    }

    /**
     * Duplicates are ignored; a newly added listener gets one event at once, delivered while the
     * lock is held.
     */
    public void addChangeListener(ChangeListener l) {
        synchronized (this) {
            if (!listeners.contains(l)) {
                listeners.add(l);
                l.stateChanged(new ChangeEvent(this));
            }
        }
    }

    public void removeChangeListener(ChangeListener l) {
        synchronized (this) {
            if (listeners.contains(l)) {
                listeners.remove(l);
            }
        }
    }

    /**
     * Copying under the lock lets listeners add or remove listeners during delivery without
     * changing who receives this round.
     */
    private void notifyChanged() {
        ChangeListener[] ll;
        synchronized (this) {
            ll = listeners.toArray(new ChangeListener[0]);
        }
        for (ChangeListener l : ll) {
            l.stateChanged(new ChangeEvent(this));
        }
    }

    public boolean useDynamic() {
        return useDynamic;
    }

    public boolean useStatic() {
        return useStatic;
    }

    public boolean useCoverage() {
        return useCoverage;
    }

    public void useDynamic(boolean useDynamic) {
        this.useDynamic = useDynamic;
        notifyChanged();
    }

    public void useStatic(boolean useStatic) {
        this.useStatic = useStatic;
        notifyChanged();
    }

    public void useCoverage(boolean useCoverage) {
        this.useCoverage = useCoverage;
        notifyChanged();
    }

    public boolean isStaticEnabled() {
        return isStaticEnabled;
    }

    public boolean isDynamicEnabled() {
        return isDynamicEnabled;
    }

    public boolean isCoverageEnabled() {
        return isCoverageEnabled;
    }

    /**
     * Returns the first existing path over the directory-structure variants, treats a throwing
     * probe as not found, and returns null when nothing exists. Callers use null as the not-found
     * signal.
     */
    private String findResult(String tool, String binary) {
        List<AnalyticsDirectoryStructure> directoryStructures = AnalyticsDirectoryStructureSupport.getDirectoryStructureVariants();
        for (AnalyticsDirectoryStructure structure : directoryStructures) {
            String analyticsOutput = structure.getOutput(tool, binary);

            try {
                if (HostInfoUtils.fileExists(execEnv, analyticsOutput)) {
                    return analyticsOutput;
                }
            } catch (ConnectException ex) {
            } catch (IOException ex) {
            } catch (InterruptedException ex) {
            }
        }
        return null;
    }

    /**
     * Tries the tool name coverage first and falls back to uncover only when no variant holds a
     * coverage result; findDynamic and findStatic follow the same pattern.
     */
    private String findCoverage(String _executable) {
        String out = findResult("coverage", _executable);
        if (out == null) {
            out = findResult("uncover", _executable);
        }
        return out;
    }

    private String findDynamic(String _executable) {
        String out = findResult("dynamic", _executable);
        if (out == null) {
            out = findResult("discover", _executable);
        }
        return out;
    }

    private String findStatic(String _executable) {
        String out = findResult("static", _executable);
        if (out == null) {
            out = findResult("previse", _executable);
        }
        return out;
    }

    /**
     * Returns the cached path when present; otherwise it probes again without storing the result.
     */
    public String getCoverageResult() {
        if (coverageResult == null) {
            return findCoverage(executable);
        }
        return coverageResult;
    }

    public String getDynamicResult() {
        if (dynamicResult == null) {
            return findDynamic(executable);
        }
        return dynamicResult;
    }

    public String getStaticResult() {
        if (staticResult == null) {
            return findStatic(executable);
        }
        return staticResult;
    }

    /**
     * True when at least one kind is both available and selected. For example, a static result
     * that is not selected plus a selected dynamic kind with no result gives false.
     */
    public boolean isEnabled() {
        boolean isStatic = isStaticEnabled() && useStatic();
        boolean isDynamic = isDynamicEnabled() && useDynamic();
        boolean isCoverage = isCoverageEnabled() && useCoverage();
        return isStatic || isDynamic || isCoverage;
    }

    /**
     * Only connect events matter. For this model's environment it unregisters itself and then
     * reruns the check; events for other environments are ignored.
     */
    private class ConnectionListenerImpl implements ConnectionListener {
        public void connected(ExecutionEnvironment env) {
            if (env.equals(AnalyticsOpenBinaryModel.this.execEnv)) {
                ConnectionManager.getInstance().removeConnectionListener(listener);
                checkExecutable();
            }
        }

        public void disconnected(ExecutionEnvironment env) {
        }
    }
}
