/*
 * Sets up a TCP tunnel from a local port to a remote address by running the system ssh client on a
 * pseudo-terminal with a -L forward, with Expect and SshHandler answering its login prompts.
 * localAddrForRemoteServer takes candidate local ports from a PortIterator and calls localAttempt
 * up to NAttempts times, stopping at the first port that yields an address. When tunnelling is
 * disabled, or the address is not INET, the remote address passes through unchanged. Problems are
 * recorded through the inherited fail(). remoteAddrForLocalServer does no forwarding and returns
 * the local address with no closer.
 */
package com.sun.tools.swdev.glue.remoteaccess;

import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.NetAddrInet;
import com.sun.tools.swdev.glue.NetType;
import com.sun.tools.swdev.glue.vjsch.Log;
import com.sun.tools.swdev.toolscommon.base.ChildProcess;
import com.sun.tools.swdev.toolscommon.base.UnixProcessFactory;
import com.sun.tools.swdev.toolscommon.base.UnixPty;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

class SshTunneler extends Tunneler {

    /**
     * Number of local ports tried before localAddrForRemoteServer gives up and returns a Tunnel
     * with a null address.
     */
    private static final int NAttempts = 2;

    SshTunneler(RemoteResources rr)
    {
        super(rr);
    }

    private NetAddr localAttempt(NetAddr remote, int localPort, String host, String username)
    throws IOException {
        // Forward spec in ssh -L form, local:host:port; for example, local port 58502 and a remote
        // db:5432 give 58502:db:5432.
        final String Larg = "" + localPort + ":" + remote.host() + ":" + remote.port();
        if (Log.Glue.tunneler)
            Log.printf("Attempting -L%s %s\n", Larg, host);

        //  nohup ssh -4 -f -x -L<localPort>:<remoteHost>:<remotePort> <host> sleep 4
        List<String> args = new ArrayList<String>();
        // ax is the next insertion index, so add(ax++, ...) appends the words in the order
        // written.
        int ax = 0;
        args.add(ax++, "nohup");
        args.add(ax++, "ssh");
        // -4 forces IPv4, -f puts ssh in the background after authentication, and -x turns off X11
        // forwarding; the remote sleep 4 is the command the session runs.
        args.add(ax++, "-4");
        args.add(ax++, "-f");
        args.add(ax++, "-x");
        args.add(ax++, "-L" + Larg);
        args.add(ax++, host);
        args.add(ax++, "sleep");
        args.add(ax++, "4");

        if (Log.Glue.tunneler) {
            Log.printf("SshTunneler.localAttempt() cmd:\n");
            for (String a : args)
                Log.printf("\t'%s'\n", a);
        }

        // Call nohup ssh ...
        final UnixPty pty = new UnixPty();
        // The pty is handed to the factory so ssh runs on a terminal where its prompts can be read
        // and answered, and it is closed right after spawn.
        UnixProcessFactory upf = new UnixProcessFactory("", pty);
        upf.setExecutable(args.get(0));
        upf.setArgv(args.toArray(new String[args.size()]));
        final ChildProcess ssh = upf.spawn();
        pty.close();

        final InputStreamReader out    = new InputStreamReader(ssh.getInputStream());
        final OutputStreamWriter in    = new OutputStreamWriter(ssh.getOutputStream());
        final Auth auth                = new Auth(false);

        // SshHandler sees ssh's output through Expect and replies through the writer given here;
        // processStream runs before waitFor so prompts are answered while ssh is still waiting on
        // them.
        Expect expect = new Expect(in);
        final SshHandler sshHandler = new SshHandler(host, username, new DefaultPasswordInteraction(), auth, true);
        expect.addHandler(sshHandler);
        expect.processStream(out);
        if (Log.Glue.tunneler)
            Log.printf("SshTunneler.localAttempt(): sawinput %s  errors %s\n", expect.sawinput(), expect.errors());

        int exit = 0;
        try {
            if (Log.Glue.tunneler)
                Log.printf("SshTunneler.localAttempt(): waiting for exit ...\n");
            exit = ssh.waitFor();
        } catch (InterruptedException x) {
            expect.error("ssh.waitFor() got interrupted: " + x);
        }

        // On a nonzero exit the output is read once more so any text ssh printed last reaches
        // Expect before the exit code is added as an error.
        if (exit != 0) {
            expect.processStream(out);
            expect.error("ssh exited with " + exit);
        }

        out.close();
        in.close();

        fail(Failure.Code.OTHER, expect.error());

        // The following only works on successful ssh connection.
        if (expect.errors() || !expect.sawinput())
            return null;

        // Only reached with no errors and some output seen; the tunnel is then entered at
        // localhost on the chosen port.
        final NetAddr local = new NetAddrInet("localhost", localPort);
        if (Log.Glue.tunneler)
            Log.printf("SshTunneler.localAttempt() succeeded with %s\n", local);
        return local;
    }

    public Tunnel localAddrForRemoteServer(NetAddr remote) {
        final String host = rr().hostName();
        final String username = rr().userName();

        if (Log.Glue.tunneler)
            Log.printf(
                "SshTunneler.localAddrForRemote(%s, %s, %s) %s\n",
                remote,
                host,
                username,
                isEnabled() ? "enabled" : "not enabled");

        NetAddr local = null;
        if (!isEnabled()) {
            local = remote;
        } else {
            if (remote.type() != NetType.INET)
                local = remote;         // only TCP can be tunneled
            else {
                // Each call builds a fresh PortIterator, so the tries start again from the
                // configured start port.
                PortIterator p = new PortIterator();
                for (int attempt = 0; attempt < NAttempts; attempt++) {
                    try {
                        local = localAttempt(remote, p.next(), host, username);
                    } catch (IOException x) {
                        // An IOException only records a failure; the loop still tries the next
                        // port.
                        fail(Failure.Code.OTHER, "ssh tunnel attempt failed: " + x);
                    }
                    if (local != null)
                        break;
                }
            }
        }

        if (Log.Glue.tunneler)
            Log.printf("SshTunneler.localAddrForRemote() -> %s\n", local);

        // The closer does nothing, and local may be null here when both attempts failed.
        return new Tunnel(local, new Tunnel.Closer() { public void close() {} });
    }

    public Tunnel remoteAddrForLocalServer(NetAddr local) {
        final String host = rr().hostName();
        final String username = rr().userName();
        final NetAddr remote = local;
        return new Tunnel(remote, null);

    }

}
