/*
 * Sets up a modal wizard dialog driven by a CAWizardIterator, with a localized title, a numbered
 * step list and the wizard data keys seeded as null or false. Each time the wizard state changes,
 * updateState republishes the iterator's step labels and current index, so the step list
 * highlights the active panel.
 */
package com.sun.tools.debugger.dbxgui.customactions;

import java.text.MessageFormat;

import org.openide.WizardDescriptor;

/*
 * Class used to present a Wizard Descriptor to the user for
 * creating a new CustomAction.
 */

public class CAWizardDescriptor extends WizardDescriptor {
    
    private final CAWizardIterator iterator;
    
    
    public CAWizardDescriptor () {
        this (new CAWizardIterator ());
    }
    
    /**
     * The same iterator goes to the superclass and into the field, so updateState reads the steps
     * and index of the wizard actually being shown.
     */
    private CAWizardDescriptor (CAWizardIterator iterator) {
        super (iterator);
        this.iterator = iterator;
        setTitle(ABundle.getText("TITLE_wizard"));
        putProperty ("WizardPanel_autoWizardStyle", Boolean.TRUE);
        putProperty ("WizardPanel_contentDisplayed", Boolean.TRUE);
        putProperty ("WizardPanel_contentNumbered", Boolean.TRUE);
        
        putProperty("WizardData_command", null);
        putProperty("WizardData_icon", null);
        putProperty("WizardData_label", null);
        putProperty("WizardData_tooltip", null);
        putProperty("WizardData_locationMenu", Boolean.FALSE);
        putProperty("WizardData_locationToolbar", Boolean.FALSE);
        this.setModal( true );
        
    }
    
    public MessageFormat getTitleFormat () {
        return new MessageFormat ("{0}"); // NOI18N
    }
    
    protected @Override
    void updateState () {
        super.updateState ();
        putProperty ("WizardPanel_contentData", iterator.getSteps()); // NOI18N
        putProperty ("WizardPanel_contentSelectedIndex", new Integer (iterator.getIndex())); // NOI18N
    }
}
