package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;

import org.openide.loaders.DataObject;

/**
 * What a node of an assembly stands for: the application, or one of its components.
 */
public class AsmDescNodeImpl implements DescriptionAccessor {

    private final AsmDataObject asmDO;
    private final Object context;
    private final String nodeId;

    AsmDescNodeImpl(AsmDataObject asmDO, Object context, String nodeId) {
        this.asmDO = asmDO;
        this.context = context;
        this.nodeId = nodeId;
    }

    public DataObject getAssemblerRegistry() {
        return asmDO;
    }

    public Object getContext() {
        return context;
    }

    public String getNodeId() {
        return nodeId;
    }
}
