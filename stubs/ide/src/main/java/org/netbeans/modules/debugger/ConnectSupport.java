// Stand-in of the IDE host's API: ConnectSupport.
package org.netbeans.modules.debugger;

public interface ConnectSupport {
}
