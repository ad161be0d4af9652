/*
 * Supplies the set of projects behind the clients of a Tuxedo ATMI application, and keeps that set
 * cached until the model reports a change. The constructor subscribes to the application model
 * provider. A client-list event, or a rename event from a listened client, calls changed(), which
 * only marks the cache stale and notifies ChangeListeners, so the next getSubprojects() call
 * rebuilds it. A rebuild first unhooks this object from every client it listened to. It then
 * resolves each client's folder under the source root into a project and listens only to the
 * clients that resolved.
 */
package com.sun.tools.tuxedo.project.application.atmi;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIApplication;
import com.sun.tools.tuxedo.model.atmi.api.TuxedoATMIClient;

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
 * Dynamic implementation of {@link ATMISubprojectProvider} for client subprojects.
 */
final class TuxedoATMIApplicationClientSubprojectProviderImpl implements ATMISubprojectProvider {
    private final TuxedoATMIApplicationProject project;
    private final TuxedoApplicationProvider<TuxedoATMIApplication> provider;
    /**
     * Cached result of loadProjects(). It is null until the first load and afterwards is always an
     * unmodifiable set.
     */
    private Set<Project> projects = null;
    private final ChangeSupport changeSupport = new ChangeSupport(this);
    private boolean reloadNeeded;
    /**
     * Clients this provider is currently registered on as a property change listener.
     */
    private final Set<TuxedoATMIClient> listenedClients = ConcurrentHashMap.newKeySet();

    public TuxedoATMIApplicationClientSubprojectProviderImpl(TuxedoATMIApplicationProject project, TuxedoApplicationProvider<TuxedoATMIApplication> tuxedoModelProvider) {
        this.project = project;
        this.provider = tuxedoModelProvider;
        tuxedoModelProvider.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                if ("tuxedo.application.clients.list".equals(evt.getPropertyName())) { //NOI18N
                    changed();
                }
            }
        });
    }

    @Override
    public void changed() {
        // The flag is set before firing, so a listener that calls getSubprojects() while being
        // notified already gets a rebuilt set.
        reloadNeeded = true;
        changeSupport.fireChange();
    }

    /**
     * With reload true the set is rebuilt unconditionally. With false the cached set is returned
     * as is, even when stale, and is null if nothing was loaded yet.
     */
    public Set<Project> getSubprojects(final boolean reload) {
        if (reload) {
            reloadNeeded = false;
            projects = loadProjects();
        }
        return projects;
    }

    @Override
    public Set<Project> getSubprojects() {
        // Loads lazily on first use and again after any changed() call.
        if (projects == null || reloadNeeded) {
            reloadNeeded = false;
            projects = loadProjects();
        }
        return projects;
    }

    @Override
    public final void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    @Override
    public final void removeChangeListener(ChangeListener l) {
        changeSupport.removeChangeListener(l);
    }

    private Set<Project> loadProjects() {
        final Set<Project> newProjects = new HashSet<Project>();
        // Listeners are removed before rebuilding, so a client that stays in the model is not
        // registered twice and a removed client no longer triggers reloads.
        for (TuxedoATMIClient oldClient : listenedClients) {
            oldClient.removePropertyChangeListener(this);
        }
        listenedClients.clear();
        TuxedoATMIApplication tuxedoApplication = provider.getTuxedoApplication();
        Collection<TuxedoATMIClient> clients = tuxedoApplication.getClients();
        FileObject sourceRoot = tuxedoApplication.getConfiguration().getSourceRoot();
        for (TuxedoATMIClient client : clients) {
            FileObject clientProjectDir = sourceRoot.getFileObject(client.getFolderName());
            try {
                // A folder that is not a project gives null; that client is skipped and not
                // listened to. Any exception is logged and the loop goes on with the next client.
                Project subp = ProjectManager.getDefault().findProject(clientProjectDir);
                if (subp != null) {
                    newProjects.add(subp);
                    client.addPropertyChangeListener(this);
                    listenedClients.add(client);
                }
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return Collections.unmodifiableSet(newProjects);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only renames invalidate the set; other client property changes leave the cached projects
        // untouched.
        if ("tuxedo.client.renamed".equals(evt.getPropertyName())) { //NOI18N
            changed();
        }
    }

}
