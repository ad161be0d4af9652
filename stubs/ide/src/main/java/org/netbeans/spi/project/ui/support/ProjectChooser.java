// Stand-in of the IDE host's API: the folder where new projects go (a preference, default the user's home).
package org.netbeans.spi.project.ui.support;

import java.io.File;
import org.openide.util.NbPreferences;

public final class ProjectChooser {

    private ProjectChooser() {
    }

    public static File getProjectsFolder() {
        return new File(NbPreferences.forModule(ProjectChooser.class).get("projectsFolder", System.getProperty("user.home")));
    }

    public static void setProjectsFolder(File folder) {
        NbPreferences.forModule(ProjectChooser.class).put("projectsFolder", folder.getAbsolutePath());
    }
}
