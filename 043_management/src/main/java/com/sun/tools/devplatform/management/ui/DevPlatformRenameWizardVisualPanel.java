/*
 * A one-field wizard panel for a configuration's new name, with a label and a text field in a
 * GridBagLayout. A document listener reports each insert or removal as a DevPlatformName property
 * change that carries the whole text. addNotify copies the configuration's current name into the
 * field.
 */
package com.sun.tools.devplatform.management.ui;

import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;

/**
 * The name field of the rename wizard panel. Each edit fires a "DevPlatformName" property change
 * with the new name.
 */
public final class DevPlatformRenameWizardVisualPanel<T extends DevPlatformConfiguration> extends JPanel {

    private final T cfg;
    private final JTextField nameField = new JTextField();

    public DevPlatformRenameWizardVisualPanel(T cfg) {
        super(new GridBagLayout());
        this.cfg = cfg;
        JLabel nameLabel = new JLabel();
        Mnemonics.setLocalizedText(nameLabel, NbBundle.getMessage(DevPlatformRenameWizardVisualPanel.class, "DevPlatformRenameWizardVisualPanel.nameLabel.text"));
        nameLabel.setLabelFor(nameField);
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.insets = new Insets(0, 0, 0, 6);
        add(nameLabel, c);
        c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        // Both weights are 1.0, so the field takes the spare space, and FIRST_LINE_START keeps it
        // at the top left.
        c.weightx = 1.0;
        c.weighty = 1.0;
        add(nameField, c);
        nameField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            // Attribute changes leave the text as it was, so they fire nothing.
            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    /**
     * The earlier panels may have named the configuration: the field shows its name each time the
     * panel is shown.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        // The text is set only when it differs, because setText fires document events and so a
        // name change even for an equal name.
        if (cfg != null && !cfg.getName().equals(nameField.getText())) {
            nameField.setText(cfg.getName());
        }
    }

    private void changed() {
        // The old value is null, so PropertyChangeSupport fires on every edit, even when the text
        // is the same as before.
        firePropertyChange("DevPlatformName", null, nameField.getText());
    }
}
