// Stand-in of the IDE host's API: ProcessDebuggerInfo.
package org.netbeans.modules.debugger.support;

public class ProcessDebuggerInfo {
}
