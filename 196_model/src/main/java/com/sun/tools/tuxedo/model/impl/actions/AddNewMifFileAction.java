/*
 * Provides a Swing action that asks for a service name and creates a MIF file for it in the Tuxedo
 * application's source root. The name from the modal dialog is first checked for uniqueness
 * against the application's services through TuxedoUtils.hasService, then for syntax with
 * isValidCIdentifier. Only a name passing both goes to ATMIUtil.createMifFile, and the resulting
 * data object is opened in the editor. Each failure is reported in a message dialog and nothing is
 * created.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.support.TuxedoUtils;
import com.sun.tools.tuxedo.sf.atmi.api.ATMIUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.cookies.OpenCookie;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

public class AddNewMifFileAction extends AbstractAction {

    private final TuxedoApplication application;

    /**
     * The label comes from the package resource bundle; application supplies both the services for
     * the uniqueness check and the source root for the new file.
     */
    public AddNewMifFileAction(TuxedoApplication application) {
        super(NbBundle.getMessage(AddNewMifFileAction.class, "AddNewMifFileAction.name"));
        this.application = application;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AddNewMifPanel panel = new AddNewMifPanel();
        DialogDescriptor descripor = new DialogDescriptor(panel, NbBundle.getMessage(AddNewMifFileAction.class, "AddNewMifAction.dialog.title"));
        descripor.setModal(true);
        DialogDisplayer.getDefault().notify(descripor);
        // Cancelling or closing the dialog skips every check and creates nothing.
        if (descripor.getValue() == DialogDescriptor.OK_OPTION) {
            String serviceName = panel.getServiceName();
            // Uniqueness is tested before syntax, so a name that is both taken and malformed is
            // reported as a duplicate.
            if (TuxedoUtils.hasService(application, serviceName)){
                String errMsg = NbBundle.getMessage(AddNewMifFileAction.class, "ServiceNameShouldBeUnique.Message");
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                return;
            }
            if (isValidCIdentifier(serviceName)){
                try {
                    // Creation runs on the calling thread; an IOException's message is shown to
                    // the user instead of being logged.
                    DataObject dob = ATMIUtil.createMifFile(application.getConfiguration().getSourceRoot(), serviceName);
                    dob.getCookie(OpenCookie.class).open();
                } catch (IOException ex) {
                    String errMsg = ex.getMessage();
                    DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
                }
            } else {
                String errMsg = NbBundle.getMessage(AddNewMifFileAction.class, "ServiceNameShouldBeValidC.Message");
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errMsg));
            }
        }
    }

    /**
     * Tests with Java identifier rules: the first char must start an identifier and every char
     * must be an identifier part, so order_1 passes, 1order fails at its first char and my-svc
     * fails at the hyphen. Empty text returns false before charAt(0) could throw.
     */
    private boolean isValidCIdentifier(String text) {
        if (text.isEmpty()){
            return false;
        }
        if (!Character.isJavaIdentifierStart(text.charAt(0))){
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isJavaIdentifierPart(text.charAt(i))){
                return false;
            }
        }
        return true;
    }

    /**
     * Static nested panel with a label and the service name field in row zero and a red label
     * spanning row one.
     */
    private static class AddNewMifPanel extends JPanel {

        private JTextField serviceName;
        private final JLabel errorLabel  = new JLabel();

        public AddNewMifPanel() {
            initComponent();
        }

        /**
         * Trimmed, so surrounding spaces never reach the checks and a blank field fails as empty.
         */
        String getServiceName(){
            return serviceName.getText().trim();
        }

        private void initComponent() {
            JLabel lblSelectServiceName = new JLabel();
            GridBagConstraints gridBagConstraints;

            setLayout(new GridBagLayout());
            lblSelectServiceName.setText(NbBundle.getMessage(AddNewMifFileAction.class, "AddNewService.lblSelectServiceName.text"));

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(10, 20, 10, 10);
            add(lblSelectServiceName, gridBagConstraints);

            serviceName = new JTextField();
            serviceName.setColumns(12);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(10, 10, 10, 2);
            add(serviceName, gridBagConstraints);

            errorLabel.setForeground(new Color(215, 0, 0));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridwidth = 4;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(10, 0, 10, 10);
            add(errorLabel, gridBagConstraints);
        }
    }
}
