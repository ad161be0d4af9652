/*
 * Creates local and remote TCP port forwards over the session kept by VJSchResource. Each public
 * method returns the address unchanged when tunnelling is off or the address is not INET.
 * Otherwise it gets the session, tries up to forty ports from a PortIterator, and returns a Tunnel
 * whose closer removes the forward it made. With no session, or no free port, it records the
 * failure and returns a Tunnel with a null address. The pause helper and the Log.JSch flags let a
 * person step through a remote forward or set one up by hand.
 */
package com.sun.tools.swdev.glue.remoteaccess;

import com.jcraft.jsch.JSchException;
import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.NetAddrInet;
import com.sun.tools.swdev.glue.NetType;
import com.sun.tools.swdev.glue.vjsch.Log;
import com.sun.tools.swdev.glue.vjsch.VirtSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class VJSchTunneler extends Tunneler {

    private final VJSchResource jr;
    /**
     * Ports tried per request before giving up with NOPORT.
     */
    private static final int NAttempts = 40;

    /**
     * Blocks until a line arrives on standard input; read errors are ignored, so the caller just
     * goes on.
     */
    private static void pause(String msg) {
        System.out.printf("################ PAUSE #############\n");
        System.out.printf("%s: ", msg);
        System.out.flush();
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        try { br.readLine(); } catch (IOException x) {}
    }

    VJSchTunneler(RemoteResources rr, VJSchResource jr)
    {
        super(rr);
        this.jr = jr;
    }

    private Tunnel localAttempt(
        VirtSession session, NetAddr dest, int localPort, String host, String username
    ) throws IOException {
        final int destPort = dest.port();
        final String destHost = dest.host();

        if (Log.JSch.debug) {
            final String Larg = "" + localPort + ":" + destHost + ":" + destPort;
            Log.printf("Attempting -L%s %s\n", Larg, host);
        }

        // Set only once the forward is in place, and then it is the port that was asked for.
        int assignedLocalPort = 0;
        try {
            // Listens on localPort here and carries connections to destHost:destPort through the
            // remote side; any JSchException makes this port a miss, and the caller moves on to
            // the next one.
            session.setPortForwardingL(localPort, destHost, destPort);
            assignedLocalPort = localPort;
        } catch (JSchException x) {
            fail(Failure.Code.OTHER, x.getMessage());
            return null;
        }

        final NetAddr local = new NetAddrInet("localhost", assignedLocalPort);
        if (Log.JSch.debug)
            Log.printf("JschTunneler.localAttempt() succeeded with %s\n", local);

        // A final copy lets the closer reach the session; closing removes the forward by its local
        // port and only logs a failure.
        final VirtSession fsession = session;
        return new Tunnel(local, new Tunnel.Closer() {
            public void close() {
                try {
                    if (Log.JSch.debug)
                        Log.printf("closing tunnel %s ...\n", local);
                    fsession.delPortForwardingL(local.port());
                } catch (JSchException x) {
                    if (Log.JSch.debug)
                        Log.printf("\tfailed: %s\n", x);
                }
            }
        });
    }

    public Tunnel localAddrForRemoteServer(NetAddr remote) {
        final String host = rr().hostName();
        final String username = rr().userName();

        if (Log.JSch.debug)
            Log.printf(
                "JschTunneler.localAddrForRemote(%s, %s, %s) %s\n",
                remote, host, username, isEnabled() ? "enabled" : "not enabled");

        Tunnel local = null;
        if (!isEnabled()) {
            // No closer, since nothing was set up that needs undoing.
            local = new Tunnel(remote, null);
        } else {
            if (remote.type() != NetType.INET)
                local = new Tunnel(remote, null);       // only TCP can be tunneled
            else {
                VirtSession session = null;
                session = jr.getSession();
                if (session != null) {
                    // Tries start from the configured or default start port and step by primes;
                    // for example, 58485 plus 17 gives 58502 as the first port.
                    PortIterator portIterator = new PortIterator();
                    for (int attempt = 0; attempt < NAttempts; attempt++) {
                        try {
                            local = localAttempt(session, remote, portIterator.next(), host, username);
                        } catch (IOException x) {
                        }
                        if (local != null)
                            break;
                    }
                    // After all forty misses the caller gets a Tunnel with a null address and a
                    // NOPORT failure, never a null Tunnel.
                    if (local == null) {
                        final String msg = String.format("Couldn't get port after %d attempts", NAttempts);
                        fail(Failure.Code.NOPORT, msg);
                        local = new Tunnel(null, null);
                    }
                } else {
                    // The resource's failure is copied so callers can see why connecting failed.
                    fail(jr.failure().code(), jr.failure().msg());
                    local = new Tunnel(null, null);
                }
            }
        }

        if (Log.JSch.debug)
            Log.printf("JschTunneler.localAddrForRemote() -> %s\n", local.addr());

        return local;
    }

    private Tunnel remoteAttempt(
        VirtSession session, NetAddr local, int remotePort, String host, String username
    ) throws IOException {
        final int localPort = local.port();
        // The remote forward listens only on the remote host's loopback address.
        String forwardingHost = "127.0.0.1";

        final String Rarg = "" + remotePort + ":" + forwardingHost + ":" + localPort;
        if (Log.JSch.debug) {
            Log.printf("Attempting -R%s %s\n", Rarg, host);
            Log.printf("\tsession config AllowTcpForwarding=%s\n", session.getConfig("AllowTcpForwarding"));
        }

        // In by-hand mode nothing is forwarded here: the user sets up the forward during the
        // pause, and the Tunnel has no closer.
        if (Log.JSch.pause_byhand) {
            pause("Establish tunnel by hand using: " + Rarg);
            final NetAddr remote = new NetAddrInet(forwardingHost, remotePort);
            return new Tunnel(remote, null);
        }

        int assignedRemotePort = 0;
        try {
            final String me = "localhost";
            // Connections to forwardingHost:remotePort on the remote side are carried back to
            // localhost:localPort on this side.
            session.setPortForwardingR(forwardingHost, remotePort, me, localPort);
            assignedRemotePort = remotePort;
        } catch (JSchException x) {
            fail(Failure.Code.OTHER, x.getMessage());
            if (Log.JSch.debug)
                Log.printf("JschTunneler.remoteAttempt() failed with '%s'\n", x.getMessage());
            return null;
        }

        // Address that remote code uses to reach the local server.
        final NetAddr remote = new NetAddrInet("127.0.0.1", assignedRemotePort);

        if (Log.JSch.debug)
            Log.printf("JschTunneler.remoteAttempt() succeeded with %s\n", remote);

        if (Log.JSch.pause_established)
            pause("tunnel established");

        final VirtSession fsession = session;
        // Closing removes the remote forward by its remote port, with optional pauses and logging;
        // a failure is only logged.
        return new Tunnel(remote, new Tunnel.Closer() {
            public void close() {
                try {
                    if (Log.JSch.debug)
                        Log.printf("closing tunnel %s ...\n", remote);
                    if (Log.JSch.pause_closing)
                        pause("about to close tunnel");
                    fsession.delPortForwardingR(remote.port());
                } catch (JSchException x) {
                    if (Log.JSch.debug)
                        Log.printf("\tfailed: %s\n", x);
                }
            }
        });
    }

    /**
     * Counterpart of localAddrForRemoteServer for a local server that remote code must reach. It
     * has the same pass-through cases and the same forty-port loop, and returns a null-address
     * Tunnel with NOPORT or the session's failure.
     */
    public Tunnel remoteAddrForLocalServer(NetAddr local) {
        final String host = rr().hostName();
        final String username = rr().userName();

        if (Log.JSch.debug)
            Log.printf(
                "JschTunneler.remoteAddrForLocalServer(%s, %s, %s) %s\n",
                local, host, username, isEnabled() ? "enabled" : "not enabled");

        Tunnel remote = null;
        if (!isEnabled()) {
            remote = new Tunnel(local, null);
        } else {
            if (local.type() != NetType.INET)
                remote = new Tunnel(local, null);       // only TCP can be tunneled
            else {

                VirtSession session = null;
                session = jr.getSession();
                if (session != null) {
                    PortIterator portIterator = new PortIterator();
                    for (int attempt = 0; attempt < NAttempts; attempt++) {
                        try {
                            remote = remoteAttempt(session, local, portIterator.next(), host, username);
                        } catch (IOException x) {
                        }
                        if (remote != null)
                            break;
                    }
                    if (remote == null) {
                        final String msg = String.format("Couldn't get port after %d attempts", NAttempts);
                        fail(Failure.Code.NOPORT, msg);
                        remote = new Tunnel(null, null);
                    }
                } else {
                    fail(jr.failure().code(), jr.failure().msg());
                    remote = new Tunnel(null, null);
                }
            }
        }

        if (Log.JSch.debug)
            Log.printf("JschTunneler.remoteAddrForLocalServer() -> %s\n", remote.addr());

        return remote;
    }
}
