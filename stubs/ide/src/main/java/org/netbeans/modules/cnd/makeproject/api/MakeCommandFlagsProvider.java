// Stand-in of the IDE host's API (native tools): MakeCommandFlagsProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public interface MakeCommandFlagsProvider {
    default boolean flagValue(String commandID, org.openide.util.Lookup context, org.netbeans.api.project.Project project, org.netbeans.modules.cnd.makeproject.api.configurations.MakeConfiguration conf, String flag, boolean defaultFlagValue) { return false; }
}
