/*
 * Action that lets the user add references from this server to services listed in a selectable
 * table. It opens a modal dialog around a table built by
 * ServicesTableSupport.createReferencesList. After OK, and only when the table model reports a
 * change, each selected service is added as a reference with a new ATMI binding. isEnabled
 * rebuilds the same list and enables the action only when the list has at least one row.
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
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.NbBundle;

public class AddReferenceToAnotherServerAction extends AbstractAction {

    private final TuxedoSCAServer server;

    public AddReferenceToAnotherServerAction(TuxedoSCAServer server) {
        super(loc("AddReferenceToAnotherServerAction.text"));
        this.server = server;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JPanel panel = new JPanel();
        PromotedServicesTableModel tableModel = ServicesTableSupport.createReferencesList(server);
        final ServicesTable servicesTable = new ServicesTable(tableModel);
        panel.add(new JScrollPane(servicesTable));
        DialogDescriptor descripor = new DialogDescriptor(panel, loc("AddReferenceToAnotherServerAction.text"));
        descripor.setModal(true);
        DialogDisplayer.getDefault().notify(descripor);
        // Cancelling or closing the dialog, or pressing OK without changing the table, leaves the
        // server untouched.
        if (descripor.getValue() == DialogDescriptor.OK_OPTION && tableModel.isChanged()) {
            List<TuxedoSCAService> selectedServices = tableModel.getSelectedServices();
            for (TuxedoSCAService service : selectedServices) {
                // A fresh binding is created on each pass, so no two references share a binding
                // object.
                server.addReference(service, ServiceBinding.create(ATMIServiceBindingType.get()));
            }
        }
    }

    @Override
    public boolean isEnabled() {
        PromotedServicesTableModel tableModel = ServicesTableSupport.createReferencesList(server);
        return tableModel.getRowCount() > 0;
    }

    /**
     * Resource lookup that falls back to the raw key when the bundle has no entry for it.
     */
    private static String loc(String key, String... params) {
        try {
            return NbBundle.getMessage(AddReferenceToAnotherServerAction.class, key, params);
        } catch (MissingResourceException ex) {
        }
        return key;
    }
}
