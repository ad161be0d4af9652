// Stand-in of the IDE host's API: a place in the debugged program: a call stack frame.
package org.netbeans.modules.debugger;

public interface Location {
}
