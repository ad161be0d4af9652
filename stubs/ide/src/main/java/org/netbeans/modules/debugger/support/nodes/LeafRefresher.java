// Stand-in of the IDE host's API: LeafRefresher.
package org.netbeans.modules.debugger.support.nodes;

public class LeafRefresher {
}
