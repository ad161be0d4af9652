/*
 * Builds a collapsible Swing section that edits the run command, arguments and working directory
 * for one analysis tool, and keeps them in step with a shared AnalyticsRun and with module
 * preferences. A header click or a change in AnalyticsRun toggles the section and reloads values
 * through setDefaults. setDefaults resolves each value from this tool's preference, then the other
 * tool's, then a fallback taken from the current file. Each combo box has its own inner listener:
 * typing previews values and notifies ChangeListeners, while Enter, a selection or focus loss also
 * writes the preference and calls the AnalyticsRun setter. The two browse buttons go through
 * actionPerformed and store their picks the same way, and whether the dynamic or the coverage
 * setters are used depends on whether the tool name is discover.
 */
package com.sun.tools.analytics.targets.gui;

import com.sun.tools.analytics.utils.CndFileUtilBridge;
import com.sun.tools.analytics.utils.ui.AnalyticsInternalComboBox;
import com.sun.tools.analytics.utils.ui.AnalyticsRunUISupport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.NbPreferences;

/**
 * Implements ActionListener only for the two browse buttons; combo box events go to the inner
 * listener class instead.
 */
public class AnalyticsOptionsPanel extends JPanel implements ActionListener {

    /**
     * Preference key that setDefaults reads as the last-resort runner and, through its directory,
     * the last-resort working directory; nothing in this class writes it.
     */
    public static final String CURRENT_FILE_PROPERTY = "currentFile";
    private JPanel collapseExpandPanel;
    private JLabel collapseLabel;
    /**
     * True hides contentPanel; initComponents replaces this default with the AnalyticsRun flag
     * before the constructor applies it.
     */
    private boolean collapsed = false;
    /**
     * Shown while the section is expanded; expandeIcon is shown while it is collapsed.
     */
    private final ImageIcon collapseIcon = new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/targets/gui/resources/collapsearrowover.png")); // NOI18N
    private final ImageIcon expandeIcon = new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/targets/gui/resources/expandarrowover.png")); // NOI18N
    private JPanel contentPanel;
    private javax.swing.JLabel lblRunCommand;
    private javax.swing.JLabel lblArguments;
    private javax.swing.JLabel lblWorkDir;
    /**
     * These three models back both the combo boxes and the getters below, so the getters return
     * what the user sees selected.
     */
    private final DefaultComboBoxModel cmbRunnerModel = new DefaultComboBoxModel();
    private final DefaultComboBoxModel cmbArgumentsModel = new DefaultComboBoxModel();
    private final DefaultComboBoxModel cmbWorkingDirModel = new DefaultComboBoxModel();

    private com.sun.tools.analytics.utils.ui.AnalyticsInternalComboBox runnerComboBox;
    private javax.swing.JButton btnBrowseRunScript;
    private com.sun.tools.analytics.utils.ui.AnalyticsInternalComboBox workDirComboBox;
    private javax.swing.JButton btnBrowseWorkDir;
    private com.sun.tools.analytics.utils.ui.AnalyticsInternalComboBox argumentsComboBox;
    private final AnalyticsRun analyticsRun;
    /**
     * True only when the tool name is discover, ignoring case. It selects the dynamic setters of
     * AnalyticsRun instead of the coverage ones and makes uncover the other tool for preference
     * fallbacks.
     */
    private final boolean dynamicTool;
    /**
     * Lower-cased so preference keys such as curRunner_discover come out the same whatever case
     * the caller used.
     */
    private final String toolName;

    /**
     * initComponents must run first because it creates collapseLabel and contentPanel and sets
     * collapsed. The label was built with collapseIcon, so the icon and visibility are synced here
     * to the loaded state.
     */
    public AnalyticsOptionsPanel(final String toolName, AnalyticsRun analyticsRun) {
        this.analyticsRun = analyticsRun;
        this.dynamicTool = "discover".equalsIgnoreCase(toolName);
        this.toolName = toolName.toLowerCase();
        initComponents();
        collapseLabel.setIcon(collapsed ? expandeIcon : collapseIcon);
        contentPanel.setVisible(!collapsed);
        revalidate();
    }

    /**
     * Duplicate registrations are ignored, so each listener is called once per notification.
     */
    void addChangeListener(ChangeListener l) {
        if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    void removeChangeListener(ChangeListener l) {
        listeners.remove(l);
    }

    private void notifyListeners() {
        // Iterates over a copy so that a listener may add or remove listeners inside stateChanged
        // without disturbing the loop.
        final ChangeListener[] ll = listeners.toArray(new ChangeListener[]{});
        for (ChangeListener l : ll) {
            l.stateChanged(new ChangeEvent(this));
        }
    }
    /**
     * Field initializers run before the constructor body, so this list already exists when
     * initComponents wires the combo listeners.
     */
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    String getRunner() {
        // Concatenating with an empty string turns a null selection into the text null instead of
        // returning null; the two getters below behave the same way.
        return cmbRunnerModel.getSelectedItem() + "";
    }

    String getArguments() {
        return cmbArgumentsModel.getSelectedItem() + "";
    }

    String getWorkDir() {
        return cmbWorkingDirModel.getSelectedItem() + "";
    }

    private void initComponents() {
        setLayout(new BorderLayout());
        collapseExpandPanel = new JPanel(new BorderLayout());
        collapseLabel = new JLabel(collapseIcon);
        collapseExpandPanel.add(collapseLabel, BorderLayout.EAST);
        add(collapseExpandPanel, BorderLayout.NORTH);
        // Starts collapsed when AnalyticsRun does not use this tool's mode; for example, a
        // discover panel opens collapsed when useDynamic is false.
        collapsed = dynamicTool ? !analyticsRun.useDynamic() : !analyticsRun.useCoverage();
        collapseExpandPanel.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Toggling by hand does not change AnalyticsRun, so the panel state and useDynamic
                // or useCoverage can differ until AnalyticsRun next fires.
                collapsed = !collapsed;
                collapseLabel.setIcon(collapsed ? expandeIcon : collapseIcon);
                contentPanel.setVisible(!collapsed);
                revalidate();
                // Reloads values from preferences, which may have been written meanwhile by the
                // other tool's panel, since setDefaults reads its keys as fallbacks.
                setDefaults();
            }
        });

        contentPanel = new JPanel();
        analyticsRun.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                final boolean newCollapsedValue = dynamicTool? !analyticsRun.useDynamic() : !analyticsRun.useCoverage();
                // Returns early when the event leaves this tool's flag unchanged, so preferences
                // are not reloaded and pushed back into AnalyticsRun on every event.
                if (newCollapsedValue == collapsed){
                    return;
                }
                collapsed = newCollapsedValue;
                collapseLabel.setIcon(collapsed ? expandeIcon : collapseIcon);
                contentPanel.setVisible(!collapsed);
                setDefaults();
                revalidate();
            }
        });

        lblRunCommand = new javax.swing.JLabel();
        lblArguments = new javax.swing.JLabel();
        lblWorkDir = new javax.swing.JLabel();

        // The property name given to each combo box is the preference key its listener writes, and
        // its prefix decides which AnalyticsRun setter updateContent calls.
        runnerComboBox = new AnalyticsInternalComboBox("curRunner_" + toolName, cmbRunnerModel);
        AnalyticsComboBoxActionListener runnerComboBoxListener = new AnalyticsComboBoxActionListener(runnerComboBox);
        runnerComboBox.addActionListener(runnerComboBoxListener);
        runnerComboBox.addFocusListener(runnerComboBoxListener);
        // One listener hears the combo's actions, the editor's Enter action, and the typed keys
        // and focus changes of the editor field, so edits are caught whether they are committed or
        // only typed.
        runnerComboBox.getEditor().addActionListener(runnerComboBoxListener);
        runnerComboBox.getEditor().getEditorComponent().addKeyListener(runnerComboBoxListener);
        runnerComboBox.getEditor().getEditorComponent().addFocusListener(runnerComboBoxListener);
        // Applied to both the combo and its editor field; see setMaxSize.
        setMaxSize(runnerComboBox);
        setMaxSize(runnerComboBox.getEditor().getEditorComponent());
        btnBrowseRunScript = new javax.swing.JButton();
        btnBrowseRunScript.addActionListener(this);
        workDirComboBox = new AnalyticsInternalComboBox("curWorkDir_" + toolName, cmbWorkingDirModel);
        AnalyticsComboBoxActionListener workDirComboBoxListener = new AnalyticsComboBoxActionListener(workDirComboBox);
        workDirComboBox.addActionListener(workDirComboBoxListener);
        workDirComboBox.addFocusListener(workDirComboBoxListener);
        workDirComboBox.getEditor().addActionListener(workDirComboBoxListener);
        workDirComboBox.getEditor().getEditorComponent().addKeyListener(workDirComboBoxListener);
        workDirComboBox.getEditor().getEditorComponent().addFocusListener(workDirComboBoxListener);
        setMaxSize(workDirComboBox);
        setMaxSize(workDirComboBox.getEditor().getEditorComponent());
        btnBrowseWorkDir = new javax.swing.JButton();
        btnBrowseWorkDir.addActionListener(this);

        argumentsComboBox = new AnalyticsInternalComboBox("curRunnerArguments_" + toolName, cmbArgumentsModel);
        AnalyticsComboBoxActionListener argumentsComboBoxListener = new AnalyticsComboBoxActionListener(argumentsComboBox);
        argumentsComboBox.addActionListener(argumentsComboBoxListener);
        argumentsComboBox.addFocusListener(argumentsComboBoxListener);
        argumentsComboBox.getEditor().addActionListener(argumentsComboBoxListener);
        argumentsComboBox.getEditor().getEditorComponent().addKeyListener(argumentsComboBoxListener);
        argumentsComboBox.getEditor().getEditorComponent().addFocusListener(argumentsComboBoxListener);
        setMaxSize(argumentsComboBox);
        setMaxSize(argumentsComboBox.getEditor().getEditorComponent());


        // Column 0 holds the labels, column 1 the combo boxes and column 2 the browse buttons; the
        // rows are runner, arguments and working directory.
        contentPanel.setLayout(new java.awt.GridBagLayout());

        org.openide.awt.Mnemonics.setLocalizedText(lblRunCommand, org.openide.util.NbBundle.getMessage(SelectAnalyticsTargetPanel.class, "RunCommand")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 10);
        contentPanel.add(lblRunCommand, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lblArguments, org.openide.util.NbBundle.getMessage(SelectAnalyticsTargetPanel.class, "Arguments")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 10);
        contentPanel.add(lblArguments, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(lblWorkDir, org.openide.util.NbBundle.getMessage(SelectAnalyticsTargetPanel.class, "WorkingDirectory")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 10);
        contentPanel.add(lblWorkDir, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // The combos take all extra width through weightx, so labels and buttons keep their
        // natural size.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 2);
        contentPanel.add(runnerComboBox, gridBagConstraints);



        org.openide.awt.Mnemonics.setLocalizedText(btnBrowseRunScript, org.openide.util.NbBundle.getMessage(SelectAnalyticsTargetPanel.class, "Browse")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        contentPanel.add(btnBrowseRunScript, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // Spans columns 1 and 2 because the arguments row has no browse button.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        contentPanel.add(argumentsComboBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 2);
        contentPanel.add(workDirComboBox, gridBagConstraints);

        btnBrowseWorkDir.setText(org.openide.util.NbBundle.getMessage(SelectAnalyticsTargetPanel.class, "Browse"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        contentPanel.add(btnBrowseWorkDir, gridBagConstraints);

        add(contentPanel, BorderLayout.CENTER);

        // Loads the initial values only after all three models and combos exist, because
        // setDefaults writes into them.
        setDefaults();
    }

    /**
     * Fixes the width at 150 pixels and the height at the preferred height, setting both maximum
     * and preferred size. GridBagLayout then starts each combo at 150 wide before handing out
     * extra width.
     */
    private void setMaxSize(Component jc){
        Dimension max = jc.getMaximumSize();
        Dimension pref = jc.getPreferredSize();
        max.height = pref.height;
        max.width = 150;
        jc.setMaximumSize(max);
        jc.setPreferredSize(max);
    }

    /**
     * Resolves each value through a fallback chain, then writes it to both the combo model and
     * AnalyticsRun. Example: for the uncover panel, with no curRunner_uncover stored and
     * curRunner_discover set to /opt/app/run.sh, the runner becomes /opt/app/run.sh. With neither
     * key stored, it becomes the currentFile value, or an empty string.
     */
    private void setDefaults(){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {                
                final String target = NbPreferences.forModule(AnalyticsOptionsPanel.class).get(CURRENT_FILE_PROPERTY, "");
                final String otherToolRunner = NbPreferences.forModule(AnalyticsOptionsPanel.class).get("curRunner_"+(dynamicTool?"uncover":"discover"), target);
                final String curRunner =  NbPreferences.forModule(AnalyticsOptionsPanel.class).get("curRunner_"+toolName, otherToolRunner);
                AnalyticsRunUISupport.updateModel(cmbRunnerModel, curRunner);
                if (dynamicTool){
                    analyticsRun.setDynamicRunCommand(curRunner);
                } else{
                    analyticsRun.setCoverageRunCommand(curRunner);
                }
                
                // The last working-directory fallback is the directory of the current file, or
                // empty when no file is recorded, so no directory lookup runs on an empty path.
                final String targetWorkDir = !target.isEmpty() ? CndFileUtilBridge.getDirName(target) : "";
                final String otherToolWorkDir = NbPreferences.forModule(AnalyticsOptionsPanel.class).get("curWorkDir_"+(dynamicTool?"uncover":"discover"), targetWorkDir);
                final String curWorkDir =  NbPreferences.forModule(AnalyticsOptionsPanel.class).get("curWorkDir_"+toolName, otherToolWorkDir);

                AnalyticsRunUISupport.updateModel(cmbWorkingDirModel, curWorkDir);
                if (dynamicTool){
                    analyticsRun.setDynamicWorkingDirectory(curWorkDir);
                } else{
                    analyticsRun.setCoverageWorkingDirectory(curWorkDir);
                }
                
                // Arguments have no file-based fallback, so the chain ends in an empty string.
                final String otherToolArgumentrs = NbPreferences.forModule(AnalyticsOptionsPanel.class).get("curRunnerArguments_"+(dynamicTool?"uncover":"discover"), "");
                final String curRunnerArguments =  NbPreferences.forModule(AnalyticsOptionsPanel.class).get("curRunnerArguments_"+toolName, otherToolArgumentrs);
                AnalyticsRunUISupport.updateModel(cmbArgumentsModel, curRunnerArguments);
                if (dynamicTool){
                    analyticsRun.setDynamicRunArguments(curRunnerArguments);
                } else{
                    analyticsRun.setCoverageRunArguments(curRunnerArguments);
                }
            }
        };
        // Runs at once on the event dispatch thread and otherwise queues the work there, because
        // it changes Swing models.
        if (SwingUtilities.isEventDispatchThread()){
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final Object src = e.getSource();

        // Only the two browse buttons are wired to this listener; any other source is ignored.
        if (!(src instanceof JButton)) {
            return;
        }
        // The last browsed directory is kept under the AnalyticsRunUISupport module, defaulting to
        // ~, and both buttons start from it.
        Preferences pref = NbPreferences.forModule(AnalyticsRunUISupport.class);
        String curDir = pref.get("curDir", "~");
        if (src == btnBrowseRunScript) {
            String execPath = AnalyticsRunUISupport.selectFile((String) runnerComboBox.getSelectedItem(), new File(curDir));
            // A null path leaves the preferences, the model and AnalyticsRun untouched.
            if (execPath != null) {
                NbPreferences.forModule(AnalyticsOptionsPanel.class).put("curRunner_"+toolName, execPath);
                // Stores the script's folder, not the script itself, as the next starting
                // directory.
                pref.put("curDir", CndFileUtilBridge.getDirName(execPath));
                AnalyticsRunUISupport.updateModel(cmbRunnerModel, execPath);
                if (dynamicTool){
                    analyticsRun.setDynamicRunCommand(execPath);
                } else{
                    analyticsRun.setCoverageRunCommand(execPath);
                }
            }
        } else if (src == btnBrowseWorkDir) {
            String workDir = AnalyticsRunUISupport.selectDirectory((String)cmbWorkingDirModel.getSelectedItem(), new File(curDir));
            if (workDir != null) {
                NbPreferences.forModule(AnalyticsOptionsPanel.class).put("curWorkDir_"+toolName, workDir);
                // A chosen directory becomes the next starting point as it is.
                pref.put("curDir", workDir);
                AnalyticsRunUISupport.updateModel(cmbWorkingDirModel, workDir);
                if (dynamicTool){
                    analyticsRun.setDynamicWorkingDirectory(workDir);
                } else{
                    analyticsRun.setCoverageWorkingDirectory(workDir);
                }
            }
        }
    }

    /**
     * Each combo box gets its own instance, so oldItem and derivedWorkDir follow one box only.
     * Typed keys call updateContent(false) to preview a value; focus loss and the combo's edited
     * or changed actions call updateContent(true) to commit it to preferences and AnalyticsRun.
     */
    private class AnalyticsComboBoxActionListener implements ActionListener, FocusListener, KeyListener {

        private final AnalyticsInternalComboBox sourceComboBox;
        /**
         * Last editor text seen by updateContent.
         */
        String oldItem;
        // Working directory last derived while typing; it may still be replaced as typing goes on.
        private String derivedWorkDir;

        AnalyticsComboBoxActionListener(final AnalyticsInternalComboBox comboBox) {
            this.sourceComboBox = comboBox;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // comboBoxEdited comes from committing the editor text and comboBoxChanged from a new
            // selection; all other commands are ignored.
            if ("comboBoxEdited".equals(evt.getActionCommand()) || "comboBoxChanged".equals(evt.getActionCommand())) {
                updateContent(true);
            }
        }

        /**
         * Reads the editor text rather than the model selection, so text that is typed but not yet
         * committed is used. Listeners are notified on every call, including each keystroke.
         */
        private void updateContent(boolean store) {
            String newItem = (String) sourceComboBox.getEditor().getItem();
            boolean same = newItem == null ? false : newItem.equals(oldItem);
            oldItem = newItem;
            notifyListeners();
            if (store) {
                // The property name doubles as the preference key, for example
                // curWorkDir_discover.
                NbPreferences.forModule(AnalyticsOptionsPanel.class).put(sourceComboBox.getPropertyName(), newItem);
                // curRunner_ with its underscore does not match curRunnerArguments_, so the
                // arguments box falls to the second branch; any other name is treated as the
                // working directory.
                if (sourceComboBox.getPropertyName().startsWith("curRunner_")){
                    if (dynamicTool){
                        analyticsRun.setDynamicRunCommand(newItem);
                    } else{
                        analyticsRun.setCoverageRunCommand(newItem);
                    }
                }else if (sourceComboBox.getPropertyName().startsWith("curRunnerArguments")){
                    if (dynamicTool){
                        analyticsRun.setDynamicRunArguments(newItem);
                    } else{
                        analyticsRun.setCoverageRunArguments(newItem);
                    }
                }else {
                    if (dynamicTool){
                        analyticsRun.setDynamicWorkingDirectory(newItem);
                    } else{
                        analyticsRun.setCoverageWorkingDirectory(newItem);
                    }
                }
            }
            // Derive the working directory from the runner path when none is set yet
            if (sourceComboBox.getPropertyName().startsWith("curRunner_")) {
                // slashInd must be above 0, so a name with no slash, or one whose only slash comes
                // first such as /run, derives nothing.
                int slashInd = newItem.lastIndexOf("/");
                if (slashInd > 0) {
                    // An existing non-blank working directory is only overwritten here when it
                    // was derived while typing.
                    if (cmbWorkingDirModel.getSelectedItem() == null
                            || (cmbWorkingDirModel.getSelectedItem() + "").trim().isEmpty()
                            || (derivedWorkDir != null && derivedWorkDir.equals(cmbWorkingDirModel.getSelectedItem()))) {
                        // Example: /opt/app/run.sh yields /opt/app.
                        String workDir = newItem.substring(0, slashInd);
                        // On commit, the derived directory is stored like a user choice and
                        // derivedWorkDir is cleared. Later runner edits then leave it alone unless
                        // the box is blank.
                        if (store) {
                            NbPreferences.forModule(AnalyticsOptionsPanel.class).put("curWorkDir_"+toolName, workDir);
                            if (dynamicTool){
                                analyticsRun.setDynamicWorkingDirectory(workDir);
                            } else{
                                analyticsRun.setCoverageWorkingDirectory(workDir);
                            }
                            
                            AnalyticsRunUISupport.updateModel(cmbWorkingDirModel, workDir);
                            derivedWorkDir = null;
                        } else {
                            // Only the combo selection changes here; preference and AnalyticsRun
                            // keep their values, and since the value is recorded, the next
                            // keystroke may replace it.
                            derivedWorkDir = workDir;
                            cmbWorkingDirModel.setSelectedItem(workDir);
                        }
                    }
                }
            }
        }

        @Override
        public void focusGained(FocusEvent e) {
        }

        @Override
        public void focusLost(FocusEvent e) {
            // Leaving the field commits what was typed even without Enter.
            updateContent(true);
        }

        @Override
        public void keyTyped(KeyEvent e) {
            // Previews only; nothing is written to preferences or AnalyticsRun until a commit.
            updateContent(false);
        }

        @Override
        public void keyPressed(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }
    }
}
