// Stand-in of the IDE host's API: BreakpointProducer.
package org.netbeans.modules.debugger;

public interface BreakpointProducer {
}
