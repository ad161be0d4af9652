package com.sun.tools.debugger.dbxgui.nodes;

import org.netbeans.modules.debugger.AbstractVariable;
import org.netbeans.modules.debugger.support.nodes.TreeTableExplorerViewSupport;

/** A watched expression and its value, in the watches view. */
public class DbxWatchNode extends DbxVariableNode {

    public DbxWatchNode(AbstractVariable watch, TreeTableExplorerViewSupport view) {
        super(watch, view);
    }
}
