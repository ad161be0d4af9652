/*
 * Handles deleting an application project. Before deletion, notifyDeleting marks the project
 * deleted, closes any open server and component projects that belong to the application,
 * unregisters the application and disposes its provider. After deletion, notifyDeleted removes the
 * application model. notifyDeleting stores the application in a field that notifyDeleted reads, so
 * the calls must come in that order. If no provider is found, the field stays null and only the
 * ATMI support notification runs after deletion. The project directory is reported as the data to
 * delete, with no separate metadata files.
 */
package com.sun.tools.tuxedo.project.application;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.project.common.TuxedoATMIProjectsSupport;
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
import org.netbeans.spi.project.DeleteOperationImplementation;
import org.openide.filesystems.FileObject;

public class DeleteOperationImplementationImpl implements DeleteOperationImplementation {

    private final TuxedoApplicationProject project;

    /**
     * Set only by notifyDeleting once a provider is found; it stays null otherwise, and
     * notifyDeleted checks for that.
     */
    private TuxedoSCAApplication tuxedoApplication;

    DeleteOperationImplementationImpl(TuxedoApplicationProject project)
    {
        this.project = project;
    }

    @Override
    public void notifyDeleting() throws IOException
    {
        project.setDeleted();
        final TuxedoApplicationProvider<TuxedoSCAApplication> provider = TuxedoApplicationFactory.findApplicationProviderFor(project.getProjectDirectory(), TuxedoSCAApplication.class);        
        // With no SCA application provider, nothing is closed, unregistered or disposed, and the
        // ATMI support is not told about the deletion.
        if (provider == null) {
            return;
        }
        tuxedoApplication = provider.getTuxedoApplication();
        final Collection<Project> projectsToClose = new ArrayList<Project>();
        final List<String> openedServers = new ArrayList<String>();
        final HashMap<String, List<String>> openedComponents = new HashMap<String, List<String>>();
        for (TuxedoSCAServer s : tuxedoApplication.getServers()) {
            final Project serverProject = TuxedoProjectsUtils.findServerProject(s);
            // A server project is closed only if it is currently open; its component projects are
            // checked whether or not the server itself is open.
            if (OpenProjects.getDefault().isProjectOpen(serverProject)) {
                openedServers.add(s.getComponentName());
                projectsToClose.add(serverProject);
            }
            final List<String> componentNames = new ArrayList<String>();
            for (TuxedoSCAComponent c : s.getComponents()) {
                final Project p = TuxedoProjectsUtils.findComponentProject(c);
                if (OpenProjects.getDefault().isProjectOpen(p)) {
                    projectsToClose.add(p);
                    componentNames.add(c.getName());
                }
            }
            if (!componentNames.isEmpty()) {
                openedComponents.put(s.getComponentName(), componentNames);
            }
        }
        TuxedoATMIProjectsSupport.notifyDeleting(project);
        // All open server and component projects gathered above are closed in one call.
        OpenProjects.getDefault().close(projectsToClose.toArray(new Project[0]));
        // Unregistering happens after the related projects are closed and before the provider is
        // disposed.
        TuxedoApplicationRegistry.getRegistry().unregister(tuxedoApplication, true);
        TuxedoNativeProjectProvider.dispose(provider);
    }

    @Override
    public void notifyDeleted() throws IOException
    {
        TuxedoATMIProjectsSupport.notifyDeleted(project);
        if (tuxedoApplication != null) {
            tuxedoApplication.remove();
        }
    }

    @Override
    public List<FileObject> getMetadataFiles()
    {
        return Collections.<FileObject>emptyList();
    }

    @Override
    public List<FileObject> getDataFiles()
    {
        // The whole project directory is the only data entry, so deletion covers everything under
        // it.
        return Arrays.asList(project.getProjectDirectory());
    }
}
