// Stand-in of the IDE host's API: a debugger whose call stack the views show.
package org.netbeans.modules.debugger;

public interface CallStackRoot {
}
