// Stand-in of the IDE host's API: opens the nodes that can be opened.
package org.openide.actions;

import org.openide.cookies.OpenCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class OpenAction extends CookieAction {

    @Override
    protected int mode() {
        return MODE_ANY;
    }

    @Override
    protected Class<?>[] cookieClasses() {
        return new Class<?>[] {OpenCookie.class};
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        for (Node n : activatedNodes) {
            OpenCookie c = n.getCookie(OpenCookie.class);
            if (c != null) {
                c.open();
            }
        }
    }

    @Override
    public String getName() {
        return "&Open";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(OpenAction.class);
    }
}
