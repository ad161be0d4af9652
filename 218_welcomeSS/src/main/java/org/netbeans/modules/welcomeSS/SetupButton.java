/*
 * Shows an icon button whose inherited action listener calls perform, which finds or creates the
 * shared setup wizard action instance and runs it.
 */
package org.netbeans.modules.welcomeSS;

import javax.swing.ImageIcon;

import org.netbeans.core.actions.SetupWizardAction;
import org.openide.util.SharedClassObject;

/**
 * Button used on WelcomeScreen to open the Setup Wizard.
 *
 */
public class SetupButton extends PageButton {

    /**
     * Constructor.
     */
    public SetupButton() {
        super();
        // The image path resolves relative to this class's package.
        setIcon(new ImageIcon(getClass().getResource("resources/setupWizard.gif"))); // NOI18N
    } // end of constructor
    /**
     * Set lazily on the first perform call and reused afterwards.
     */
    static Class setupWizardActionClass;
    /**
     * Open SetupWizard.
     */
    void perform() {
        ((SetupWizardAction)SharedClassObject.findObject(setupWizardActionClass == null ? (setupWizardActionClass = loadClass("org.netbeans.core.actions.SetupWizardAction")) : setupWizardActionClass, true)).performAction();
    }
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so callers see an unchecked error
     * instead.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
} // end of SetupButton
