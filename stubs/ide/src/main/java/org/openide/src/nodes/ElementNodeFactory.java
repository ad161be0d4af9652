// Stand-in of the IDE host's API: makes the nodes that show source elements; the parts implement it.
package org.openide.src.nodes;

import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;

public interface ElementNodeFactory {

    Node createClassNode(ClassElement element);

    Node createFieldNode(FieldElement element);
}
