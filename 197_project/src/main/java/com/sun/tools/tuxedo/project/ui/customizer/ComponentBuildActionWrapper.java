/*
 * Each factory returns a new project-sensitive action bound to one standard ActionProvider
 * command, with its label read from this class's bundle. The action follows the selected project
 * and is enabled only where that project's ActionProvider supports and enables the command.
 */
package com.sun.tools.tuxedo.project.ui.customizer;

import javax.swing.Action;

import org.netbeans.spi.project.ActionProvider;
import org.netbeans.spi.project.ui.support.ProjectSensitiveActions;
import org.openide.util.NbBundle;

/** Build, rebuild and clean of the selected component project, through its project's action provider. */
public final class ComponentBuildActionWrapper {

    private ComponentBuildActionWrapper() {
    }

    public static Action buildAction() {
        // No icon is given, so the action shows only its text.
        return ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_BUILD,
                NbBundle.getMessage(ComponentBuildActionWrapper.class, "LBL_BuildAction_Name"), null);
    }

    public static Action rebuildAction() {
        return ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_REBUILD,
                NbBundle.getMessage(ComponentBuildActionWrapper.class, "LBL_RebuildAction_Name"), null);
    }

    public static Action cleanAction() {
        return ProjectSensitiveActions.projectCommandAction(ActionProvider.COMMAND_CLEAN,
                NbBundle.getMessage(ComponentBuildActionWrapper.class, "LBL_CleanAction_Name"), null);
    }
}
