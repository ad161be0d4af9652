/*
 * Shows a file chooser for the active host in which the user picks a target file, and reports to
 * its wizard controller whether analysis results sit beside that file. One chooser per execution
 * environment is built on demand and kept in a static map, so every panel instance shares them.
 * setActiveEnvironment puts the active host's chooser in chooserPanel, hides the others and makes
 * this panel listen only to the visible one. A selection change stores the file and schedules
 * CheckFileTask in the background, which looks for sibling results folders and sets an error,
 * warning or info message on the controller. A hidden accessory panel holds a list of picked
 * targets kept by TargetsModel.
 */
package com.sun.tools.analytics.targets.ui;

import com.sun.tools.analytics.utils.AnalyticsDirectoryStructure;
import com.sun.tools.analytics.utils.AnalyticsDirectoryStructureSupport;
import com.sun.tools.dlight.connection.api.HostsRegistry;
import com.sun.tools.dlight.connection.api.ui.HostsSelector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.api.ui.FileChooserBuilder;
import org.netbeans.modules.remote.api.ui.FileChooserBuilder.JFileChooserEx;
import org.openide.awt.Mnemonics;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbBundle;
import org.openide.util.RequestProcessor;

public final class AnalyticsOpenVisualPanel extends JPanel implements PropertyChangeListener {

    /**
     * Result-folder layouts. For each layout, a target's results live in a sibling folder named
     * after the target's full name plus the layout's folder postfix, with static, dynamic and
     * coverage subfolders inside. Order matters, because lookups stop at the first layout that
     * matches.
     */
    private static final List<AnalyticsDirectoryStructure> KNOWN_VARIANTS = AnalyticsDirectoryStructureSupport.getDirectoryStructureVariants();
    private static final boolean SHOW_ACCESSORY = false;
    private final Component hostsSelector;
    private final AnalyticsOpenWizardPanel controller;
    /**
     * Volatile because the chooser listener writes it on the event thread and CheckFileTask reads
     * it on a RequestProcessor thread.
     */
    private volatile FileObject selectedFile;
    /**
     * Created once and rescheduled on each selection change. Calling cancel and then schedule(0)
     * drops a check that has not yet started.
     */
    private final RequestProcessor.Task checkFileTask;
    private final TargetsModel targetsModel;
    private final Map<FileObject, Boolean> checkedFiles = new HashMap<FileObject, Boolean>();
    /**
     * Kept in a field so that removeNotify removes the same instance that addNotify registered.
     */
    private final ChangeListener hostsListener;
    /** Creates the panel with a host selector and a file chooser for the active host. */
    public AnalyticsOpenVisualPanel(AnalyticsOpenWizardPanel controller, boolean showAppend) {
        // Must come before initComponents, which installs this model on the list; JList rejects a
        // null model.
        targetsModel = new TargetsModel();
        initComponents();
        // Assigned before the setActiveEnvironment call below, because that call runs fireChange
        // and so reaches the controller.
        this.controller = controller;
        hostsSelector = new HostsSelector().getToolbarPresenter();
        panelContainer.add(hostsSelector);
        lblHost.setLabelFor(hostsSelector);
        lblHost.setVisible(false);
        // The append-results checkbox appears only when the caller asks for it.
        chbAddResults.setVisible(showAppend);
        // Switches to the chooser of whichever host becomes active, while the panel is shown.
        hostsListener = new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                setActiveEnvironment(HostsRegistry.getInstance().getActiveEnvironment());
            }
        };
        final ExecutionEnvironment env = HostsRegistry.getInstance().getActiveEnvironment();
        // Must exist before setActiveEnvironment registers this panel on a chooser, since
        // selection events schedule it.
        checkFileTask = RequestProcessor.getDefault().create(new CheckFileTask());
        setActiveEnvironment(env);
        // The target-list accessory starts hidden, although setActiveEnvironment still attaches it
        // to the active chooser.
        pnlAccessory.setVisible(false);
    }

    /** Shown again: follows the active host, and takes the shared chooser back. */
    @Override
    public void addNotify() {
        super.addNotify();
        // The listener is registered only while the panel is shown, so a hidden panel never
        // switches choosers. The call after it picks up any host change made while hidden and
        // takes back a shared chooser that another panel may have claimed.
        HostsRegistry.getInstance().addChangeListener(hostsListener);
        setActiveEnvironment(HostsRegistry.getInstance().getActiveEnvironment());
    }

    /** Closed or hidden: the registry and the shared chooser no longer reach this panel. */
    @Override
    public void removeNotify() {
        HostsRegistry.getInstance().removeChangeListener(hostsListener);
        // Only the current chooser carries this listener, because setActiveEnvironment removes it
        // from every other chooser.
        curChooser.removePropertyChangeListener(this);
        super.removeNotify();
    }

    private void fireChange() {
        // Each panel state change is forwarded to the wizard step, which refires it to its own
        // listeners.
        controller.stateChanged(new ChangeEvent(this));
    }

    private boolean validTarget(FileObject target) {
        final Boolean res = checkedFiles.get(target);
        return true;
    }

    /**
     * Runs on the default RequestProcessor and reports through the controller which kinds of
     * results exist for the selected file.
     */
    private class CheckFileTask implements Runnable {

        public CheckFileTask() {
        }

        @Override
        public void run() {
            // Reads the volatile field once, so a selection change during the check cannot swap
            // the file partway through.
            FileObject fileToCheck = selectedFile;
            if (fileToCheck == null) {
                controller.setError(NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "AnalyticsOpenVisualPanel.nothingSelected"));
            } else {
                if (fileToCheck.isFolder()) { //if folder selected don't do check
                    // For a folder, the step is left invalid with empty messages. setWarning
                    // clears the warning and marks the step invalid, and setError does the same
                    // again.
                    controller.setWarning("", false);
                    controller.setError("");
                } else {
                    // Marks the step invalid while the lookup runs, so the wizard cannot move on
                    // in the middle of a check.
                    controller.setWarning(NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "AnalyticsOpenVisualPanel.lookingForResults"), false);
                    String results = getAvailiableResults(fileToCheck);
                    // With no results found, the step becomes invalid and shows an error naming
                    // the file. Otherwise setInfo lists the kinds found and marks the step valid.
                    if (results.isEmpty()) {
                        controller.setError(NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "AnalyticsOpenVisualPanel.notTarget", fileToCheck.getNameExt()));
                    } else {
                        controller.setInfo(NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "AnalyticsOpenVisualPanel.targetWithResults", fileToCheck.getNameExt(), results));
                    }
                }
            }
        }

        /**
         * Builds the text from the first layout whose results folder exists beside the file. Each
         * subfolder found adds a space, its bundle text and a comma. For example, with static and
         * coverage subfolders present and bundle texts S and C, the builder holds " S, C," and the
         * method returns " S, C". A file without a parent, or with no results folder, yields an
         * empty string.
         */
        private String getAvailiableResults(FileObject fileToCheck) {
            StringBuilder out = new StringBuilder();
            FileObject parent = fileToCheck.getParent();
            if (parent != null) {
                for (AnalyticsDirectoryStructure variant : KNOWN_VARIANTS) {
                    // The results folder name is the file's full name plus the postfix: a file
                    // app.bin with postfix P looks for app.binP in the same directory.
                    FileObject resultsFolder = parent.getFileObject(fileToCheck.getNameExt() + variant.getFolderPostfix());
                    if (resultsFolder != null) {
                        FileObject folder = resultsFolder.getFileObject(variant.getStaticFolderName());
                        if (folder != null) {
                            out.append(" ").append(NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "StaticResult")).append(",");
                        }
                        folder = resultsFolder.getFileObject(variant.getDynamicFolderName());
                        if (folder != null) {
                            out.append(" ").append(NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "DynamicResult")).append(",");
                        }
                        folder = resultsFolder.getFileObject(variant.getCoverageFolderName());
                        if (folder != null) {
                            out.append(" ").append(NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "CoverageResult")).append(",");
                        }
                        // Stops at the first layout whose results folder exists, even when that
                        // folder holds none of the three subfolders.
                        break;
                    }
                }
            }

            if (out.length() > 0) {
                // Cuts only the trailing comma; the leading space stays in the result.
                return out.substring(0, out.length() - 1);
            } else {
                return "";
            }
        }
    }

    /**
     * Chooser filter that shows only files with a results folder beside them and hides the results
     * folders themselves.
     */
    private final static class CodeAnalyzerFilter extends FileFilter {

        private final JFileChooserEx chooser;

        public CodeAnalyzerFilter(JFileChooserEx chooser) {
            this.chooser = chooser;
        }

        @Override
        public boolean accept(File f) {
            // Starts as true, so a null entry, an entry that is neither a directory nor a file, or
            // a file whose view or parent is unknown is shown.
            boolean result = true;
            if (f != null) {
                if (f.isDirectory()) {
                    String name = f.getName();
                    for (AnalyticsDirectoryStructure variant : KNOWN_VARIANTS) {
                        String suffix = variant.getFolderPostfix();
                        // Only the first postfix the name ends with decides. A directory named
                        // exactly that postfix stays shown, while one like app.binP (a target name
                        // plus the postfix) is hidden.
                        if (name.endsWith(suffix)) {
                            result = name.equals(suffix);
                            break;
                        }
                    }
                } else if (f.isFile()) {
                    FileSystemView fileSystemView = chooser.getFileSystemView();
                    if (fileSystemView != null) {
                        File parentFile = f.getParentFile();
                        if (parentFile != null) {
                            // From here on a file is shown only if some layout's results folder
                            // exists as a directory beside it.
                            result = false;
                            String name = f.getName();
                            for (AnalyticsDirectoryStructure variant : KNOWN_VARIANTS) {
                                String suffix = variant.getFolderPostfix();
                                // The child is looked up through the chooser's own file system
                                // view, so the check goes through the same view as the files the
                                // chooser lists.
                                File tmp = fileSystemView.getChild(parentFile, name + suffix);
                                if (tmp != null && tmp.exists() && tmp.isDirectory()) {
                                    result = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public String getDescription() {
            return NbBundle.getMessage(AnalyticsOpenVisualPanel.class,
                    "AnalyticsOpenVisualPanel.CodeAnalyzerFilterDescription");
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlAccessory = new JPanel();
        toolbarAccessory = new JToolBar();
        btnAddTarget = new JButton();
        btnRemoveTarget = new JButton();
        pnlTargets = new JPanel();
        scrollPanelTargets = new JScrollPane();
        lstAccessoryTargets = new JList();
        lblAccessoryTitle = new JLabel();
        chbAddResults = new JCheckBox();
        headerPanel = new JPanel();
        panelContainer = new JPanel();
        chooserPanel = new JPanel();
        lblHost = new JLabel();

        toolbarAccessory.setBorder(null);
        toolbarAccessory.setFloatable(false);
        toolbarAccessory.setOrientation(SwingConstants.VERTICAL);
        toolbarAccessory.setBorderPainted(false);

        btnAddTarget.setIcon(new ImageIcon(getClass().getResource("/com/sun/tools/analytics/targets/gui/resources/plus.png"))); // NOI18N
        Mnemonics.setLocalizedText(btnAddTarget, NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "AnalyticsOpenVisualPanel.btnAddTarget.text")); // NOI18N
        // Both buttons start disabled; updateAddRemoveButtons enables one of them once the chooser
        // selection or the list selection changes.
        btnAddTarget.setEnabled(false);
        btnAddTarget.setFocusable(false);
        btnAddTarget.setHorizontalTextPosition(SwingConstants.CENTER);
        btnAddTarget.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnAddTarget.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnAddTargetActionPerformed(evt);
            }
        });
        toolbarAccessory.add(btnAddTarget);

        btnRemoveTarget.setIcon(new ImageIcon(getClass().getResource("/com/sun/tools/analytics/targets/gui/resources/minus.png"))); // NOI18N
        Mnemonics.setLocalizedText(btnRemoveTarget, NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "AnalyticsOpenVisualPanel.btnRemoveTarget.text")); // NOI18N
        btnRemoveTarget.setContentAreaFilled(false);
        btnRemoveTarget.setEnabled(false);
        btnRemoveTarget.setFocusable(false);
        btnRemoveTarget.setHorizontalTextPosition(SwingConstants.CENTER);
        btnRemoveTarget.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnRemoveTarget.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRemoveTargetActionPerformed(evt);
            }
        });
        toolbarAccessory.add(btnRemoveTarget);

        lstAccessoryTargets.setModel(targetsModel);
        // Single selection, so the remove loop handles at most one value.
        lstAccessoryTargets.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstAccessoryTargets.setFocusable(false);
        lstAccessoryTargets.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                lstAccessoryTargetsValueChanged(evt);
            }
        });
        scrollPanelTargets.setViewportView(lstAccessoryTargets);

        Mnemonics.setLocalizedText(lblAccessoryTitle, NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "AnalyticsOpenVisualPanel.lblAccessoryTitle.text")); // NOI18N

        Mnemonics.setLocalizedText(chbAddResults, NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "AnalyticsOpenVisualPanel.chbAddResults.text")); // NOI18N

        GroupLayout pnlTargetsLayout = new GroupLayout(pnlTargets);
        pnlTargets.setLayout(pnlTargetsLayout);
        pnlTargetsLayout.setHorizontalGroup(
            pnlTargetsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblAccessoryTitle, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
            .addComponent(scrollPanelTargets, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
            .addComponent(chbAddResults, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        );
        pnlTargetsLayout.setVerticalGroup(
            pnlTargetsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTargetsLayout.createSequentialGroup()
                .addComponent(lblAccessoryTitle, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPanelTargets, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                .addGap(8, 8, 8)
                .addComponent(chbAddResults))
        );

        GroupLayout pnlAccessoryLayout = new GroupLayout(pnlAccessory);
        pnlAccessory.setLayout(pnlAccessoryLayout);
        pnlAccessoryLayout.setHorizontalGroup(
            pnlAccessoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAccessoryLayout.createSequentialGroup()
                .addComponent(toolbarAccessory, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlTargets, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlAccessoryLayout.setVerticalGroup(
            pnlAccessoryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(toolbarAccessory, GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
            .addComponent(pnlTargets, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // BorderLayout so the single host selector added in the constructor fills the header.
        panelContainer.setLayout(new BorderLayout());

        GroupLayout headerPanelLayout = new GroupLayout(headerPanel);
        headerPanel.setLayout(headerPanelLayout);
        headerPanelLayout.setHorizontalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panelContainer, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
        );
        headerPanelLayout.setVerticalGroup(
            headerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panelContainer, GroupLayout.DEFAULT_SIZE, 19, Short.MAX_VALUE)
        );

        // BorderLayout so setActiveEnvironment can place the active chooser in its center.
        chooserPanel.setLayout(new BorderLayout());

        Mnemonics.setLocalizedText(lblHost, NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "AnalyticsOpenVisualPanel.lblHost.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHost, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(headerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(chooserPanel, GroupLayout.DEFAULT_SIZE, 507, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(headerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblHost, GroupLayout.DEFAULT_SIZE, 19, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chooserPanel, GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void lstAccessoryTargetsValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_lstAccessoryTargetsValueChanged
        // Selecting in the list enables remove and disables add.
        updateAddRemoveButtons(false);
    }//GEN-LAST:event_lstAccessoryTargetsValueChanged

    private void btnAddTargetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddTargetActionPerformed
        // Adds the current chooser selection. validTarget accepts it, and addTarget ignores null
        // and paths already listed.
        final FileObject cur = selectedFile;
        if (validTarget(cur)) {
            targetsModel.addTarget(cur);
        }
    }//GEN-LAST:event_btnAddTargetActionPerformed

    private void btnRemoveTargetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRemoveTargetActionPerformed
        // List values are the display-name strings stored by TargetsModel, so the cast holds.
        for (Object curFile : lstAccessoryTargets.getSelectedValues()) {
            targetsModel.removeTarget((String) curFile);
        }
    }//GEN-LAST:event_btnRemoveTargetActionPerformed
    /**
     * Static, so choosers are shared by every panel instance, with one per environment, created on
     * first use. The active host's chooser is added to this panel's chooserPanel each time it is made active.
     */
    private static final Map<ExecutionEnvironment, JFileChooserEx> choosers = new HashMap<ExecutionEnvironment, JFileChooserEx>();
    /**
     * The chooser this panel currently shows and listens to; it is set in the constructor and on
     * every host change.
     */
    private JFileChooserEx curChooser = null;

    /**
     * Gets or creates the chooser for env, shows it in this panel, and moves this panel's listener
     * and accessory onto it. It then fires a change so the wizard re-reads validity.
     */
    private void setActiveEnvironment(ExecutionEnvironment env) {
        JFileChooserEx chooser = choosers.get(env);
        if (chooser == null) {
            // Files only, with no preset filters and an empty initial path.
            chooser = createFileChooser(env, JFileChooser.FILES_ONLY, null, "");
            final FileFilter filter = new CodeAnalyzerFilter(chooser);
            chooser.addChoosableFileFilter(filter);
            // Approve and cancel buttons are hidden, so the selection is read from property events
            // rather than from an approve action.
            chooser.setControlButtonsAreShown(false);
            chooser.setFileHidingEnabled(true);
            choosers.put(env, chooser);
        }
        // Adding a shared chooser here takes it away from any other panel that held it. Choosers
        // added earlier stay in chooserPanel and are only hidden by the loop below.
        chooserPanel.add(chooser, BorderLayout.CENTER);
        this.curChooser = chooser;
        boolean curEnv;
        for (Map.Entry<ExecutionEnvironment, JFileChooserEx> entry : choosers.entrySet()) {
            curEnv = entry.getKey().equals(env);
            final JFileChooserEx envChooser = entry.getValue();
            envChooser.setVisible(curEnv);
            // Removed first, so a panel made active again listens once.
            envChooser.removePropertyChangeListener(this);
            if (curEnv) {
                envChooser.addPropertyChangeListener(this);
                // One accessory panel can sit on only one chooser, so every other chooser gets
                // null.
                envChooser.setAccessory(pnlAccessory);
            } else {
                envChooser.setAccessory(null);
            }
        }
        chooserPanel.revalidate();
        fireChange();
    }

    /**
     * If filters is non-null, it must hold at least one element, because the first one becomes the
     * selected filter.
     */
    public static JFileChooserEx createFileChooser(
            ExecutionEnvironment execEnv,
            int mode,
            FileFilter[] filters,
            String initialPath) {

        JFileChooserEx fileChooser = new FileChooserBuilder(execEnv).createFileChooser(initialPath);
        fileChooser.setFileSelectionMode(mode);

        if (filters != null) {
            for (int i = 0; i < filters.length; i++) {
                fileChooser.addChoosableFileFilter(filters[i]);
            }
            fileChooser.setFileFilter(filters[0]);
        }
        return fileChooser;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        System.err.println("propertyChange " + evt);
        // Only the chooser's selection-change events are handled; others are ignored.
        if ("SelectedFileChangedProperty".equals(evt.getPropertyName())) {
            selectedFile = curChooser.getSelectedFileObject();
            // Drops a check that has not yet started, so a fast series of clicks ends with one
            // check of the last file.
            checkFileTask.cancel();
            updateAddRemoveButtons(true);
            if (selectedFile == null) {
                controller.setError(NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "AnalyticsOpenVisualPanel.nothingSelected"));
            } else {
                // The step stays invalid while waiting; the scheduled task later replaces this
                // message.
                controller.setWarning(NbBundle.getMessage(AnalyticsOpenVisualPanel.class, "AnalyticsOpenVisualPanel.checkMessage", selectedFile.getNameExt()), false);
                checkFileTask.schedule(0);
            }
            fireChange();
        }
    }

    /**
     * A chooser selection enables add and disables remove; a list selection does the reverse.
     */
    private void updateAddRemoveButtons(boolean fromChooser) {
        if (fromChooser) {
            btnRemoveTarget.setEnabled(false);
            btnAddTarget.setEnabled(true);
        } else {
            btnRemoveTarget.setEnabled(true);
            btnAddTarget.setEnabled(false);
        }
    }

    /**
     * Keeps target paths as display-name strings, in insertion order and without duplicates.
     */
    private static final class TargetsModel extends AbstractListModel {

        private final LinkedHashSet<String> targets = new LinkedHashSet<String>();

        TargetsModel() {
        }

        @Override
        public int getSize() {
            return targets.size();
        }

        @Override
        public Object getElementAt(int index) {
            // Copies the set into a list to index it, so each call costs one copy.
            final List<String> elems = new ArrayList<String>(targets);
            return elems.get(index);
        }

        public boolean isInTargets(FileObject target) {
            if (target == null) {
                // A null target counts as already listed.
                return true;
            }
            final String path = FileUtil.getFileDisplayName(target);
            return targets.contains(path);
        }

        public boolean addTarget(FileObject target) {
            if (target == null) {
                return false;
            }
            final String path = FileUtil.getFileDisplayName(target);
            // For a path already present, add returns false and no event fires.
            if (targets.add(path)) {
                fireContentsChanged(this, 0, targets.size());
                return true;
            } else {
                return false;
            }
        }

        public boolean removeTarget(String path) {
            // Removing a path that is not listed changes nothing and fires no event.
            if (targets.remove(path)) {
                fireContentsChanged(this, 0, targets.size());
                return true;
            } else {
                return false;
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAddTarget;
    private JButton btnRemoveTarget;
    private JCheckBox chbAddResults;
    private JPanel chooserPanel;
    private JPanel headerPanel;
    private JLabel lblAccessoryTitle;
    private JLabel lblHost;
    private JList lstAccessoryTargets;
    private JPanel panelContainer;
    private JPanel pnlAccessory;
    private JPanel pnlTargets;
    private JScrollPane scrollPanelTargets;
    private JToolBar toolbarAccessory;
    // End of variables declaration//GEN-END:variables
}
