package com.sun.tools.xdplugin.loaders;

import org.netbeans.modules.cpp.loaders.CCFSrcNode;
import org.netbeans.modules.cpp.loaders.CCFSrcObject;
import org.openide.nodes.Children;

public class XdSrcNode extends CCFSrcNode {

    /** Create a data node for given data object.
     * @param obj the object to represent
     */
    public XdSrcNode(CCFSrcObject obj) {
        // Leaf node: the object shows no child nodes.
        this(obj, Children.LEAF);
    }

    /** Create a data node for given data object with the given children. */
    public XdSrcNode(CCFSrcObject obj, Children ch) {
        // All constructors pass the XdSrcIcon resource base as the node's icon.
        super(obj, ch, XdSrcIcon);
    }

    private static final String XdSrcIcon = "com/sun/tools/xdplugin/loaders/XdSrcIcon"; // NOI18N
}
