/*
 * Keeps the set of component projects that belong to a Tuxedo server project and tells change
 * listeners when that set may have changed. The set is loaded lazily and cached until a
 * components-list event from the application model provider, or a rename event from a component it
 * listens to, marks it stale. The next getSubprojects call then reloads it. Events are ignored
 * once the project is flagged as deleted.
 */
package com.sun.tools.tuxedo.project.server;

import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAApplication;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAComponent;
import com.sun.tools.tuxedo.model.sca.api.TuxedoSCAServer;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.spi.project.SubprojectProvider;
import org.openide.filesystems.FileObject;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;

public final class TuxedoServerSubprojectProviderImpl implements SubprojectProvider, PropertyChangeListener {

    private final TuxedoServerProject project;
    /**
     * Null until the first getSubprojects call, then the cached unmodifiable set from
     * loadProjects.
     */
    private Set<Project> projects = null;
    @SuppressWarnings("LeakingThisInConstructor")
    private final ChangeSupport changeSupport = new ChangeSupport(this);
    /**
     * Set by changed() and cleared just before a reload.
     */
    private boolean reloadNeeded;
    /**
     * Compared by identity, so each component object gets this listener at most once, even if two
     * components are equal by equals.
     */
    private final Set<TuxedoSCAComponent> listenedComponents =
            Collections.newSetFromMap(new IdentityHashMap<TuxedoSCAComponent, Boolean>());

    public TuxedoServerSubprojectProviderImpl(TuxedoServerProject project,  TuxedoApplicationProvider<TuxedoSCAApplication> tuxedoModelProvider) {
        this.project = project;
        // Without a model provider, components-list changes never mark the set stale; only
        // component rename events do.
        if (tuxedoModelProvider !=null) {
            tuxedoModelProvider.addPropertyChangeListener(new PropertyChangeListener() {
                                                          @Override
                                                          public void propertyChange(final PropertyChangeEvent evt) {
                                                              if(TuxedoServerSubprojectProviderImpl.this.project.isDeleted.get())
                                                                  return;

                                                              if ("tuxedo.server.components.list".equals(evt.getPropertyName())) {
                                                                  changed();
                                                              } 
                                                          }
                                                      });
        }
    }
    
    void changed() {
        // The flag is set before listeners are told, so a listener that calls getSubprojects in
        // response gets a freshly loaded set.
        reloadNeeded = true;
        changeSupport.fireChange();
    }
    
    @Override
    public Set<Project> getSubprojects() {
        // The flag is cleared before loading, so a changed() call made during the load marks the
        // new set stale again.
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

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if(project.isDeleted.get())
            return;
        if ("tuxedo.component.renamed".equals(evt.getPropertyName())) {
            changed();
        }
    }
    
    /**
     * Returns an empty set when the project lookup has no application. The server is found by the
     * project folder's name with extension. Each component maps to a child folder named after it
     * with the extension "ide"; for example, component "acct" maps to "acct.ide". That folder is
     * included only when ProjectManager recognises it as a project. An exception for one component
     * is reported and the loop goes on with the next.
     */
    private Set<Project> loadProjects() {
        Set<Project> newProjects = new HashSet<Project>();
        TuxedoSCAApplication tuxedoApplication = TuxedoProjectsUtils.getTuxedoSCAApplication(project.getLookup());
        if (tuxedoApplication == null) {
            return Collections.emptySet();
        }
        FileObject projectDirectory = project.getProjectDirectory();
        TuxedoSCAServer server = tuxedoApplication.getServerByFolderName(projectDirectory.getNameExt());
        Collection<? extends TuxedoSCAComponent> components = server.getComponents();
        
        for (TuxedoSCAComponent component: components) {
            FileObject componentProject = projectDirectory.getFileObject(component.getName(), "ide");
            if (componentProject != null) {
                try {     
                    Project subp = ProjectManager.getDefault().findProject(componentProject);
                    if (subp != null) {
                        newProjects.add(subp);
                        // The listener is attached only when a component is first seen, and
                        // components stay in this set after they leave the server.
                        if (listenedComponents.add(component)) {
                            component.addPropertyChangeListener(this);
                        }
                    }
                }catch(Exception ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        return Collections.unmodifiableSet(newProjects);
    }
}
