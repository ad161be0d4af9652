/*
 * Placeholder configuration panel that only shows a centered message label taken from the bundle.
 * applyChanges stores nothing and getSelectedInstance returns null, so no configuration is chosen
 * through it.
 */
package com.sun.tools.devplatform.management.ui;

import com.sun.tools.devplatform.management.api.ui.DevPlatformConfigurationPanel;
import com.sun.tools.devplatform.management.spi.DevPlatformConfiguration;

public class NoFactoryPanel
        <T extends DevPlatformConfiguration>
            extends DevPlatformConfigurationPanel<T> {
    
    /** Creates new form NoFactoryPanel */
    public NoFactoryPanel() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();

        setLayout(new java.awt.BorderLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText(org.openide.util.NbBundle.getMessage(NoFactoryPanel.class, "NoFactoryPanel.jLabel1.text")); // NOI18N
        add(jLabel1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Nothing here is editable, so there is nothing to apply.
     */
    public void applyChanges() { }

    public T getSelectedInstance() {
        return null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    // End of variables declaration//GEN-END:variables
}
