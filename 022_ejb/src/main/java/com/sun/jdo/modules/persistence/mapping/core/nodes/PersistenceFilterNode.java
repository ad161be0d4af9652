/*
 * Wraps another node unchanged and adds a MappingContext, which stays null until setMappingContext
 * is called.
 */
package com.sun.jdo.modules.persistence.mapping.core.nodes;

import com.sun.jdo.modules.persistence.mapping.core.util.MappingContext;

import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;

/**
 * Shows the node of a persistence-capable class or of its field, in a mapping context.
 */
public class PersistenceFilterNode extends FilterNode {

    private MappingContext _mappingContext;

    public PersistenceFilterNode(Node original) {
        super(original);
    }

    /**
     * The copy wraps a clone of the original and shares the same context object, so a clone made
     * before the context is set has none.
     */
    @Override
    public Node cloneNode() {
        PersistenceFilterNode clone = new PersistenceFilterNode(getOriginal().cloneNode());
        clone.setMappingContext(getMappingContext());
        return clone;
    }

    public MappingContext getMappingContext() {
        return _mappingContext;
    }

    public void setMappingContext(MappingContext mappingContext) {
        _mappingContext = mappingContext;
    }
}
