package com.sun.tools.debugger.dbxgui.nodes;

import com.sun.tools.debugger.dbxgui.debugger.DbxDebugger;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

/** A debugging session, in the sessions view: the program the debugger holds. */
public class DbxSessionNode extends AbstractNode {

    private final DbxDebugger debugger;

    public DbxSessionNode(DbxDebugger debugger) {
        super(Children.LEAF);
        this.debugger = debugger;
        setName(debugger.toString());
    }

    public DbxDebugger getDebugger() {
        return debugger;
    }
}
