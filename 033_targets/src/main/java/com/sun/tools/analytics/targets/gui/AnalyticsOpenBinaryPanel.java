/*
 * A Swing panel where the user picks an analysis target and the analysis kinds, then starts one
 * analysis session for each chosen kind. State lives in the shared AnalyticsOpenBinaryModel, which
 * the two sub-panels edit. The model's change events, together with host registry and studio-path
 * persistence events, come back through stateChanged or checkEnv, which decide whether the analyze
 * button is enabled and which error text shows. Pressing the button detaches the panel from model
 * events and moves path canonicalization and session building to a DLight executor thread, then
 * reattaches on the event thread. getConfiguration builds each session from a result file whose
 * first line selects the output reader support and the session name.
 */
package com.sun.tools.analytics.targets.gui;

import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.oss.support.OutputReaderDLightSupport;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTarget;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTargetConfiguration;
import com.sun.tools.analytics.oss.support.spi.OutputDLightSessionSupport;
import com.sun.tools.analytics.oss.support.ui.support.DefaultOutputSessionSupport;
import com.sun.tools.analytics.utils.AnalyticsDirectoryStructure;
import com.sun.tools.analytics.utils.AnalyticsFileUtil;
import com.sun.tools.analytics.utils.CndFileUtilBridge;
import com.sun.tools.analytics.utils.OSSAnalyticsLocatorFactory;
import com.sun.tools.analytics.utils.StudioToolsPersistence;
import com.sun.tools.analytics.utils.ui.AnalyticsRunUISupport;
import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.spi.SunStudioLocator;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;
import org.openide.util.WeakListeners;

public class AnalyticsOpenBinaryPanel extends JPanel implements ActionListener, ChangeListener {

    private static final boolean APPEND = false;
    /**
     * Shared model edited by both sub-panels; this panel listens to it except while a run is being
     * prepared.
     */
    private final AnalyticsOpenBinaryModel provider;
    private final JButton analyzeButton;
    final SelectAnalyticsTargetPanel selectAnalysisTargetPanel;
    final SelectAnalysisTypePanel selectAnalysisTypePanel;
    final JLabel errorLabel;
    /**
     * Kept in a field because only a weak wrapper is registered with the hosts registry; without
     * this strong reference the listener could be garbage collected and stop calling checkEnv.
     */
    private ChangeListener hostsRegistryListener;

    public AnalyticsOpenBinaryPanel(AnalyticsOpenBinaryModel provider) {
        this.provider = provider;

        // Seeds the model with the active host and then the last remembered file; a missing
        // preference gives an empty string.
        provider.setExecEnv(HostsRegistry.getInstance().getActiveEnvironment());
        String curExec = NbPreferences.forModule(AnalyticsOptionsPanel.class).
                get("currentFile", ""); // NOI18N

        provider.setExecutable(curExec, true);
        errorLabel = new JLabel();
        errorLabel.setForeground(new Color(215, 0, 0));
        analyzeButton = new JButton(NbBundle.getMessage(AnalyticsRunPanel.class, "SelectTarget.RunAnalysis")); // NOI18N
        // Initial state comes from the model, but checkEnv at the end of the constructor
        // overwrites it with the platform check.
        analyzeButton.setEnabled(provider.isEnabled());
        analyzeButton.addActionListener(this);

        hostsRegistryListener = new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                checkEnv();
            }
        };
        HostsRegistry.getInstance().addChangeListener(WeakListeners.change(hostsRegistryListener, HostsRegistry.getInstance()));

        GridBagLayout gb = new GridBagLayout();
        setLayout(gb);
        // The type panel is built before the target panel because the target panel registers it as
        // a validation controller.
        selectAnalysisTypePanel = new SelectAnalysisTypePanel(provider);
        selectAnalysisTypePanel.setBorder(AnalyticsRunUISupport.createBorder(NbBundle.getMessage(AnalyticsRunPanel.class, "SelectTarget.SelectAnalytisTypes")));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Column 0 stacks the target panel (row 0), type panel (row 1), error label plus button
        // (row 2) and a filler (row 3); a second filler in column 1 spans rows 0 to 2.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);

        selectAnalysisTargetPanel = new SelectAnalyticsTargetPanel(provider);
        selectAnalysisTargetPanel.addValidationController(selectAnalysisTypePanel);
        selectAnalysisTargetPanel.setBorder(AnalyticsRunUISupport.createBorder(NbBundle.getMessage(AnalyticsRunPanel.class, "SelectAnalysisTarget")));
        add(selectAnalysisTargetPanel, gridBagConstraints);
        // Model changes arrive in stateChanged, which recomputes the button state.
        provider.addChangeListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        add(selectAnalysisTypePanel, gridBagConstraints);



        // The error label sits above the analyze button, both anchored north-west in one inner
        // panel.
        JPanel runAnalyticsPanel = new JPanel(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        gridBagConstraints.weightx = 1.0;
        runAnalyticsPanel.add(errorLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        gridBagConstraints.weightx = 1.0;
        runAnalyticsPanel.add(analyzeButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        add(runAnalyticsPanel, gridBagConstraints);

        // This filler takes all spare height (weighty 1), so the sections stay packed at the top;
        // the column 1 filler shares spare width with column 0.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        add(new JPanel(), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.weightx = 1.0;
        add(new JPanel(), gridBagConstraints);
        // Studio path setting changes also route into stateChanged.
        StudioToolsPersistence.addChangeListener(this);
        // Runs the platform check last so that an unsupported host starts with the button disabled
        // and the message shown.
        checkEnv();
    }

    /**
     * Enables the button and clears the error only when the active host's platform is supported;
     * otherwise it shows the unsupported-platform message. NbBundle throws
     * MissingResourceException if the key is absent from the bundle.
     */
    private void checkEnv() throws MissingResourceException {
        boolean isPlatformSupported = AnalyticsHelperUtility.isPlatformSupported(HostsRegistry.getInstance().getActiveEnvironment());
        analyzeButton.setEnabled(isPlatformSupported);
        errorLabel.setText(isPlatformSupported ? "" : NbBundle.getMessage(AnalyticsOpenBinaryPanel.class, "ValidationStatus.UnsupportedPlatform")); // NOI18N
    }

    /**
     * Builds a session configuration for one analysis kind; toolType is the kind named by
     * actionPerformed and sFile is that kind's result path from the model. The result file's first
     * line, read on the model's host, selects the output reader support and yields the session
     * name; when it comes back null, the tool name for toolType is used for both.
     */
    private DLightSessionConfiguration getConfiguration(final String toolType, final String sFile) {
        final File selectedFile = new File(sFile);

        String firstLine = AnalyticsFileUtil.catFileFirstLine(provider.getExecEnv(), selectedFile.getPath());

        if (firstLine == null) {
            firstLine = AnalyticsDirectoryStructure.getToolName(toolType);
        }

        // With no support registered for this line, DefaultOutputSessionSupport is used, so
        // support is never null below.
        OutputDLightSessionSupport support = OutputReaderDLightSupport.findFor(firstLine);
        if (support == null) {
            support = new DefaultOutputSessionSupport();

        }

        AnalyticsOutputReaderDLightTargetConfiguration conf = new AnalyticsOutputReaderDLightTargetConfiguration(
                provider.getExecEnv(),
                provider.getExecutable(),
                selectedFile.getPath(),
                firstLine, toolType);

        AnalyticsOutputReaderDLightTarget target = new AnalyticsOutputReaderDLightTarget(conf);

        DLightSessionConfiguration sessionConfiguration = new DLightSessionConfiguration();
        sessionConfiguration.setDLightTarget(target);
        sessionConfiguration.setDLightConfigurationName(support.getDLightConfigurationName());
        // The session name is the text before the first '|', so a first line of abc|def gives abc.
        sessionConfiguration.setSessionName(getToolName(firstLine));
        return sessionConfiguration;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        ExecutionEnvironment env = HostsRegistry.getInstance().getActiveEnvironment();
        boolean isRemoteModeOnly = false;
        boolean isSupportedPlatform = AnalyticsHelperUtility.isPlatformSupported(env);
        analyzeButton.setEnabled(isSupportedPlatform);
        errorLabel.setText(isSupportedPlatform ? "" : NbBundle.getMessage(AnalyticsOpenBinaryPanel.class, "ValidationStatus.UnsupportedPlatform")); // NOI18N
        if (!isSupportedPlatform) {
            return;
        }

        // an execution environment change needs a configured studio location
        if (e.getSource() instanceof ExecutionEnvironment) {

            // The button is enabled only if at least one studio location is known for the host
            // chosen in the target panel; an empty list shows the SetupStudioPath message.
            final boolean isEnabled = !(new OSSAnalyticsLocatorFactory()).getInstance(selectAnalysisTargetPanel.getExecEnv()).getSunStudioLocations().isEmpty();

            analyzeButton.setEnabled(isEnabled);
            errorLabel.setText(isEnabled
                    ? ""
                    : NbBundle.getMessage(AnalyticsOpenBinaryPanel.class, "SetupStudioPath")); // NOI18N
        } else {
            // Other events defer to the model's enabled flag; the error text was already cleared
            // by the platform check.
            analyzeButton.setEnabled(provider.isEnabled());
        }

    }

    /**
     * Returns the text before the first literal '|' of line, or the whole line when it has none;
     * null or blank input gives null. Pattern.LITERAL matters because '|' read as a regex matches
     * the empty string and would split between every character.
     */
    String getToolName(final String line) {
        if (line == null || line.trim().isEmpty()) {
            return null;
        }
        Pattern pattern = Pattern.compile("|", Pattern.LITERAL); // NOI18N
        String[] data = pattern.split(line);
        return data[0];
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Detaching first keeps model events fired during setup from re-enabling the button; both
        // completion paths below re-add the listener.
        provider.removeChangeListener(this);
        analyzeButton.setEnabled(false);
        provider.setExecEnv(selectAnalysisTargetPanel.getExecEnv());

        // The executable and environment are read from the target panel here, on the event thread,
        // before the work moves to the executor.
        final String executable = selectAnalysisTargetPanel.getExecutable();

        final ProgressHandle handle = ProgressHandleFactory.createHandle(NbBundle.getMessage(AnalyticsRunPanel.class, "ValidatingParameters")); // NOI18N
        // The handle is finished on the executor thread once the sessions and studio locations are
        // gathered, before either outcome below.
        handle.start();
        DLightExecutorService.submit(new Runnable() {

            @Override
            public void run() {
                String executable_ = executable;
                try {
                    // On failure the stack trace is reported and the path as typed is kept.
                    executable_ = CndFileUtilBridge.getCanonicalPath(executable, provider.getExecEnv());
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
                provider.setExecutable(executable_, false);

                // Copies the checkbox choices into the model. A kind then gets a session only when
                // the model reports it enabled and it is selected, in static, dynamic, coverage
                // order; choosing static and coverage gives two sessions.
                provider.useStatic(selectAnalysisTypePanel.useStatic());
                provider.useDynamic(selectAnalysisTypePanel.useDynamic());
                provider.useCoverage(selectAnalysisTypePanel.useCoverage());

                List<DLightSessionConfiguration> sessions = new ArrayList<DLightSessionConfiguration>();

                if (provider.isStaticEnabled() && provider.useStatic()) {
                    sessions.add(getConfiguration("static", provider.getStaticResult())); // NOI18N
                }
                if (provider.isDynamicEnabled() && provider.useDynamic()) {
                    sessions.add(getConfiguration("dynamic", provider.getDynamicResult())); // NOI18N
                }
                if (provider.isCoverageEnabled() && provider.useCoverage()) {
                    sessions.add(getConfiguration("coverage", provider.getCoverageResult())); // NOI18N
                }

                // Looked up for the target panel's host; an empty result means none of the built
                // sessions are run.
                final Collection<SunStudioLocator.SunStudioDescription> searchPaths = (new OSSAnalyticsLocatorFactory()).getInstance(selectAnalysisTargetPanel.getExecEnv()).getSunStudioLocations();
                handle.finish();
                // With no studio locations the run is abandoned. On this path the button stays
                // disabled until the next change event, and the model listener is re-added.
                if (searchPaths.isEmpty()) {
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            provider.addChangeListener(AnalyticsOpenBinaryPanel.this);
                            analyzeButton.setEnabled(false);
                            errorLabel.setText(NbBundle.getMessage(AnalyticsOpenBinaryPanel.class, "SetupStudioPath")); // NOI18N
                        }
                    });
                    return;
                }

                // Reattaches and re-enables on the event thread; this is queued before the
                // sessions are handed to AnalyticsManager on the executor thread.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        analyzeButton.setEnabled(true);
                        provider.addChangeListener(AnalyticsOpenBinaryPanel.this);
                    }
                });
                AnalyticsManager.getDefault().run(sessions);
            }
        }, "DLight Session for Analytics"); // NOI18N
    }
}
