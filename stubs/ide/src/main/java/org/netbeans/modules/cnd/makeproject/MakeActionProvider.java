// Stand-in of the IDE host's make project actions: a module's own action on the project (custom.action) goes to the
// registered ProjectActionHandlerFactory that can handle it, with an event of the project, its active configuration,
// that configuration's output as the executable, its run profile and arguments, and the action's context; the
// factory's handler is given the event and executes it, its output in a tab named after the project.
package org.netbeans.modules.cnd.makeproject;

import java.util.Collections;
import org.netbeans.modules.cnd.makeproject.api.ProjectActionEvent;
import org.netbeans.modules.cnd.makeproject.api.ProjectActionHandler;
import org.netbeans.modules.cnd.makeproject.api.ProjectActionHandlerFactory;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfigurationDescriptor;
import org.netbeans.spi.project.ActionProvider;
import org.openide.util.Lookup;
import org.openide.windows.IOProvider;

final class MakeActionProvider implements ActionProvider {
    private static final String CUSTOM_ACTION = "custom.action"; // NOI18N
    private final MakeProject project;

    MakeActionProvider(MakeProject project) {
        this.project = project;
    }

    public String[] getSupportedActions() {
        return new String[] {CUSTOM_ACTION};
    }

    public boolean isActionEnabled(String command, Lookup context) {
        return CUSTOM_ACTION.equals(command);
    }

    public void invokeAction(String command, Lookup context) {
        if (!CUSTOM_ACTION.equals(command)) {
            throw new IllegalArgumentException(command);
        }
        MakeConfiguration conf = MakeConfigurationDescriptor.getMakeConfigurationDescriptor(project).getActiveConfiguration();
        ProjectActionEvent event = new ProjectActionEvent(project, ProjectActionEvent.PredefinedType.CUSTOM_ACTION,
                conf.getAbsoluteOutputValue(), conf, conf.getProfile(), context);
        for (ProjectActionHandlerFactory factory : Lookup.getDefault().lookupAll(ProjectActionHandlerFactory.class)) {
            if (factory.canHandle(event)) {
                ProjectActionHandler handler = factory.createHandler();
                handler.init(event, new ProjectActionEvent[] {event}, Collections.emptyList());
                handler.execute(IOProvider.getDefault().getIO(project.getProjectDirectory().getNameExt(), false));
                return;
            }
        }
    }
}
