// Stand-in of the IDE host's API: the usual actions of a project node.
package org.netbeans.spi.project.ui.support;

import java.util.Arrays;
import javax.swing.Action;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.netbeans.spi.project.ActionProvider;
import org.netbeans.spi.project.SubprojectProvider;
import org.netbeans.spi.project.ui.CustomizerProvider;
import org.openide.util.lookup.Lookups;

public final class CommonProjectActions {

    private CommonProjectActions() {
    }

    public static Action closeProjectAction() {
        return new ProjectAction("Close", null, p -> OpenProjects.getDefault().isProjectOpen(p),
                p -> OpenProjects.getDefault().close(new Project[] {p}), null);
    }

    public static Action setAsMainProjectAction() {
        return new ProjectAction("Set as Main Project", null, p -> true, p -> OpenProjects.getDefault().setMainProject(p), null);
    }

    public static Action customizeProjectAction() {
        return new ProjectAction("Properties", null, p -> p.getLookup().lookup(CustomizerProvider.class) != null,
                p -> p.getLookup().lookup(CustomizerProvider.class).showCustomizer(), null);
    }

    public static Action openSubprojectsAction() {
        return new ProjectAction("Open Required Projects", null, p -> p.getLookup().lookup(SubprojectProvider.class) != null,
                p -> {
                    for (SubprojectProvider sub : p.getLookup().lookupAll(SubprojectProvider.class)) {
                        OpenProjects.getDefault().open(sub.getSubprojects().toArray(new Project[0]), true);
                    }
                }, null);
    }

    public static Action deleteProjectAction() {
        return command(ActionProvider.COMMAND_DELETE, "Delete");
    }

    public static Action renameProjectAction() {
        return command(ActionProvider.COMMAND_RENAME, "Rename...");
    }

    /** The host's new-file wizard is not in the stand-in: the action stays disabled. */
    public static Action newFileAction() {
        return new ProjectAction("New File...", null, p -> false, p -> { }, null);
    }

    /** The actions registered in the layer folder Projects/{type}/Actions. */
    public static Action[] forType(String projectType) {
        return Lookups.forPath("Projects/" + projectType + "/Actions").lookupAll(Action.class).toArray(new Action[0]);
    }

    static Action command(final String command, String name) {
        return new ProjectAction(name, null, p -> {
            ActionProvider ap = p.getLookup().lookup(ActionProvider.class);
            return ap != null && Arrays.asList(ap.getSupportedActions()).contains(command)
                    && ap.isActionEnabled(command, Lookups.singleton(p));
        }, p -> p.getLookup().lookup(ActionProvider.class).invokeAction(command, Lookups.singleton(p)), null);
    }
}
