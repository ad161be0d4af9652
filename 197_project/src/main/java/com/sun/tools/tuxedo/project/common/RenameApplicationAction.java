/*
 * Project action that asks the project operations to rename the given project, labelled like the
 * platform's rename project action.
 */
package com.sun.tools.tuxedo.project.common;

import com.sun.tools.tuxedo.project.support.TuxedoProjectsDefaultOperations;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.CommonProjectActions;

public class RenameApplicationAction extends AbstractAction {

    private final Project project;

    public RenameApplicationAction(Project project) {
        // Concatenating with an empty string turns the label into text, giving "null" if the
        // platform action has no Name value.
        super(CommonProjectActions.renameProjectAction().getValue("Name") + "");
        this.project = project;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TuxedoProjectsDefaultOperations.renameProject(project);
    }
}
