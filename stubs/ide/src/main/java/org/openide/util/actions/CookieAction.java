// Stand-in of the IDE host's API: a node action enabled by the cookies its nodes have.
package org.openide.util.actions;

import org.openide.nodes.Node;

public abstract class CookieAction extends NodeAction {

    public static final int MODE_ONE = 1;
    public static final int MODE_SOME = 2;
    public static final int MODE_ALL = 4;
    public static final int MODE_EXACTLY_ONE = 8;
    public static final int MODE_ANY = 7;

    protected abstract int mode();

    protected abstract Class<?>[] cookieClasses();

    /** With no activated nodes a cookie action is disabled, whatever its own test of the nodes. */
    @Override
    public boolean isEnabled() {
        return getActivatedNodes().length > 0 && super.isEnabled();
    }

    @Override
    protected boolean enable(Node[] activatedNodes) {
        if (activatedNodes == null || activatedNodes.length == 0) {
            return false;
        }
        int with = 0;
        for (Node n : activatedNodes) {
            if (hasCookie(n)) {
                with++;
            }
        }
        int mode = mode();
        if ((mode & MODE_EXACTLY_ONE) != 0) {
            return activatedNodes.length == 1 && with == 1;
        }
        if ((mode & MODE_ALL) != 0 && with == activatedNodes.length) {
            return true;
        }
        // MODE_ONE here needs a single selected node that has the cookie; the IDE's CookieAction
        // also enables it when exactly one node of several has it, e.g. one of three.
        if ((mode & MODE_ONE) != 0 && activatedNodes.length == 1 && with == 1) {
            return true;
        }
        return (mode & MODE_SOME) != 0 && with > 0 && with < activatedNodes.length;
    }

    @SuppressWarnings("unchecked")
    private boolean hasCookie(Node n) {
        for (Class<?> c : cookieClasses()) {
            boolean has = Node.Cookie.class.isAssignableFrom(c) ? n.getCookie((Class<Node.Cookie>) c) != null
                    : n.getLookup().lookup(c) != null;
            if (has) {
                return true;
            }
        }
        return false;
    }
}
