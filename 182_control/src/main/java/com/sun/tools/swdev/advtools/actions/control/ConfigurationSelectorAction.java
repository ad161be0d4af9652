/*
 * Fills a toolbar combo box with the names of the main project's configurations, in list order,
 * and selects the active one. Picking an entry passes its index to setActive, so item indexes must
 * match positions in getConfigurations(). When the box is first created, the action registers
 * itself with OpenProjects. Each later property change rebuilds the items on the event thread by
 * calling getToolbarPresenter again. If the main project has no configurations object, the box
 * stays empty.
 */
package com.sun.tools.swdev.advtools.actions.control;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComboBox;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.makeproject.api.configurations.Configuration;
import org.netbeans.modules.cnd.makeproject.api.configurations.ConfigurationSupport;
import org.netbeans.modules.cnd.makeproject.api.configurations.Configurations;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.Mutex;
import org.openide.util.NbBundle;
import org.openide.util.actions.Presenter;
import org.openide.util.actions.SystemAction;

/**
 * Toolbar combo box for the main project's configurations; choosing one makes it the active one.
 */
public final class ConfigurationSelectorAction extends SystemAction implements Presenter.Toolbar, PropertyChangeListener {

    /**
     * Null until the first getToolbarPresenter call creates it.
     */
    JComboBox comboBox;
    /** Set while the items are refilled, so the selection events of the refill change nothing. */
    private boolean working;

    public String getName() {
        return getString("CTL_ConfigurationSelectorAction"); // NOI18N
    }

    protected String iconResource() {
        return "org/netbeans/modules/project/ui/resources/empty.gif";  // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public void actionPerformed(ActionEvent ev) {
    }    // do nothing

    public Component getToolbarPresenter() {
        if (comboBox == null) {
            comboBox = new JComboBox();
            Font comboBoxFont = comboBox.getFont();
            comboBox.setFont(comboBoxFont.deriveFont((float) (comboBoxFont.getSize() - 1)));
            comboBox.setToolTipText(getString("CTL_ConfigurationSelectorAction_Tooltip")); // NOI18N
            comboBox.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    Configurations confs = getConfigurations();
                    // Skips refill events and a missing configurations object. It also skips index
                    // -1, which an emptied box reports.
                    if (!working && confs != null && comboBox.getSelectedIndex() >= 0) {
                        confs.setActive(comboBox.getSelectedIndex());
                    }
                }
            });
            // Done only inside the null check, so repeated presenter calls do not register the
            // listener twice.
            OpenProjects.getDefault().addPropertyChangeListener(this);
        }

        // clear combo box
        working = true;
        comboBox.removeAllItems();
        comboBox.setEnabled(false);

        // the main project's configurations, the active one selected
        Configurations confs = getConfigurations();
        if (confs != null) {
            for (Configuration conf : confs.getConfigurations()) {
                comboBox.addItem(conf.getName());
            }
            // If the active configuration is not in the list, indexOf gives -1 and the selection
            // is cleared.
            comboBox.setSelectedIndex(confs.getConfigurations().indexOf(confs.getActive()));
        }
        // Reset before layout, because the items and the selection are already in place.
        working = false;
        // layout
        comboBox.validate();
        comboBox.repaint();
        // The box is enabled only when this action is enabled.
        comboBox.setEnabled(isEnabled());
        comboBox.setMaximumSize(comboBox.getPreferredSize());
        comboBox.setMinimumSize(comboBox.getPreferredSize());

        return comboBox;

    }

    /** The main project changed: the items are those of the new one. */
    public void propertyChange(PropertyChangeEvent evt) {
        Mutex.EVENT.readAccess(new Runnable() {

            public void run() {
                // Only the rebuild matters here; the returned component is already in the toolbar.
                getToolbarPresenter();
            }
        });
    }

    /** The configurations of the main project, or null when it is no make project. */
    private static Configurations getConfigurations() {
        Project project = OpenProjects.getDefault().getMainProject();
        MakeConfigurationDescriptor descriptor = project == null ? null : ConfigurationSupport.getProjectDescriptor(project);
        return descriptor == null ? null : descriptor.getConfs();
    }

    private String getString(String id) {
        return NbBundle.getMessage(ConfigurationSelectorAction.class, id);
    }
}
