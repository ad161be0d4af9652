// Stand-in of the IDE host's API: NodesRegistry.
package org.netbeans.modules.debugger;

public class NodesRegistry {
}
