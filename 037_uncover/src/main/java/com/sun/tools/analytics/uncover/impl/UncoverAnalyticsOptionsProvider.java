/*
 * Provides an options panel with one text field for uncover instrumentation options, kept in
 * NetBeans preferences. getComponent lays out the form lazily, load copies the stored value into
 * the field, and store writes the trimmed field text back.
 */
package com.sun.tools.analytics.uncover.impl;

import com.sun.tools.analytics.options.spi.AnalyticsOptionsProvider;

import java.awt.GridBagConstraints;

import javax.swing.JPanel;

import org.netbeans.modules.dlight.api.execution.DLightTarget;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;

public class UncoverAnalyticsOptionsProvider extends JPanel implements AnalyticsOptionsProvider {
    /** Builds the form; called from getComponent.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The label goes in column 0 and the field in column 1, both in row 0.
        setLayout(new java.awt.GridBagLayout());

        lblOptions = new javax.swing.JLabel();
        lblOptions.setText(NbBundle.getMessage(UncoverAnalyticsOptionsProvider.class, "InstrumentationOptions"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        // The insets are top 20, left 20, bottom 0 and right 10, against the field's top inset of
        // 10, so the label sits lower than the field.
        gridBagConstraints.insets = new java.awt.Insets(20, 20, 0, 10);
        add(lblOptions, gridBagConstraints);

        optionsTextField = new javax.swing.JTextField();
        optionsTextField.setMaximumSize(optionsTextField.getPreferredSize());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        // Only the field has weightx, so on resize all extra width goes to column 1 and HORIZONTAL
        // fill stretches the field across it.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 2);
        add(optionsTextField,  gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Builds the form on the first call. optionsTextField is null until then, so this must run before
     * load or store.
     */
    public JPanel getComponent() {
        // The null check makes later calls return the same panel without adding the components a
        // second time.
        if (optionsTextField == null) {
            initComponents();
        }
        return this;
    }

    public void load() {
        // Reads from the preferences node of DLightTarget's module rather than this class's own
        // module, so any reader of the option must use that class and the same key.
        optionsTextField.setText(NbPreferences.forModule(DLightTarget.class).get("uncover.instrimentation.options", ""));//NOI18N
    }

    public void store() {
        // Surrounding whitespace is removed before saving, so load later shows the trimmed text.
        NbPreferences.forModule(DLightTarget.class).put("uncover.instrimentation.options", optionsTextField.getText().trim());//NOI18N
    }

    public String getTitle() {
        return NbBundle.getMessage(UncoverAnalyticsOptionsProvider.class, "OptionsTitle");//NOI18N
    }

    public boolean isInSeparatePanel() {
        return false;
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private java.awt.GridBagConstraints gridBagConstraints;
    private javax.swing.JLabel lblOptions;
    private javax.swing.JTextField optionsTextField;
    // End of variables declaration//GEN-END:variables
}
