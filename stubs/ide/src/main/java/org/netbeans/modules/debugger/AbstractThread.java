// Stand-in of the IDE host's API: AbstractThread.
package org.netbeans.modules.debugger;

public abstract class AbstractThread {
}
