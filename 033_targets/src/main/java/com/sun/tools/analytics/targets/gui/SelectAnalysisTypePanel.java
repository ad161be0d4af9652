/*
 * Shows three check boxes for the static, dynamic and coverage analysis kinds, keeps them in step
 * with an AnalysisTypeProvider, and remembers the user's choices in module preferences. At
 * construction each box is ticked only when the provider allows that kind and the stored
 * preference agrees, and the provider is told the same value. From then on, change listeners
 * forward every tick or untick to the provider and, outside a validation, to the preferences.
 * Provider change events re-run setVisibility, which enables or disables each box to match what
 * the provider allows. Between validationStarted and validationEnded every box is disabled and
 * cleared, and the earlier choices are put back afterwards.
 */
package com.sun.tools.analytics.targets.gui;

import com.sun.tools.analytics.utils.ui.ValidationController;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.dlight.api.execution.ValidationStatus;
import org.openide.util.NbPreferences;

class SelectAnalysisTypePanel extends JPanel implements ValidationController {

    private final AnalysisTypeProvider provider;
    /**
     * True from validationStarted until validationEnded; while set, setVisibility does nothing and
     * box changes are not written to the preferences.
     */
    private boolean validationStarted = false;
    // The choices of the boxes that are enabled when a validation starts; null for a disabled one.
    private Boolean staticChosen, dynamicChosen, coverageChosen;

    /**
     * Creates new form SelectAnalysisTypePanel
     */
    SelectAnalysisTypePanel(AnalysisTypeProvider analyticsRun) {
        provider = analyticsRun;
        initComponents();
        // The listeners are attached only below, so setDefaults has to tell the provider each
        // starting value itself.
        setDefaults();
        // A JCheckBox ChangeListener also fires on press and rollover, not only on selection, so
        // the provider and the preferences may receive the same value more than once. Changes made
        // by code, such as ticks from setVisibility, go the same way.
        useCoverage.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                provider.useCoverage(useCoverage.isSelected());
                if (!validationStarted)
                    NbPreferences.forModule(SelectAnalysisTypePanel.class).putBoolean("useCoverage", useCoverage.isSelected());
            }
        });
        useStatic.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                provider.useStatic(useStatic.isSelected());
                if (!validationStarted)
                    NbPreferences.forModule(SelectAnalysisTypePanel.class).putBoolean("useStatic", useStatic.isSelected());
            }
        });
        useDynamic.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                provider.useDynamic(useDynamic.isSelected());
                if (!validationStarted)
                    NbPreferences.forModule(SelectAnalysisTypePanel.class).putBoolean("useDynamic", useDynamic.isSelected());
            }
        });
        // The boxes start enabled, so on this first call only the kinds the provider disallows
        // change state, and they become disabled.
        setVisibility();
        provider.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                setVisibility();
            }
        });
    }

    
    /**
     * A disabled box counts as not chosen even if it is still ticked, because disabling never
     * clears the selection. For example, coverage ticked and then disallowed by the provider gives
     * false here.
     */
    boolean useStatic() {
        return useStatic.isEnabled() && useStatic.isSelected();
    }

    boolean useDynamic() {
        return useDynamic.isEnabled() && useDynamic.isSelected();
    }
    
    boolean useCoverage() {
        return useCoverage.isEnabled() && useCoverage.isSelected();
    }
    
    /**
     * Acts only on a change in the enabled state, so a box the user unticked is not ticked again
     * on every provider event. A static or dynamic box that becomes enabled is ticked, which
     * through its listener turns that kind on in the provider and in the preferences. A coverage
     * box that becomes enabled keeps whatever selection it had.
     */
    private void setVisibility() {
        if (validationStarted)
            return;
        boolean oldValue = useStatic.isEnabled();
        boolean newValue = provider.isStaticEnabled();
        if (oldValue != newValue) {
            useStatic.setEnabled(provider.isStaticEnabled());
            if (newValue)
                useStatic.setSelected(true);
        }
        oldValue = useDynamic.isEnabled();
        newValue = provider.isDynamicEnabled();
        if (oldValue != newValue) {
            useDynamic.setEnabled(provider.isDynamicEnabled());
            if (newValue)
                useDynamic.setSelected(true);
        }
        oldValue = useCoverage.isEnabled();
        newValue = provider.isCoverageEnabled();
        if (oldValue != newValue) {
            useCoverage.setEnabled(provider.isCoverageEnabled());
        }
        revalidate();
    }
    
    /**
     * Stored preferences default to on for static and dynamic and off for coverage, and a kind the
     * provider disallows is always off. For example, coverage allowed with nothing stored gives
     * false.
     */
    private void setDefaults() {
        
            //StaticSettings
            boolean staticTurnedOn = provider.isStaticEnabled() && NbPreferences.forModule(SelectAnalysisTypePanel.class).getBoolean("useStatic", true);
            useStatic.setSelected(staticTurnedOn);
            provider.useStatic(staticTurnedOn);
            boolean dynamicTurnedOn = provider.isDynamicEnabled() && NbPreferences.forModule(SelectAnalysisTypePanel.class).getBoolean("useDynamic", true);
            useDynamic.setSelected(dynamicTurnedOn);
            provider.useDynamic(dynamicTurnedOn);
            boolean coverageTurnedOn = provider.isCoverageEnabled() && NbPreferences.forModule(SelectAnalysisTypePanel.class).getBoolean("useCoverage", false);
            useCoverage.setSelected(coverageTurnedOn);
            provider.useCoverage(coverageTurnedOn);
        
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        useStatic = new javax.swing.JCheckBox();
        useDynamic = new javax.swing.JCheckBox();
        useCoverage = new javax.swing.JCheckBox();

        // One column of three rows, each box anchored top-left with the same insets. The initial
        // ticks set here are replaced by setDefaults.
        setLayout(new java.awt.GridBagLayout());

        useStatic.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(useStatic, org.openide.util.NbBundle.getMessage(SelectAnalysisTypePanel.class, "SelectAnalysisTypePanel.useStatic.text")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 10);
        add(useStatic, gridBagConstraints);

        useDynamic.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(useDynamic, org.openide.util.NbBundle.getMessage(SelectAnalysisTypePanel.class, "SelectAnalysisTypePanel.useDynamic.text")); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 10);
        add(useDynamic, gridBagConstraints);

        org.openide.awt.Mnemonics.setLocalizedText(useCoverage, org.openide.util.NbBundle.getMessage(SelectAnalysisTypePanel.class, "SelectAnalysisTypePanel.useCoverage.text")); // NOI18N
        useCoverage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useCoverageActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 10);
        add(useCoverage, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void useCoverageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_useCoverageActionPerformed
    }//GEN-LAST:event_useCoverageActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox useCoverage;
    private javax.swing.JCheckBox useDynamic;
    private javax.swing.JCheckBox useStatic;
    // End of variables declaration//GEN-END:variables

    @Override
    public void validationStarted() {
        validationStarted = true;
        // The snapshot must come before the boxes are disabled below, since afterwards every
        // isEnabled() is false.
        staticChosen = useStatic.isEnabled() ? useStatic.isSelected() : null;
        dynamicChosen = useDynamic.isEnabled() ? useDynamic.isSelected() : null;
        coverageChosen = useCoverage.isEnabled() ? useCoverage.isSelected() : null;
        useCoverage.setEnabled(false);
        useDynamic.setEnabled(false);
        useStatic.setEnabled(false);

        // Clearing fires the change listeners, so the provider is told every kind is off; the
        // stored preferences are left as they are.
        useCoverage.setSelected(false);
        useDynamic.setSelected(false);
        useStatic.setSelected(false);

    }

    @Override
    public void validationEnded(ValidationStatus status) {
        // The flag must be cleared first, or the early return in setVisibility would skip the
        // update. Every box starts disabled here, so each kind the provider allows is enabled
        // again, and then a box that was and is enabled gets back its choice from the start, once:
        // the end may be told twice.
        validationStarted = false;
        setVisibility();
        // setSelected fires the listener with the flag already cleared, so a restored choice also
        // reaches the provider and the preferences. For example, if static was unticked at the
        // start, setVisibility re-enables and ticks it, storing true, and this line then unticks
        // it, storing false.
        if (staticChosen != null && useStatic.isEnabled())
            useStatic.setSelected(staticChosen);
        if (dynamicChosen != null && useDynamic.isEnabled())
            useDynamic.setSelected(dynamicChosen);
        if (coverageChosen != null && useCoverage.isEnabled())
            useCoverage.setSelected(coverageChosen);
        staticChosen = dynamicChosen = coverageChosen = null;
    }
}
