// Stand-in of the IDE host's API: a debugger whose threads the views show.
package org.netbeans.modules.debugger;

public interface ThreadsRoot {
    AbstractThread getCurrentThread();
}
