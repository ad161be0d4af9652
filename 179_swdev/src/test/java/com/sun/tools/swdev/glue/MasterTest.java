/*
 * Starts a SYNC master on a looping notifier, makes two surrogates of it, and marks only one of
 * them as waiting. A fake slave then calls back over loopback for each surrogate, the other's
 * first. The test checks that waiting for our surrogate's slave succeeds and that the master
 * closes the socket of the other waiting surrogate's slave, which the test sees as end of stream.
 */
package com.sun.tools.swdev.glue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.swdev.glue.spawn.spawnSurrogate;

import java.net.InetAddress;
import java.net.Socket;
import java.util.EnumSet;

import org.junit.jupiter.api.Test;

/**
 * A SYNC master waiting for its surrogate's slave, with slaves calling back over 127.0.0.1.
 */
class MasterTest {

    /**
     * A spawnSurrogate that connects to the master and ignores output, end of file, fifo output
     * and exit, so only the master's matching of slaves to surrogates is exercised.
     */
    static class TestSurrogate extends spawnSurrogate {
        TestSurrogate(Notifier n, Master master) { super(n, Surrogate.CONNECT_MASTER, master); }
        protected void output(String chars) {}
        protected void eof() {}
        protected void fifo_output(int fifo_id, String chars) {}
        protected void gone(int status, int info) {}
    }

    /** A slave that calls back and identifies itself by its surrogate's key. */
    private static Socket slave(Master master, int key) throws Exception {
        // Connects to the master's callback port and sends one SLAVE message whose SlaveInfo
        // carries the cookie bytes and the given key. The raw socket is returned so the test can
        // read from it or close it.
        Socket socket = new Socket(InetAddress.getByName("127.0.0.1"), master.callback_remote_addr().port());
        SlaveInfo si = new SlaveInfo();
        si.si_cookie_0 = 'S';
        si.si_cookie_1 = 'I';
        si.si_key = key;
        si.si_svc_addr = new NetAddr();
        MsgSnd m = new MsgSnd(null, "SLAVE");
        si.encode(m);
        assertTrue(m.snd_via(new GlueSocket(new SocketTramp(socket))));
        return socket;
    }

    @Test
    void theSlaveOfAnotherWaitingSyncSurrogateIsClosed() throws Exception {
        NotifierPoll n = Loopback.running("master");
        Master master = new Master(n, Master.SyncStyle.SYNC, Master.KeyStyle.KEY,
            EnumSet.of(Master.ListenOn.REMOTE), new SecurityStyle.JSch());
        try {
            TestSurrogate ours = new TestSurrogate(n, master);
            TestSurrogate other = new TestSurrogate(n, master);
            ((Surrogate) other).state(Surrogate.STATE_WAITING);
            // The other surrogate's slave connects before ours, so the master meets it first while
            // waiting for ours.
            Socket otherSlave = slave(master, other.callback_key());
            Socket ourSlave = slave(master, ours.callback_key());

            // wait_for_slave returns true once the slave with our surrogate's key has arrived.
            assertTrue(master.wait_for_slave(ours, new ConnectInfo()));
            otherSlave.setSoTimeout(5000);
            // A read of -1 within the 5-second timeout shows that the master closed that socket;
            // had it stayed open, the read would throw a timeout instead.
            assertEquals(-1, otherSlave.getInputStream().read());
            ourSlave.close();
        } finally {
            // close_down runs in finally, so the master is shut even when an assertion fails.
            master.close_down();
        }
    }
}
