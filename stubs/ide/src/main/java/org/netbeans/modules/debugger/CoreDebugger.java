// Stand-in of the IDE host's API: CoreDebugger.
package org.netbeans.modules.debugger;

public interface CoreDebugger {
}
