/*
 * Builds a single-selection list, without a popup menu, whose entries come from
 * NeighbourhoodChildren. When the nodes are first needed, that class posts one background task
 * that gathers the names and probes each one's port 22 in turn. Only after all probes have ended
 * does it set all the keys at once, so the list stays empty until then.
 */
package com.sun.tools.dlight.connection.ui;

import com.sun.tools.dlight.connection.hosts.NeighbourHost;
import com.sun.tools.dlight.connection.hosts.NeighbourHostNode;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.ListView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.RequestProcessor;

/**
 * The hosts of the network neighbourhood, one NeighbourHostNode each: this machine and the hosts
 * named, comma-separated, in the system property connection.neighbourhood. They are searched in
 * the background when the list is first shown; each is asked once on the SSH port.
 */
public final class NetworkNeighbourhoodList extends JPanel implements ExplorerManager.Provider {

    private static final int SSH_PORT = 22;
    /**
     * Milliseconds given to connect; the probes run one after another, so with three silent names
     * the list can take about six seconds to fill.
     */
    private static final int PROBE_TIMEOUT = 2000;
    private final ExplorerManager manager = new ExplorerManager();

    public NetworkNeighbourhoodList() {
        super(new BorderLayout());
        ListView view = new ListView();
        // With popups off, the list offers no node menus.
        view.setPopupAllowed(false);
        view.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(view, BorderLayout.CENTER);
        manager.setRootContext(new AbstractNode(new NeighbourhoodChildren()));
    }

    public ExplorerManager getExplorerManager() {
        return manager;
    }

    private static final class NeighbourhoodChildren extends Children.Keys<NeighbourHost> {

        @Override
        protected void addNotify() {
            // Posted to the RequestProcessor so the socket probes don't block the caller that
            // asked for the nodes.
            RequestProcessor.getDefault().post(new Runnable() {

                public void run() {
                    List<NeighbourHost> hosts = new ArrayList<NeighbourHost>();
                    for (String name : names()) {
                        hosts.add(new NeighbourHost(name, acceptsSSH(name)));
                    }
                    // A single setKeys after every probe, so the list goes from empty to complete
                    // in one step.
                    setKeys(hosts);
                }
            });
        }

        @Override
        protected Node[] createNodes(NeighbourHost key) {
            return new Node[]{new NeighbourHostNode(key)};
        }

        private static List<String> names() {
            List<String> names = new ArrayList<String>();
            try {
                // This machine comes first; if its name can't be resolved, the
                // UnknownHostException, an IOException, puts localhost in its place.
                names.add(InetAddress.getLocalHost().getHostName());
            } catch (IOException ex) {
                names.add("localhost"); // NOI18N
            }
            // For example, "alpha, beta,,gamma " gives alpha, beta and gamma: names are trimmed,
            // blank pieces from doubled commas or an unset property are skipped, and repeats are
            // kept.
            for (String name : System.getProperty("connection.neighbourhood", "").split(",")) { // NOI18N
                if (!name.trim().isEmpty()) {
                    names.add(name.trim());
                }
            }
            return names;
        }

        private static boolean acceptsSSH(String host) {
            Socket socket = new Socket();
            try {
                // Any IOException, whether refused, an unresolvable name or no answer within the
                // timeout, counts as no SSH.
                socket.connect(new InetSocketAddress(host, SSH_PORT), PROBE_TIMEOUT);
                return true;
            } catch (IOException ex) {
                return false;
            } finally {
                try {
                    // The socket is closed in every case; a failure to close is ignored, since the
                    // answer is already decided.
                    socket.close();
                } catch (IOException ex) {
                }
            }
        }
    }
}
