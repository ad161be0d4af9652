/*
 * Swing action that reuses the platform's rename-project label and runs the Tuxedo rename for a
 * server project.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.project.support.TuxedoProjectsDefaultOperations;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.spi.project.ui.support.CommonProjectActions;

public class RenameServerAction extends AbstractAction {

    private final TuxedoServerProject project;

    public RenameServerAction(TuxedoServerProject project) {
        // Appending "" turns the label value into a String, giving "null" when no name is set.
        super(CommonProjectActions.renameProjectAction().getValue(Action.NAME) + "");
        this.project = project;
    }

    public void actionPerformed(ActionEvent e) {
        TuxedoProjectsDefaultOperations.renameProject(project);
    }
}
