/*
 * Builds a small form, laid out with GridBagLayout, for naming a new service. When no component is
 * passed in, the form also shows a combo box of the server's components and a web-service check
 * box. The check box is enabled only when the chosen name matches no existing component, or
 * matches one whose WS binding is enabled. When a component is given, only the service-name row
 * and the error label are laid out. Callers read the entries through the package-private getters
 * once the form has been shown.
 */
package com.sun.tools.tuxedo.model.impl.actions;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.netbeans.modules.cnd.utils.ui.EditableComboBox;
import org.openide.util.NbBundle;

public class AddNewServicePanel extends JPanel {

    private JTextField serviceName;
    private final JLabel errorLabel = new JLabel();
    /**
     * Created only when the panel is built without a component; otherwise it stays null, as does
     * wsServiceCheckBox.
     */
    private EditableComboBox componentComboBox;
    private final TuxedoSCAServer server;
    private final TuxedoSCAComponent component;
    private JCheckBox wsServiceCheckBox;

    /**
     * initComponent must run before the pre-fill below, because it creates the combo box. With no
     * fixed component and a server that has no components, the combo text defaults to the server's
     * component name plus "Component", so "Bank" gives "BankComponent".
     */
    public AddNewServicePanel(TuxedoSCAServer server, TuxedoSCAComponent component) {
        this.server = server;
        this.component = component;
        initComponent();
        if (component == null) {
            if (server.getComponents() == null || server.getComponents().isEmpty()) {
                componentComboBox.setText(server.getComponentName() + "Component");
            }
        }
    }

    String getComponentName() {
        return componentComboBox.getText();
    }

    /**
     * The service name is trimmed, so " svc " comes back as "svc"; the component name above is
     * returned untrimmed.
     */
    String getServiceName() {
        return serviceName.getText().trim();
    }

    private void initComponent() {

        JLabel lblSelectServiceName = new JLabel();
        JLabel lblSelectComponent = new JLabel();

        setLayout(new GridBagLayout());

        lblSelectServiceName.setText(loc("AddNewService.lblSelectServiceName.text")); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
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

        // The extra rows appear only when the panel has no component: row 1 holds the component
        // label and combo, row 2 the check box, and the error label then moves to row 3.
        if (component == null) {
            lblSelectComponent.setText(loc("AddNewServicePanel.lblSelectComponent.text")); // NOI18N
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(10, 20, 10, 10);
            add(lblSelectComponent, gridBagConstraints);

            componentComboBox = new EditableComboBox();
            componentComboBox.setModel(new DefaultComboBoxModel<>(server.getComponents().toArray(new TuxedoSCAComponent[0])));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(10, 10, 10, 2);
            add(componentComboBox, gridBagConstraints);

            wsServiceCheckBox = new JCheckBox(loc("AddNewServicePanel.wsServiceCheckBox.text"));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.insets = new Insets(10, 10, 10, 2);
            add(wsServiceCheckBox, gridBagConstraints);
            // On each combo change the check box state is recomputed. A name that matches no
            // component counts as a new component and enables the box; a match enables it only if
            // that component allows WS binding.
            componentComboBox.addChangeListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String componentName = getComponentName();
                    TuxedoSCAComponent c = server.getComponentByName(componentName);
                    wsServiceCheckBox.setEnabled(c == null || c.isWSBindingEnabledComponent());
                }
            });

            // If there are components, the first one is preselected. The same enablement rule is
            // then applied once directly, so the check box starts in a state that matches the
            // initial combo text.
            if (componentComboBox.getModel().getSize() > 0) {
                componentComboBox.setSelectedIndex(0);
            }
            String componentName = getComponentName();
            TuxedoSCAComponent c = server.getComponentByName(componentName);
            wsServiceCheckBox.setEnabled(c == null || c.isWSBindingEnabledComponent());
        }

        errorLabel.setForeground(new Color(215, 0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The error label goes one row below the last used row: row 3 when the component rows
        // exist, otherwise row 1. Its gridwidth of 4 spans the full width, and weighty 1.0 takes
        // up the spare vertical space.
        gridBagConstraints.gridy = component == null ? 3 : 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        add(errorLabel, gridBagConstraints);
    }

    /**
     * Returns false when the check box was never created, so callers need no null check for the
     * fixed-component case.
     */
    boolean isWebService() {
        return wsServiceCheckBox != null && wsServiceCheckBox.isSelected();
    }

    /**
     * Formats the key's message from this class's resource bundle with the given parameters. A
     * missing key makes the method return the key itself, so the UI shows the raw key instead of
     * failing.
     */
    private static String loc(String key, String... params) {
        try {
            return NbBundle.getMessage(AddNewServicePanel.class, key, params);
        } catch (MissingResourceException ex) {
        }
        return key;
    }
}
