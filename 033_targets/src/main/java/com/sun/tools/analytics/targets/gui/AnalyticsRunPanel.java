/*
 * Builds the Swing form for configuring and launching an analytics run, and keeps one shared
 * AnalyticsRun model in step with it. The constructor seeds the model from saved preferences and
 * the active host, then stacks the target, analysis-type and two option panels, a run section and
 * two checkboxes in one column. Validation results from the target panel, host changes and option
 * edits all feed a single status label, which also decides whether the Analyze button is enabled.
 * Pressing the button copies the form into the model on a background thread, runs validation
 * there, and either starts the analysis or shows the reason it failed.
 */
package com.sun.tools.analytics.targets.gui;

import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.utils.BinaryExchangerSupport;
import com.sun.tools.analytics.utils.CndFileUtilBridge;
import com.sun.tools.analytics.utils.ui.AnalyticsRunUISupport;
import com.sun.tools.analytics.utils.ui.ValidationController;
import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.modules.dlight.api.execution.Validateable;
import org.netbeans.modules.dlight.api.execution.ValidationStatus;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.dlight.util.DLightLogger;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.AsynchronousAction;
import org.openide.awt.Mnemonics;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;
import org.openide.util.WeakListeners;

public class AnalyticsRunPanel extends JPanel implements ActionListener {

    /**
     * Guards validateRun so that only one validation loop runs at a time; a second caller finds it
     * set and returns at once.
     */
    private final AtomicBoolean validationInProgress = new AtomicBoolean(false);
    /**
     * The one model every sub-panel reads and writes; actionPerformed copies the UI values into it
     * before validating and running.
     */
    private final AnalyticsRun analyticsRun;
    final AnalyticsOptionsPanel analyticsOptionsPanel;
    final AnalyticsOptionsPanel analyticsOptionsPanelUncover;
    final SelectAnalyticsTargetPanel selectAnalysisTargetPanel;
    final SelectAnalysisTypePanel selectAnalysisTypePanel;
    final JCheckBox keepInDefaultPlace;
    final JCheckBox allowInstrumentationPlace;
    final JLabel errorLabel;
    final JButton runAnalysis;
    /**
     * Starts true so stateChanged does nothing until the target panel reports its first finished
     * executable validation through validationEnded.
     */
    private final AtomicBoolean executableValidationInProgress = new AtomicBoolean(true);
    /**
     * Kept in a field because it is registered through WeakListeners, which holds the listener
     * only weakly; without this strong reference it could be collected and host changes would stop
     * reaching checkEnv.
     */
    private ChangeListener hostsRegistryListener;

    public AnalyticsRunPanel(final AnalyticsRun analticsRun) {
        this.analyticsRun = analticsRun;


        // Each setting falls back to an empty string when no preference was saved, so the model
        // never starts with a null command, argument or directory.
        analticsRun.setDynamicRunCommand(NbPreferences.forModule(AnalyticsRunPanel.class).get("curRunner_discover", ""));
        analticsRun.setCoverageRunCommand(NbPreferences.forModule(AnalyticsRunPanel.class).get("curRunne_runcover", ""));
        analticsRun.setDynamicWorkingDirectory(NbPreferences.forModule(AnalyticsRunPanel.class).get("curWorkDir_discover", ""));
        analticsRun.setCoverageWorkingDirectory(NbPreferences.forModule(AnalyticsRunPanel.class).get("curWorkDir_uncover", ""));
        analticsRun.setCoverageRunArguments(NbPreferences.forModule(AnalyticsRunPanel.class).get("curRunnerArgument_suncover", ""));
        analticsRun.setDynamicRunArguments(NbPreferences.forModule(AnalyticsRunPanel.class).get("curRunnerArguments_discover", ""));
        // The executable preference is read from AnalyticsOptionsPanel's node, not this class's,
        // so it shares storage with that panel.
        analticsRun.setExecutable(NbPreferences.forModule(AnalyticsOptionsPanel.class).get("currentFile", ""), true);

        // Starts from the host currently active in the registry; actionPerformed later replaces it
        // with the target panel's choice.
        analticsRun.setExecEnv(HostsRegistry.getInstance().getActiveEnvironment());

        GridBagLayout gb = new GridBagLayout();


        setLayout(gb);

        errorLabel = new JLabel();

        GridBagConstraints gridBagConstraints;
        selectAnalysisTypePanel = new SelectAnalysisTypePanel(analticsRun);
        selectAnalysisTypePanel.setBorder(AnalyticsRunUISupport.createBorder(NbBundle.getMessage(AnalyticsRunPanel.class, "SelectAnalytisTypes")));

        selectAnalysisTargetPanel = new SelectAnalyticsTargetPanel(analticsRun);
        // The type panel is registered as a controller too, so it hears about executable
        // validation alongside this panel.
        selectAnalysisTargetPanel.addValidationController(selectAnalysisTypePanel);
        selectAnalysisTargetPanel.addValidationController(new ValidationController() {

            @Override
            public void validationStarted() {
                // Set as soon as the executable check begins so that stateChanged skips its own
                // validation meanwhile.
                executableValidationInProgress.set(true);
            }

            @Override
            public void validationEnded(final ValidationStatus status) {
                executableValidationInProgress.set(false);

                // Label and button changes must happen on the event dispatch thread, so the status
                // is applied directly when already there and otherwise posted with invokeLater.
                if (SwingUtilities.isEventDispatchThread()) {
                    if (status.isValid()) {
                        clearError();
                    } else {
                        setError(status.getReason());
                    }
                } else {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            if (status.isValid()) {
                                clearError();
                            } else {
                                setError(status.getReason());
                            }
                        }
                    });
                }
            }
        });
        // Rows 0 to 4 of column 0 hold, in order, target, type, dynamic options, coverage options
        // and the run section; all stretch horizontally with weightx 1.0.
        selectAnalysisTargetPanel.setBorder(AnalyticsRunUISupport.createBorder(NbBundle.getMessage(AnalyticsRunPanel.class, "SelectAnalysisTarget")));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        add(selectAnalysisTargetPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        add(selectAnalysisTypePanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);

        analyticsOptionsPanel = new AnalyticsOptionsPanel("discover", analticsRun);
        // One listener instance serves both option panels, so an edit in either one clears the
        // current error.
        ChangeListenerImpl changeListener = new ChangeListenerImpl();
        analyticsOptionsPanel.addChangeListener(changeListener);

        analyticsOptionsPanel.setBorder(AnalyticsRunUISupport.createBorder(NbBundle.getMessage(AnalyticsRunPanel.class, "AnalyticsOptionsDynamic")));
        add(analyticsOptionsPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);

        analyticsOptionsPanelUncover = new AnalyticsOptionsPanel("uncover", analticsRun);
        analyticsOptionsPanelUncover.addChangeListener(changeListener);
        analyticsOptionsPanelUncover.setBorder(AnalyticsRunUISupport.createBorder(NbBundle.getMessage(AnalyticsRunPanel.class, "AnalyticsOptionsCoverage")));

        add(analyticsOptionsPanelUncover, gridBagConstraints);
        final JPanel runAnalyticsPanel = new JPanel(new GridBagLayout());
        runAnalyticsPanel.setBorder(AnalyticsRunUISupport.createBorder(NbBundle.getMessage(AnalyticsRunPanel.class, "RunAnalysis")));
        runAnalysis = new JButton();
        Mnemonics.setLocalizedText(runAnalysis, NbBundle.getMessage(AnalyticsRunPanel.class, "AnalyzeButton.Title"));
        runAnalysis.addActionListener(this);

        // Any change in the hosts registry re-runs checkEnv, which rechecks the active host and
        // updates the label and button.
        hostsRegistryListener = new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                checkEnv();
            }
        };
        HostsRegistry.getInstance().addChangeListener(WeakListeners.change(hostsRegistryListener, HostsRegistry.getInstance()));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        gridBagConstraints.weightx = 1.0;
        // Inside the run section the label sits in row 0 and the button in row 2, so messages
        // always appear above the button.
        runAnalyticsPanel.add(errorLabel, gridBagConstraints);



        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        gridBagConstraints.weightx = 1.0;
        runAnalyticsPanel.add(runAnalysis, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);

        add(runAnalyticsPanel, gridBagConstraints);

        keepInDefaultPlace = new JCheckBox(NbBundle.getMessage(AnalyticsRunPanel.class, "KeepInDefaultPlace"));

        // The platform check may be slow, so it runs on the executor and only the checkbox updates
        // are posted back to the event dispatch thread.
        analticsRun.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                DLightExecutorService.submit(new Runnable() {

                    public void run() {
                        final boolean isBinaryExchangerAvailable = BinaryExchangerSupport.isPlatformSupported(analyticsRun.getExecEnv());
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                // When the binary exchanger is not supported, both options are
                                // forced on and locked, leaving in-place instrumentation as the
                                // only mode; otherwise both are enabled and the user's choices are
                                // kept.
                                if (!isBinaryExchangerAvailable) {
                                    allowInstrumentationPlace.setSelected(true);
                                    allowInstrumentationPlace.setEnabled(false);
                                    keepInDefaultPlace.setSelected(true);
                                    keepInDefaultPlace.setEnabled(false);
                                } else {
                                    allowInstrumentationPlace.setEnabled(isBinaryExchangerAvailable);
                                    keepInDefaultPlace.setEnabled(true);
                                }

                            }
                        });



                    }
                }, "AnalyticsRunPanel.checkKeepResult");
            }
        });

        JPanel checkBoxesPanel = new JPanel(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        gridBagConstraints.weightx = 1.0;

        checkBoxesPanel.add(keepInDefaultPlace, gridBagConstraints);

        allowInstrumentationPlace = new JCheckBox(NbBundle.getMessage(AnalyticsRunPanel.class, "AllowInstrumentationInPlace"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        gridBagConstraints.weightx = 1.0;

        checkBoxesPanel.add(allowInstrumentationPlace, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The checkbox panel takes row 5 below the run section and fills both directions from the
        // south-west.
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;


        add(checkBoxesPanel, gridBagConstraints);


        // An empty filler panel in column 1 spans rows 0 to 4 and has the only non-zero weighty,
        // so extra space goes there instead of spreading out the form.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.weightx = 1.0;
        add(new JPanel(
                ), gridBagConstraints);

        // Sets the first label state from the active host before the panel is shown: an error if
        // the platform is unsupported, otherwise a possible warning.
        checkEnv();



    }
    /**
     * Resource paths for the label icons; the icons are loaded again on each call to the getters
     * below.
     */
    private static final String WARNING_LABEL_ICON_PATH =
            "org/netbeans/modules/dialogs/warning.gif"; // NOI18N
    private static final String ERROR_LABEL_ICON_PATH =
            "org/netbeans/modules/dialogs/error.gif"; // NOI18N

    private static Icon getWarningLabelIcon() {
        return ImageUtilities.loadImageIcon(WARNING_LABEL_ICON_PATH, false);
    }

    private static Icon getErrorLabelIcon() {
        return ImageUtilities.loadImageIcon(ERROR_LABEL_ICON_PATH, false);
    }

    /**
     * Blanks the label and enables Run, then calls checkForWarnings, which may put a warning back;
     * a warning does not disable the button.
     */
    private void clearError() {
        errorLabel.setIcon(null);
        errorLabel.setText("");
        runAnalysis.setEnabled(true);
        checkForWarnings();
    }

    private void checkForWarnings() {
        // Checks the registry's active host, not the model's execution environment, so the warning
        // reflects whichever host is active at the moment of the call.
        boolean isPlatformSupportedForRun = BinaryExchangerSupport.isPlatformSupported(HostsRegistry.getInstance().getActiveEnvironment());

        // An empty string here means no warning, and setWarning treats it as a request to clear
        // the label.
        setWarning(isPlatformSupportedForRun ? "" : NbBundle.getMessage(AnalyticsRunPanel.class, "ValidationStatus.OnlyInPlaceInstrumtationIsSupported"));
    }

    /**
     * A null or blank reason counts as no error and goes through clearError, so callers can pass
     * an empty string to mean valid.
     */
    private void setError(String string) {
        if (string == null || string.trim().isEmpty()) {
            clearError();
        } else {

            errorLabel.setIcon(getErrorLabelIcon());
            errorLabel.setText(string);
            // Only errors disable Run; the button is enabled again by clearError or by setWarning
            // with an empty text.
            runAnalysis.setEnabled(false);
        }
    }

    /**
     * With text, shows the warning icon and message but leaves the button's enabled state as it
     * is; with null or blank text, clears the label and enables Run.
     */
    private void setWarning(String string) {
        if (string == null || string.trim().isEmpty()) {
            errorLabel.setIcon(null);
            errorLabel.setText("");
            runAnalysis.setEnabled(true);
        } else {

            errorLabel.setIcon(getWarningLabelIcon());
            errorLabel.setText(string);
        }
    }

    /**
     * For example, an unsupported active host leads to setError with the UnsupportedPlatform
     * message and a disabled button, while a supported one leads to setError("") and then
     * clearError and checkForWarnings.
     */
    private void checkEnv() {
        ExecutionEnvironment execEnv = HostsRegistry.getInstance().getActiveEnvironment();

        boolean isSupported = AnalyticsHelperUtility.isPlatformSupported(execEnv);
        setError(isSupported ? "" : NbBundle.getMessage(AnalyticsRunPanel.class, "ValidationStatus.UnsupportedPlatform"));
    }

    /**
     * Returns true when AnalyticsHelperUtility reports that the host cannot run the program,
     * meaning instrumentation can only be done in place.
     */
    private static boolean onlyAllowInstrInPlaceMode(final ExecutionEnvironment execEnv) {
        return !AnalyticsHelperUtility.isPlatformSupportedForRun(execEnv);
    }

    /**
     * Revalidates the whole model synchronously on the calling thread and shows the result, unless
     * the target panel's executable check is still running.
     */
    private void stateChanged() {
        if (executableValidationInProgress.get()) {
            //if we are in started validation state - wait
            return;
        }
        // Clears the model's cached result first so validate computes a new status instead of
        // returning the old one.
        analyticsRun.invalidate();

        final ValidationStatus status = analyticsRun.validate(analyticsRun);


        // Only the label update needs the event dispatch thread; validation itself has already run
        // on whatever thread called this method.
        if (SwingUtilities.isEventDispatchThread()) {
            if (status.isInvalid()) {

                setError(status.getReason());
            } else {
                clearError();
            }
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    if (status.isInvalid()) {

                        setError(status.getReason());
                    } else {
                        clearError();
                    }
                }
            });
        }

    }

    /**
     * Blocking loop that must run off the event dispatch thread, because it waits on futures and
     * may invoke required actions such as setup steps. With performRequiredActions false, every
     * entry stays in the map but willReiterate is never set, so the loop stops after one pass.
     */
    private void validateRun(boolean performRequiredActions) {
        DLightLogger.assertNonUiThread();
        if (!validationInProgress.compareAndSet(false, true)) {
            return;
        }

        // tasks maps each validateable to its latest pending validation, and states maps it to the
        // status last seen, so a new result can be compared with the previous one.
        final Map<Validateable<AnalyticsRun>, Future<ValidationStatus>> tasks = new HashMap<Validateable<AnalyticsRun>, Future<ValidationStatus>>();
        final Map<Validateable<AnalyticsRun>, ValidationStatus> states = new HashMap<Validateable<AnalyticsRun>, ValidationStatus>();

        analyticsRun.invalidate();
        // The status read right after invalidate is the baseline; the first real result is
        // compared against it.
        final ValidationStatus status = analyticsRun.getValidationStatus();

        states.put(analyticsRun, status);
        tasks.put(analyticsRun, DLightExecutorService.submit(new Callable<ValidationStatus>() {

            @Override
            public ValidationStatus call() throws Exception {
                return analyticsRun.validate(analyticsRun);
            }
        }, "Analytics Run Validation"));

        boolean changed = false;
        boolean willReiterate = true;

        while (willReiterate) {
            // Copied into a list because the loop body puts into and removes from tasks while
            // iterating.
            List<Validateable<AnalyticsRun>> toValidate = new ArrayList<Validateable<AnalyticsRun>>(tasks.keySet());
            willReiterate = false;

            for (final Validateable<AnalyticsRun> validatable : toValidate) {
                Future<ValidationStatus> task = tasks.get(validatable);
                try {
                    // Waits for the validation to finish; an InterruptedException or
                    // ExecutionException is logged below and that entry is skipped for this pass.
                    ValidationStatus vNewStatus = task.get();
                    boolean thisValidatableStateChaged = !vNewStatus.equals(states.get(validatable));

                    if (performRequiredActions) {
                        // An unknown status, neither valid nor invalid, may carry actions that
                        // could resolve it; each is invoked in turn, and a failing action is
                        // logged without stopping the others.
                        if (!vNewStatus.isKnown()) {
                            final Collection<AsynchronousAction> actions = vNewStatus.getRequiredActions();
                            if (actions != null) {
                                for (AsynchronousAction a : actions) {
                                    try {
                                        a.invoke();
                                    } catch (Exception ex) {
                                        Exceptions.printStackTrace(ex);
                                    }
                                }
                            }

                            // Revalidate
                            task = DLightExecutorService.submit(new Callable<ValidationStatus>() {

                                @Override
                                public ValidationStatus call() throws Exception {
                                    return validatable.validate(analyticsRun);
                                }
                            }, validatable + " validation");

                            vNewStatus = task.get();
                            thisValidatableStateChaged = !vNewStatus.equals(states.get(validatable));
                        }

                        // An entry is kept for another pass only while it is still unknown and its
                        // status keeps changing. For example, baseline B, then unknown C after the
                        // actions: C is stored and the loop repeats; if the next pass returns C
                        // again, the entry is dropped, which ends the loop.
                        if (!vNewStatus.isKnown() && thisValidatableStateChaged) {
                            states.put(validatable, vNewStatus);
                            tasks.put(validatable, task);
                            willReiterate = true;
                        } else {
                            tasks.remove(validatable);
                            states.remove(validatable);
                        }

                    } //end perform actions

                    if (!changed && thisValidatableStateChaged) {
                        changed = true;
                    }
                } catch (InterruptedException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (ExecutionException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        // Releases the guard so the next validateRun call can proceed.
        validationInProgress.set(false);
    }

    /**
     * Reacts to edits in either options panel by clearing the label, which re-enables Run and
     * rechecks warnings.
     */
    private class ChangeListenerImpl implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            clearError();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Runs on the event dispatch thread: takes the host from the target panel and clears any
        // old message before the slow work goes to the executor.
        analyticsRun.setExecEnv(selectAnalysisTargetPanel.getExecEnv());
        clearError();

        DLightExecutorService.submit(new Runnable() {

            public void run() {
                // A progress handle shows that parameters are being validated; finish is called in
                // the finally block even when validation throws.
                ProgressHandle handle = ProgressHandleFactory.createHandle(NbBundle.getMessage(AnalyticsRunPanel.class, "ValidatingParameters")); // NOI18N

                ValidationStatus status;

                try {
                    handle.start();
                    String executable = selectAnalysisTargetPanel.getExecutable();

                    try {
                        // Canonicalizes the path on the chosen host; if that fails, the error is
                        // logged and the path is used as typed.
                        executable = CndFileUtilBridge.getCanonicalPath(executable, analyticsRun.getExecEnv());
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    analyticsRun.setExecutable(executable, false);
                    analyticsRun.useStatic(selectAnalysisTypePanel.useStatic());
                    analyticsRun.useDynamic(selectAnalysisTypePanel.useDynamic());
                    analyticsRun.useCoverage(selectAnalysisTypePanel.useCoverage());

                    // The discover panel fills the dynamic settings and the uncover panel fills
                    // the coverage settings.
                    analyticsRun.setDynamicRunCommand(analyticsOptionsPanel.getRunner());
                    analyticsRun.setDynamicRunArguments(analyticsOptionsPanel.getArguments());
                    analyticsRun.setDynamicWorkingDirectory(analyticsOptionsPanel.getWorkDir());

                    analyticsRun.setCoverageRunCommand(analyticsOptionsPanelUncover.getRunner());
                    analyticsRun.setCoverageRunArguments(analyticsOptionsPanelUncover.getArguments());
                    analyticsRun.setCoverageWorkingDirectory(analyticsOptionsPanelUncover.getWorkDir());


                    // First runs the full loop, invoking any required actions, then asks the model
                    // once more for the status that decides whether to run.
                    validateRun(true);
                    status = analyticsRun.validate(analyticsRun);
                } finally {
                    handle.finish();

                }
                // Only a valid status starts a run; a status that is neither valid nor invalid
                // starts nothing and leaves the label unchanged.
                if (status.isValid()) {

                    // Packs the model's settings and both checkbox choices into the macro map
                    // handed to the analytics manager.
                    Map<String, String> macros = AnalyticsConfigurationTable.create(
                            analyticsRun.getExecEnv(),
                            analyticsRun.getExecutable(),
                            analyticsRun.getDynamicRunCommand(),
                            analyticsRun.getDynamicWorkingDirectory(),
                            analyticsRun.getDynamicArguments(),
                            analyticsRun.getCoverageRunCommand(),
                            analyticsRun.getCoverageWorkingDirectory(),
                            analyticsRun.getCoverageArguments(),
                            keepInDefaultPlace.isSelected(),
                            allowInstrumentationPlace.isSelected());

                    AnalyticsManager.getDefault().run("DemoGUIAnalytics", macros, analyticsRun.getAnalysisTypes());
                } else if (status.isInvalid()) {
                    // For an invalid status, the reason is shown on the event dispatch thread,
                    // which also disables Run until something clears the error.
                    status.getRequiredActions();
                    final String reason = status.getReason();
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            setError(reason);
                        }
                    });
                }
            }
        }, "DLight Session for Analytics");
    }
}
