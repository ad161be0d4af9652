// Stand-in of the IDE host's API: the order of a node's children, which can be changed.
package org.openide.nodes;

public interface Index extends Node.Cookie {
    int getNodesCount();

    int indexOf(Node node);

    void moveUp(int index);

    void moveDown(int index);
}
