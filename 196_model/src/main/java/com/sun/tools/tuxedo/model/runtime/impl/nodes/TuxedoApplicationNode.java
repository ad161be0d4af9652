/*
 * A tree node for one Tuxedo application. It starts as a leaf and gets server children when the
 * monitor is started, either through the start action or through the monitorStarted callback. The
 * stop action and monitorStopped detach every listener and turn the node back into a leaf.
 * TuxedoApplicationChildren attaches to the monitor in addNotify and detaches in removeNotify. It
 * rebuilds its keys only when the server list changes, and before that it detaches the service
 * listeners of the current server nodes.
 */
package com.sun.tools.tuxedo.model.runtime.impl.nodes;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.runtime.ServerInfo;
import com.sun.tools.tuxedo.model.runtime.ServiceInfo;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationMonitor;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRuntimeListener;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class TuxedoApplicationNode extends AbstractNode implements TuxedoApplicationRuntimeListenerBackround {
    public static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/project-application.png";
    private final TuxedoApplication application;

    private final Action refreshAction;
    private final Action stopAction;

    TuxedoApplicationNode(TuxedoApplication configuration) {
        // The node stays a leaf until server children are installed.
        super(Children.LEAF);
        this.application = configuration;
        TuxedoApplicationMonitor monitor = TuxedoApplicationRegistry.getRegistry().getMonitor(this.application);
        // The node registers itself as a listener with async set to false, so it gets the monitor
        // start and stop callbacks.
        TuxedoApplicationMonitorAccessor.getDefault().attach(monitor, this, false);
        refreshAction = new AbstractAction(NbBundle.getMessage(TuxedoApplicationNode.class, "TuxedoApplicationNode.startMonitorAction.name")) {

            public void actionPerformed(ActionEvent e) {
                // The children are built on a DLightExecutorService task named "Start Monitor",
                // and setChildren is then posted to the Swing event thread.
                DLightExecutorService.submit(new Runnable() {
                    public void run() {
                        final TuxedoApplicationChildren children = new TuxedoApplicationChildren(application);
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                setChildren(children);
                            }
                        });
                    }

                }, "Start Monitor");
            }

            @Override
            public boolean isEnabled() {
                TuxedoApplicationMonitor monitor = TuxedoApplicationRegistry.getRegistry().getMonitor(application);
                return monitor == null || !monitor.isStarted();
            }
        };
        stopAction = new AbstractAction(NbBundle.getMessage(TuxedoApplicationNode.class, "TuxedoApplicationNode.stopMonitorAction.name")) {

            public void actionPerformed(ActionEvent e) {
                TuxedoApplicationMonitor monitor = TuxedoApplicationRegistry.getRegistry().getMonitor(application);
                if (monitor == null) {
                    return;
                }
                // If the children are not server children, for example the node is still a leaf,
                // nothing changes.
                if (getChildren() instanceof TuxedoApplicationChildren) {
                    ((TuxedoApplicationChildren) getChildren()).detachMonitor();
                    setChildren(Children.LEAF);
                }
            }

            @Override
            public boolean isEnabled() {
                TuxedoApplicationMonitor monitor = TuxedoApplicationRegistry.getRegistry().getMonitor(application);
                return monitor != null && monitor.isStarted();
            }
        };
    }

    @Override
    public String getDisplayName() {
        // Shows the name of the configuration's source root folder.
        return application.getConfiguration().getSourceRoot().getName();
    }

    @Override
    public Action[] getActions(boolean context) {
        return new Action[]{
                refreshAction,
                stopAction
        };
    }

    private Image getIcon(boolean opened) {
        return ImageUtilities.loadImage(ICON_PATH);
    }

    @Override
    public Image getIcon(int type) {
        return getIcon(false);
    }

    @Override
    public Image getOpenedIcon(int type) {
        return getIcon(true);
    }

    public void serversList(ServerInfo[] servers) {
    }

    public void servicesList(ServiceInfo[] services) {
    }

    public void monitorStarted() {
        TuxedoApplicationRegistry.getRegistry().getMonitor(application);
        // If server children are already present, nothing happens; this avoids duplicate children
        // and duplicate listeners.
        if (getChildren() instanceof TuxedoApplicationChildren) {
            return;
        }
        final TuxedoApplicationChildren children = new TuxedoApplicationChildren(application);
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                setChildren(children);
            }
        });
    }

    /**
     * Unlike monitorStarted, this sets the leaf children on the calling thread instead of posting
     * the change.
     */
    public void monitorStopped() {
        if (getChildren() instanceof TuxedoApplicationChildren) {
            ((TuxedoApplicationChildren) getChildren()).detachMonitor();
        }
        setChildren(Children.LEAF);
    }

    static class TuxedoApplicationChildren extends Children.Keys<ServerInfo> implements TuxedoApplicationRuntimeListener {
        private final TuxedoApplication application;
        /**
         * The server keys last sent to setKeys, compared with equals.
         */
        private Collection<ServerInfo> prevServers = new ArrayList<ServerInfo>();
        private final TuxedoApplicationMonitor monitor;

        TuxedoApplicationChildren(TuxedoApplication application) {
            this.application = application;
            // The monitor is looked up once, when the children are built; if it is null, addNotify
            // attaches nothing.
            monitor = TuxedoApplicationRegistry.getRegistry().getMonitor(application);
        }

        @Override
        protected Node[] createNodes(ServerInfo key) {
            return new Node[]{new ServerInfoNode(application, key)};
        }

        @Override
        protected void addNotify() {
            if (monitor != null) {
                monitor.attach(this);
            }
        }

        @Override
        protected void removeNotify() {
            detachMonitor();
        }

        /**
         * Every server is kept, with no filtering, and the same change test is used as for
         * services. Example: previous {S1,S2} and a list S1,S2 do nothing, while a list S1 alone
         * counts S2 as removed.
         */
        public void serversList(final ServerInfo[] servers) {
            final Collection<ServerInfo> myServers = new ArrayList<ServerInfo>();
            boolean hasNew = false;
            boolean someRemoved = false;
            for (ServerInfo s : servers) {
                myServers.add(s);
                if (!prevServers.contains(s)) {
                    hasNew = true;
                }
            }
            if (!hasNew) {
                for (ServerInfo s : prevServers) {
                    if (!myServers.contains(s)) {
                        someRemoved = true;
                    }
                }
            }
            if (hasNew || someRemoved) {
                prevServers = new ArrayList<ServerInfo>(myServers);
                SwingUtilities.invokeLater(new Runnable() {

                    // The service listeners of the current server nodes are detached before the
                    // new keys are applied; nodes created for new keys attach in their own
                    // constructors.
                    public void run() {
                        detachAllNodes();
                        setKeys(myServers);
                    }
                });
            }
        }

        public void servicesList(ServiceInfo[] services) {
        }

        public void monitorStopped() {
            monitor.detach(this);
        }

        public void monitorStarted() {
            monitor.attach(this);
        }

        void detachAllNodes() {
            // Each child is cast to ServerInfoNode, which is the only node type createNodes makes.
            for (Node child : getNodes()) {
                ((ServerInfoNode) child).detachMonitor();
            }
        }

        /**
         * This listener is detached first, and then each server node's service listener.
         */
        void detachMonitor() {
            if (monitor != null) {
                monitor.detach(this);
            }
            detachAllNodes();
        }
    }
}
