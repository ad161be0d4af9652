// Stand-in of the IDE host's API: a project's name, display name and icon.
package org.netbeans.api.project;

import java.beans.PropertyChangeListener;
import javax.swing.Icon;

public interface ProjectInformation {

    String PROP_NAME = "name";
    String PROP_DISPLAY_NAME = "displayName";
    String PROP_ICON = "icon";

    String getName();

    String getDisplayName();

    Icon getIcon();

    Project getProject();

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
