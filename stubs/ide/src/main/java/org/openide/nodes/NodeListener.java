// Stand-in of the IDE host's API: hears a node's children, destruction and properties change.
package org.openide.nodes;

import java.beans.PropertyChangeListener;

public interface NodeListener extends PropertyChangeListener {
    void childrenAdded(NodeMemberEvent ev);

    void childrenRemoved(NodeMemberEvent ev);

    void childrenReordered(NodeReorderEvent ev);

    void nodeDestroyed(NodeEvent ev);
}
