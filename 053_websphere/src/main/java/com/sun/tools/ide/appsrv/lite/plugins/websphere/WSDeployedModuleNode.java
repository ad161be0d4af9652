/*
 * Represents a deployed module as a tree node with a fixed name, display name and description, an
 * empty child array, an action list whose only entry is null, and a fixed help topic.
 */
package com.sun.tools.ide.appsrv.lite.plugins.websphere;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.HelpCtx;

public class WSDeployedModuleNode extends AbstractNode {

    public WSDeployedModuleNode() {
	super(new Children.Array());
	setName("WSModule");
	setDisplayName("WS Deployed Module");
        setShortDescription("WS Deployed Module");
    }

    protected org.openide.util.actions.SystemAction[] createActions() {
	return new org.openide.util.actions.SystemAction[] {
	    null
	};
    }

    public HelpCtx getHelpCtx () {
	return new HelpCtx("S1_app.html");
    }
}
