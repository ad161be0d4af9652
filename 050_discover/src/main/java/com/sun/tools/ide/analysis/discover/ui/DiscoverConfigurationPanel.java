/*
 * A Swing panel that lets the user pick which data a discover run collects, and that reports
 * through property-change events whether the project can be run. Construction builds the form and
 * starts a ValidationChecker, whose update() refreshes the panel at once in an initializing state
 * and schedules a background check. The check stores its result in lastCheck and reposts the same
 * Runnable to the event thread, which copies the result into the shared currentState and refreshes
 * again. Listeners therefore see an initializing state first and the final verdict second.
 * getDiscoverConfiguration turns the combo-box choice into a DiscoverConfiguration.
 */
package com.sun.tools.ide.analysis.discover.ui;

import com.sun.tools.ide.analysis.common.spi.ValidationCheckState;
import com.sun.tools.ide.analysis.common.support.AnalysisProjectSupport;
import com.sun.tools.ide.analysis.discover.impl.DiscoverConfiguration;
import com.sun.tools.ide.analysis.discover.impl.DiscoverMainProjectAction;
import com.sun.tools.ide.analysis.discover.impl.DiscoverProjectSupport;
import com.sun.tools.ide.analysis.discover.impl.DiscoverServiceInfo;

import java.awt.CardLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;
import org.openide.util.RequestProcessor;

public class DiscoverConfigurationPanel extends JPanel {
    /**
     * Written by the checker and read by update(). The initial value here is replaced in the
     * constructor by the checker's initializing state before it is first read.
     */
    private volatile ValidationCheckState currentState = new ValidationCheckState(null, ""); //NOI18N
    private final ValidationChecker checker;
    /**
     * True when the status label is shown; update() reapplies this on every refresh.
     */
    private final boolean isStandaloneMode;
    public static final String PROPERTY_RUN_ENABLED = "discover.run.enabled"; //NOI18N

    /**
     * List to hold listeners
     */
    private final List<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();

    /**
     * The second argument controls only whether the status label is shown.
     */
    public static DiscoverConfigurationPanel createDefault(Project project, boolean isErrorVisible) {
        return new DiscoverConfigurationPanel(project, isErrorVisible);
    }

    /** Creates new form DiscoverConfigurationPanel */
    private DiscoverConfigurationPanel(Project project, boolean isStatusVisible) {
        // initComponents must run first, because the lines after it use statusLabel and the
        // checker's first update() fills the combo box.
        initComponents();
        this.isStandaloneMode = isStatusVisible;
        statusLabel.setVisible(isStandaloneMode);
        // Replaces the red set in initComponents.
        statusLabel.setForeground(new java.awt.Color(215, 0, 0));
        // The checker constructor sets currentState to the initializing state, so the update()
        // that follows reports that state before any check has run.
        checker = new ValidationChecker(project);
        checker.update();
    }

    /**
     * Ignores a listener that is already registered, so each listener gets one call per
     * notification.
     */
    public void addNotificationListener(PropertyChangeListener l) {
        if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    private void notifyValidationChanged() {
        // Iterates over a copy, so a listener may add or remove listeners while it is being
        // notified without a ConcurrentModificationException.
        for (PropertyChangeListener l : listeners.toArray(new PropertyChangeListener[0])) {
            l.propertyChange(new PropertyChangeEvent(this, "discover.validation.state.changed", null, currentState)); //NOI18N
        }
    }

    private void notifyRunEnabled(boolean isEnabled) {
        for (PropertyChangeListener l : listeners.toArray(new PropertyChangeListener[0])) {
            // Listeners are called directly, and the old value is always the opposite of the new
            // one: isEnabled true is sent as false to true.
            l.propertyChange(new PropertyChangeEvent(this, PROPERTY_RUN_ENABLED, !isEnabled, isEnabled));
        }
    }

    public void removeNotificationListener(PropertyChangeListener l) {
        listeners.remove(l);
    }

    /**
     * Pushes currentState to listeners and widgets. It is called from the constructor and again
     * from the checker's event-thread pass.
     */
    private void update() {
        notifyValidationChanged();
        boolean isAvailable = true;
        // Run is reported enabled only when checking() returns null.
        boolean isEnabled   = currentState.checking() == null;
        String statusText   = currentState.checkError();
        notifyRunEnabled(isEnabled);
        if (!isStandaloneMode) {
            statusLabel.setVisible(false);
        } else {
            statusLabel.setVisible(true);
        }
        CardLayout layout = (CardLayout) getLayout();
        // isAvailable is fixed at true, so the "available" card is the one always shown.
        layout.show(this, isAvailable ? "available" : "non-available"); //NOI18N
        if (isAvailable) {
            // The model is rebuilt on each refresh: index 0 is the memory-leaks choice and index 1
            // is the all choice.
            collectComboBox.setModel(new DefaultComboBoxModel<String>(new String[] {
                        NbBundle.getMessage(DiscoverConfigurationPanel.class, "DiscoverConfigurationPanel.collectComboBox.memoryleaks"),
                        NbBundle.getMessage(DiscoverConfigurationPanel.class, "DiscoverConfigurationPanel.collectComboBox.all")}));
            collectComboBox.setSelectedIndex(1);
            collectComboBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Saves each selection under discover.CollectedData so the next panel starts
                    // from it.
                    NbPreferences.forModule(DiscoverConfigurationPanel.this.getClass()).putInt("discover.CollectedData", collectComboBox.getSelectedIndex()); //NOI18N
                    setProgressBarValue();
                }
            });
            // Restores the saved choice, defaulting to index 1 when none is stored. A stored index
            // outside -1 to 1 makes setSelectedIndex throw IllegalArgumentException.
            collectComboBox.setSelectedIndex(NbPreferences.forModule(getClass()).getInt("discover.CollectedData", 1)); //NOI18N

            // Sets the overhead text for the restored selection.
            setProgressBarValue();
            // A null error shows as an empty label.
            statusLabel.setText(statusText == null ? "" : statusText); //NOI18N
        }
    }

    private void setProgressBarValue() {
        int comboBoxIndex = collectComboBox.getSelectedIndex();
        // Index 0 (memory leaks) shows medium overhead; any other index, including -1 for no
        // selection, shows high.
        overheadLabel.setText(comboBoxIndex == 0 ?
            NbBundle.getMessage(DiscoverConfigurationPanel.class, "DiscoverConfigurationPanel.overheadProgressBar.medium") :
            NbBundle.getMessage(DiscoverConfigurationPanel.class, "DiscoverConfigurationPanel.overheadProgressBar.high"));
    }

    public DiscoverConfiguration getDiscoverConfiguration() {
        // Passes true exactly when the memory-leaks entry, index 0, is selected.
        return DiscoverConfiguration.createConfiguration(collectComboBox.getSelectedIndex() == 0);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        availablePanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        collectComboBox = new javax.swing.JComboBox();
        jLabel3 = new javax.swing.JLabel();
        overheadLabel = new javax.swing.JLabel();
        statusLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();

        setMinimumSize(new java.awt.Dimension(493, 149));
        setPreferredSize(new java.awt.Dimension(493, 149));
        // The CardLayout holds two cards, "available" and "non-available", added below by name;
        // update() switches between them using those names.
        setLayout(new java.awt.CardLayout());

        availablePanel.setMaximumSize(new java.awt.Dimension(314, 16));
        availablePanel.setMinimumSize(new java.awt.Dimension(314, 16));
        availablePanel.setPreferredSize(new java.awt.Dimension(314, 16));

        // Takes the first character of the label text as the mnemonic; an empty text would make
        // charAt throw.
        jLabel1.setDisplayedMnemonic(java.util.ResourceBundle.getBundle("com/sun/tools/ide/analysis/discover/ui/Bundle").getString("DiscoverConfigurationPanel.jLabel1.text").charAt(0));
        jLabel1.setLabelFor(collectComboBox);
        jLabel1.setText(org.openide.util.NbBundle.getMessage(DiscoverConfigurationPanel.class, "DiscoverConfigurationPanel.jLabel1.text")); // NOI18N

        jLabel3.setText(org.openide.util.NbBundle.getMessage(DiscoverConfigurationPanel.class, "DiscoverConfigurationPanel.jLabel3.text")); // NOI18N

        overheadLabel.setText(org.openide.util.NbBundle.getMessage(DiscoverConfigurationPanel.class, "DiscoverConfigurationPanel.overheadLabel.text")); // NOI18N
        overheadLabel.setHorizontalTextPosition(SwingConstants.CENTER);

        statusLabel.setForeground(new java.awt.Color(255, 0, 0));
        statusLabel.setText(org.openide.util.NbBundle.getMessage(DiscoverConfigurationPanel.class, "DiscoverConfigurationPanel.statusLabel.text")); // NOI18N

        GroupLayout availablePanelLayout = new GroupLayout(availablePanel);
        availablePanel.setLayout(availablePanelLayout);
        availablePanelLayout.setHorizontalGroup(
            availablePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 493, Short.MAX_VALUE)
            .addGroup(availablePanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(availablePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(availablePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(availablePanelLayout.createSequentialGroup()
                            .addGroup(availablePanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(availablePanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(overheadLabel, GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE)
                                .addComponent(collectComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .addContainerGap()))
        );
        availablePanelLayout.setVerticalGroup(
            availablePanelLayout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
            .addGroup(availablePanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(availablePanelLayout.createSequentialGroup()
                    .addGap(6, 6, 6)
                    .addGroup(availablePanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(collectComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(availablePanelLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel3)
                        .addComponent(overheadLabel))
                    .addPreferredGap(ComponentPlacement.RELATED, 225, Short.MAX_VALUE)
                    .addComponent(statusLabel)
                    .addGap(7, 7, 7)))
        );

        add(availablePanel, "available");

        jPanel1.setPreferredSize(new java.awt.Dimension(522, 104));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText(org.openide.util.NbBundle.getMessage(DiscoverConfigurationPanel.class, "DiscoverConfigurationPanel.notAvailable")); // NOI18N
        jPanel1.add(jLabel2, java.awt.BorderLayout.CENTER);

        add(jPanel1, "non-available");
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel availablePanel;
    private JComboBox collectComboBox;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JLabel overheadLabel;
    private JLabel statusLabel;
    // End of variables declaration//GEN-END:variables

    private class ValidationChecker implements Runnable {

        /**
         * The processor has a throughput of 1, so its checks never overlap; the task runs this
         * object's run().
         */
        private final RequestProcessor.Task task = new RequestProcessor("Checking remote project folder",1).create(this); //NOI18N
        /**
         * Handed from the background pass of run() to its event-thread pass.
         */
        private ValidationCheckState lastCheck;
        private final Project project;

        ValidationChecker(Project p) {
            this.project = p;
            // Sets the initializing state that the panel's first update() reports before any check
            // has run.
            currentState = new ValidationCheckState(Boolean.TRUE, NbBundle.getMessage(DiscoverConfigurationPanel.class, "DiscoverConfigurationPanel.status.intializing")); //NOI18N
        }

        /**
         * Refreshes the panel with the current state, then queues a check 10 ms later; a later
         * call reschedules the same task instead of creating another.
         */
        void update() {
            DiscoverConfigurationPanel.this.update();
            task.schedule(10);
        }

        @Override
        public void run() {
            // The same Runnable serves two passes: off the event thread it runs the checks, and on
            // the event thread it publishes the result.
            if (SwingUtilities.isEventDispatchThread()) {
                currentState = lastCheck;
                DiscoverConfigurationPanel.this.update();
            } else {
                // enabled stays null only when every check below passes; each failure sets it to
                // false together with a matching message.
                Boolean enabled  = null;
                String  error = ""; // NOI18N

                // Checks run in order and stop at the first failure: host connection, then Sun
                // Studio as the active compiler, then instrumentation support.
                if (!isProjectExecEnvConnected(project)) {
                        enabled = false;
                        error   = NbBundle.getMessage(DiscoverMainProjectAction.class,"Discover_HostNotConnected");
                } else {
                    if (!AnalysisProjectSupport.activeCompilerIsSunStudio(project)) {
                        String projectName = ProjectUtils.getInformation(project).getDisplayName();
                        error = NbBundle.getMessage(DiscoverMainProjectAction.class, "Discover_ReconfigureProjectWithSunStudio", projectName); // NOI18N
                        enabled = false;
                    } else {
                        DiscoverProjectSupport supportFor = DiscoverProjectSupport.getSupportFor(project);
                        if (supportFor == null || !supportFor.canInstrument()) {
                            String projectName = ProjectUtils.getInformation(project).getDisplayName();
                            String buildPlatform = DiscoverProjectSupport.getBuildPlatform(project);
                            // When instrumentation is unavailable, a non-Solaris build platform
                            // gets the platform message and a Solaris one gets the reconfigure
                            // message.
                            if (!DiscoverServiceInfo.isSolaris(buildPlatform)) {
                                error = NbBundle.getMessage(DiscoverMainProjectAction.class, "Discover_PlatformNotSupported", projectName); // NOI18N
                            } else {
                                error = NbBundle.getMessage(DiscoverMainProjectAction.class, "Discover_ReconfigureProjectWithSunStudio", projectName); // NOI18N
                            }
                            enabled = false;
                        }
                    }
                }

                lastCheck = new ValidationCheckState(enabled, error);
                // Reposts this object to the event thread so the Swing update happens there.
                SwingUtilities.invokeLater(this);
            }
        }
    }

    /**
     * Checks if host info of the project's execution environment is available
     * @param project the project to check
     * @return true if the execution environment is connected
     */
    private static boolean isProjectExecEnvConnected(Project project) {
        // A project without a make configuration descriptor or an active configuration counts as
        // not connected.
        MakeConfigurationDescriptor mcd = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(project);
        if (mcd == null) {
            return false;
        }
        MakeConfiguration mc = mcd.getActiveConfiguration();
        if (mc == null) {
            return false;
        }
        ExecutionEnvironment execEnv = mc.getDevelopmentHost().getExecutionEnvironment();
        // Here, connected means host info for the development host's environment is already
        // available.
        return HostInfoUtils.isHostInfoAvailable(execEnv);
    }
}
