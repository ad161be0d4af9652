// Stand-in of the IDE host's API: children whose nodes for a key can be made again.
package org.netbeans.modules.debugger.support.nodes;

public interface LeafRefresher {
    void refreshMyKey(Object key);
}
