// Stand-in of the IDE host's API: actions that run a command of the project's ActionProvider.
package org.netbeans.spi.project.ui.support;

import javax.swing.Action;
import javax.swing.Icon;

public final class ProjectSensitiveActions {

    private ProjectSensitiveActions() {
    }

    public static Action projectCommandAction(final String command, String name, Icon icon) {
        Action a = CommonProjectActions.command(command, name);
        a.putValue(Action.SMALL_ICON, icon);
        return a;
    }
}
