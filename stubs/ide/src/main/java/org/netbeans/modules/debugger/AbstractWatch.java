// Stand-in of the IDE host's API: AbstractWatch.
package org.netbeans.modules.debugger;

public abstract class AbstractWatch {
}
