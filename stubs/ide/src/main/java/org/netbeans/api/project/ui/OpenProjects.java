// Stand-in of the IDE host's API: the open projects and the main one; opening or closing runs each project's
// ProjectOpenedHook and tells the listeners.
package org.netbeans.api.project.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import org.netbeans.api.project.Project;
import org.netbeans.spi.project.SubprojectProvider;
import org.netbeans.spi.project.ui.ProjectOpenedHook;

public final class OpenProjects {

    public static final String PROPERTY_OPEN_PROJECTS = "openProjects";
    public static final String PROPERTY_MAIN_PROJECT = "MainProject";

    private static final OpenProjects DEFAULT = new OpenProjects();

    private final List<Project> open = new ArrayList<>();
    private Project main;
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    private OpenProjects() {
    }

    public static OpenProjects getDefault() {
        return DEFAULT;
    }

    public synchronized Project[] getOpenProjects() {
        return open.toArray(new Project[0]);
    }

    public synchronized boolean isProjectOpen(Project p) {
        return open.contains(p);
    }

    public void open(Project[] projects, boolean openSubprojects) {
        Project[] before = getOpenProjects();
        List<Project> added = new ArrayList<>();
        synchronized (this) {
            for (Project p : projects) {
                if (!open.contains(p)) {
                    open.add(p);
                    added.add(p);
                }
            }
        }
        for (Project p : added) {
            for (ProjectOpenedHook hook : p.getLookup().lookupAll(ProjectOpenedHook.class)) {
                ProjectOpenedHook.opened(hook);
            }
        }
        if (openSubprojects) {
            for (Project p : added) {
                for (SubprojectProvider sub : p.getLookup().lookupAll(SubprojectProvider.class)) {
                    open(sub.getSubprojects().toArray(new Project[0]), true);
                }
            }
        }
        if (!added.isEmpty()) {
            pcs.firePropertyChange(PROPERTY_OPEN_PROJECTS, before, getOpenProjects());
        }
    }

    public void close(Project[] projects) {
        Project[] before = getOpenProjects();
        List<Project> removed = new ArrayList<>();
        synchronized (this) {
            for (Project p : projects) {
                if (open.remove(p)) {
                    removed.add(p);
                }
            }
        }
        for (Project p : removed) {
            for (ProjectOpenedHook hook : p.getLookup().lookupAll(ProjectOpenedHook.class)) {
                ProjectOpenedHook.closed(hook);
            }
            if (p == main) {
                setMainProject(null);
            }
        }
        if (!removed.isEmpty()) {
            pcs.firePropertyChange(PROPERTY_OPEN_PROJECTS, before, getOpenProjects());
        }
    }

    public synchronized Project getMainProject() {
        return main;
    }

    /**
     * Any project is accepted here, open or not; the IDE's OpenProjects throws
     * IllegalArgumentException when the project is not open.
     */
    public void setMainProject(Project p) {
        Project old;
        synchronized (this) {
            old = main;
            main = p;
        }
        pcs.firePropertyChange(PROPERTY_MAIN_PROJECT, old, p);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }
}
