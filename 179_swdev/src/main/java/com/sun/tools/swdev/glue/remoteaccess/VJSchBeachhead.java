/*
 * Runs a command on the remote host over an exec channel of the session held by VJSchResource
 * instead of a spawned ssh process. exec opens the channel and exposes the command's output
 * through getIn. cleanup must follow exec: it waits for the channel to close, reads the exit
 * status, and releases the channel and the readers. setup only marks the auth as authorized,
 * because login happens when the resource connects the session.
 */
package com.sun.tools.swdev.glue.remoteaccess;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSchException;
import com.sun.tools.swdev.glue.vjsch.Log;
import com.sun.tools.swdev.glue.vjsch.VirtSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

class VJSchBeachhead extends Beachhead {

    private final VJSchResource jr;
    private InputStreamReader       in;
    private OutputStreamWriter      out;
    private Channel channel;
    private VirtSession session;

    VJSchBeachhead(RemoteResources rr, VJSchResource jr) {
        super(rr);
        this.jr = jr;
    }

    protected InputStreamReader getIn() {
        return in;
    }

    protected OutputStreamWriter getOut() {
        return out;
    }

    protected boolean exec(String host, String username, List<String> args) throws IOException {
        // Each argument gets a trailing space and no quoting, so [ls, -l] becomes "ls -l ".
        String command = "";
        for (String arg : args)
            command += (arg + " ");

        if (Log.Glue.beachhead) {
            Log.printf("JSchBeachhead.exec() %s @ %s:\n", username, host);
            Log.printf("JSchBeachhead.exec() args:\n");
            for (String a : args)
                Log.printf("\t'%s'\n", a);

            Log.printf("JSchBeachhead.exec() command:\n");
            Log.printf("\t'%s'\n", command);
        }

        assert host.equals(rr().hostName());
        assert username.equals(rr().userName());

        final InputStream is;       // output of the remote command

        try {
            session = jr.getSession();
            // A null session means connecting failed, so the resource's failure code and message
            // are copied here.
            if (session == null) {
                if (Log.Glue.beachhead)
                    Log.printf("Session connect failed\n");
                fail(jr.failure().code(), jr.failure().msg());
                return false;
            }

            if (Log.Glue.beachhead)
                Log.printf("Session connected\n");

            // The output stream is taken before connect(), so output the command writes right away
            // is not missed.
            channel = session.openChannel("exec");
            ((ChannelExec)channel).setCommand(command);
            channel.setXForwarding(false);

            is = channel.getInputStream();
            channel.connect();

            if (Log.Glue.beachhead)
                Log.printf("Channel connected\n");
        } catch (JSchException x) {
            fail(Failure.Code.OTHER, x.getMessage());
            return false;
        }

        in  = new InputStreamReader(is);

        // 'out' is not set here.
        return true;
    }

    protected int cleanup() throws IOException, InterruptedException {
        int exit=0;
        // Polls every 100 ms until the remote side closes the channel; the exit status is read
        // only after the close.
        while (true) {
            if (channel.isClosed()){
                exit = channel.getExitStatus();
                break;
            }
            Thread.sleep(100);
        }
        channel.disconnect();
        session.disposeChannel(channel);
        // Only this reference is dropped; the session itself stays connected in VJSchResource for
        // later use.
        session = null;

        if (in != null)
            in.close();
        if (out != null)
            out.close();

        return exit;
    }

    protected void setup(Expect expect, String host, String username, Auth auth) {
        auth.setAuthorized();
    }

}
