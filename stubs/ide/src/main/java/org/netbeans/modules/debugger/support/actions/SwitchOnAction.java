// Stand-in of the IDE host's API: makes the selected object the current one.
package org.netbeans.modules.debugger.support.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class SwitchOnAction extends NodeAction {
    protected boolean enable(Node[] nodes) {
        if (nodes == null || nodes.length != 1) {
            return false;
        }
        SwitchOnCookie c = nodes[0].getCookie(SwitchOnCookie.class);
        return c != null && c.canSetCurrent();
    }

    protected void performAction(Node[] nodes) {
        nodes[0].getCookie(SwitchOnCookie.class).setCurrent();
    }

    /**
     * The name is a fixed English string here, where the IDE reads it from a localized resource
     * bundle.
     */
    public String getName() {
        return "Make Current";
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
