/*
 * Action labelled from the CTL_AddService bundle key that, when performed, resolves the SCA
 * component for its project. It finds the SCA application in the project lookup, then the server
 * named by the project directory's parent folder, then the component named after the project. Each
 * step is checked only by an assertion, and the component is not used further.
 */
package com.sun.tools.tuxedo.project.actions;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.NbBundle;

public class AddServiceAction extends AbstractAction {

    private final Project project;

    public AddServiceAction(Project project) {
        super(getString("CTL_AddService")); // NOI18N
        this.project = project;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        String projectName =
                ProjectUtils.getInformation(project).getName();
        TuxedoSCAApplication application =
                TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
        // Assertions run only when enabled; otherwise a null application fails with
        // NullPointerException on the next statement.
        assert application != null : "Can not find TuxedoApplication in project lookup";
        TuxedoSCAServer server =
                application.getServerByFolderName(project.getProjectDirectory().getParent().getNameExt());
        assert server != null : "Can not find TuxedoServer in project lookup";
        TuxedoSCAComponent component =
                server.getComponentByName(projectName);
        assert component != null : "Can not find TuxedoSCAComponent in server";
    }

    private static String getString(String s) {
        return NbBundle.getBundle(AddServiceAction.class).getString(s);
    }
}
