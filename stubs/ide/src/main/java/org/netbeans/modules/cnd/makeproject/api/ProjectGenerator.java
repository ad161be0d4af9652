// Stand-in of the IDE host's API (native tools): ProjectGenerator as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public class ProjectGenerator {
    public static org.netbeans.api.project.Project createBlankProject(String a0, String a1, String a2) { return null; }
}
