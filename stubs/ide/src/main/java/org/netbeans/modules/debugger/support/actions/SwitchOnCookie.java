// Stand-in of the IDE host's API: a node whose object can be made the current one (a thread, a session).
package org.netbeans.modules.debugger.support.actions;

import org.openide.nodes.Node;

public interface SwitchOnCookie extends Node.Cookie {
    boolean canSetCurrent();

    void setCurrent();
}
