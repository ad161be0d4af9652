package com.sun.tools.tuxedo.project.application.configuration.options;

import com.sun.tools.devplatform.management.spi.ui.DevPlatformWizardPanel;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.validation.api.Validator;

import java.util.List;

import javax.swing.JPanel;

import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.util.NbBundle;

/**
 * This is the wizard used to add a new Tuxedo instance to the list of valid instances.
 * <p>
 * The wizard delegates most of the actual GUI work to the actual wizard panel
 * which will actually display the appropriate controls to the user for values
 * input. Updating the configuration from the chosen values falls to this
 * class.
 * </p>
 *
 */
public final class TuxedoInstanceWizardPanel extends DevPlatformWizardPanel<TuxedoInstance> {

  private TuxedoInstanceWizardVisualPanel panel;
  private TuxedoInstance instance;

  public TuxedoInstanceWizardPanel() {
  }

  @Override
  protected JPanel createPanel(final ExecutionEnvironment env,
      final TuxedoInstance cfg) {
    // The visual panel and the instance are kept for updateDevPlatformProperties and
    // getValidators, which therefore need createPanel to have run first.
    panel = new TuxedoInstanceWizardVisualPanel(env, cfg);
    this.instance = cfg;
    return panel;
  }

  @Override
  protected void updateDevPlatformProperties() {
    final String selectedPath = panel.getSelectedTuxedoPath();

    // Without a validated path the configuration stays unchanged; otherwise its name becomes the
    // last path segment, e.g. "/opt/tuxedo12" gives "tuxedo12".
    if (selectedPath != null) {
      updateConfigurationName(CndPathUtilities.getBaseName(selectedPath));
      instance.setDirectory(selectedPath);
    }
  }

  @Override
  protected List<Validator> getValidators() {
    return panel.getValidators();
  }

  @Override
  public String getDescription() {
    return NbBundle
        .getMessage(
        TuxedoInstanceWizardPanel.class,
        "TuxedoInstanceWizardPanel.description.text"); //NOI18N
  }
}
