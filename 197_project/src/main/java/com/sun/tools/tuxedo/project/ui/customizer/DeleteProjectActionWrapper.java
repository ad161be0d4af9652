/*
 * Wraps the platform's standard delete-project action so it keeps that action's name and icon but
 * runs the Tuxedo reference check first. Deletion then goes through the Tuxedo project operations
 * instead of the standard action.
 */
package com.sun.tools.tuxedo.project.ui.customizer;

import com.sun.tools.tuxedo.project.support.DeleteOperationImplementationTuxedo;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsDefaultOperations;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.support.CommonProjectActions;

public class DeleteProjectActionWrapper extends AbstractAction {
    private final Action deleteAction = CommonProjectActions.deleteProjectAction();
    private final Project project;

    public DeleteProjectActionWrapper(Project p) {
        project = p;
    }

    @Override
    public Object getValue(String key) {
        // Every key, including name and icon, is answered by the standard action; values put on
        // this wrapper are not consulted.
        return deleteAction.getValue(key);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DeleteOperationImplementationTuxedo operations = project.getLookup().lookup(DeleteOperationImplementationTuxedo.class);
        // canDelete already shows its own error dialog, so a refusal here just ends silently.
        if (operations.canDelete()) {
            TuxedoProjectsDefaultOperations.deleteProject(project);
        }
    }
}
