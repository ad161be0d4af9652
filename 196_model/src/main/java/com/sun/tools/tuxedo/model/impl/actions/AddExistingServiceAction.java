/*
 * Opens a modal dialog that lists the server's services in a table and, on OK, promotes each
 * service the user selected with a newly created ATMI binding. The same table model factory also
 * decides whether the action is enabled at all.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.sca.api.ServiceBinding;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAService;
import com.sun.tools.tuxedo.model.support.ATMIServiceBindingType;
import com.sun.tools.tuxedo.model.ui.PromotedServicesTableModel;
import com.sun.tools.tuxedo.model.ui.ServicesTable;
import com.sun.tools.tuxedo.model.ui.ServicesTableSupport;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

/**
 * Manages the process of adding existing services to an SCA server.
 */
public class AddExistingServiceAction extends AbstractAction {

    private final TuxedoSCAServer server;

    public AddExistingServiceAction(TuxedoSCAServer server) {
        super(NbBundle.getMessage(AddExistingServiceAction.class, "AddExistingServiceAction.text"));
        this.server = server;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JPanel panel = new JPanel();
        PromotedServicesTableModel tableModel = ServicesTableSupport.create(server, true);
        ServicesTable servicesTable = new ServicesTable(tableModel);
        panel.add(new JScrollPane(servicesTable));

        String title = NbBundle.getMessage(AddExistingServiceAction.class,
                "AddExistingServiceAction.text");
        DialogDescriptor descripor = new DialogDescriptor(panel, title);
        descripor.setModal(true);
        DialogDisplayer.getDefault().notify(descripor);

        // Nothing is promoted when the dialog is cancelled or the table model reports no change,
        // even if rows are selected.
        if (descripor.getValue() == DialogDescriptor.OK_OPTION && tableModel.isChanged()) {
            List<TuxedoSCAService> selectedServices = tableModel.getSelectedServices();
            for (TuxedoSCAService service : selectedServices) {
                // Each service gets its own binding object; none is shared between promotions.
                server.promoteService(service, ServiceBinding.create(ATMIServiceBindingType.get()));
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // A fresh model is built on each check, so the action is enabled exactly when that model
        // has at least one row.
        PromotedServicesTableModel tableModel = ServicesTableSupport.create(server, true);
        return tableModel.getRowCount() > 0;
    }
}
