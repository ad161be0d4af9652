// Stand-in of the IDE host's API: EnterpriseDebugger.
package org.netbeans.modules.debugger.multisession;

public interface EnterpriseDebugger {
}
