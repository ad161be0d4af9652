/*
 * Lets the user pick a host and an executable path, passes both to an AnalyticsExecutableProvider,
 * and relays validation start and end notices to the registered ValidationControllers. The
 * executable combo box is given proxyController and this panel as its FilePathController. Its
 * fireChangeEvent calls deliver a path, a status text and a remote-check flag. The panel stores
 * the path in the AnalyticsOptionsPanel preferences, hands it to the provider, turns the flag into
 * a started or ended notice, and shows the text in a red label. The browse button and a host
 * registry listener feed the same provider, and the last path is restored from the "currentFile"
 * preference at construction.
 */
package com.sun.tools.analytics.targets.gui;

import com.sun.tools.analytics.utils.ui.AnalyticsFilePathComboBox;
import com.sun.tools.analytics.utils.ui.AnalyticsInternalComboBox;
import com.sun.tools.analytics.utils.ui.AnalyticsRunUISupport;
import com.sun.tools.analytics.utils.ui.FilePathController;
import com.sun.tools.analytics.utils.ui.ValidationController;
import com.sun.tools.dlight.connection.api.HostsRegistry;
import com.sun.tools.dlight.connection.api.ui.HostsSelector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.dlight.api.execution.ValidationStatus;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.awt.Mnemonics;
import org.openide.util.NbPreferences;
import org.openide.util.WeakListeners;

public class SelectAnalyticsTargetPanel extends JPanel implements ActionListener, FilePathController {

    /**
     * Toolbar presenter obtained from a HostsSelector, shown in row 0.
     */
    private Component hostsSelector;
    private JButton btnBrowseExecutable;
    private JLabel lblHost;
    private JLabel lblTarget;
    private JButton lblInfo;
    private JLabel errorLabel;
    private AnalyticsFilePathComboBox executableComboBox;
    private final AnalyticsExecutableProvider analyticsExecutableProvider;
    /**
     * Kept without duplicates and in order of addition. The notify methods iterate over an array
     * copy, so a controller may add or remove itself while being notified.
     */
    private final List<ValidationController> controllers = new ArrayList<>();
    /**
     * Handed to the executable combo box, so the box's own validation events reach the registered
     * controllers through the same fan-out that fireChangeEvent uses.
     */
    private final ValidationController proxyController;
    /**
     * Held in a field because the registry gets only a weak wrapper from WeakListeners.change.
     * Without this strong reference the listener could be collected, and host changes would stop
     * arriving.
     */
    private ChangeListener hostsListener;

    public SelectAnalyticsTargetPanel(AnalyticsExecutableProvider analyticsRun) {
        this.analyticsExecutableProvider = analyticsRun;
        // Must exist before initComponents runs, because the combo box constructor receives it.
        proxyController = new ValidationController() {

            @Override
            public void validationStarted() {
                notifyControllersStarted();
            }

            @Override
            public void validationEnded(ValidationStatus status) {
                notifyControllersEnded(status);
            }
        };
        initComponents();
        // Needs the combo box that initComponents creates.
        setDefaults();
    }

    public void addValidationController(ValidationController controller) {
        // Duplicates are detected with equals, so the same controller is notified only once per
        // event.
        if (controllers.contains(controller)) {
            return;
        }
        controllers.add(controller);
    }

    public void removeValidationController(ValidationController controller) {
        controllers.remove(controller);
    }

    private void setDefaults() {
        // An empty string stands in when no path is stored. It is still added as an item, selected
        // and passed to the provider, with the same true flag the field listener uses, whereas
        // browsing and fireChangeEvent pass false.
        String curExec = NbPreferences.forModule(AnalyticsOptionsPanel.class).get("currentFile", "");
        executableComboBox.addItem(curExec);
        executableComboBox.setSelectedItem(curExec);
        analyticsExecutableProvider.setExecutable(curExec, true);
    }

    private void notifyControllersStarted() {
        ValidationController[] cc = controllers.toArray(new ValidationController[0]);
        for (ValidationController c : cc) {
            c.validationStarted();
        }
    }

    private void notifyControllersEnded(ValidationStatus status) {
        ValidationController[] cc = controllers.toArray(new ValidationController[0]);
        for (ValidationController c : cc) {
            c.validationEnded(status);
        }
    }

    /**
     * Only events from the executable box touch the preferences, the provider and the controllers.
     * A flag of TRUE starts validation, null ends it as valid, and FALSE ends it as invalid with
     * the status text; for example ("no such file", FALSE) sends invalidStatus("no such file").
     * The label update runs for any source.
     */
    @Override
    public void fireChangeEvent(AnalyticsFilePathComboBox sourceComboBox, final String status, Boolean checkingRemote) {
        if (sourceComboBox == executableComboBox) {
            String newItem = "" + sourceComboBox.getSelectedItem();
            NbPreferences.forModule(AnalyticsOptionsPanel.class).put(sourceComboBox.getPropertyName(), newItem);
            // The executable box is built with the property name "currentFile", so its path
            // reaches the provider here.
            if ("currentFile".equalsIgnoreCase(sourceComboBox.getPropertyName())) {
                analyticsExecutableProvider.setExecutable(newItem, false);
            }
            if (checkingRemote != null && checkingRemote) {
                notifyControllersStarted();
            } else {
                notifyControllersEnded(checkingRemote == null ? ValidationStatus.validStatus() : ValidationStatus.invalidStatus(status));
            }
        }
        // Posted to the event thread so the label is changed there whatever thread called in; a
        // null status empties the label.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                errorLabel.setText(status == null ? "" : status);
                errorLabel.repaint();
            }
        });

    }

    /**
     * Serves an AnalyticsInternalComboBox. Edit and change actions and loss of focus store the
     * editor text under the box's property name, and for "currentFile" they also give it to the
     * provider with the flag true. A keystroke only records the text in oldItem.
     */
    private class AnalyticsComboBoxActionListener implements ActionListener, FocusListener, KeyListener {

        private final AnalyticsInternalComboBox sourceComboBox;
        String oldItem;

        AnalyticsComboBoxActionListener(AnalyticsInternalComboBox comboBox) {
            this.sourceComboBox = comboBox;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            System.err.println("performed Action " + evt);
            // These are the action commands JComboBox sends after its editor is edited and after
            // the selection changes; other commands are ignored.
            if ("comboBoxEdited".equals(evt.getActionCommand()) || "comboBoxChanged".equals(evt.getActionCommand())) {
                updateContent(true);
            }
        }

        private void updateContent(boolean store) {

            // Reads the editor's text rather than the selected item, so typed text that has not
            // been committed is taken too.
            String newItem = (String) sourceComboBox.getEditor().getItem();
            boolean same = newItem != null && newItem.equals(oldItem);
            oldItem = newItem;
            if (store) {
                NbPreferences.forModule(AnalyticsOptionsPanel.class).put(sourceComboBox.getPropertyName(), newItem);
                if ("currentFile".equalsIgnoreCase(sourceComboBox.getPropertyName())) {
                    analyticsExecutableProvider.setExecutable(newItem, true);
                }
            }
        }

        @Override
        public void focusGained(FocusEvent e) {
        }

        @Override
        public void focusLost(FocusEvent e) {
            updateContent(true);
        }

        @Override
        public void keyTyped(KeyEvent e) {
            updateContent(false);
        }

        @Override
        public void keyPressed(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }
    }

    /**
     * Pins both the maximum and the preferred size to the preferred size measured at this moment;
     * a preferred size of 200×24 makes both 200×24.
     */
    private void setMaxSize(Component jc) {
        Dimension max = jc.getMaximumSize();
        Dimension pref = jc.getPreferredSize();
        max.height = pref.height;
        max.width = pref.width;
        jc.setMaximumSize(max);
        jc.setPreferredSize(max);
    }

    private void initComponents() {
        // The provider gets the active host before the combo box is built, so both start on the
        // same host.
        this.analyticsExecutableProvider.setExecEnv(HostsRegistry.getInstance().getActiveEnvironment());
        lblHost = new JLabel();
        lblTarget = new JLabel();
        executableComboBox = new AnalyticsFilePathComboBox(
                "currentFile", proxyController, analyticsExecutableProvider, this);
        executableComboBox.setRemoteHost(HostsRegistry.getInstance().getActiveEnvironment());
        setMaxSize(executableComboBox);
        setMaxSize(executableComboBox.getEditor().getEditorComponent());
        btnBrowseExecutable = new JButton();
        btnBrowseExecutable.addActionListener(this);
        hostsSelector = new HostsSelector().getToolbarPresenter();
        hostsListener = new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                analyticsExecutableProvider.setExecEnv(HostsRegistry.getInstance().getActiveEnvironment());
                executableComboBox.setRemoteHost(HostsRegistry.getInstance().getActiveEnvironment());
            }
        };
        // The registry keeps only a weak reference, tied to the registry itself; see
        // hostsListener.
        HostsRegistry.getInstance().addChangeListener(WeakListeners.change(hostsListener, HostsRegistry.getInstance()));
        // Row 0 holds the host label and selector. Row 1 holds the target label, the stretching
        // path box, the browse button and the info button. Row 3 holds the error label across four
        // columns, and row 2 is empty.
        setLayout(new GridBagLayout());

        Mnemonics.setLocalizedText(lblHost, org.openide.util.NbBundle.getMessage(SelectAnalyticsTargetPanel.class, "SelectAnalysisTargetPanel.jLabel1.text")); // NOI18N
        lblHost.setLabelFor(hostsSelector);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        add(lblHost, gridBagConstraints);
        Mnemonics.setLocalizedText(lblTarget, org.openide.util.NbBundle.getMessage(SelectAnalyticsTargetPanel.class, "SelectAnalysisTargetPanel.jLabel2.text")); // NOI18N

        lblTarget.setLabelFor(executableComboBox);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 20, 10, 10);
        add(lblTarget, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 2);
        add(executableComboBox, gridBagConstraints);

        Mnemonics.setLocalizedText(btnBrowseExecutable, org.openide.util.NbBundle.getMessage(SelectAnalyticsTargetPanel.class, "SelectAnalysisTargetPanel.jButton1.text")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 2, 10, 2);
        add(btnBrowseExecutable, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 2);
        add(hostsSelector, gridBagConstraints);

        ImageIcon infoIcon = new javax.swing.ImageIcon(getClass().getResource("/com/sun/tools/analytics/targets/gui/resources/info.png"));
        lblInfo = new JButton(infoIcon);

        lblInfo.setBorderPainted(false);
        lblInfo.setContentAreaFilled(false);
        // The button is sized to the icon plus two pixels each way, for example 18×18 for a 16×16
        // icon.
        lblInfo.setPreferredSize(new Dimension(infoIcon.getIconWidth() + 2, infoIcon.getIconHeight() + 2));
        lblInfo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Shows a dialog only when the provider has info; otherwise the click does
                // nothing.
                if (analyticsExecutableProvider.getExecutableInfo() != null) {
                    JOptionPane.showMessageDialog(SelectAnalyticsTargetPanel.this, analyticsExecutableProvider.getExecutableInfo());
                }
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        add(lblInfo, gridBagConstraints);

        errorLabel = new JLabel();
        errorLabel.setForeground(new Color(215, 0, 0));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Extra vertical space goes to this last row, keeping the rows above at their natural
        // height.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);

        add(errorLabel, gridBagConstraints);

    }

    /**
     * Falls back to the editor text when nothing is selected, and trims the result, so "
     * /opt/app/prog " gives "/opt/app/prog".
     */
    String getExecutable() {
        String name = executableComboBox.getSelectedItem() == null ? (executableComboBox.getEditor().getItem() + "") : (executableComboBox.getSelectedItem() + "");
        return name.trim();
    }

    /**
     * Read from the registry on each call rather than cached, so it follows the host selector.
     */
    ExecutionEnvironment getExecEnv() {
        return HostsRegistry.getInstance().getActiveEnvironment();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (!(src instanceof JButton)) {
            return;
        }
        // Only the browse button is handled; other buttons and other sources do nothing.
        if (src == btnBrowseExecutable) {
            Preferences pref = NbPreferences.forModule(AnalyticsRunUISupport.class);
            Object filePathValue = executableComboBox.getSelectedItem() == null ? executableComboBox.getEditor().getItem() : executableComboBox.getSelectedItem();
            // An empty path starts the chooser in the stored "curDir" preference, "~" by default.
            // Otherwise it starts in the path's parent, so "/opt/app/prog" gives "/opt/app", while
            // a bare name has no parent and passes null.
            String curDir = filePathValue == null || ("" + filePathValue).trim().isEmpty() ? pref.get("curDir", "~") : new File(filePathValue + "").getParent();
            String curFile = filePathValue == null ? "" : filePathValue + "";
            String execPath = AnalyticsRunUISupport.selectFile(curFile.trim(), curDir == null ? null : new File(curDir.trim()));
            // A null result leaves the box, the preferences and the provider unchanged.
            if (execPath != null) {
                // The path goes to the AnalyticsOptionsPanel preferences, while its folder goes to
                // the AnalyticsRunUISupport preferences, where the next browse looks for "curDir".
                NbPreferences.forModule(AnalyticsOptionsPanel.class).put("currentFile", execPath);
                pref.put("curDir", (new File(execPath)).getParent());
                executableComboBox.addItem(execPath);
                executableComboBox.setSelectedItem(execPath);
                analyticsExecutableProvider.setExecutable(execPath, false);
            }
        }
    }

    /**
     * Label whose preferred and maximum widths are fixed at 300 pixels while its height follows
     * the text.
     */
    private class ErrorLabel extends JLabel {

        ErrorLabel() {
        }

        @Override
        public Dimension getPreferredSize() {
            Dimension d = super.getPreferredSize();
            return new Dimension(300, d.height);
        }

        @Override
        public void setText(String text) {
            super.setText(text);
        }

        @Override
        public Dimension getMaximumSize() {
            return getPreferredSize();
        }
    }
}
