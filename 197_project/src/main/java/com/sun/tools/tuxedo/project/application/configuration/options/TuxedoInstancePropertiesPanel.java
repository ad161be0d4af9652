/*
 * Customizer panel that edits the directory of one Tuxedo instance. The text field is read-only,
 * so its text changes through the browse button, which runs TuxedoChooser, or through updatePanel,
 * which loads the configuration's directory. Document changes mark the panel modified and
 * invalidate the validator. updateConfiguration writes the text back to the instance. The
 * validator requires a configuration, an absolute path and a directory recognized by
 * TuxedoPlatform. getSettings exposes a settings object carrying the version-display action.
 */
package com.sun.tools.tuxedo.project.application.configuration.options;

import com.sun.tools.devplatform.management.spi.ui.DevPlatformPropertiesPanel;
import com.sun.tools.tuxedo.model.api.TuxedoPlatform;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.validation.api.Problem;
import com.sun.tools.validation.api.Validator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

public class TuxedoInstancePropertiesPanel extends
    DevPlatformPropertiesPanel<TuxedoInstance> {

  /**
   * Detached while updatePanel loads values, so loading a configuration does not count as a user
   * modification.
   */
  private final FieldChangeListener docListener = new FieldChangeListener();
  private final Validator tuxedoValidator = new TuxedoValidator();
  /**
   * Unmodifiable one-element list holding the version-display action, shared with the settings
   * object.
   */
  private final List<DisplayTuxedoVersionAction> actions;
  private final DevPlatformPropertiesPanel.Settings settings = new DevPlatformPropertiesPanel.Settings();
  private JButton browseButton;
  private JLabel directoryLabel;
  private JTextField instanceDirectory;

  public TuxedoInstancePropertiesPanel() {
    initComponents();
    // Setting the field to read-only does not stop setText, so browse results still reach the
    // document listener.
    instanceDirectory.setEditable(false);
    actions = Collections.unmodifiableList(Arrays.asList(
        new DisplayTuxedoVersionAction()));
    settings.cfgActions = actions;
    // Registers the validator so the base class's validation support can ask it for problems.
    getValidationSupport().addValidators(Arrays.asList(tuxedoValidator));
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed"
  // desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    browseButton = new JButton();
    directoryLabel = new JLabel();
    instanceDirectory = new JTextField();

    browseButton.setText(NbBundle.getMessage(TuxedoInstancePropertiesPanel.class,
        "TuxedoInstancePropertiesPanel.browseButton.text")); // NOI18N
    browseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        browseButtonActionPerformed(evt);
      }
    });

    directoryLabel.setLabelFor(instanceDirectory);
    Mnemonics.setLocalizedText(directoryLabel,
        NbBundle.getMessage(TuxedoInstancePropertiesPanel.class,
        "TuxedoInstancePropertiesPanel.directoryLabel.text")); // NOI18N

    // Placeholder text from the bundle, replaced when updatePanel loads a configuration.
    instanceDirectory
        .setText(NbBundle.getMessage(TuxedoInstancePropertiesPanel.class,
        "TuxedoInstancePropertiesPanel.instanceDirectory.text")); // NOI18N

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(directoryLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(instanceDirectory, GroupLayout.DEFAULT_SIZE, 414, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(browseButton).addContainerGap()));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(directoryLabel).addComponent(instanceDirectory, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(browseButton)).addContainerGap(284, Short.MAX_VALUE)));
  }// </editor-fold>//GEN-END:initComponents

  private void browseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseButtonActionPerformed
    // The current field text is the chooser's starting directory, and getEnv selects the local or
    // remote file system to browse.
    final String tuxedoPath = TuxedoChooser.chooseTuxedo(
        WindowManager.getDefault().getMainWindow(), getEnv(),
        instanceDirectory.getText());

    // A null result means the dialog was cancelled or no valid Tuxedo directory was selected, so
    // the field keeps its text.
    if (tuxedoPath == null) {
      return;
    }

    // This setText fires the document listener, which marks the panel modified and invalidates the
    // validator.
    instanceDirectory.setText(tuxedoPath);
  }// GEN-LAST:event_browseButtonActionPerformed

  @Override
  public void updateConfiguration() {
    // With no configuration, the text is not written anywhere.
    TuxedoInstance instance = getConfiguration();
    if (instance != null) {
      instance.setDirectory(instanceDirectory.getText());
    }
  }

  public void updatePanel() {
    final TuxedoInstance instance = getConfiguration();

    // Removing the listener first stops the setText calls below from marking the panel modified.
    instanceDirectory.getDocument().removeDocumentListener(docListener);
    try {
      // With no configuration, the field is cleared and both controls are disabled; the finally
      // block still re-attaches the listener.
      if (instance == null) {
        instanceDirectory.setText("");
        instanceDirectory.setEnabled(false);
        browseButton.setEnabled(false);
        return;
      }
      instanceDirectory.setEnabled(true);
      browseButton.setEnabled(true);
      instanceDirectory.setText(instance.getDirectory());
    } finally {
      // This runs on both paths, so later edits are tracked again. Removing the listener first
      // means repeated calls do not register it twice.
      instanceDirectory.getDocument().addDocumentListener(docListener);
    }
  }

  @Override
  public DevPlatformPropertiesPanel.Settings getSettings() {
    return this.settings;
  }

  private final class FieldChangeListener implements DocumentListener {

    public void insertUpdate(final DocumentEvent e) {
      update(e);
    }

    public void removeUpdate(final DocumentEvent e) {
      update(e);
    }

    public void changedUpdate(final DocumentEvent e) {
      update(e);
    }

    /**
     * Insert, remove and attribute changes all lead to the same two steps.
     */
    private void update(final DocumentEvent e) {
      modified();
      // Marks the cached result as stale so the validator runs validate again with the new text.
      tuxedoValidator.invalidate();
    }
  }

  private class TuxedoValidator extends Validator {

    @Override
    protected Problem validate() {
      // Checks run in order and the first failure is returned, so a missing configuration hides
      // every path problem.
      if (getConfiguration() == null) {
        return new Problem(
            NbBundle
            .getMessage(
            TuxedoInstancePropertiesPanel.class,
            "TuxedoInstancePropertiesPanel.validator.noInstanceSelected")); // NOI18N
      }

      final String dir = instanceDirectory.getText();

      // Only the leading slash is tested: "opt/tuxedo" and "" fail here, while "/opt/tuxedo" moves
      // on to the platform check.
      if (dir.isEmpty() || !dir.startsWith("/")) { // NOI18N
        return new Problem(
            NbBundle
            .getMessage(
            TuxedoInstancePropertiesPanel.class,
            "TuxedoInstancePropertiesPanel.validator.notAbsolutePath")); // NOI18N
      }

      final ExecutionEnvironment env = getEnv();

      // The path is resolved in the panel's execution environment, so a remote host's directory is
      // examined rather than a local one.
      if (!TuxedoPlatform.isPlatformDirectory(FileSystemProvider.getFileObject(
          env, dir))) {
        // Hm, does not seem to point to a home at all.
        return new Problem(
            NbBundle
            .getMessage(
            TuxedoInstancePropertiesPanel.class,
            "TuxedoInstancePropertiesPanel.validator.notATuxedoDirectory")); // NOI18N
      }

      // Returning null reports that the current directory passes every check.
      return null;
    }
  }
}
