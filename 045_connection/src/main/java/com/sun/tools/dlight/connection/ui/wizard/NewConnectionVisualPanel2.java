/*
 * Builds the second wizard step: a login name field above an authentication panel supplied by the
 * native execution UI, with a strip for a progress bar beneath. In validationStarted it combines
 * the login name with the host and port from the shared HostData into an ExecutionEnvironment and
 * applies the authentication settings to it. Login edits and validation changes from the
 * authentication panel are both forwarded to the ChangeListener given at construction.
 * validationStarted disables input and starts a progress bar, and validationFinished stops it and
 * re-enables input; the latter relies on the progress handle created by a preceding
 * validationStarted.
 */
package com.sun.tools.dlight.connection.ui.wizard;

import java.awt.BorderLayout;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.ui.util.NativeExecutionUIUtils;
import org.netbeans.modules.nativeexecution.api.ui.util.ValidatablePanelListener;
import org.netbeans.modules.nativeexecution.api.ui.util.ValidateablePanel;
import org.openide.util.NbBundle;

final class NewConnectionVisualPanel2 extends JPanel {

    private final ChangeListener listener;
    private final ValidateablePanel configurationPanel;
    private final ConfigPanelListener cfgListener = new ConfigPanelListener();
    private final HostData data;
    /**
     * A login must start with an ASCII letter followed by letters, digits, underscores or dots;
     * e.g. "j.doe_1" matches while "1user", "a b" and empty text do not.
     */
    private static final Pattern loginPattern = Pattern.compile("[a-zA-Z][a-zA-Z-_0-9\\.]*");

    public NewConnectionVisualPanel2(HostData hostData, ChangeListener listener) {
        initComponents();

        this.data = hostData;
        this.listener = listener;

        // Overwrites the bundle text set in initComponents, and runs before the document listener
        // is attached, so this default fires no change event.
        textLoginName.setText(System.getProperty("user.name"));

        // Created with null rather than an environment; its settings are applied to one only
        // later, in validationStarted.
        configurationPanel = NativeExecutionUIUtils.getConfigurationPanel(null);
        // Validation changes of this panel reach the wizard through cfgListener, just as login
        // edits do.
        configurationPanel.addValidationListener(cfgListener);
        authPanel.add(configurationPanel, BorderLayout.CENTER);

        DocumentListener dl = new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                fireChange();
            }

            public void removeUpdate(DocumentEvent e) {
                fireChange();
            }

            public void changedUpdate(DocumentEvent e) {
                fireChange();
            }
        };

        textLoginName.getDocument().addDocumentListener(dl);
    }

    private void fireChange() {
        if (listener != null) {
            listener.stateChanged(null);
        }
    }

    @Override
    public String getName() {
        return loc("NewConnectionWizard.Step2.Title");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        progressPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        textLoginName = new javax.swing.JTextField();
        authPanel = new javax.swing.JPanel();

        // BorderLayout lets the progress component added at CENTER fill the strip.
        progressPanel.setLayout(new java.awt.BorderLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(NewConnectionVisualPanel2.class, "NewConnectionVisualPanel2.jPanel1.border.title"))); // NOI18N

        jLabel1.setLabelFor(textLoginName);
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(NewConnectionVisualPanel2.class, "NewConnectionVisualPanel2.jLabel1.text")); // NOI18N

        // Replaced in the constructor by the user.name system property.
        textLoginName.setText(org.openide.util.NbBundle.getMessage(NewConnectionVisualPanel2.class, "NewConnectionVisualPanel2.textLoginName.text")); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textLoginName, GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(textLoginName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        authPanel.setLayout(new java.awt.BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(progressPanel, GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(authPanel, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
        );
        // Login box on top, the authentication panel taking the spare height, and a 19-pixel
        // progress strip at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(authPanel, GroupLayout.DEFAULT_SIZE, 170, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progressPanel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
        );
    }
    private javax.swing.JPanel authPanel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel progressPanel;
    private javax.swing.JTextField textLoginName;

    private static String loc(String key, String... params) {
        return NbBundle.getMessage(NewConnectionVisualPanel2.class, key, params);
    }

    String getLoginName() {
        return textLoginName.getText();
    }

    void validationStarted() {
        // A new environment is built on each call, so the current login and the host and port
        // stored by the first step are picked up.
        final ExecutionEnvironment env = ExecutionEnvironmentFactory.createNew(getLoginName(), data.getHost(), data.getPort());
        // Authentication settings are applied on the calling thread, before the UI updates queued
        // below run.
        configurationPanel.applyChanges(env);

        // Queued with invokeLater so the Swing components are touched only on the event dispatch
        // thread, whichever thread calls this method.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                enablePanel(false);
                progressHandle = ProgressHandleFactory.createHandle(loc("NewConnectionVisualPanel2.ConnectionIsInProgress.text", env.getDisplayName()));
                progressPanel.add(ProgressHandleFactory.createProgressComponent(progressHandle), BorderLayout.CENTER);

                progressHandle.start();

                // Needed so the newly added progress component is laid out and shown.
                revalidate();
                repaint();
            }
        });

    }
    
    /**
     * Set by the task queued in validationStarted; the finishing task queued later in
     * validationFinished goes through the same event queue, so it runs after the handle exists.
     */
    ProgressHandle progressHandle;

    void validationFinished() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                progressHandle.finish();
                // Removing the progress component leaves the strip empty until the next
                // validation.
                progressPanel.removeAll();
                enablePanel(true);
                validate();
                repaint();
            }
        });
    }

    /**
     * Only the login field and the authentication panel are toggled.
     */
    private void enablePanel(boolean enable) {
        textLoginName.setEnabled(enable);
        configurationPanel.setEnabled(enable);
    }

    /**
     * Empty login text counts as a problem because the pattern needs at least one letter.
     */
    boolean hasConfigProblems() {
        return !loginNameIsValid() || configurationPanel.hasProblem();
    }

    /**
     * Checks in the same order as hasConfigProblems but splits the login case into empty and
     * malformed messages; returns null when no check fails.
     */
    String getConfigProblem() {
        if (textLoginName.getText().length() == 0) {
            return loc("NewConnectionWizard.Error.LoginNameIsEmpty");
        } else if (!loginNameIsValid()) {
            return loc("NewConnectionWizard.Error.LoginNameIsInvalid");
        } else if (configurationPanel.hasProblem()) {
            return configurationPanel.getProblem();
        }
        
        return null;
    }

    private boolean loginNameIsValid() {
        return loginPattern.matcher(textLoginName.getText()).matches();
    }

    /**
     * Forwards each validation state change of the authentication panel as a wizard change,
     * ignoring which panel sent it.
     */
    private class ConfigPanelListener implements ValidatablePanelListener {

        public void stateChanged(ValidateablePanel src) {
            fireChange();
        }
    }
}
