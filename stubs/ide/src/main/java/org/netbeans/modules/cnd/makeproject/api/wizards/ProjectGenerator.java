// Stand-in of the IDE host's API (native tools): ProjectGenerator as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.wizards;

public class ProjectGenerator {
    public static Object getDefault() { return null; }
    public static class ProjectParameters {
    }
}
