// Stand-in of the IDE host's API (native tools): ProjectActionEvent, an action on a project: its type, the project, the
// configuration it acts on, the executable, run profile and arguments, and the action's context.
package org.netbeans.modules.cnd.makeproject.api;

import java.util.Arrays;
import org.netbeans.api.project.Project;
import org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration;
import org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile;
import org.openide.util.Lookup;

public class ProjectActionEvent {
    private final Project project;
    private final Type type;
    private final String executable;
    private final MakeConfiguration configuration;
    private final RunProfile profile;
    private final Lookup context;
    public ProjectActionEvent() { this(null, null, null, null, null, null); }
    public ProjectActionEvent(Project project, Type type, String executable, MakeConfiguration configuration, RunProfile profile, Lookup context) {
        this.project = project;
        this.type = type;
        this.executable = executable;
        this.configuration = configuration;
        this.profile = profile;
        this.context = context;
    }
    public java.util.List<String> getArguments() { return profile == null ? java.util.Collections.<String>emptyList() : Arrays.asList(profile.getArgsArray()); }
    public MakeConfiguration getConfiguration() { return configuration; }
    public Lookup getContext() { return context; }
    public String getExecutable() { return executable; }
    public RunProfile getProfile() { return profile; }
    public Project getProject() { return project; }
    public Type getType() { return type; }
    public static enum PredefinedType implements Type {
        CUSTOM_ACTION
    }
    public interface Type {
    }
}
