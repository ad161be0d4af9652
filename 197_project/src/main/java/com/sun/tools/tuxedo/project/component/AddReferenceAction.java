/*
 * Offers a menu action that lists the references a component could add in a modal dialog, then
 * adds each reference the user selects as an internal composite reference of that component once
 * the dialog closes with OK. The same reference list is rebuilt both to decide whether the action
 * is enabled and to fill the dialog, so the action is disabled whenever that list has no rows.
 */
package com.sun.tools.tuxedo.project.component;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAReference;
import com.sun.tools.tuxedo.model.ui.ReferencesTableModel;
import com.sun.tools.tuxedo.model.ui.ServicesTable;
import com.sun.tools.tuxedo.model.ui.ServicesTableSupport;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

/**
 * Action for adding references to a component. Shows a dialog with the
 * available references and adds the selected ones as internal composite
 * references of the component. The action is enabled only when there are
 * references to choose from.
 *
 */
public class AddReferenceAction extends AbstractAction {

    /**
     * Component whose available references are listed and to which the selected ones are added;
     * fixed at construction.
     */
    final private TuxedoSCAComponent component;
    final private Project componentProject;

    public AddReferenceAction(Project project, TuxedoSCAComponent component) {
        super(NbBundle.getMessage(AddReferenceAction.class, "AddReferenceAction.text")); // NOI18N
        this.component = component;
        this.componentProject = project;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JPanel panel = new JPanel();
        // Built with the same arguments as in isEnabled, so the dialog lists the rows that made
        // the action enabled.
        ReferencesTableModel tableModel = ServicesTableSupport.createReferencesListFor(this.component, true);
        ServicesTable servicesTable = new ServicesTable(tableModel);
        panel.add(new JScrollPane(servicesTable));
        DialogDescriptor descripor = new DialogDescriptor(panel,
                NbBundle.getMessage(AddReferenceAction.class, "AddReferenceAction.text")); // NOI18N
        descripor.setModal(true);
        DialogDisplayer.getDefault().notify(descripor); // block until closed
        // Nothing is added when the dialog is cancelled or closed, nor on OK if the user changed
        // no selection in the table.
        if ((descripor.getValue() == DialogDescriptor.OK_OPTION) && tableModel.isChanged()) {
            List<TuxedoSCAReference> selectedReferences = tableModel.getSelectedServices();
            for (TuxedoSCAReference reference : selectedReferences) {
                TuxedoProjectsUtils.addInternalCompositeReference(component, reference);
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // A fresh model is built on every call, so enablement follows the component's current
        // references rather than a cached state.
        ReferencesTableModel tableModel = ServicesTableSupport.createReferencesListFor(component, true);
        return tableModel.getRowCount() > 0;
    }
}
