// Stand-in of the IDE host's API (native tools): ProjectActionEvent as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public class ProjectActionEvent {
    public String getArguments() { return null; }
    public org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration getConfiguration() { return null; }
    public Object getContext() { return null; }
    public String getExecutable() { return null; }
    public org.netbeans.modules.cnd.makeproject.api.runprofiles.RunProfile getProfile() { return null; }
    public Object getProject() { return null; }
    public Object getType() { return null; }
    public static class PredefinedType {
        public static final org.netbeans.modules.cnd.makeproject.api.ProjectActionEvent.PredefinedType CUSTOM_ACTION = new org.netbeans.modules.cnd.makeproject.api.ProjectActionEvent.PredefinedType();
    }
    public static class Type {
    }
}
