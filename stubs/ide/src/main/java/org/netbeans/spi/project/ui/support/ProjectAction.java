// Stand-in of the IDE host: an action on the projects of its context (by default the main project), enabled while
// it can run on each of them.
package org.netbeans.spi.project.ui.support;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

final class ProjectAction extends AbstractAction implements ContextAwareAction {

    private final Predicate<Project> enable;
    private final Consumer<Project> perform;
    private final Lookup context;

    ProjectAction(String name, Icon icon, Predicate<Project> enable, Consumer<Project> perform, Lookup context) {
        super(name, icon);
        this.enable = enable;
        this.perform = perform;
        this.context = context;
        if (context == null) {
            OpenProjects.getDefault().addPropertyChangeListener(e -> firePropertyChange("enabled", null, isEnabled()));
        }
    }

    private Collection<Project> projects() {
        Collection<Project> projects = new ArrayList<>();
        if (context != null) {
            projects.addAll(context.lookupAll(Project.class));
        } else if (OpenProjects.getDefault().getMainProject() != null) {
            projects.add(OpenProjects.getDefault().getMainProject());
        }
        return projects;
    }

    @Override
    public boolean isEnabled() {
        Collection<Project> projects = projects();
        return !projects.isEmpty() && projects.stream().allMatch(enable);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        for (Project p : projects()) {
            if (enable.test(p)) {
                perform.accept(p);
            }
        }
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        return new ProjectAction((String) getValue(NAME), (Icon) getValue(SMALL_ICON), enable, perform, actionContext);
    }
}
