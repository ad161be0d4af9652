/*
 * Keeps the Tuxedo model and the open component projects in step when a server project folder is
 * moved or renamed. notifyMoving must run first. It finds the model server by the current folder
 * name, remembers it, closes the open component projects of an SCA server and records their names.
 * notifyMoved then reads that state from the instance in the original project's lookup. It renames
 * the model server, reopens the recorded components and prompts the server's native project to
 * rebind. Neither metadata nor data files are reported.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.TuxedoServer;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.project.support.MoveOperationImplementationTuxedo;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.openide.filesystems.FileObject;

public class TuxedoServerMoveOperationImplementationImpl implements MoveOperationImplementationTuxedo {
    private final FileObject projectDir;
    /**
     * Component names are stored rather than projects, because the component projects are looked
     * up again after the rename.
     */
    private final List<String> openedComponents = new ArrayList<String>();
    /**
     * Stays null until notifyMoving finds the server, and stays null if there is no application
     * model.
     */
    private TuxedoServer serverToRename;

    public TuxedoServerMoveOperationImplementationImpl(final FileObject projectDir) {
        this.projectDir = projectDir;
    }

    @Override
    public void notifyMoving() throws IOException {
        Project project = ProjectManager.getDefault().findProject(projectDir);
        TuxedoApplication application = TuxedoProjectsUtils.getTuxedoApplication(project.getLookup());
        // With no model, nothing is closed or recorded, and notifyMoved later skips the rename
        // because serverToRename is still null.
        if (application == null) {
            return;
        }
        //bind model to project's folder name, as model server name does not have to be the same as project name on local fs
        serverToRename = application.getServerByFolderName(projectDir.getNameExt());
        //if the server will be renamed, close all components and then open them after rename, because
        //the nativeproject of components projects is rebinding on coresponding server rename
        Collection<Project> projectsToClose = new ArrayList<Project>();
        if (serverToRename instanceof TuxedoSCAServer) {
            TuxedoSCAServer scaServer = (TuxedoSCAServer) serverToRename;
            for (TuxedoSCAComponent c : scaServer.getComponents()) {
                Project p = TuxedoProjectsUtils.findComponentProject(c);
                // Only components whose projects are open now are recorded, so only those are
                // reopened later.
                if (OpenProjects.getDefault().isProjectOpen(p)) {
                    projectsToClose.add(p);
                    openedComponents.add(c.getName());
                }
            }
        }
        // All recorded projects are closed in one call; with none, an empty array is passed.
        OpenProjects.getDefault().close(projectsToClose.toArray(new Project[] {}));
    }

    @Override
    public void notifyMoved(final Project original, final String originalPath, final String nueName) throws IOException {
        if (original != null) {
            // rename data has to be propagated also into model
            TuxedoApplicationProvider tap = original.getLookup().lookup(TuxedoApplicationProvider.class);
            // The state comes from the instance registered in the original project's lookup, which
            // is the one that ran notifyMoving, not necessarily this instance.
            TuxedoServerMoveOperationImplementationImpl originalOperations = original.getLookup().lookup(TuxedoServerMoveOperationImplementationImpl.class);
            TuxedoServer server = originalOperations.serverToRename;
            if (server != null) {
                // The new name is passed together with the original project's current folder name.
                server.rename(nueName, original.getProjectDirectory().getNameExt());
            }
            if (server instanceof TuxedoSCAServer) {
                //open all projects which were closed
                Collection<Project> projectsToOpen = new ArrayList<Project>();
                for (String cName : originalOperations.openedComponents) {
                    // Components are looked up by name on the renamed server, and their projects
                    // are found again from the model.
                    TuxedoSCAComponent comp = ((TuxedoSCAServer) server).getComponentByName(cName);
                    projectsToOpen.add(TuxedoProjectsUtils.findComponentProject(comp));
                }
                // The false argument opens only these projects, not their subprojects.
                OpenProjects.getDefault().open(projectsToOpen.toArray(new Project[] {}), false);
            }
            //the nativeproject of server has to be rebinded with new server
            NativeProject model = TuxedoNativeProjectProvider.get(tap);
            // A null event serves only as a signal to rebind. It is sent only when the native
            // project also implements PropertyChangeListener.
            if (model instanceof PropertyChangeListener)
            {
                ((PropertyChangeListener) model).propertyChange(null);
            }
        }
    }

    @Override
    public List<FileObject> getMetadataFiles() {
        return Collections.emptyList();
    }

    @Override
    public List<FileObject> getDataFiles() {
        return Collections.emptyList();
    }
}
