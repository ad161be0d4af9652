// Stand-in of the IDE host's API: a breakpoint panel that the breakpoint dialog controls.
package org.netbeans.modules.debugger;

public interface Controller {
}
