/*
 * Action labelled from the CTL_AddReference bundle key for a project; performing it does nothing.
 */
package com.sun.tools.tuxedo.project.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.netbeans.api.project.Project;
import org.openide.util.NbBundle;

public class AddReferenceAction extends AbstractAction {

    private final Project project;

    public AddReferenceAction(Project project) {
        super(getString("CTL_AddReference")); // NOI18N
        this.project = project;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
    }

    /**
     * Reads the key from this package's resource bundle; a missing key throws
     * MissingResourceException.
     */
    private static String getString(String s) {
        return NbBundle.getBundle(AddReferenceAction.class).getString(s);
    }
}
