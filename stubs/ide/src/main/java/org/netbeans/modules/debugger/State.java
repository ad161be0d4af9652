// Stand-in of the IDE host's API: the state of a debugger engine, which its actions read.
package org.netbeans.modules.debugger;

public abstract class State {
}
