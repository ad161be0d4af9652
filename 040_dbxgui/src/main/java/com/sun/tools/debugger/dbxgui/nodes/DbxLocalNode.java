package com.sun.tools.debugger.dbxgui.nodes;

import org.netbeans.modules.debugger.AbstractVariable;
import org.netbeans.modules.debugger.support.nodes.TreeTableExplorerViewSupport;

/** A local variable of the current frame, in the locals view. */
public class DbxLocalNode extends DbxVariableNode {

    public DbxLocalNode(AbstractVariable var, TreeTableExplorerViewSupport view) {
        super(var, view);
    }
}
