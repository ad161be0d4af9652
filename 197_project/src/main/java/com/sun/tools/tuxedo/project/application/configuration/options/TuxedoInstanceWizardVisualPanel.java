package com.sun.tools.tuxedo.project.application.configuration.options;

import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.validation.api.Problem;
import com.sun.tools.validation.api.Validator;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.NbBundle;

/**
 * This is the graphical side of the Tuxedo instance wizard, the controls in this
 * class are primarily managed by the wrapping TuxedoInstanceWizardPanel class.
 *
 */
public final class TuxedoInstanceWizardVisualPanel extends JPanel {

  private final TuxedoChooser chooser;
  private final TuxedoChooserValidator validator;

  /**
   * Creates new form TuxedoInstanceWizardVisualPanel.
   *
   * @param env the current execution environment (localhost vs. ssh)
   * @param cfg the instance we are creating.
   */
  public TuxedoInstanceWizardVisualPanel(
      final ExecutionEnvironment env,
      final TuxedoInstance cfg) {
    initComponents();
    validator = new TuxedoChooserValidator();
    chooser = new TuxedoChooser(env,
        cfg.getDirectory());
    chooserPanel.add(chooser);
    // Registered before the initial fire below so the validator receives the starting state.
    chooser.addPropertyChangeListener(TuxedoChooser.VALID_SELECTION, validator);

    final boolean ok = chooser.getSelectedTuxedoPath() != null;
    // Old and new values always differ, so the event is never dropped as a no-op and the validator
    // starts from the chooser's current state.
    chooser.firePropertyChange(TuxedoChooser.VALID_SELECTION, !ok, ok);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed"
  // desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    chooserPanel = new JPanel();

    chooserPanel.setLayout(new BorderLayout());

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(chooserPanel, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(chooserPanel, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));
  }// </editor-fold>//GEN-END:initComponents

  List<Validator> getValidators() {
    return Arrays.asList(validator);
  }

  String getSelectedTuxedoPath() {
    return chooser.getSelectedTuxedoPath();
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JPanel chooserPanel;
  // End of variables declaration//GEN-END:variables

  private class TuxedoChooserValidator extends Validator implements PropertyChangeListener {

    /**
     * Null while the latest reported selection was valid; validate only returns what
     * propertyChange last stored.
     */
    private Problem problem;

    public TuxedoChooserValidator() {
    }

    @Override
    protected Problem validate() throws InterruptedException {
      return problem;
    }

    public void propertyChange(PropertyChangeEvent evt) {
      // Only VALID_SELECTION events reach this listener, and both places that fire them pass a
      // Boolean.
      final Boolean ok = (Boolean)evt.getNewValue();

      problem = ok
          ? null
          : new Problem(
          NbBundle
          .getMessage(
          TuxedoInstanceWizardVisualPanel.class,
          "TuxedoInstanceWizardVisualPanel.validator.notATuxedoDirectory")); // NOI18N
      // Invalidates so the newly stored problem is picked up by validation.
      invalidate();
    }
  }
}
