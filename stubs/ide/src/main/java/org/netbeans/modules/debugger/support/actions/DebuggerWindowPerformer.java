// Stand-in of the IDE host's API: DebuggerWindowPerformer.
package org.netbeans.modules.debugger.support.actions;

public class DebuggerWindowPerformer {
}
