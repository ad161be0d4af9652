/*
 * Supplies an options panel with one text field for discover instrumentation options, kept as a
 * module preference. The components are built lazily when getComponent is first called; load then
 * copies the stored value into the field, and store writes the trimmed field text back. Both load
 * and store use the field, so getComponent must run before either.
 */
package com.sun.tools.analytics.discover.impl;

import com.sun.tools.analytics.options.spi.AnalyticsOptionsProvider;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

@org.openide.util.lookup.ServiceProvider(service=AnalyticsOptionsProvider.class, position=14)
public class DiscoverAnalyticsOptionsProvider extends JPanel implements AnalyticsOptionsProvider{

    public DiscoverAnalyticsOptionsProvider() {
    }

    /** Builds the label and the text field for the instrumentation options.
     * Called from {@link #getComponent()}.
     */    
    @SuppressWarnings("unchecked")
    private void initComponents() {        
        setLayout(new GridBagLayout());

        lblOptions = new JLabel();        
        lblOptions.setText(NbBundle.getMessage(DiscoverAnalyticsOptionsProvider.class, "InstrumentationOptions"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The label sits in the top-left cell, 20 pixels in from the top and left edges, with a
        // 10-pixel gap before the field.
        gridBagConstraints.insets = new Insets(20, 20, 0, 10);
        add(lblOptions, gridBagConstraints);        

        optionsTextField = new JTextField();        
        optionsTextField.setMaximumSize(optionsTextField.getPreferredSize());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // As the only component with a nonzero x weight, the field takes all spare horizontal
        // width and fills it, while the label keeps its preferred size.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 2);
        add(optionsTextField, gridBagConstraints);
        
    }

    /**
     * Components are created here, on the first call, not in the constructor. Call this before load
     * or store, which dereference the text field.
     */
    public JPanel getComponent() {        
        if (optionsTextField == null) {
            initComponents();
        }
        return this;
    }

    public void load() {
        // Key and preference node must match those in store; when nothing has been stored, the
        // field is set to the empty string.
        optionsTextField.setText(NbPreferences.forModule(DLightTarget.class).get("discover.instrimentation.options", "")); // NOI18N
    }

    public void store() {
        // Surrounding whitespace is trimmed before saving, so a field holding only spaces stores
        // an empty value.
        NbPreferences.forModule(DLightTarget.class).put("discover.instrimentation.options", optionsTextField.getText().trim()); // NOI18N
    }

    public String getTitle() {
        return NbBundle.getMessage(DiscoverAnalyticsOptionsProvider.class, "OptionsTitle");
    }

    public boolean isInSeparatePanel() {
        return false;
    }
    
    /**
     * gridBagConstraints is only scratch state for initComponents; optionsTextField being non-null
     * is what marks the components as built.
     */
    private GridBagConstraints gridBagConstraints;
    private JLabel lblOptions;
    private JTextField optionsTextField;
    
}
