/*
 * Edits the security roles held by an EJBSecurityRoleData through a SecurityRoleModel shown in a
 * single-selection table. Add asks for a name in an input line and inserts it. Remove deletes the
 * selected role; when the data reports references to it, it first asks for confirmation and clears
 * those links. Each successful add or remove sets a flag that callers read through
 * shouldReloadCombo.
 */
package com.sun.forte4j.j2ee.lib.editors;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.KeyStoreException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

/**
 * The security roles of a module, added and removed in a dialog. Removing a role that references
 * link to is confirmed first, and those links are cleared.
 */
public class SecurityRolePanel extends JPanel {

    /**
     * Queried for reference counts; the model is built on the same object.
     */
    private final EJBSecurityRoleData data;
    private final SecurityRoleModel model;
    private final JTable table;
    /**
     * Set by each completed add or remove and never cleared.
     */
    private boolean changed;

    public SecurityRolePanel(EJBSecurityRoleData data) {
        super(new BorderLayout());
        this.data = data;
        model = new SecurityRoleModel(data);
        table = new JTable(model);
        // One selected row at most, so removeRole works on a single index.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout());
        JButton add = new JButton(NbBundle.getMessage(SecurityRolePanel.class, "ESR_AddRole"));
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addRole();
            }
        });
        JButton remove = new JButton(NbBundle.getMessage(SecurityRolePanel.class, "ESR_RemoveRole"));
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeRole(table.getSelectedRow());
            }
        });
        buttons.add(add);
        buttons.add(remove);
        add(buttons, BorderLayout.SOUTH);
    }

    private void addRole() {
        NotifyDescriptor.InputLine input = new NotifyDescriptor.InputLine(
            NbBundle.getMessage(SecurityRolePanel.class, "ESR_TableTitle_RoleName"),
            NbBundle.getMessage(SecurityRolePanel.class, "ESR_AddRole"));
        // Cancelling the input adds nothing, and neither does a name of only spaces.
        if (DialogDisplayer.getDefault().notify(input) != NotifyDescriptor.OK_OPTION)
            return;
        // Surrounding spaces are dropped, so "  Admin " is added as Admin.
        String name = input.getInputText().trim();
        if (name.length() == 0)
            return;
        try {
            // The model may refuse the name with a KeyStoreException; its message is shown as an
            // error and changed stays false.
            model.insertRow(name, null);
            changed = true;
        } catch (KeyStoreException e) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(e.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    private void removeRole(int row) {
        // -1 means no row is selected; the Remove button stays enabled, so this check is what
        // stops the call.
        if (row == -1)
            return;
        // Column 0 holds the role name used for the reference lookup.
        String name = (String) model.getValueAt(row, 0);
        if (data.getRefToRoleCount(name, false) > 0) {
            NotifyDescriptor.Confirmation confirm = new NotifyDescriptor.Confirmation(
                NbBundle.getMessage(SecurityRolePanel.class, "ESR_RoleIsReferenced", name),
                NotifyDescriptor.OK_CANCEL_OPTION);
            if (DialogDisplayer.getDefault().notify(confirm) != NotifyDescriptor.OK_OPTION)
                return;
            // Links are cleared while the role still exists, before its row is deleted; cancelling
            // keeps both the role and its links.
            model.clearRoleLinks(name);
        }
        // A role with no references is deleted without asking.
        model.deleteRow(row);
        changed = true;
    }

    /** Shows the panel in a modal dialog; the roles are changed as the user edits them. */
    public void showPanel() {
        DialogDescriptor dd = new DialogDescriptor(this, NbBundle.getMessage(SecurityRolePanel.class, "ESR_Title"));
        DialogDisplayer.getDefault().createDialog(dd).setVisible(true);
    }

    /** Whether roles were added or removed, so that a list of the roles must be read again. */
    public boolean shouldReloadCombo() {
        return changed;
    }
}
