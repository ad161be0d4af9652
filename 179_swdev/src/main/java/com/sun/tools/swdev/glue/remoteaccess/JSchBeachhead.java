package com.sun.tools.swdev.glue.remoteaccess;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.sun.tools.swdev.glue.vjsch.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

/**
 * out is never assigned here, so getOut() is null and Expect's feedln cannot be used with this
 * beachhead.
 */
class JSchBeachhead extends Beachhead {
    private final JSchResource jr;
    private InputStreamReader  in;
    private OutputStreamWriter out;

    private Channel  channel;

    JSchBeachhead(RemoteResources rr, JSchResource jr) {
        super(rr);
        this.jr = jr;
    }

    protected InputStreamReader getIn() {
        return in;
    }
    protected OutputStreamWriter getOut() {
        return out;
    }


    /**
     * Start the execution of 'args' on the remote resource (host, username)
     * to see if it returns the expected result.  Returns false if such startup "failed".
     */
    protected boolean exec(String host, String username, List<String> args)
                         throws IOException {
        // We will pass the command as a single arbitrary String
        String command = "";
        // Arguments are joined by single spaces with no quoting, plus a trailing space. ["a", "b
        // c"] becomes "a b c ", so the remote side sees three words.
        for (String arg : args)
            command += arg + " ";

        if (Log.Glue.beachhead) {
            Log.printf("JSchBeachhead.exec() %s @ %s:\n", username, host);
            Log.printf("JSchBeachhead.exec() args:\n");
            for (String a : args)
                Log.printf("\t'%s'\n", a);
            Log.printf("JSchBeachhead.exec() command:\n");
            Log.printf("\t'%s'\n", command);
        }
        // These checks run only when assertions are enabled.
        assert host.equals(rr().hostName());
        assert username.equals(rr().userName());
        InputStream                is = null;
        Session                 session = null;
        try {
            session = jr.getSession();
            if (session == null) {
                if (Log.Glue.beachhead)
                    Log.printf("Session connect failed\n");
                // Copies the resource's failure, so the caller sees why the session could not be
                // opened.
                fail(jr.failure().code(), jr.failure().msg());
                return false;
            }
            if (Log.Glue.beachhead)
                Log.printf("Session connected\n");
                
            channel = session.openChannel("exec");
            ((ChannelExec)channel).setCommand(command);
            channel.setXForwarding(false);
            is = channel.getInputStream();
            channel.connect();
            if (Log.Glue.beachhead)
                Log.printf("Channel connected\n");
        }
        catch (JSchException x) {
            fail(Failure.Code.OTHER, x.getMessage());
            return false;
        }
        in = new InputStreamReader(is);
        return true;
    }

    /**
     * This polls every 100 ms until the channel closes, with no timeout, so it blocks for as long
     * as the remote command runs. An interrupt during the sleep ends the wait with InterruptedException.
     */
    protected int cleanup()
            throws IOException, InterruptedException {
        int exit = 0;
        for (;;) {
            if (channel.isClosed()) {
                exit = channel.getExitStatus();
                channel.disconnect();
                if (in != null) in.close();
                if (out != null) out.close();
                break;
            }
            Thread.sleep(100);
        }
        return exit;
    }

    protected void setup(Expect expect, String host, String account, Auth auth) {
        // Authentication already happened when the session connected. No login dialogue is
        // expected on the channel, so every later non-blank output line is judged as a result.
        auth.setAuthorized();   // we think we're good to go...
    }
}
