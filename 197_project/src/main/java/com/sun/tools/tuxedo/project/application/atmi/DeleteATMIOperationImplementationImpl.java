/*
 * Handles deletion of an ATMI application project. notifyDeleting marks the project deleted and
 * notifies the shared support code first. It then looks for the application's model provider and
 * stops there if none exists. Otherwise it closes the open server and client projects, unregisters
 * the application and disposes the provider. notifyDeleted runs after the files are removed and,
 * if notifyDeleting found the model, removes it through the shared tuxedoApplication field. The
 * project directory is reported as the only data file.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.api.TuxedoClient;
import com.sun.tools.tuxedo.model.api.TuxedoServer;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.project.DeleteOperationImplementation;
import org.openide.filesystems.FileObject;

public class DeleteATMIOperationImplementationImpl implements DeleteOperationImplementation {

    private final TuxedoATMIApplicationProject project;
    /**
     * Set by notifyDeleting and read by notifyDeleted; it stays null when no provider was found.
     */
    private TuxedoATMIApplication tuxedoApplication;

    DeleteATMIOperationImplementationImpl(TuxedoATMIApplicationProject project) {
        this.project = project;
    }

    public @Override void notifyDeleting() throws IOException {

        // Marked before any lookup, so the project is flagged deleted even when the method returns
        // early.
        project.setDeleted();

        TuxedoATMIProjectsSupport.notifyDeleting(project);

        TuxedoApplicationProvider<TuxedoATMIApplication> provider = TuxedoApplicationFactory.findApplicationProviderFor(project.getProjectDirectory(), TuxedoATMIApplication.class);
        if (provider == null) {
            return;
        }
        tuxedoApplication = provider.getTuxedoApplication();

        Collection<Project> projectsToClose = new ArrayList<Project>();
        for (TuxedoServer s : tuxedoApplication.getServers()) {
            Project serverProject = TuxedoProjectsUtils.findServerProject(s);
            // Only projects that are currently open are collected; closed ones need no action.
            if (OpenProjects.getDefault().isProjectOpen(serverProject)) {
                projectsToClose.add(serverProject);
            }
        }
        for (TuxedoClient c : tuxedoApplication.getClients()) {
            Project clientProject = TuxedoProjectsUtils.findClientProject(c);
            if (OpenProjects.getDefault().isProjectOpen(clientProject)) {
                projectsToClose.add(clientProject);
            }
        }

        // close projects first
        OpenProjects.getDefault().close(projectsToClose.toArray(new Project[0]));

        // dispose ...
        TuxedoApplicationRegistry.getRegistry().unregister(tuxedoApplication, true);
        TuxedoNativeProjectProvider.dispose(provider);
    }

    public @Override void notifyDeleted() throws IOException {
        TuxedoATMIProjectsSupport.notifyDeleted(project);
        // Null when notifyDeleting found no provider; in that case there is no model to remove.
        if (tuxedoApplication != null) {
            tuxedoApplication.remove();
        }
    }

    public List<FileObject> getMetadataFiles() {
        return Collections.<FileObject>emptyList();
    }

    public List<FileObject> getDataFiles() {
        // Listing the whole project directory as data makes the delete operation remove it
        // entirely.
        return Arrays.<FileObject>asList(project.getProjectDirectory());
    }
}
