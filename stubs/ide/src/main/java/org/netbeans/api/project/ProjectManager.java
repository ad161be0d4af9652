// Stand-in of the IDE host's API: finds the project of a folder through the ProjectFactory instances of the default
// lookup, once per folder, and saves modified projects.
package org.netbeans.api.project;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.netbeans.spi.project.ProjectFactory;
import org.netbeans.spi.project.ProjectState;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.Mutex;

public final class ProjectManager {

    private static final ProjectManager DEFAULT = new ProjectManager();
    /**
     * This mutex is only handed out; unlike the IDE, whose manager takes its read or write access
     * in findProject and saveProject, no method of this stub uses it.
     */
    private static final Mutex MUTEX = new Mutex();

    private final Map<FileObject, Project> projects = new HashMap<>();
    private final Map<Project, ProjectFactory> factories = new HashMap<>();
    private final Set<Project> modified = new HashSet<>();

    private ProjectManager() {
    }

    public static ProjectManager getDefault() {
        return DEFAULT;
    }

    public static Mutex mutex() {
        return MUTEX;
    }

    public synchronized Project findProject(FileObject dir) throws IOException {
        Project p = projects.get(dir);
        // Only found projects are cached here; the IDE's manager also remembers folders found to
        // be no project, while this stub asks every factory about them again on each call.
        if (p != null || dir == null || !dir.isFolder()) {
            return p;
        }
        for (ProjectFactory f : Lookup.getDefault().lookupAll(ProjectFactory.class)) {
            if (f.isProject(dir)) {
                p = f.loadProject(dir, new State(dir));
                if (p != null) {
                    projects.put(dir, p);
                    factories.put(p, f);
                    return p;
                }
            }
        }
        return null;
    }

    public boolean isProject(FileObject dir) {
        for (ProjectFactory f : Lookup.getDefault().lookupAll(ProjectFactory.class)) {
            if (f.isProject(dir)) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isModified(Project p) {
        return modified.contains(p);
    }

    public synchronized void saveProject(Project p) throws IOException {
        if (modified.remove(p)) {
            factories.get(p).saveProject(p);
        }
    }

    public void saveAllProjects() throws IOException {
        for (Project p : new HashSet<>(modified)) {
            saveProject(p);
        }
    }

    private final class State implements ProjectState {

        private final FileObject dir;

        State(FileObject dir) {
            this.dir = dir;
        }

        public void markModified() {
            synchronized (ProjectManager.this) {
                Project p = projects.get(dir);
                if (p != null) {
                    modified.add(p);
                }
            }
        }

        public void notifyDeleted() {
            synchronized (ProjectManager.this) {
                Project p = projects.remove(dir);
                modified.remove(p);
                factories.remove(p);
            }
        }
    }
}
