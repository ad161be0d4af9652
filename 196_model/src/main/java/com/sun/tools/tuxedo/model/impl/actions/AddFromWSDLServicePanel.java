/*
 * A panel with a label beside a 40-column text field, which returns the trimmed text. The public
 * constructor uses the WSDL file label key, and the package constructor lets a subclass supply
 * another bundle key.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.impl.TuxedoServerImpl;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.util.NbBundle;

/**
 * Asks for the WSDL file from which a service of the server is generated.
 */
public class AddFromWSDLServicePanel extends JPanel {

    /**
     * The label is set as the label for this field.
     */
    private final JTextField field = new JTextField(40);

    public AddFromWSDLServicePanel(TuxedoServerImpl server) {
        this(server, "AddFromWSDLServicePanel.lblWsdl.text"); //NOI18N
    }

    AddFromWSDLServicePanel(TuxedoServerImpl server, String labelKey) {
        super(new BorderLayout(10, 0));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JLabel label = new JLabel(NbBundle.getMessage(AddFromWSDLServicePanel.class, labelKey));
        label.setLabelFor(field);
        add(label, BorderLayout.WEST);
        add(field, BorderLayout.CENTER);
    }

    /**
     * Returns an empty string when the field holds only spaces.
     */
    public String getWsdlFileName() {
        return field.getText().trim();
    }
}
