package com.sun.forte4j.j2ee.appasm.util;

import org.openide.loaders.DataObject;

/**
 * What a node of an assembly describes: the assembly it belongs to, its context within it and the
 * kind of node.
 */
public interface DescriptionAccessor {

    /** The data object of the assembly. */
    public DataObject getAssemblerRegistry();

    /** The reference of the node's component; null for the application. */
    public Object getContext();

    /** The kind of node; AsmUtil tells the application's. */
    public String getNodeId();
}
