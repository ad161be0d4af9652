// Stand-in of the IDE host's API (native tools): ProjectActionEvent as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public class ProjectActionEvent {
    public java.util.List<String> getArguments() { return java.util.Collections.emptyList(); }
    public org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration getConfiguration() { return null; }
    public org.openide.util.Lookup getContext() { return null; }
    public String getExecutable() { return null; }
    public org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile getProfile() { return null; }
    public org.netbeans.api.project.Project getProject() { return null; }
    public Type getType() { return null; }
    public static enum PredefinedType implements Type {
        CUSTOM_ACTION
    }
    public interface Type {
    }
}
