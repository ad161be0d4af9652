/*
 * Builds explorer nodes for classes and fields through the shared persistence factory, then
 * attaches this factory's mapping context to them. Persistence filter nodes are cloned and the
 * copy gets the context. Any other node is returned unchanged.
 */
package com.sun.jdo.modules.persistence.mapping.ejb.nodes;

import com.sun.jdo.modules.persistence.mapping.core.nodes.PersistenceExplorerFactory;
import com.sun.jdo.modules.persistence.mapping.core.nodes.PersistenceFilterNode;
import com.sun.jdo.modules.persistence.mapping.core.util.MappingContext;

import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;
import org.openide.src.nodes.ElementNodeFactory;

/**
 * Explorer extension of ElementNodeFactory. Encapsulates
 * delegate factory and assigns the mapping context to
 * cloned persistence nodes.
 *
 */
public class EjbExplorerFactory extends PersistenceExplorerFactory {

    private final MappingContext _mappingContext;
    private final ElementNodeFactory _delegate;

    public EjbExplorerFactory(MappingContext mappingContext) {
        _mappingContext = mappingContext;
        // The delegate is fetched once at construction, so later changes to the shared instance do
        // not reach this factory.
        _delegate = PersistenceExplorerFactory.getInstance();
    }

    @Override
    public Node createClassNode(ClassElement element) {
        return clonePersistenceNode(getDelegate().createClassNode(element));
    }

    @Override
    public Node createFieldNode(FieldElement element) {
        return clonePersistenceNode(getDelegate().createFieldNode(element));
    }

    private Node clonePersistenceNode(Node orig) {
        if (orig instanceof PersistenceFilterNode) {
            // The context is set on a copy, not on the node the delegate returned, so the
            // delegate's own node keeps its own context.
            PersistenceFilterNode newNode = (PersistenceFilterNode) orig.cloneNode();
            newNode.setMappingContext(getMappingContext());
            return newNode;
        } else {
            // Nodes that are not persistence filter nodes have no mapping context to set.
            return orig;
        }
    }

    private ElementNodeFactory getDelegate() {
        return _delegate;
    }

    private MappingContext getMappingContext() {
        return _mappingContext;
    }
}
