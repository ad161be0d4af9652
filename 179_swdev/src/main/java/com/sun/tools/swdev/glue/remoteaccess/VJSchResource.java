/*
 * Owns one lazily created session to the remote host on the given ssh port, shared by the
 * beachhead and the tunneler built on it. getSession connects on first use and keeps the session.
 * On a connection error it records a failure and returns null, so the next call tries again.
 * relinquish disconnects and clears the session so that a later getSession reconnects.
 */
package com.sun.tools.swdev.glue.remoteaccess;

import com.jcraft.jsch.JSchException;
import com.sun.tools.swdev.glue.Glue;
import com.sun.tools.swdev.glue.vjsch.Log;
import com.sun.tools.swdev.glue.vjsch.VirtJSch;
import com.sun.tools.swdev.glue.vjsch.VirtSession;

final class VJSchResource implements ExtraResource {

    private final RemoteResources rr;
    private final int sshPort;
    private VirtSession session;
    private Failure failure = Failure.none;

    VJSchResource(RemoteResources rr, int sshPort) {
        this.rr          = rr;
        this.sshPort     = sshPort;
    }

    public Failure failure() {
        return failure;
    }

    private static VirtJSch vjsch() throws JSchException {
        return Glue.getVirtJSch();
    }

    VirtSession getSession() {
        if (session == null) {
            final String userName = rr.userName();
            final String host     = rr.hostName();
            // Cleared before each new connection try, so a failure from an earlier try is not
            // reported again.
            failure = Failure.none;

            try {
                session = vjsch().getSession(userName, host, sshPort);
                session.connect();
                if (Log.JSch.debug) {
                    Log.printf("JSchResource.getSession(): connected\n");
                    Log.printf("\tserver version '%s'\n", session.getServerVersion());
                }
            } catch (JSchException x) {
                failure = new Failure(Failure.Code.OTHER, x.getMessage());
                if (session != null)
                    session.disconnect();
                // Dropping a half-made session lets the next call start over.
                session = null;
            }
        }
        return session;
    }

    public synchronized void relinquish() {
        if (session == null)
            return;

        // Short pause before disconnecting; an interrupt only cuts it short.
        try{Thread.sleep(100);}catch(InterruptedException x){}
        session.disconnect();
        session = null;
    }

}
