// Stand-in of the IDE host's API (native tools): PostMessageDisplayer as its callers use it.
package org.netbeans.modules.nativeexecution.api.execution;

public class PostMessageDisplayer {
    public static class Default extends PostMessageDisplayer {
        public Default() { }
        public Default(String tabName) { }
    }
}
