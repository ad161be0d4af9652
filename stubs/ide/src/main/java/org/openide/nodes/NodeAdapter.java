// Stand-in of the IDE host's API: a node listener that does nothing.
package org.openide.nodes;

import java.beans.PropertyChangeEvent;

public class NodeAdapter implements NodeListener {
    @Override
    public void propertyChange(PropertyChangeEvent ev) {
    }

    @Override
    public void childrenAdded(NodeMemberEvent ev) {
    }

    @Override
    public void childrenRemoved(NodeMemberEvent ev) {
    }

    @Override
    public void childrenReordered(NodeReorderEvent ev) {
    }

    @Override
    public void nodeDestroyed(NodeEvent ev) {
    }
}
