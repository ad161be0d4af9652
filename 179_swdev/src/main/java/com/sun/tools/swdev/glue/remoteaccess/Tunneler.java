/*
 * Base for tunnelers that map addresses between the local and remote ends of a RemoteResources
 * connection. Subclasses implement the two mapping methods and report problems through fail();
 * callers switch forwarding on with setEnabled and read failure() afterwards. PortIterator
 * supplies the candidate port numbers for forwarding attempts.
 */
package com.sun.tools.swdev.glue.remoteaccess;

import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.vjsch.Log;

import java.util.Calendar;

public abstract class Tunneler {

    private final RemoteResources rr;
    /**
     * Off until setEnabled(true); while off, both subclasses hand addresses back unchanged.
     */
    private boolean enabled = false;
    /**
     * Holds only the latest failure, because each fail() call replaces it.
     */
    private Failure failure = Failure.none;

    public static class PortIterator {
        int primes[] = {
            2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43, 47, 53, 59, 61, 67, 71,
            73, 79, 83, 89, 97, 101, 103, 107, 109, 113,
        };

        int port;
        private static int nextId = 0;
        private final int id;

        public PortIterator() {
            id = nextId++;
            if (Log.Glue.ssh_start_port == 0)
                port = 58485;
            else
                port = Log.Glue.ssh_start_port;
        }

        /**
         * Steps by ssh_port_incr when it is set; otherwise by the prime picked with the current
         * millisecond modulo 30, which covers all 30 table entries. Past 0xFFFF it wraps: 65530 +
         * 11 = 65541, 65541 % 65535 = 6, plus 10000 gives 10006. The step comes before the return,
         * so the start port itself is never handed out.
         */
        synchronized public int next() {
            int delta;
            if (Log.Glue.ssh_port_incr == 0) {
                final long millis = Calendar.getInstance().getTimeInMillis();
                delta = primes[(int)(millis % 30)];
            } else
                delta = Log.Glue.ssh_port_incr;
            if (port + delta >= 0xFFFF) {   // wrap around
                port += delta;
                port %= 0xFFFF;
                port += 10000;
            } else
                port += delta;           // bump for next time
            if (Log.Glue.ssh_port_debug)
                Log.printf("port[%2d] --> %d\n", id, port);
            return port;
        }
    }

    protected Tunneler(RemoteResources rr) {
        this.rr = rr;
    }

    protected final RemoteResources rr() {
        return rr;
    }

    abstract public Tunnel localAddrForRemoteServer(NetAddr remote);

    abstract public Tunnel remoteAddrForLocalServer(NetAddr local);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected final void fail(Failure.Code code, String msg) {
        failure = new Failure(code, "Tunneler: " + msg);
    }

    public Failure failure() {
        return failure;
    }
}
