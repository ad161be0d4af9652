/*
 * Edits the per-host file-system cache settings: whether the cache lives in its default or a
 * custom directory, whether it is removed on exit, and a button that clears it at once. Each
 * ExecutionEnvironment gets an FSCacheData loaded from FSCachePreferences the first time it is
 * shown, kept in a map so switching hosts through the "ExecutionEnvironment" property keeps edits
 * not yet applied. The combo box and checkbox write straight into the current FSCacheData. Typing
 * in the path field only schedules a change event; getProblem later pushes the text into the data,
 * turning a veto into the problem message and toggling a restart warning. applyChanges makes the
 * given host current and stores its data back into preferences.
 */
package com.sun.tools.ide.remote;

import com.sun.tools.ide.remote.cacheprovider.FSCacheData;
import com.sun.tools.ide.remote.cacheprovider.FSCacheData.CacheLocationType;
import com.sun.tools.ide.remote.cacheprovider.FSCachePreferences;
import com.sun.tools.ide.remote.cacheprovider.FSCacheRemover;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.ui.util.ValidateablePanel;
import org.netbeans.modules.nativeexecution.support.ui.api.AutocompletionProvider;
import org.netbeans.modules.nativeexecution.support.ui.api.FileSelectorField;
import org.netbeans.modules.remote.api.ui.AutocompletionSupport;
import org.openide.awt.Mnemonics;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public final class HostSecuritySettingsPanel extends ValidateablePanel {
    /**
     * One item per location type, created once, so the combo box model and setExecutionEnvironment
     * share the same instances; items use identity equality, so setSelectedItem only matches these
     * objects.
     */
    private final Map<CacheLocationType, CacheLocationItem> locationItems = new EnumMap<CacheLocationType, CacheLocationItem>(CacheLocationType.class);
    /**
     * Working copies keyed by host; entries are never removed, so edits for every host shown here
     * survive switching back and forth until applyChanges stores one of them.
     */
    private final Map<ExecutionEnvironment, FSCacheData> cacheDataByEnv = new HashMap<ExecutionEnvironment, FSCacheData>();
    /**
     * Data of the host currently shown; null until a non-null environment is set, and while it is
     * null the selector, checkbox and getProblem handlers do nothing.
     */
    private FSCacheData cacheData = null;

    @SuppressWarnings("OverridableMethodCallInConstructor")
    HostSecuritySettingsPanel(ExecutionEnvironment env) {
        // The items must exist before initComponents, because cacheLocationModel reads them from
        // this map.
        locationItems.put(CacheLocationType.DEFAULT, new CacheLocationItem(CacheLocationType.DEFAULT));
        locationItems.put(CacheLocationType.CUSTOM, new CacheLocationItem(CacheLocationType.CUSTOM));
        initComponents();
        cacheLocationField.setAutocompletionProvider(new LocalFilesCompletionProvider());
        // Any insert, remove or change in the path field calls fireChange on a later event-queue
        // turn, after the document has finished updating.
        cacheLocationField.getDocument().addDocumentListener(new OnEditListener( new Runnable() { @Override public void run() {fireChange();}}));
        // Clear-now is shown only when the panel was built for a concrete host;
        // setExecutionEnvironment then enables it only if preferences report the host's cache as
        // exposed.
        clearCacheNowBtn.setVisible(env != null);
        setExecutionEnvironment(env);
        // The new value may be an ExecutionEnvironment or its unique-ID string; any other value
        // yields null, which setExecutionEnvironment ignores, leaving the current host in place.
        addPropertyChangeListener("ExecutionEnvironment", new PropertyChangeListener() {
            @Override public void propertyChange(PropertyChangeEvent evt) {
                ExecutionEnvironment env = null;
                Object newValue = evt.getNewValue();
                if (newValue instanceof ExecutionEnvironment) {
                    env = (ExecutionEnvironment) newValue;
                } else if (newValue instanceof String) {
                    env = ExecutionEnvironmentFactory.fromUniqueID((String) newValue);
                }
                setExecutionEnvironment(env);
            }});
    }

    /**
     * Makes env current: reuses its cached working copy or loads and caches one, then copies its
     * flags into the widgets. A null env leaves the panel unchanged.
     */
    private void setExecutionEnvironment(ExecutionEnvironment env) {
        if (env == null) {
            return;
        }
        clearCacheNowBtn.setEnabled(FSCachePreferences.getInstance().isExposed(env));
        // we have to remember 'unsaved' (not applied) changes, otherwise they are lost when changing host
        cacheData = cacheDataByEnv.get(env);
        if (cacheData == null) {
            cacheData = FSCachePreferences.getInstance().getData(env);
            cacheDataByEnv.put(env, cacheData);
        }

        removeCacheOnExit.setSelected(cacheData.isRemoveOnExit());
        cacheLocationSelector.setSelectedItem(locationItems.get(cacheData.getLocationType()));
        // The explicit call refreshes the path field and the enabled states from the loaded data;
        // an event is not required, since the handler ignores its argument.
        cacheLocationSelectorActionPerformed(null);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        cacheLocationSelector = new JComboBox();
        cacheLocationField = new FileSelectorField();
        browseBtn = new JButton();
        removeCacheOnExit = new JCheckBox();
        clearCacheNowBtn = new JButton();
        warningLabel = new JLabel();

        setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(HostSecuritySettingsPanel.class, "HostSecuritySettingsPanel.border.title"))); // NOI18N

        cacheLocationSelector.setModel(cacheLocationModel());
        cacheLocationSelector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cacheLocationSelectorActionPerformed(evt);
            }
        });

        cacheLocationField.setText(NbBundle.getMessage(HostSecuritySettingsPanel.class, "HostSecuritySettingsPanel.cacheLocationField.text")); // NOI18N

        Mnemonics.setLocalizedText(browseBtn, NbBundle.getMessage(HostSecuritySettingsPanel.class, "HostSecuritySettingsPanel.browseBtn.text")); // NOI18N
        browseBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseBtnActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(removeCacheOnExit, NbBundle.getMessage(HostSecuritySettingsPanel.class, "HostSecuritySettingsPanel.removeCacheOnExit.text")); // NOI18N
        removeCacheOnExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeCacheOnExitActionPerformed(evt);
            }
        });

        clearCacheNowBtn.setText(NbBundle.getMessage(HostSecuritySettingsPanel.class, "HostSecuritySettingsPanel.clearCacheNowBtn.text")); // NOI18N
        clearCacheNowBtn.setToolTipText(NbBundle.getMessage(HostSecuritySettingsPanel.class, "HostSecuritySettingsPanel.clearCacheNowBtn.toolTipText")); // NOI18N
        clearCacheNowBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearCacheNowBtnActionPerformed(evt);
            }
        });

        warningLabel.setIcon(getWarningLabelIcon());
        warningLabel.setText(NbBundle.getMessage(HostSecuritySettingsPanel.class, "HostSecuritySettingsPanel.warningLabel.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(cacheLocationSelector, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                    .addComponent(removeCacheOnExit))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(cacheLocationField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(warningLabel)
                        .addGap(0, 12, Short.MAX_VALUE)))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(clearCacheNowBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(browseBtn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cacheLocationSelector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cacheLocationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseBtn))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(removeCacheOnExit)
                    .addComponent(clearCacheNowBtn)
                    .addComponent(warningLabel))));
    }// </editor-fold>


    /**
     * Starts the chooser at the nearest existing directory of the typed path; 0 is
     * JFileChooser.APPROVE_OPTION, and writing the chosen absolute path into the field fires the
     * document listener like typing does.
     */
    private void browseBtnActionPerformed(ActionEvent evt) {
        JFileChooser chooser = new WritableDirectoryChooser(cacheLocationField.getText());
        int result = chooser.showOpenDialog(this);
        if ( (0 == result) ) {
            cacheLocationField.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }


    /**
     * Records the selected type in cacheData and shows its base dir; only CUSTOM makes the field
     * and browse button editable, while DEFAULT greys them out.
     */
    private void cacheLocationSelectorActionPerformed(ActionEvent evt) {
        // nothing to update until an environment has been set
        if (cacheData == null) {
            return;
        }
        CacheLocationType selectedCacheType = getSelectedCacheLocation();
        cacheData.setLocationType(selectedCacheType);
        String baseDir = cacheData.getBaseDir();
        // A missing base dir is filled with the default one, so the field never shows null; a veto
        // on that default is ignored.
        if (baseDir == null) {
            baseDir = cacheData.getDefaultBaseDir();
            try {
                cacheData.setBaseDir(baseDir);
            } catch (PropertyVetoException ex) {
                // that mustn't be the case
            }
        }
        // Setting the text fires the document listener, so a later getProblem writes this same
        // value back into cacheData.
        cacheLocationField.setText(baseDir);
        switch (selectedCacheType) {
            case CUSTOM:
                cacheLocationField.setEnabled(true);
                browseBtn.setEnabled(true);
                break;
            case DEFAULT:
                cacheLocationField.setEnabled(false);
                browseBtn.setEnabled(false);
                break;
            default:
                // Any type other than the two handled cases fails loudly instead of leaving the
                // widgets in a stale state.
                throw new IllegalArgumentException("Unknown state");
        }
    }

    private void removeCacheOnExitActionPerformed(ActionEvent evt) {
        if (cacheData != null) {
            cacheData.setRemoveOnExit(removeCacheOnExit.isSelected());
        }
    }

    /**
     * Acts on the host of the data currently shown, which may differ from the one the panel was
     * created for.
     */
    private void clearCacheNowBtnActionPerformed(ActionEvent evt) {
        FSCacheRemover.removeCache(cacheData.getEnv(), true);
    }

    /**
     * Validity is derived from getProblem, so each check also copies the path text into cacheData
     * and updates the warning label.
     */
    public boolean hasProblem() {
        return getProblem() != null;
    }

    /**
     * Validation with side effects: returns null before any host is set; otherwise the field text
     * is pushed into cacheData, whose setter may veto it.
     */
    public String getProblem() {
        if (cacheData == null) {
            return null;
        }
        try {
            cacheData.setBaseDir(cacheLocationField.getText());
            // On acceptance the restart warning appears only when preferences say the updated data
            // needs a restart.
            warningLabel.setVisible(FSCachePreferences.getInstance().needsRestart(cacheData));
            return null;
        } catch (PropertyVetoException ex) {
            // The veto's localized message becomes the problem text shown to the user.
            return ex.getLocalizedMessage();
        }
    }

    /**
     * Resolves the host from an ExecutionEnvironment or unique-ID string, makes it current
     * (keeping its cached working copy) and stores that data. For any other customData the
     * environment stays as it was and the current data is stored.
     */
    public void applyChanges(Object customData) {
        ExecutionEnvironment env = null;
        if (customData instanceof ExecutionEnvironment) {
            env = (ExecutionEnvironment) customData;
        } else if (customData instanceof String) {
            env = ExecutionEnvironmentFactory.fromUniqueID((String)customData);
        }
        setExecutionEnvironment(env);
        FSCachePreferences.getInstance().storeData(cacheData);
    }

    /**
     * Entries appear in this order, Default first, then Custom, and are the same objects held in
     * locationItems.
     */
    private ComboBoxModel cacheLocationModel() {
        return new DefaultComboBoxModel(new Object[] {
            locationItems.get(CacheLocationType.DEFAULT),
            locationItems.get(CacheLocationType.CUSTOM),
        });
    }

    /**
     * The model holds only CacheLocationItem objects, so the cast holds and the wrapped type is
     * returned.
     */
    private CacheLocationType getSelectedCacheLocation() {
        Object loc = cacheLocationSelector.getSelectedItem();
        assert (loc instanceof CacheLocationItem);
        return ((CacheLocationItem)loc).type;
    }




    // Variables declaration - do not modify
    // <editor-fold defaultstate="collapsed" desc="Variables">
    private JButton browseBtn;
    private FileSelectorField cacheLocationField;
    private JComboBox cacheLocationSelector;
    private JButton clearCacheNowBtn;
    private JCheckBox removeCacheOnExit;
    private JLabel warningLabel;
    // End of variables declaration
    // </editor-fold>

    private static class OnEditListener implements DocumentListener {
        /**
         * Runs once for each document event, deferred through invokeLater.
         */
        private final Runnable onedit;
        private OnEditListener(Runnable onedit) {
            this.onedit = onedit;
        }
        @Override public void insertUpdate(DocumentEvent e) { onEdit(); }
        @Override public void removeUpdate(DocumentEvent e) { onEdit(); }
        @Override public void changedUpdate(DocumentEvent e) { onEdit(); }
        private void onEdit() {
            // Deferring keeps the callback out of the document's listener notification, so it sees
            // the finished edit.
            SwingUtilities.invokeLater(onedit);
        }
    }

    /**
     * Loaded by resource path through ImageUtilities; false asks for no localized variant.
     */
    private static Icon getWarningLabelIcon() {
        return ImageUtilities.loadImageIcon("org/netbeans/modules/dialogs/warning.gif", false);
    }


    /**
     * Adapts the remote module's completion provider for the local host to the interface
     * FileSelectorField expects, so path completion offers local files.
     */
    private static class LocalFilesCompletionProvider implements AutocompletionProvider {
        /**
         * Looked up once per instance, when the panel is built.
         */
        final org.netbeans.modules.remote.api.ui.AutocompletionProvider provider = AutocompletionSupport.getProvider(ExecutionEnvironmentFactory.getLocal());

        public LocalFilesCompletionProvider() {
        }

        @Override public List<String> autocomplete(String prefix) {
            return provider.autocomplete(prefix);
        }
    }

    /**
     * Combo entry wrapping a location type; its toString supplies the text shown in the combo box.
     */
    private static class CacheLocationItem {
        private final CacheLocationType type;
        public CacheLocationItem(CacheLocationType type) {
            this.type = type;
        }
        /**
         * The display text comes from Bundle; any type other than CUSTOM or DEFAULT throws.
         */
        @Override
        public String toString() {
            switch (type) {
                case CUSTOM:
                    return Bundle.CacheLocation_Custom();
                case DEFAULT:
                    return Bundle.CacheLocation_Default();
                default:
                    throw new IllegalArgumentException("Unknown location type: " + type);
            }
        }
    }
}
