/*
 * Finds the server subprojects of an ATMI application and caches them. The set is rebuilt lazily
 * after the application's server list changes or a server is renamed, and each such change is
 * announced to ChangeListeners. While loading, it re-registers itself as a rename listener on
 * exactly the servers that currently resolve to a project.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIServer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.openide.filesystems.FileObject;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;

/**
 * Delivers connected server subprojects
 */
final class TuxedoATMIApplicationServerSubprojectProviderImpl implements ATMISubprojectProvider {

    private final TuxedoATMIApplicationProject project;
    private final TuxedoApplicationProvider<TuxedoATMIApplication> provider;
    private Set<Project> projects = null;
    /**
     * Notifies listeners after a change, before the cache is rebuilt. A listener that calls
     * getSubprojects then gets the fresh set.
     */
    private final ChangeSupport changeSupport = new ChangeSupport(this);
    private boolean reloadNeeded;
    /**
     * The servers currently carrying this provider as a listener, kept so the listener can be
     * detached before the next load.
     */
    private final Set<TuxedoATMIServer> listenedServers = ConcurrentHashMap.newKeySet();

    public TuxedoATMIApplicationServerSubprojectProviderImpl(TuxedoATMIApplicationProject project, 
            TuxedoApplicationProvider<TuxedoATMIApplication> tuxedoModelProvider) {
        this.project = project;
        provider = tuxedoModelProvider;
        tuxedoModelProvider.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                //NOI18N
                if ("tuxedo.application.servers.list".equals(evt.getPropertyName())) {
                    TuxedoATMIApplicationServerSubprojectProviderImpl.this.changed();
                }
            }
        });
    }

    /**
     * Marks the cache stale and notifies listeners. The reload itself happens on the next
     * getSubprojects call.
     */
    public void changed() {
        reloadNeeded = true;
        changeSupport.fireChange();
    }

    public Set<Project> getSubprojects() {
        if (projects == null || reloadNeeded) {
            reloadNeeded = false;
            projects = loadProjects();
        }
        return projects;
    }

    /**
     * With false, returns the cached set as it is, which is null if nothing has loaded yet. With
     * true, it reloads regardless of the stale flag.
     */
    public Set<Project> getSubprojects(boolean reload) {
        if (reload) {
            reloadNeeded = false;
            projects = loadProjects();
        }
        return projects;
    }

    public final void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    public final void removeChangeListener(ChangeListener l) {
        changeSupport.removeChangeListener(l);
    }

    private Set<Project> loadProjects() {
        // Detaching first keeps a server from holding this listener twice and drops listening on
        // servers that have been removed.
        for (TuxedoATMIServer oldServer : listenedServers) {
            oldServer.removePropertyChangeListener(this);
        }
        listenedServers.clear();
        Set<Project> newProjects = new HashSet<Project>();
        final TuxedoATMIApplication tuxedoApplication = provider.getTuxedoApplication();
        Collection<TuxedoATMIServer> servers = tuxedoApplication.getServers();
        FileObject sourceRoot = tuxedoApplication.getConfiguration().getSourceRoot();
        for (final TuxedoATMIServer server : servers) {
            // Each server's project folder is looked up by the server's folder name under the
            // configuration's source root.
            FileObject serverProjectDirectory = sourceRoot.getFileObject(server.getFolderName());
            try {
                Project subp;
                subp = ProjectManager.getDefault().findProject(serverProjectDirectory);
                // Folders that are not projects are skipped silently, and their servers get no
                // rename listener.
                if (subp != null) {
                    newProjects.add(subp);
                    //Listen for server renames
                    server.addPropertyChangeListener(this);
                    listenedServers.add(server);
                }
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return Collections.unmodifiableSet(newProjects);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("tuxedo.server.renamed".equals(evt.getPropertyName())) { //NOI18N
            changed();
        }
    }
}
