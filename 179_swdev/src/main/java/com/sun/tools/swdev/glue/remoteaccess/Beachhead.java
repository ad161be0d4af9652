package com.sun.tools.swdev.glue.remoteaccess;

import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.vjsch.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Common behaviour for resources requiring an SSH-like access.
 */
public abstract class Beachhead {

    /*
     *  XX   Need to add cancelation to this class
     */

    private final RemoteResources rr;

    private Failure          failure = Failure.none;

    private PasswordInteraction  passwordInteraction;

    /**
     * All beachhead implementations must have this constructor. 
     */
    protected Beachhead(RemoteResources rr) {
        this.rr = rr;
    }
    protected RemoteResources rr() {
        return rr;
    }

    protected final void fail(Failure.Code code, String msg) {
        failure = new Failure(code, "Beachhead: " + msg);
    }

    public Failure failure() {
        return failure;
    }

    public void setPasswordInteraction(PasswordInteraction passwordInteraction) {
        this.passwordInteraction = passwordInteraction;
    }
    public PasswordInteraction getPasswordInteraction() {
        return passwordInteraction;
    }


    /**
     * Start the execution of 'command' on the remote resource to see if it returns
     * the expected result.  Returns false if such startup "failed".
     */
    protected abstract boolean exec(String host, String account, List<String> command) throws IOException;

    protected abstract void      setup(Expect expect, String host, String account, Auth auth);
    protected abstract InputStreamReader  getIn();
    protected abstract OutputStreamWriter getOut();

    // XXX    some of these should throw     Failure     rather than return general status codes
    protected abstract int cleanup() throws IOException, InterruptedException;

    /**
     * Runs the command remotely and feeds its output through Expect. Returns the address from a
     * "findsm: " line. Returns null if startup failed, any error was recorded, or no character
     * arrived at all.
     */
    public final NetAddr rexec(ArrayList<String> command) throws IOException, InterruptedException {
        String host = rr().hostName();
        String account = rr().userName();
        if (!exec(host, account, command))
            return null;
        Auth auth = new Auth(false);

        // Set up the Expect stuff for processing the output...
        Expect expect = new Expect(getOut());

        // Subclass setup runs before the two handlers below are added. Anything it registers is
        // therefore earlier in Expect's list and handles each line first.
        setup(expect, host, account, auth);

        ShHandler shHandler = new ShHandler(command.get(0), auth);
        expect.addHandler(shHandler);
        FindSMHandler fsmHandler = new FindSMHandler(auth);
        expect.addHandler(fsmHandler);

        // Now feed from the InputStreamReader to the expect object
        try {
            expect.processStream(getIn());
        } catch (IOException e) {
            cleanup();
            throw e;
        }

        if (Log.Glue.beachhead)
            Log.printf("Beachhead.rexec(): sawinput %s  errors %s\n", expect.sawinput(), expect.errors());

        // cleanup waits for the remote command to finish. A nonzero exit status is added to the
        // Expect errors, which makes the result null.
        int exit = cleanup();
        if (exit != 0)
            expect.error("remote execution exited with " + exit);
            
        // This replaces any earlier failure on every run that reaches here, including successful
        // ones. The message is null when no error was recorded.
        failure = new Failure(Failure.Code.NOBEACHHEAD, expect.error());  // XXX Better failure code needed
        if ((!expect.errors()) && expect.sawinput()) {
            if (Log.Glue.beachhead)
                Log.printf("Beachhead.rexec() succeeded with %s\n", fsmHandler.netAddr());
            return fsmHandler.netAddr();
        } else
           return null;
    }
}
