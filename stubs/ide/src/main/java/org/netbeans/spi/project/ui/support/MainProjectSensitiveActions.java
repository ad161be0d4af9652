// Stand-in of the IDE host's API: actions on the main project.
package org.netbeans.spi.project.ui.support;

import javax.swing.Action;
import javax.swing.Icon;

public final class MainProjectSensitiveActions {

    private MainProjectSensitiveActions() {
    }

    public static Action mainProjectSensitiveAction(ProjectActionPerformer performer, String name, Icon icon) {
        return new ProjectAction(name, icon, performer::enable, performer::perform, null);
    }
}
