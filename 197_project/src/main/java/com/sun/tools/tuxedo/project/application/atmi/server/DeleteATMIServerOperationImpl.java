/*
 * Handles deleting an ATMI server project. notifyDeleting finds the project for the directory,
 * forwards the notice, and caches the server that the project maps to. notifyDeleted forwards the
 * second notice and removes that server from its application. The project and server fields carry
 * the state between the two calls, so notifyDeleting must run first.
 */
package com.sun.tools.tuxedo.project.application.atmi.server;

import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.spi.project.DeleteOperationImplementation;
import org.openide.filesystems.FileObject;

public class DeleteATMIServerOperationImpl implements DeleteOperationImplementation {
    private final FileObject projectDir;
    private TuxedoATMIServer server;
    private Project project;

    DeleteATMIServerOperationImpl(FileObject projectDir) {
        this.projectDir = projectDir;
    }

    public void notifyDeleting() throws IOException {
        project =  ProjectManager.getDefault().findProject(projectDir);
        if (project == null) {
            // With no project found, server stays unset and notifyDeleted does nothing.
            return;
        }
        TuxedoATMIProjectsSupport.notifyDeleting(project);
        // Cached for notifyDeleted, which returns at once when this is null.
        server = TuxedoProjectsUtils.getATMIServer(project);
    }

    public void notifyDeleted() throws IOException {
        if (server == null) return;
        TuxedoATMIProjectsSupport.notifyDeleted(project);
        // The server is removed from the application it reports through tuxedoApplication().
        server.tuxedoApplication().removeServer(server);
    }

    public List<FileObject> getMetadataFiles() {
        return Collections.emptyList();
    }

    public List<FileObject> getDataFiles() {
        return Collections.emptyList();
    }

}
