// Stand-in of the IDE host's API (native tools): CCFSrcNode as its callers use it:
// the node of a C/C++ source object with the given icon base.
package org.netbeans.modules.cpp.loaders;

public class CCFSrcNode extends org.openide.loaders.DataNode {
    public CCFSrcNode(CCFSrcObject obj, org.openide.nodes.Children ch, String iconBase) {
        super(obj, ch);
        setIconBase(iconBase);
    }
}
