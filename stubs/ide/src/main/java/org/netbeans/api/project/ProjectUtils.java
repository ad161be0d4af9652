// Stand-in of the IDE host's API: a project's information, from its lookup or else from its folder's name.
package org.netbeans.api.project;

import java.beans.PropertyChangeListener;
import javax.swing.Icon;

public final class ProjectUtils {

    private ProjectUtils() {
    }

    public static ProjectInformation getInformation(final Project p) {
        ProjectInformation info = p.getLookup().lookup(ProjectInformation.class);
        if (info != null) {
            return info;
        }
        return new ProjectInformation() {
            public String getName() {
                return p.getProjectDirectory().getNameExt();
            }

            public String getDisplayName() {
                return getName();
            }

            public Icon getIcon() {
                // This stub's fallback information has no icon, unlike the IDE's, which gives a
                // default project icon.
                return null;
            }

            public Project getProject() {
                return p;
            }

            public void addPropertyChangeListener(PropertyChangeListener listener) {
            }

            public void removePropertyChangeListener(PropertyChangeListener listener) {
            }
        };
    }
}
