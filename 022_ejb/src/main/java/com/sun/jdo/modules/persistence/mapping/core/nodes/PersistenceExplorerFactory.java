/*
 * Builds leaf nodes for class and field elements, each named after its element. A node is wrapped
 * in PersistenceFilterNode when the class, or the field's declaring class, implements an interface
 * whose identifier name is PersistenceCapable. One shared instance is created lazily under the
 * class lock. The nodes come back without a mapping context, so callers that need one set it on
 * the wrapper.
 */
package com.sun.jdo.modules.persistence.mapping.core.nodes;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.Identifier;
import org.openide.src.nodes.ElementNodeFactory;

/**
 * The node factory of the persistence explorer: the nodes of persistence-capable classes and
 * of their fields come wrapped in a PersistenceFilterNode, the others as plain element nodes.
 */
public class PersistenceExplorerFactory implements ElementNodeFactory {

    private static final String PERSISTENCE_CAPABLE = "PersistenceCapable";
    private static PersistenceExplorerFactory _default;

    public static synchronized ElementNodeFactory getInstance() {
        if (_default == null) {
            _default = new PersistenceExplorerFactory();
        }
        return _default;
    }

    public Node createClassNode(ClassElement element) {
        return wrap(element, createNode(element.getName()));
    }

    public Node createFieldNode(FieldElement element) {
        return wrap(element.getDeclaringClass(), createNode(element.getName()));
    }

    private static Node createNode(Identifier name) {
        AbstractNode node = new AbstractNode(Children.LEAF);
        node.setName(name.getName());
        return node;
    }

    private static Node wrap(ClassElement owner, Node node) {
        return isPersistenceCapable(owner) ? new PersistenceFilterNode(node) : node;
    }

    /**
     * A null class, as for a field with no declaring class, counts as not persistence-capable.
     * Interfaces are compared by getName, so javax.jdo.spi.PersistenceCapable matches, as the
     * tests show.
     */
    private static boolean isPersistenceCapable(ClassElement element) {
        if (element == null) {
            return false;
        }
        for (Identifier in : element.getInterfaces()) {
            if (PERSISTENCE_CAPABLE.equals(in.getName())) {
                return true;
            }
        }
        return false;
    }
}
