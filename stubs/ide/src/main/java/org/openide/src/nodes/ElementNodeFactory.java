// Stand-in of the IDE host's API: makes the nodes that show source elements; the parts implement it.
package org.openide.src.nodes;

public interface ElementNodeFactory {
}
