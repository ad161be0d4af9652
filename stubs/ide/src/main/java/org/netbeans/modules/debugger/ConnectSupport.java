// Stand-in of the IDE host's API: a debugger implementation that can connect to a running program.
package org.netbeans.modules.debugger;

public interface ConnectSupport {
}
