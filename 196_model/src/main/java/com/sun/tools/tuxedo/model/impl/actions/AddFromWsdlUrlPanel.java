package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.impl.TuxedoServerImpl;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 * Asks for the WSDL URL from which a service of the server is generated.
 */
public class AddFromWsdlUrlPanel extends JPanel {

    private final JTextField field = new JTextField(40);

    public AddFromWsdlUrlPanel(TuxedoServerImpl server) {
        super(new BorderLayout(10, 0));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JLabel label = new JLabel(NbBundle.getMessage(AddFromWsdlUrlPanel.class, "AddFromWsdlUrlPanel.lblUrl.text")); //NOI18N
        label.setLabelFor(field);
        add(label, BorderLayout.WEST);
        add(field, BorderLayout.CENTER);
    }

    public String getURL() {
        return field.getText().trim();
    }
}
