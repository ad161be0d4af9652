/*
 * Handles deleting a server project, and refuses when any other server in the same application
 * references one of this server's promoted services through an internal reference. canDelete and
 * notifyDeleting both run that check and record the result, plus the owning application, in
 * fields. notifyDeleted reads those fields, so one of the first two must run before it. On
 * success, notifyDeleting marks the project deleted and closes any open component projects.
 * notifyDeleted then removes the server from the application model.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplicationInternalReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedReference;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAPromotedService;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;
import com.sun.tools.tuxedo.project.support.DeleteOperationImplementationTuxedo;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;

public class DeleteServerOperationImplementationImpl implements DeleteOperationImplementationTuxedo {

    private final TuxedoServerProject project;
    /**
     * Result of the last reference check; notifyDeleted removes the server only when this is true.
     */
    private boolean canDelete;
    /**
     * Set by canDelete or notifyDeleting and used by notifyDeleted, which would hit a null here if
     * called first.
     */
    private TuxedoSCAApplication tuxedoApplication;

    DeleteServerOperationImplementationImpl(TuxedoServerProject project) {
        this.project = project;
    }

    /**
     * For each promoted service, scans the references of every other server. A reference blocks
     * deletion when it is an internal reference whose original service is the very same object as
     * the promoted service's service. Every blocking pair adds a "Delete.HasReference" line, the
     * "Delete.CannotDelete" text goes at the end, and the error dialog appears only when something
     * blocked.
     */
    public boolean canDelete() {
        TuxedoSCAServer server = TuxedoProjectsUtils.getServer(project);
        tuxedoApplication = server.tuxedoApplication();
        canDelete = true;
        StringBuilder errorMessage = new StringBuilder();
        for (TuxedoSCAPromotedService service : server.getServices()) {
            for (TuxedoSCAServer s : tuxedoApplication.getServers()) {
                if (s == server) {
                    continue; // check only other servers
                }
                for (TuxedoSCAPromotedReference reference : s.getReferences()) {
                    if (reference.getService() instanceof TuxedoSCAApplicationInternalReference) {
                        if (((TuxedoSCAApplicationInternalReference) reference.getService()).getOriginalService() == service.getService()) {
                            errorMessage.append(NbBundle.getMessage(DeleteServerOperationImplementationImpl.class,
                                    "Delete.HasReference",
                                    s.getServerName(),
                                    service.getName()));
                            canDelete = false;
                        }
                    }
                }
            }
        }
        errorMessage.append(NbBundle.getMessage(DeleteServerOperationImplementationImpl.class, "Delete.CannotDelete"));
        if (!canDelete) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errorMessage.toString(), NotifyDescriptor.ERROR_MESSAGE));
        }
        return canDelete;
    }

    /**
     * Repeats the reference check, so a reference added after canDelete still stops the delete;
     * when blocked it shows the dialog and returns normally without touching the project.
     */
    public void notifyDeleting() throws IOException {
        TuxedoSCAServer server = TuxedoProjectsUtils.getServer(project);
        tuxedoApplication = server.tuxedoApplication();
        canDelete = true;
        StringBuilder errorMessage = new StringBuilder();
        for (TuxedoSCAPromotedService service : server.getServices()) {
            for (TuxedoSCAServer s : tuxedoApplication.getServers()) {
                if (s == server) {
                    continue; // check only other servers
                }
                for (TuxedoSCAPromotedReference reference : s.getReferences()) {
                    if (reference.getService() instanceof TuxedoSCAApplicationInternalReference) {
                        if (((TuxedoSCAApplicationInternalReference) reference.getService()).getOriginalService() == service.getService()) {
                            errorMessage.append(NbBundle.getMessage(DeleteServerOperationImplementationImpl.class,
                                    "Delete.HasReference",
                                    s.getServerName(),
                                    service.getName()));
                            canDelete = false;
                        }
                    }
                }
            }
        }
        errorMessage.append(NbBundle.getMessage(DeleteServerOperationImplementationImpl.class, "Delete.CannotDelete"));
        if (!canDelete) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(errorMessage.toString(), NotifyDescriptor.ERROR_MESSAGE));
            return;
        }
        // Marks the project deleted before its component projects are closed.
        project.setDeleted();

		Collection<Project> projectsToClose = new ArrayList<Project>();
		HashMap<String, List<String>> openedComponents = new HashMap<String, List<String>>();
		List<String> componentNames = new ArrayList<String>();
		// Collects the project of each component on this server that is currently open, so those
		// projects can be closed along with the server.
		for (TuxedoSCAComponent c : server.getComponents()) {
			Project p = TuxedoProjectsUtils.findComponentProject(c);
			if (OpenProjects.getDefault().isProjectOpen(p)) {
				projectsToClose.add(p);
				componentNames.add(c.getName());
			}
		}
		if (!componentNames.isEmpty()) {
			openedComponents.put(server.getComponentName(), componentNames);
		}
        TuxedoATMIProjectsSupport.notifyDeleting(project);
        // Closes the open component projects after the ATMI support has been told about the
        // delete.
        OpenProjects.getDefault().close(projectsToClose.toArray(new Project[0]));
    }

    public void notifyDeleted() throws IOException {
        // Skips the ATMI notification and the model removal when the last check blocked the
        // delete.
        if (canDelete) {
            TuxedoATMIProjectsSupport.notifyDeleted(project);
            // Looks the server up again from the project and removes it from the application found
            // during the check.
            tuxedoApplication.removeServer(TuxedoProjectsUtils.getServer(project));
        }
    }

    public List<FileObject> getMetadataFiles() {
        return Collections.EMPTY_LIST;
    }

    public List<FileObject> getDataFiles() {
        // Only the project directory is returned as data, so deleting data deletes the whole
        // server directory.
        return Arrays.asList(project.getProjectDirectory());
    }
}
