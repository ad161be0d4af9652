// Stand-in of the IDE host's API: views the nodes that can be viewed.
package org.openide.actions;

import org.openide.cookies.ViewCookie;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

public class ViewAction extends CookieAction {

    @Override
    protected int mode() {
        return MODE_ANY;
    }

    @Override
    protected Class<?>[] cookieClasses() {
        return new Class<?>[] {ViewCookie.class};
    }

    @Override
    protected void performAction(Node[] activatedNodes) {
        for (Node n : activatedNodes) {
            ViewCookie c = n.getCookie(ViewCookie.class);
            if (c != null) {
                c.view();
            }
        }
    }

    @Override
    public String getName() {
        return "&View";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return new HelpCtx(ViewAction.class);
    }
}
