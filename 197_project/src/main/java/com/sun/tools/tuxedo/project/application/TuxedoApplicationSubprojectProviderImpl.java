/*
 * Keeps a lazily loaded, cached set of server projects for an SCA application. The set is built on
 * the first getSubprojects call by asking the project manager for the project in each server's
 * folder under the application directory. It is cleared when the model provider reports a change
 * to its server list, after which listeners are told to ask again. The cache field is guarded by
 * this object's monitor, which getSubprojects and the model listener share.
 */
package com.sun.tools.tuxedo.project.application;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.project.server.TuxedoServerProject;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import javax.swing.event.ChangeListener;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.spi.project.SubprojectProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;

/**
 * Lists the server projects of an SCA application: the folders of its servers that open as server
 * projects. The set is reloaded after the application's server list changes.
 */
public final class TuxedoApplicationSubprojectProviderImpl implements SubprojectProvider {

    private final TuxedoApplicationProject project;
    private final TuxedoApplicationProvider<TuxedoSCAApplication> tuxedoModelProvider;
    private final ChangeSupport changeSupport = new ChangeSupport(this);
    /**
     * Null means not loaded yet or invalidated; once loaded it holds an unmodifiable set, which is
     * empty when there is no model.
     */
    private Set<TuxedoServerProject> projects;

    public TuxedoApplicationSubprojectProviderImpl(TuxedoApplicationProject project, TuxedoApplicationProvider<TuxedoSCAApplication> tuxedoModelProvider) {
        this.project = project;
        this.tuxedoModelProvider = tuxedoModelProvider;
        // With no model provider nothing ever clears the cache, so the empty set loaded first
        // stays.
        if (tuxedoModelProvider != null) {
            tuxedoModelProvider.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // Changes are ignored once the project is deleted, and only the servers-list
                    // property clears the cache; other model changes leave it as it is.
                    if (!TuxedoApplicationSubprojectProviderImpl.this.project.isDeleted.get()
                            && "tuxedo.application.servers.list".equals(evt.getPropertyName())) { //NOI18N
                        synchronized (TuxedoApplicationSubprojectProviderImpl.this) {
                            projects = null;
                        }
                        // Fired after the monitor is released, so a listener that calls
                        // getSubprojects reloads the set without contending for a lock still held
                        // here.
                        changeSupport.fireChange();
                    }
                }
            });
        }
    }

    @Override
    public synchronized Set<TuxedoServerProject> getSubprojects() {
        // Loading runs under the monitor, so concurrent callers share one load and get the same
        // set until the next invalidation.
        if (projects == null) {
            projects = loadProjects();
        }
        return projects;
    }

    @Override
    public void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
        changeSupport.removeChangeListener(l);
    }

    private Set<TuxedoServerProject> loadProjects() {
        TuxedoSCAApplication application = tuxedoModelProvider == null ? null : tuxedoModelProvider.getTuxedoApplication();
        if (application == null) {
            return Collections.emptySet();
        }
        Set<TuxedoServerProject> result = new HashSet<TuxedoServerProject>();
        for (TuxedoSCAServer server : application.getServers()) {
            // Folder names are relative to the application directory, and a server whose folder
            // does not exist is left out.
            FileObject dir = project.getProjectDirectory().getFileObject(server.getFolderName());
            if (dir != null) {
                try {
                    Project p = ProjectManager.getDefault().findProject(dir);
                    // A folder that is not a project, or that opens as another kind of project, is
                    // skipped.
                    if (p instanceof TuxedoServerProject) {
                        result.add((TuxedoServerProject) p);
                    }
                } catch (Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        return Collections.unmodifiableSet(result);
    }
}
