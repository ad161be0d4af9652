/*
 * Sets up ssh port forwarding so a server on the remote host can be reached through a localhost
 * port. localAddrForRemoteServer takes candidate ports from one PortIterator and calls
 * localAttempt for each until one works. localAttempt spawns a background ssh with -L forwarding
 * on a pty and lets Expect with an SshHandler answer its prompts. Failures are stored through the
 * inherited fail.
 */
package com.sun.tools.swdev.glue.remoteaccess;

import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.NetAddrInet;
import com.sun.tools.swdev.glue.NetType;
import com.sun.tools.swdev.toolscommon.base.ChildProcess;
import com.sun.tools.swdev.toolscommon.base.UnixProcessFactory;
import com.sun.tools.swdev.toolscommon.base.UnixPty;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

class SshTunneler extends Tunneler {

    // private stuff
    private static final int NAttempts = 2;

    // creation
    SshTunneler(RemoteResources rr) {
        super(rr);
    }

    // Attempt to establish ssh tunnel
    private NetAddr localAttempt(NetAddr remote, int localPort, String host, String username)
            throws IOException {
        // Forwarding spec localPort:remoteHost:remotePort, e.g. port 58490 to db:5432 gives
        // "58490:db:5432".
        String Larg = "" + localPort + ":" + remote.host() + ":" + remote.port();
        if (Log.Glue.tunneler) {
            System.out.printf("Attempting -L%s %s\n", Larg, host);
        }
        List<String> args = new ArrayList<String>();
        int ax = 0;
        // ssh runs under nohup, IPv4 only (-4), goes to the background after login (-f), with no
        // X11 forwarding (-x); the remote command is just a short sleep.
        args.add(ax++, "nohup");
        args.add(ax++, "ssh");
        args.add(ax++, "-4");
        args.add(ax++, "-f");
        args.add(ax++, "-x");
        args.add(ax++, "-L" + Larg);
        args.add(ax++, host);
        args.add(ax++, "sleep");
        args.add(ax++, "4");
        if (Log.Glue.tunneler) {
            System.out.printf("SshTunneler.localAttempt() cmd:\n");
            for (String arg : args) {
                System.out.printf("\t'%s'\n", arg);
            }
        }
        // The child runs on a pseudo-terminal; the parent closes its pty handle once the child is
        // spawned.
        UnixPty pty = new UnixPty();
        UnixProcessFactory upf = new UnixProcessFactory("", pty);
        upf.setExecutable(args.get(0));
        upf.setArgv(args.toArray(new String[args.size()]));
        ChildProcess ssh = upf.spawn();
        pty.close();
        InputStreamReader out = new InputStreamReader(ssh.getInputStream());
        OutputStreamWriter in = new OutputStreamWriter(ssh.getOutputStream());
        // Expect reads ssh's output and passes it to SshHandler, which writes its replies to ssh's
        // input.
        Auth auth = new Auth(false);
        Expect expect = new Expect(in);
        SshHandler sshHandler = new SshHandler(host, username, new DefaultPasswordInteraction(),
                auth, true);
        expect.addHandler(sshHandler);
        expect.processStream(out);
        if (Log.Glue.tunneler) {
            System.out.printf("SshTunneler.localAttempt(): sawinput %s  errors %s\n",
                    expect.sawinput(), expect.errors());
        }
        int exit = 0;
        try {
            if (Log.Glue.tunneler) {
                System.out.printf("SshTunneler.localAttempt(): waiting for exit ...\n");
            }
            exit = ssh.waitFor();
        }
        catch (InterruptedException e) {
            // An interrupt leaves exit at 0, so only the recorded error marks this attempt as
            // failed.
            expect.error("ssh.waitFor() got interrupted: " + e);
        }
        if (exit != 0) {
            // Reads any output left after a nonzero exit before the exit error is added.
            expect.processStream(out);
            expect.error("ssh exited with " + exit);
        }
        out.close();
        in.close();
        fail(Failure.Code.OTHER, expect.error());
        NetAddr local = null;
        // Success needs output seen and no error recorded; null tells the caller to try the next
        // port.
        if (!expect.errors() && expect.sawinput()) {
            local = new NetAddrInet("localhost", localPort);
            if (Log.Glue.tunneler) {
                System.out.printf("SshTunneler.localAttempt() succeeded with %s\n", local);
            }
        }
        return local;
    }

    // interface Tunneler
    @Override
    public Tunnel localAddrForRemoteServer(NetAddr remote) {
        String host = rr().hostName();
        String username = rr().userName();
        if (Log.Glue.tunneler) {
            System.out.printf("SshTunneler.localAddrForRemote(%s, %s, %s) %s\n", remote, host,
                    username, isEnabled() ? "enabled" : "not enabled");
        }
        NetAddr local = null;
        // With tunnelling disabled, or for a non-inet address, the remote address is handed back
        // unchanged.
        if (!isEnabled()) {
            local = remote;
        }
        else {
            // only inet addresses (type 2) get tunneled
            if (remote.type() == NetType.INET) {
                PortIterator portIterator = new PortIterator();
                for (int attempt = 0; attempt < NAttempts; attempt++) {
                    try {
                        local = localAttempt(remote, portIterator.next(), host, username);
                    }
                    catch (IOException e) {
                        // The error is recorded but the loop goes on; if every attempt fails the
                        // Tunnel carries a null address.
                        fail(Failure.Code.OTHER, "ssh tunnel attempt failed: " + e);
                    }
                    if (local != null) {
                        break;
                    }
                }
            }
            else {
                local = remote;
            }
        }
        if (Log.Glue.tunneler) {
            System.out.printf("SshTunneler.localAddrForRemote() -> %s\n", local);
        }
        // The closer does nothing; the forwarding lives in the background ssh process.
        return new Tunnel(local, new Tunnel.Closer() {
            public void close() {
            }
        });
    }

    @Override
    public Tunnel remoteAddrForLocalServer(NetAddr local) {
        String host = rr().hostName();
        String username = rr().userName();
        // No reverse forwarding is set up; the address is returned as is with no closer, so
        // Tunnel.close does nothing.
        NetAddr remote = local;
        return new Tunnel(remote, null);
    }
}
