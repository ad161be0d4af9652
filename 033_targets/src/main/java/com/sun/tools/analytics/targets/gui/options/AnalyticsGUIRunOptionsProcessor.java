/*
 * Handles the '--binary' command-line option by opening saved analytics results for a given
 * executable. process turns the argument into an absolute path, records it as the module's current
 * file and passes it to run with the local environment. run checks that the path is an existing
 * binary and looks up static, dynamic and coverage result files through findResult. On a
 * background executor it then turns each found file into a session configuration via
 * getConfiguration and passes the batch to the analytics manager. Each failure case shows a modal
 * warning whose NoAnalyticsResultFoundPanel checkbox can store a preference that silences that
 * warning later.
 */
package com.sun.tools.analytics.targets.gui.options;

import com.sun.tools.analytics.management.AnalyticsManager;
import com.sun.tools.analytics.oss.support.OutputReaderDLightSupport;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTarget;
import com.sun.tools.analytics.oss.support.api.AnalyticsOutputReaderDLightTargetConfiguration;
import com.sun.tools.analytics.oss.support.spi.OutputDLightSessionSupport;
import com.sun.tools.analytics.oss.support.ui.support.DefaultOutputSessionSupport;
import com.sun.tools.analytics.targets.gui.AnalyticsOptionsPanel;
import com.sun.tools.analytics.utils.AnalyticsDirectoryStructure;
import com.sun.tools.analytics.utils.AnalyticsDirectoryStructureSupport;
import com.sun.tools.analytics.utils.AnalyticsFileUtil;
import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.sendopts.CommandException;
import org.netbeans.modules.cnd.utils.MIMENames;
import org.netbeans.modules.cnd.utils.MIMESupport;
import org.netbeans.modules.dlight.api.execution.DLightSessionConfiguration;
import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.netbeans.spi.sendopts.Env;
import org.netbeans.spi.sendopts.Option;
import org.netbeans.spi.sendopts.OptionProcessor;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

/**
 * Processes the '--binary' option.
 * --binary <executable path>
 *
 */
public class AnalyticsGUIRunOptionsProcessor extends OptionProcessor {

    /**
     * Short form 'b', long form 'binary'; the argument is optional, so process guards against a
     * null or empty value.
     */
    private final Option binaryName = Option.optionalArgument('b', "binary"); // NOI18N
    @Override
    protected Set<Option> getOptions() {
        Set<Option> set = new HashSet<Option>();
        set.add(binaryName);
        return set;
    }

    @Override
    protected void process(Env env, Map<Option, String[]> values) throws CommandException {
        String curFile = values.get(binaryName)[0];
        // An empty or missing path does nothing at all: no preference is written and no dialog
        // appears.
        if (curFile != null && !curFile.isEmpty()) {
            File file = new File(curFile);
            // A relative path is resolved against the current working directory, so 'bin/app'
            // becomes an absolute path under it, and the stored preference and later file checks
            // all use that same form.
            if (!file.isAbsolute()) {
                curFile = file.getAbsolutePath();
            }
            // Stored before run, so the chosen path is remembered even if run later rejects it.
            NbPreferences.forModule(AnalyticsOptionsPanel.class).put("currentFile", curFile); // NOI18N
            ExecutionEnvironment execEnv = ExecutionEnvironmentFactory.getLocal();
            run(curFile, execEnv);
        }
    }

    /**
     * Builds one session configuration for the result file sFile of the given tool kind. Returns
     * null when the file is shown not to exist, or when the remote check fails with a connection,
     * I/O or interrupt error. The file's first line picks the output support and names the
     * session; executable is passed to the target configuration unchanged.
     */
    private DLightSessionConfiguration getConfiguration(String toolType, ExecutionEnvironment execEnv,
            String executable, String sFile) {
        if (!execEnv.isLocal()) {
            try {
                // When host info is not yet available, the existence check is skipped and the
                // method carries on as if the file were there.
                if (HostInfoUtils.isHostInfoAvailable(execEnv)) {
                    if (!HostInfoUtils.fileExists(execEnv, sFile)) {
                        return null;
                    }
                }
            } catch (ConnectException ex) {
                return null;
            } catch (IOException ex) {
                return null;
            } catch (InterruptedException ex) {
                return null;
            }
        } else {
            File selectedFile = new File(sFile);
            if (!selectedFile.exists()) {
                return null;
            }
        }
        // A null first line falls back to the tool name registered for toolType, so the support
        // lookup and session naming still have a key.
        String firstLine = AnalyticsFileUtil.catFileFirstLine(execEnv, sFile);
        if (firstLine == null) {
            firstLine = AnalyticsDirectoryStructure.getToolName(toolType);
        }
        OutputDLightSessionSupport outputSupport = OutputReaderDLightSupport.findFor(firstLine);
        // An unrecognised first line gets the default support, which supplies the D-Light
        // configuration name set below.
        if (outputSupport == null) {
            outputSupport = new DefaultOutputSessionSupport();
        }
        AnalyticsOutputReaderDLightTargetConfiguration conf = new AnalyticsOutputReaderDLightTargetConfiguration(
                execEnv, executable, sFile, firstLine, toolType);
        AnalyticsOutputReaderDLightTarget target = new AnalyticsOutputReaderDLightTarget(conf);
        DLightSessionConfiguration sessionConfiguration = new DLightSessionConfiguration();
        sessionConfiguration.setDLightTarget(target);
        sessionConfiguration.setDLightConfigurationName(outputSupport.getDLightConfigurationName());
        // The session name is the part of the first line before the first '|'.
        sessionConfiguration.setSessionName(getToolName(firstLine));
        return sessionConfiguration;
    }

    /**
     * Returns the text before the first '|' in line, or the whole line if it has none; for
     * example, 'abc|def|ghi' gives 'abc'. Null or blank input gives null.
     */
    String getToolName(String line) {
        if (line == null || line.trim().isEmpty()) {
            return null;
        }

        // LITERAL is required because, as a regular expression, '|' is an empty alternation that
        // matches between every character, which would leave data[0] holding only the first
        // character.
        Pattern pattern = Pattern.compile("|", Pattern.LITERAL); // NOI18N
        String[] data = pattern.split(line);

        return data[0];
    }

    /**
     * Returns the first existing output path that any known directory layout gives for this tool
     * and binary, trying layouts in the order the support lists them. Returns null when none
     * exists.
     */
    private String findResult(String tool, String binary, ExecutionEnvironment env) {
        List<AnalyticsDirectoryStructure> directoryStructures =
                AnalyticsDirectoryStructureSupport.getDirectoryStructureVariants();
        for (AnalyticsDirectoryStructure structure : directoryStructures) {
            String analyticsOutput = structure.getOutput(tool, binary);
            if (env.isLocal()) {
                File f = new File(analyticsOutput);
                if (f.exists()) {
                    return analyticsOutput;
                }
            } else {
                // Remote errors are swallowed so that one failed check does not stop the next
                // layout being tried; if host info is unavailable, this layout is simply skipped.
                try {
                    if (HostInfoUtils.isHostInfoAvailable(env)) {
                        if (HostInfoUtils.fileExists(env, analyticsOutput)) {
                            return analyticsOutput;
                        }
                    }
                } catch (ConnectException ex) {
                } catch (IOException ex) {
                } catch (InterruptedException ex) {
                }
            }
        }
        return null;
    }

    /**
     * Validates the executable, finds its saved results and starts the analytics sessions. Dialogs
     * are posted to the event dispatch thread and session building runs on the D-Light executor,
     * so the caller returns without waiting for either.
     */
    private void run(final String executable, final ExecutionEnvironment env) {
        // The existence and MIME checks below use the local file system whatever env is.
        File selectedFile = new File(executable);
        if (!selectedFile.exists()) {
            if (!NbPreferences.forModule(AnalyticsGUIRunOptionsProcessor.class).
                    getBoolean("CodeAnalyzer.NoExecutableDialog.DoNotShowWarning", false)) { // NOI18N
                // Shown only while the 'do not show' preference is unset; the panel is given that
                // same key so ticking its box suppresses later warnings.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        DialogDescriptor dialogDescriptor =
                                new DialogDescriptor(new NoAnalyticsResultFoundPanel(NbBundle.getMessage(
                                        AnalyticsGUIRunOptionsProcessor.class,
                                        "NoExecutableDialog.Message", executable), //NOI18N
                                        "CodeAnalyzer.NoExecutableDialog.DoNotShowWarning",
                                        executable), //NOI18N
                                        NbBundle.getMessage(AnalyticsGUIRunOptionsProcessor.class,
                                        "NoExecutableDialog.Title")); //NOI18N
                        // Modal with a single OK button, so setVisible blocks this event-thread
                        // task until the user closes the dialog.
                        dialogDescriptor.setModal(true);
                        dialogDescriptor.setOptionsAlign(0);
                        dialogDescriptor.setOptions(new Object[]{DialogDescriptor.OK_OPTION});
                        Dialog dialog = DialogDisplayer.getDefault().createDialog(dialogDescriptor);
                        dialog.setVisible(true);
                    }
                });

            }
            // A missing executable ends processing here, whether or not a dialog was shown.
            return;

        } else {
            // A file that exists but whose MIME type is not a binary type gets its own
            // suppressible warning and stops processing.
            boolean isBinary = MIMENames.isBinary(MIMESupport.getBinaryFileMIMEType(selectedFile));
            if (!isBinary) {
                if (!NbPreferences.forModule(AnalyticsGUIRunOptionsProcessor.class).
                        getBoolean("CodeAnalyzer.FileIsNotAnExecutableDialog.DoNotShowWarning", false)) { // NOI18N
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            DialogDescriptor dialogDescriptor =
                                    new DialogDescriptor(new NoAnalyticsResultFoundPanel(NbBundle.getMessage(
                                            AnalyticsGUIRunOptionsProcessor.class,
                                            "FileIsNotAnExecutableDialog.Message", executable), //NOI18N
                                            "CodeAnalyzer.FileIsNotAnExecutableDialog.DoNotShowWarning",
                                            executable), //NOI18N
                                            NbBundle.getMessage(AnalyticsGUIRunOptionsProcessor.class,
                                            "FileIsNotAnExecutableDialog.Title")); //NOI18N
                            dialogDescriptor.setModal(true);
                            dialogDescriptor.setOptionsAlign(0);
                            dialogDescriptor.setOptions(new Object[]{DialogDescriptor.OK_OPTION});
                            Dialog dialog = DialogDisplayer.getDefault().createDialog(dialogDescriptor);
                            dialog.setVisible(true);
                        }
                    });

                }
                return;
            }
        }

        // Each lookup is independent, so any subset of the three kinds may be found.
        final String staticResult = findResult("static", executable, env); // NOI18N
        final String dynamicResult = findResult("dynamic", executable, env); // NOI18N
        final String coverageResult = findResult("coverage", executable, env); // NOI18N

        // With no results of any kind, the local host is made active and the warning is offered,
        // but processing goes on; the background task below then finds nothing to add and returns
        // early.
        if (staticResult == null && dynamicResult == null && coverageResult == null) {
            HostsRegistry.getInstance().setActive(ExecutionEnvironmentFactory.getLocal());
            if (!NbPreferences.forModule(AnalyticsGUIRunOptionsProcessor.class).
                    getBoolean("CodeAnalyzer.NoAnalyticsResultsDialog.DoNotShowWarning", false)) { // NOI18N
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        DialogDescriptor dialogDescriptor =
                                new DialogDescriptor(new NoAnalyticsResultFoundPanel(NbBundle.getMessage(
                                        AnalyticsGUIRunOptionsProcessor.class,
                                        "NoAnalyticsResultsDialog.Message", executable), //NOI18N
                                        "CodeAnalyzer.NoAnalyticsResultsDialog.DoNotShowWarning",
                                        executable), //NOI18N
                                        NbBundle.getMessage(AnalyticsGUIRunOptionsProcessor.class,
                                        "NoAnalyticsResultsDialog.Title")); //NOI18N
                        dialogDescriptor.setModal(true);
                        dialogDescriptor.setOptionsAlign(0);
                        dialogDescriptor.setOptions(new Object[]{DialogDescriptor.OK_OPTION});
                        Dialog dialog = DialogDisplayer.getDefault().createDialog(dialogDescriptor);
                        dialog.setVisible(true);
                    }
                });
            }
        }

        // staticResult, dynamicResult and coverageResult are final so that this task can capture
        // them.
        DLightExecutorService.submit(new Runnable() {

            @Override
            public void run() {
                // Sessions are collected in static, dynamic, coverage order. A kind is dropped
                // when getConfiguration returns null, for example because its file vanished after
                // findResult saw it.
                List<DLightSessionConfiguration> sessions = new ArrayList<DLightSessionConfiguration>();
                DLightSessionConfiguration configuration;
                if (staticResult != null) {
                    configuration = getConfiguration("static", env, // NOI18N
                            executable, staticResult);
                    if (configuration != null) {
                        sessions.add(configuration);
                    }
                }
                if (dynamicResult != null) {
                    configuration = getConfiguration("dynamic", env, // NOI18N
                            executable, dynamicResult);
                    if (configuration != null) {
                        sessions.add(configuration);
                    }
                }
                if (coverageResult != null) {
                    configuration = getConfiguration("coverage", env, // NOI18N
                            executable, coverageResult);
                    if (configuration != null) {
                        sessions.add(configuration);
                    }
                }
                // Nothing is sent to the manager when no configuration could be built.
                if (sessions.isEmpty()) {
                    return;
                }
                AnalyticsManager.getDefault().run(sessions);
            }
        }, "DLight Session for Analytics"); // NOI18N
    }

    /**
     * Dialog body with the message label in the centre and a 'do not show again' checkbox beneath
     * it.
     */
    private static class NoAnalyticsResultFoundPanel extends JPanel {

        /**
         * preference is the key the caller reads with getBoolean before deciding to show this
         * dialog.
         */
        NoAnalyticsResultFoundPanel(String message, String preference, String executable) {
            setLayout(new BorderLayout());
            add(new JLabel(message, SwingConstants.LEFT), BorderLayout.CENTER);
            final JCheckBox doNotShowAgain =
                    new JCheckBox(NbBundle.getMessage(AnalyticsGUIRunOptionsProcessor.class, "DoNotShowAgain")); // NOI18N
            doNotShowAgain.addChangeListener(new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    // Only ticking writes 'true'; unticking does not remove it, so once stored the
                    // warning stays suppressed.
                    if (doNotShowAgain.isSelected()) {
                        NbPreferences.forModule(AnalyticsGUIRunOptionsProcessor.class).put(preference, "true"); // NOI18N
                    }
                }
            });
            add(doNotShowAgain, BorderLayout.SOUTH);
        }
    }
}
