// Stand-in of the IDE host's API (native tools): the C/C++ projects that the parts have registered for the code model.
package org.netbeans.modules.cnd.api.project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeProjectRegistry {

    private static final NativeProjectRegistry DEFAULT = new NativeProjectRegistry();
    private final List<NativeProject> projects = new CopyOnWriteArrayList<NativeProject>();

    public static NativeProjectRegistry getDefault() {
        return DEFAULT;
    }

    public void register(NativeProject project) {
        if (!projects.contains(project)) {
            projects.add(project);
        }
    }

    public void unregister(NativeProject project, boolean cleanRepository) {
        projects.remove(project);
    }
}
