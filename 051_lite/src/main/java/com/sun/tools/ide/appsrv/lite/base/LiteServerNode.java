/*
 * Shows one server cookie as a tree node. The constructor adds an instances child, and a
 * deployed-modules child when the delegate supplies children for it. It also listens to the
 * delegate so that any property change refires the icon. Icons get a warning badge while the
 * cookie reports itself invalid. The action list, property sheet and help context all come from
 * the delegate. Two node actions open the admin app or the log through the delegate, and each is
 * enabled only when the first selected node gives a valid server cookie.
 */
package com.sun.tools.ide.appsrv.lite.base;

import com.sun.tools.ide.appsrv.lite.LiteConstants;
import com.sun.tools.ide.appsrv.lite.util.BadgedIconCache;
import com.sun.tools.ide.appsrv.lite.util.BundleUtil;
import com.sun.tools.ide.appsrv.lite.util.Debug;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.openide.actions.PropertiesAction;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.util.actions.SystemAction;

public class LiteServerNode extends AbstractNode implements LiteConstants {

    private static final boolean DEBUG = Debug.isAllowed(LiteServerNode.class);
    private static final boolean _DEBUG = true;
    private LiteServerCookie serverCookie;

    public LiteServerNode(LiteServerCookie server) {
        // An array-backed child list lets the constructor append child nodes directly.
        super(new Children.Array());
        serverCookie = server;
        setDisplayName(getServerCookie().getDisplayName());
        // The node's programmatic name and its display name both use the cookie's display name.
        setName(getServerCookie().getDisplayName());
        setIconBase(getServerCookie().getDelegate().getIconBase());
        getChildren().add(new Node[] {
            new LiteInstancesNode(server),
        });

        // register change listener
        getServerCookie().getDelegate().addPropertyChangeListener(new PropertyChangeListener() {
            // This runs on every delegate property change, whatever the property, so getIcon and
            // getOpenedIcon recheck isValid and add or drop the badge.
            public void propertyChange(PropertyChangeEvent event) {
                fireIconChange();
            }
        });
        Children deployedApps = getServerCookie().getDelegate().createDeployedModulesChildren();
        // With null from the delegate the node keeps only its instances child.
        if (null != deployedApps) {
            getChildren().add(new Node [] {
                new DeployedModulesNode(server, deployedApps),
            });
        }
    }

    public Image getIcon(int param) {
        if (getServerCookie().isValid()) {
            return super.getIcon(param);
        } else {
            // An invalid server shows the normal icon wrapped with a warning badge from the cache.
            return BadgedIconCache.getWarningIcon(super.getIcon(param));
        }
    }
    public Image getOpenedIcon(int param) {
        if (getServerCookie().isValid()) {
            return super.getOpenedIcon(param);
        } else {
            return BadgedIconCache.getWarningIcon(super.getOpenedIcon(param));
        }
    }

    public Node.Cookie getCookie(Class clazz) {
        // A request for LiteServerCookie or any subtype of it returns the stored cookie. Requests
        // for other classes go to the default lookup.
        if (LiteServerCookie.class.isAssignableFrom(clazz))
            return getServerCookie();
        else return super.getCookie(clazz);
    }

    protected SystemAction [] createActions() {
        List ret = new ArrayList();
        getServerCookie().getDelegate().fillInServerActions(ret);
        // The null entry separates the delegate's actions from the Properties action, which always
        // comes last.
        ret.add(null);
        ret.add(SystemAction.get(PropertiesAction.class));
        return (SystemAction [])ret.toArray(new SystemAction[ret.size()]);
    }

    protected Sheet createSheet() {
        Sheet target = Sheet.createDefault();
        Sheet.Set basicProps = target.get(Sheet.PROPERTIES);
        try {
            getServerCookie().getDelegate().fillInServerSheetSet(basicProps);
        } catch (Exception ex) {
            Debug.debugNotify(ex);
        }
        return target;
    }

    public HelpCtx getHelpCtx() {
        return getServerCookie().getDelegate().getHelpCtx();
    }

    protected LiteServerCookie getServerCookie() {
        return serverCookie;
    }

    public static class ShowServerAdminAction extends NodeAction {
        
        public String getName() {
            return BundleUtil.labelValue(LiteServerNode.class, "ShowServerAdminAction", "Show Admin App");
        }
        
        public boolean enable(Node[] nodes) {
            // Only the first selected node is checked. Any other selected nodes are ignored.
            LiteServerCookie server = nodes[0].getCookie(LiteServerCookie.class);
            if (null == server) {
                return false;
            }
            if (!server.isValid()) {
                return false;
            }
            return true;
        }

        public HelpCtx getHelpCtx() {
            return null;
        }

        protected void performAction(Node[] nodes) {
            LiteServerCookie server = nodes[0].getCookie(LiteServerCookie.class);
            // This relies on enable having found a non-null cookie on the first node.
            server.getDelegate().doLaunchAdmin();
        }

    }
    public static class ShowServerLogAction extends NodeAction {
        public String getName() {
            return BundleUtil.labelValue(LiteServerNode.class, "ShowServerLogAction", "Show Admin Log");
        }
        public boolean enable(Node[] nodes) {
            LiteServerCookie server = nodes[0].getCookie(LiteServerCookie.class);
            if (null == server) {
                return false;
            }
            if (!server.isValid()) {
                return false;
            }
            return true;
        }
        public HelpCtx getHelpCtx() {
            return null;
        }
        protected void performAction(Node[] nodes) {
            LiteServerCookie server = nodes[0].getCookie(LiteServerCookie.class);
            // As with the admin action, this relies on enable having found a valid cookie on the
            // first node.
            server.getDelegate().doShowLog();
        }
    }

}
