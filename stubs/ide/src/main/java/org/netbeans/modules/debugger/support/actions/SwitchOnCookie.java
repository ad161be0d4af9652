// Stand-in of the IDE host's API: SwitchOnCookie.
package org.netbeans.modules.debugger.support.actions;

public interface SwitchOnCookie {
}
