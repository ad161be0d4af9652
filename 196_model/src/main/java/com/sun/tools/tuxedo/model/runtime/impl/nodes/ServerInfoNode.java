/*
 * A tree node for one running server, plus children that list the services belonging to that
 * server. The children attach to the application's monitor when they are built and rebuild their
 * keys only when a service list shows a change for this server. Key updates are posted to the
 * Swing event thread. Calling detachMonitor on the node removes that listener again.
 */
package com.sun.tools.tuxedo.model.runtime.impl.nodes;

import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.runtime.ServerInfo;
import com.sun.tools.tuxedo.model.runtime.ServiceInfo;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationMonitor;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRegistry;
import com.sun.tools.tuxedo.model.runtime.TuxedoApplicationRuntimeListener;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingUtilities;

import org.netbeans.modules.cnd.utils.CndPathUtilities;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;
import org.openide.util.lookup.Lookups;

public class ServerInfoNode extends AbstractNode {
    public static final String ICON_PATH = "com/sun/tools/tuxedo/project/resources/project-servers.png";
    private final ServerInfo serverInfo;
    ServerInfoNode(TuxedoApplication tuxedoApplication, ServerInfo serverInfo) {
        // The lookup holds both the application and the ServerInfo, and each ServiceInfoNode takes
        // this lookup as its own.
        super(new TuxedoServerServiceChildren(tuxedoApplication, serverInfo),
                Lookups.fixed(tuxedoApplication, serverInfo));
        this.serverInfo = serverInfo;
    }

    void detachMonitor() {
        ((TuxedoServerServiceChildren) getChildren()).detachMonitor();
    }
    @Override
    public String getDisplayName() {
        // Example: a program "/opt/app/bin/srv1" with PID 1234 shows as "srv1 (1234): " followed
        // by the current status and the server type.
        return CndPathUtilities.getBaseName(serverInfo.getProgName()) + " ("+serverInfo.getPID()+"): "+serverInfo.getCurrentStatus() + ": " + serverInfo.getServerType();
    }
    /**
     * The opened flag is ignored, so open and closed states share one icon.
     */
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
    static class TuxedoServerServiceChildren extends Children.Keys<ServiceInfo> implements TuxedoApplicationRuntimeListener {
        /**
         * The service keys last sent to setKeys; a new list is compared against it with contains,
         * which uses equals.
         */
        private Collection<ServiceInfo> prevServices = new ArrayList<ServiceInfo>();
        private final TuxedoApplication application;
        private final ServerInfo serverInfo;
        private final TuxedoApplicationMonitor monitor;
        TuxedoServerServiceChildren(TuxedoApplication application, ServerInfo info) {
            this.application = application;
            this.serverInfo = info;
            // The registry may have no monitor for the application; in that case nothing is
            // attached and no keys are ever set.
            monitor = TuxedoApplicationRegistry.getRegistry().getMonitor(application);
            if (monitor != null) {
                monitor.attach(this);
            }
        }

        @Override
        protected Node[] createNodes(ServiceInfo key) {
            // The service node reuses this server node's lookup, so its open action can find the
            // application there.
            return new Node[]{new ServiceInfoNode(key, getNode().getLookup())};
        }
        
        public void serversList(ServerInfo[] servers) {
        }

        /**
         * Keeps only the services of this server and calls setKeys only on a change. Example: if
         * the previous keys are {A,B} and the list yields A,C, then C is new. If it yields only A,
         * B is counted as removed. If it yields A,B again, nothing happens.
         */
        public void servicesList(final ServiceInfo[] services) {
            final Collection<ServiceInfo> myServices = new ArrayList<ServiceInfo>();
            boolean hasNew = false;
            boolean someRemoved = false;
            for (ServiceInfo s : services) {
                // A service belongs to this server only when its program string equals the
                // server's program name exactly.
                if (serverInfo.getProgName().equals(s.getProgram())) {
                    myServices.add(s);
                    if (!prevServices.contains(s)) {
                        hasNew = true;
                    }
                }
            }
            // The removal scan is skipped when something new was already found, because the keys
            // get replaced anyway.
            if (!hasNew) {
                for (ServiceInfo s : prevServices) {
                    if (!myServices.contains(s)) {
                        someRemoved = true;
                    }
                }
            }
            if (hasNew || someRemoved) {
                // prevServices is replaced at once, before the posted setKeys runs, so the next
                // callback compares against the new set.
                prevServices = new ArrayList<ServiceInfo>(myServices);
                // setKeys runs on the Swing event thread, whatever thread delivered the list.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        setKeys(myServices);
                    }
                });
            }
        }

        public void monitorStopped() {
            monitor.detach(this);
        }
        
        /**
         * Guards against a null monitor; ServerInfoNode.detachMonitor reaches this when its parent
         * stops listening.
         */
        void detachMonitor() {
            if (monitor != null) {
                monitor.detach(this);
            }
        }
        
        public void monitorStarted() {
            monitor.attach(this);
        }
    }
}
