/*
 * Lets the IDE's delete action remove an ATMI client from its Tuxedo application model. The delete
 * support calls notifyDeleting before the project files go and notifyDeleted after them. The first
 * call finds the project from its folder and captures its client model while the project still
 * exists. The second call uses that captured client to remove it from its application.
 */
package com.sun.tools.tuxedo.project.application.atmi.client;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.spi.project.DeleteOperationImplementation;
import org.openide.filesystems.FileObject;

public class DeleteATMIClientOperationImpl implements DeleteOperationImplementation {

    private Project project;
    private final FileObject projectDir;
    private TuxedoATMIClient client;

    DeleteATMIClientOperationImpl(FileObject projectDir) {
        this.projectDir = projectDir;
    }

    @Override
    public void notifyDeleting() throws IOException {
        project = ProjectManager.getDefault().findProject(projectDir);
        // If no project is found here, client stays null and notifyDeleted later does nothing.
        if (project == null) {
            return;
        }
        client = TuxedoProjectsUtils.getATMIClient(project);
        TuxedoATMIProjectsSupport.notifyDeleting(project);
    }

    @Override
    public void notifyDeleted() throws IOException {
        if (client == null) {
            return;
        }
        TuxedoATMIProjectsSupport.notifyDeleted(project);
        client.tuxedoApplication().removeClient(client);

    }

    public List<FileObject> getMetadataFiles() {
        return Collections.emptyList();
    }

    public List<FileObject> getDataFiles() {
        return Collections.emptyList();
    }
}
