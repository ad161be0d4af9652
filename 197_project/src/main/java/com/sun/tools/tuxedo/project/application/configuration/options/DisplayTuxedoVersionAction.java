/*
 * Shows the versions of a Tuxedo instance's components in a modal dialog. It builds a
 * TuxedoInventory from the chosen configuration and execution environment. An invalid inventory
 * gets an error notification and nothing more. Otherwise a TuxedoVersionsPanel is filled with one
 * entry per component and shown with a single OK button.
 */
package com.sun.tools.tuxedo.project.application.configuration.options;

import com.sun.tools.devplatform.management.spi.DevPlatformConfigurationAction;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInstance;
import com.sun.tools.tuxedo.model.instances.api.TuxedoInventory;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * This is the action used to launch the Component version dialog.
 */
public final class DisplayTuxedoVersionAction extends DevPlatformConfigurationAction<TuxedoInstance> {

    /**
     * The localized display name of the action comes from the bundle and is handed to the base
     * class.
     */
    public DisplayTuxedoVersionAction() {
        super(
                NbBundle
                        .getMessage(DisplayTuxedoVersionAction.class, "DisplayTuxedoVersionAction.action.name"));
    }

    @Override
    public void actionPerformed(
            final ActionEvent e,
            final ExecutionEnvironment env,
            final TuxedoInstance cfg) {
        final TuxedoInventory inventory = TuxedoInventory.get(cfg, env);

        // An invalid inventory stops here, so no panel or dialog is built for it.
        if (!inventory.isValid()) {
            final String msg = NbBundle
                    .getMessage(DisplayTuxedoVersionAction.class, "DisplayTuxedoVersionAction.InvalidTuxedoInventory"); //NOI18N
            DialogDisplayer
                    .getDefault()
                    .notify(
                            new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
            return;
        }

        final TuxedoVersionsPanel panel = new TuxedoVersionsPanel();

        // Each component adds one entry to the panel; an inventory with no components gives an
        // empty panel.
        for (final TuxedoInventory.TuxedoComponent comp : inventory.getComponents()) {
            panel.addInfo(comp);
        }

        final String title = NbBundle
                .getMessage(DisplayTuxedoVersionAction.class, "DisplayTuxedoVersionAction.TuxedoComponentsVersionsTitle"); // NOI18N
        // The dialog is modal (the true argument) and offers only OK, which is also the default
        // option.
        final Dialog dialog = DialogDisplayer
                .getDefault()
                .createDialog(
                        new DialogDescriptor(
                                panel,
                                title,
                                true,
                                new Object[]{DialogDescriptor.OK_OPTION},
                                DialogDescriptor.OK_OPTION,
                                DialogDescriptor.DEFAULT_ALIGN,
                                null,
                                null));
        // Because the dialog is modal, this call blocks until the user closes it, and dispose then
        // releases the window.
        dialog.setVisible(true);
        dialog.dispose();
    }
}
