// Stand-in of the IDE host's API: a breakpoint event that stops the program.
package org.netbeans.modules.debugger.support;

public interface StopEvent {
}
