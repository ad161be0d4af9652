// Stand-in of the IDE host's API (native tools): ProjectGenerator as its callers use it.
package org.netbeans.modules.cnd.makeproject.api.wizards;

public class ProjectGenerator {
    public static org.netbeans.modules.cnd.spi.remote.RemoteSyncFactory getDefault() { return null; }
    public static class ProjectParameters {
        public ProjectParameters() { }
        public ProjectParameters(String a0, Object a1) { }
    }
}
