// Stand-in of the IDE host's API (native tools): MakeProjectOptions; the path mode ("REL" or "ABS", the "pathMode"
// preference) says how a project stores the paths of its files and folders, relative to its folder or absolute.
package org.netbeans.modules.cnd.makeproject.api;

public class MakeProjectOptions {
    public static String getPathMode() { return org.openide.util.NbPreferences.forModule(MakeProjectOptions.class).get("pathMode", "REL"); } // NOI18N
}
