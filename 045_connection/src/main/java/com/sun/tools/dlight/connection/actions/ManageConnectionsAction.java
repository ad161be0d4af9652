/*
 * Global action that shows the connections management panel in a modal dialog with a single OK
 * button. ConnectionsManagementSupport builds a new panel on each invocation.
 */
package com.sun.tools.dlight.connection.actions;

import com.sun.tools.dlight.connection.api.ConnectionsManagementSupport;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.actions.SystemAction;

public final class ManageConnectionsAction extends SystemAction {

    public ManageConnectionsAction() {
        // The second argument false loads the icon without looking for localized variants.
        putValue(Action.SMALL_ICON, ImageUtilities.loadImageIcon("com/sun/tools/dlight/connection/resources/manage_connections.png", false)); // NOI18N
    }

    public void actionPerformed(ActionEvent e) {
        // With no help context and no button listener, OK just dismisses the dialog.
        DialogDescriptor dd = new DialogDescriptor(
            ConnectionsManagementSupport.getInstance().getConnectionsManagementPanel(), // panel to display
            getName(), // title
            true, // modal
            new Object[] { DialogDescriptor.OK_OPTION }, // options
            DialogDescriptor.OK_OPTION, //default value
            0, // options alignment - default
            null, // help context
            null // listener
        );

        DialogDisplayer.getDefault().createDialog(dd).setVisible(true);

    }

    /**
     * Also used as the dialog title in actionPerformed.
     */
    public String getName() {
        return NbBundle.getMessage(ManageConnectionsAction.class, "ManageConnectionsAction.Name"); // NOI18N
    }

    @Override
    public HelpCtx getHelpCtx() {
        // The help context is keyed by this class.
        return new HelpCtx(ManageConnectionsAction.class);
    }
}
