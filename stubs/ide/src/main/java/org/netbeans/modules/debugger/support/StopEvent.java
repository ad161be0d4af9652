// Stand-in of the IDE host's API: StopEvent.
package org.netbeans.modules.debugger.support;

public interface StopEvent {
}
