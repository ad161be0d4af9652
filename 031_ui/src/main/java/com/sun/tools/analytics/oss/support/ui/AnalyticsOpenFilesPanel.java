/*
 * Builds a growing list of file-picker rows, each an editable combo box with add and remove
 * buttons, and mirrors the chosen paths into NetBeans module preferences and into the shared
 * provider. The constructor lays out the first row and restores rows from the stored list. It then
 * appends a blank row if every row is filled, so there is normally an empty one to type into.
 * Edits, focus loss, browsing and removal all funnel into setPreferences, which rewrites the
 * stored list and replaces the provider's files. Each row is also a change listener on this panel,
 * so every change in row count re-evaluates whether that row's remove button is enabled.
 */
package com.sun.tools.analytics.oss.support.ui;

import com.sun.tools.analytics.oss.support.ui.actions.AnalyticsOutputFileFilter;
import com.sun.tools.analytics.utils.ui.AnalyticsContentValidator;
import com.sun.tools.analytics.utils.ui.AnalyticsInternalComboBox;
import com.sun.tools.analytics.utils.ui.AnalyticsRunUISupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

public class AnalyticsOpenFilesPanel extends javax.swing.JPanel {
    // preferences
    private static final String DELIMITER = "&@";
    /**
     * Receives the full list of selected names on every setPreferences call.
     */
    private final AnalyticsOpenFilesProviderImpl analyticsOpenFileProvider;
    /**
     * Constant 0, so every row's combo box gets the property name openFile0, which the add button
     * also uses as a preferences key.
     */
    private final int number = 0;
    /**
     * Rows in display order; index i here matches entry i of the stored list that setDefaults
     * reads back.
     */
    private final List<InternalPanel> panels = new ArrayList<InternalPanel>();
    /**
     * Filled only by addPanel and emptied only by removePanel, so it holds the same row panels as
     * the panels list.
     */
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    /** Creates a new instance of AnalyticsOpenFilesPanel */
    public AnalyticsOpenFilesPanel(AnalyticsOpenFilesProviderImpl analyticsOpenFileProvider) {
        this.analyticsOpenFileProvider = analyticsOpenFileProvider;
        initComponents();
        // set defaults for panel
        setDefaults();

        // Runs after restoring. For example, two restored files fill rows 0 and 1 and a third,
        // blank row is appended; with nothing stored, row 0 stays blank and no row is added.
        checkAndAddPanel();
    }

    /**
     * Ignores a listener that is already registered, so each one is notified once per event.
     */
    private void addChangeListener(ChangeListener l) {
        if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    private boolean removeChangeListener(ChangeListener l) {
        return listeners.remove(l);
    }

    /**
     * Places row 0 in column 0, then an empty filler in column 1 with both weights 1 and BOTH fill
     * that takes a share of any spare width and height.
     */
    private void initComponents() {
        setLayout(new GridBagLayout());

        addPanel();

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.weightx = 1.0;
        add(new javax.swing.JPanel(), gridBagConstraints);
    }

    /**
     * Appends a blank row only when no row is empty. A row counts as empty when its model has no
     * selection or the selection prints as an empty string; a selection of only spaces is not
     * empty here, even though getFileName would trim it to nothing.
     */
    final void checkAndAddPanel() {
        boolean hasEmpty = false;

        for (int i = 0; i < panels.size(); i++) {
            if (panels.get(i).cmbOpenFileComboBoxModel.getSelectedItem() == null || ("" + panels.get(i).cmbOpenFileComboBoxModel.getSelectedItem()).isEmpty()) {
                hasEmpty = true;
                break;
            }
        }

        if (!hasEmpty) {
            addPanel();
        }
    }

    /**
     * Caps the maximum height at the preferred height and leaves the maximum width as it is, so
     * the combo box does not grow taller than it needs.
     */
    private void setMaxSize(JComponent jc) {
        java.awt.Dimension max = jc.getMaximumSize();
        java.awt.Dimension pref = jc.getPreferredSize();
        max.height = pref.height;
        jc.setMaximumSize(max);
    }

    /**
     * Appends one row and registers it as a listener. Notifying afterwards lets every row, the new
     * one included, re-evaluate its remove button against the new count; going from one row to two
     * enables both remove buttons.
     */
    void addPanel() {
        InternalPanel panel = new InternalPanel();

        java.awt.GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 1, 1);
        add(panel, gridBagConstraints);

        panels.add(panel);
        addChangeListener(panel);
        notifyListeners();
        // A child was added to a panel that may already be showing, so layout and painting must be
        // refreshed.
        revalidate();
        repaint();
    }

    /**
     * Collects trimmed names in row order and skips rows that are blank after trimming, e.g. rows
     * " a.out ", "" and an unselected row give [a.out].
     */
    List<String> getFileNames() {
        List<String> fileNames = new ArrayList<String>();

        for (InternalPanel p : panels) {
            if (!p.getFileName().isEmpty()) {
                fileNames.add(p.getFileName());
            }
        }

        return fileNames;
    }

    /**
     * Watches one combo box and its editor, and saves the list when the editor text differs from
     * the last text it saw. It is registered for action and focus events on both the combo box and
     * its editor component, so one edit can trigger several calls; the oldItem comparison keeps
     * the same text from being saved repeatedly.
     */
    private class AnalyticsComboBoxActionListener implements ActionListener, java.awt.event.FocusListener, java.awt.event.KeyListener {
        private final AnalyticsInternalComboBox sourceComboBox;
        /**
         * Last editor text seen; null until the first update.
         */
        String oldItem;

        AnalyticsComboBoxActionListener(AnalyticsInternalComboBox comboBox) {
            sourceComboBox = comboBox;
        }

        @Override
        public void actionPerformed(final ActionEvent evt) {
            // Action commands other than these two are ignored.
            if ("comboBoxEdited".equals(evt.getActionCommand()) || "comboBoxChanged".equals(evt.getActionCommand())) {
                updateContent(true);
            }
        }

        /**
         * Reads the editor's text rather than the model's selection, and always records it as
         * oldItem. A null text never counts as unchanged, so with store true it saves again each
         * time. setPreferences itself reads each model's selected item.
         */
        private void updateContent(boolean store) {
            String newItem = (String) sourceComboBox.getEditor().getItem();
            boolean same = (newItem != null) && newItem.equals(oldItem);
            oldItem = newItem;

            if (!same && store) {
                setPreferences();
            }
        }

        @Override
        public void focusGained(java.awt.event.FocusEvent e) {
        }

        @Override
        public void focusLost(java.awt.event.FocusEvent e) {
            // Leaving the field saves only if the text differs from the last recorded one.
            updateContent(true);
        }

        @Override
        public void keyTyped(java.awt.event.KeyEvent e) {
            // Records the current text without saving, so a later action or focus loss saves only
            // if the text differs from what was recorded here.
            updateContent(false);
        }

        @Override
        public void keyPressed(java.awt.event.KeyEvent e) {
        }

        @Override
        public void keyReleased(java.awt.event.KeyEvent e) {
        }
    }

    /**
     * One row holding a label, an editable combo box, a browse (add) button and a remove button in
     * columns 0 to 3. Only the combo box has weightx 1, so it takes the extra width.
     */
    class InternalPanel extends JPanel implements ChangeListener {
        final AnalyticsInternalComboBox openFileComboBox;
        final DefaultComboBoxModel cmbOpenFileComboBoxModel;
        final JButton btnAdd;
        final JButton btnRemove;

        InternalPanel() {

            GridBagConstraints gridBagConstraints;
            final JLabel lblOpen = new JLabel(NbBundle.getMessage(AnalyticsOpenFilesPanel.class, "Open"));
            cmbOpenFileComboBoxModel = new DefaultComboBoxModel();

            openFileComboBox = new AnalyticsInternalComboBox("openFile" + number, cmbOpenFileComboBoxModel);

            // A single listener instance serves all five registrations, so they share one oldItem.
            AnalyticsComboBoxActionListener openFileComboBoxListener = new AnalyticsComboBoxActionListener(openFileComboBox);

            openFileComboBox.addActionListener(openFileComboBoxListener);
            openFileComboBox.addFocusListener(openFileComboBoxListener);
            openFileComboBox.getEditor().addActionListener(openFileComboBoxListener);
            openFileComboBox.getEditor().getEditorComponent().addKeyListener(openFileComboBoxListener);
            openFileComboBox.getEditor().getEditorComponent().addFocusListener(openFileComboBoxListener);

            setMaxSize(openFileComboBox);

            setLayout(new GridBagLayout());

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(10, 20, 10, 10);
            add(lblOpen, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(10, 10, 10, 10);
            add(openFileComboBox, gridBagConstraints);

            btnAdd = new JButton(new ImageIcon(getClass().getResource("/com/sun/tools/analytics/oss/support/ui/resources/plus.png")));

            btnAdd.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // The starting folder is kept in the AnalyticsRunUISupport module's
                    // preferences under curDir and defaults to ~ when unset.
                    Preferences pref = NbPreferences.forModule(AnalyticsRunUISupport.class);
                    String curDir = pref.get("curDir", "~");
                    // The content validator passed here returns null for every path.
                    String openFile = AnalyticsRunUISupport.selectFile((String) openFileComboBox.getSelectedItem(), AnalyticsOutputFileFilter.getInstance(), new AnalyticsContentValidator() {
                        @Override
                        public String validate(String path) {
                            return null;
                        }
                    }, new File(curDir));
                    // A null result leaves the row, preferences and provider unchanged.
                    if (openFile != null) {
                        // Remembers the chosen file's folder for the next browse.
                        pref.put("curDir", new File(openFile).getParent());
                        NbPreferences.forModule(AnalyticsOpenFilesPanel.class).put(openFileComboBox.getPropertyName(), openFile);
                        AnalyticsRunUISupport.updateModel(cmbOpenFileComboBoxModel, openFile);
                        // Saves the list, then adds a blank row if this row had been the only
                        // empty one.
                        setPreferences();
                        checkAndAddPanel();
                    }
                }
            });

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(10, 1, 10, 1);
            add(btnAdd, gridBagConstraints);

            btnRemove = new JButton(new ImageIcon(getClass().getResource("/com/sun/tools/analytics/oss/support/ui/resources/minus.png")));

            btnRemove.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Drops this row from the list and saves; revalidate then lays out the outer
                    // panel again.
                    removePanel(InternalPanel.this);
                    AnalyticsOpenFilesPanel.this.revalidate();
                }
            });
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(10, 1, 10, 1);
            add(btnRemove, gridBagConstraints);
        }

        String getFileName() {
            // Returns the selection trimmed, or an empty string when nothing is selected.
            return (openFileComboBox.getSelectedItem() == null) ? "" : (openFileComboBox.getSelectedItem() + "").trim();
        }

        @Override
        public void stateChanged(javax.swing.event.ChangeEvent e) {
            // Disables removal while only one row remains, so the last row cannot be removed.
            btnRemove.setEnabled(panels.size() > 1);
        }
    }

    private void setDefaults() {
        String openFilesList = NbPreferences.forModule(AnalyticsOpenFilesPanel.class).get("openFilesList", "");
        // quoteReplacement escapes only backslash and dollar, so the pattern stays &@, which split
        // matches literally. split drops trailing empty entries, and an empty stored value yields
        // a single empty entry.
        String[] openFiles = openFilesList.split(Matcher.quoteReplacement(DELIMITER));
        for (int i = 0; i < openFiles.length; i++) {
            if (!openFiles[i].isEmpty()) {
                // Adds rows until index i has one. Row 0 always exists from
                // initComponents.
                while (panels.size() <= i) {
                    addPanel();
                }
                AnalyticsRunUISupport.updateModel(panels.get(i).cmbOpenFileComboBoxModel, openFiles[i]);
            }
        }

        setPreferences();
    }

    private void setPreferences() {
        List<String> fileNames = new ArrayList<String>();
        StringBuilder openFilesList = new StringBuilder();
        for (int i = 0; i < panels.size(); i++) {
            Object selectedItem = panels.get(i).cmbOpenFileComboBoxModel.getSelectedItem();
            if (selectedItem != null) {
                openFilesList.append(selectedItem).append(DELIMITER);
                fileNames.add(selectedItem + ""); // NOI18N
            }
        }
        NbPreferences.forModule(AnalyticsOpenFilesPanel.class).put("openFilesList", openFilesList.toString());
        // Replaces the provider's whole list rather than adding to it.
        analyticsOpenFileProvider.setFiles(fileNames.toArray(new String[0]));
    }

    /**
     * Takes the row out of the layout, the listener list and panels before saving, so the saved
     * list no longer holds its file. Notifying then refreshes the remove buttons of the remaining
     * rows.
     */
    private void removePanel(InternalPanel p) {
        remove(p);
        removeChangeListener(p);

        panels.remove(p);
        setPreferences();
        notifyListeners();
    }

    /**
     * A fresh event is built for each listener, with this panel as its source.
     */
    private void notifyListeners() {
        for (ChangeListener l : listeners) {
            l.stateChanged(new javax.swing.event.ChangeEvent(this));
        }
    }
}
