/*
 * Shows an icon button that, when pressed, runs the shared options action: the inherited action
 * listener calls perform, which finds or creates that action's single instance and invokes it.
 */
package org.netbeans.modules.welcomeSS;

import javax.swing.ImageIcon;

import org.netbeans.core.actions.OptionsAction;
import org.openide.util.SharedClassObject;

/**
 * Button used on WelcomeScreen to open Options.
 *
 */
public class OptionsButton extends PageButton {

    /**
     * Constructor.
     */
    public OptionsButton() {
        super();
        setIcon(new ImageIcon(getClass().getResource("resources/session.gif"))); // NOI18N
    } // end of constructor
    /**
     * Filled by the first perform call, then reused.
     */
    static Class optionsActionClass;
    /**
     * Open Options dialog.
     */
    void perform() { 
        ((OptionsAction)SharedClassObject.findObject(optionsActionClass == null ? (optionsActionClass = loadClass("org.netbeans.core.actions.OptionsAction")) : optionsActionClass, true)).performAction();
    }
     /**
      * Rethrows a missing class as an unchecked error, so perform needs no checked exception
      * handling.
      */
     static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
} // end of OptionsButton
