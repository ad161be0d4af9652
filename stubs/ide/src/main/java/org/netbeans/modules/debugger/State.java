// Stand-in of the IDE host's API: State.
package org.netbeans.modules.debugger;

public abstract class State {
}
