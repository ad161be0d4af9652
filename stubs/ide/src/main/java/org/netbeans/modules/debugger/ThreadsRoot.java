// Stand-in of the IDE host's API: ThreadsRoot.
package org.netbeans.modules.debugger;

public interface ThreadsRoot {
}
