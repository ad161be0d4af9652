// Stand-in of the IDE host's API (native tools): BuildActionsProvider as its callers use it.
package org.netbeans.modules.cnd.makeproject.api;

public class BuildActionsProvider {
    public static class OutputStreamHandler {
    }
}
