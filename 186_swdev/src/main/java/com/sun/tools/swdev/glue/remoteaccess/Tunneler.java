/*
 * Base for objects that forward connections between local and remote hosts, holding the
 * RemoteResources, an enabled flag and the last failure. Subclasses implement the two address
 * methods and record errors through fail. PortIterator supplies candidate local ports.
 */
package com.sun.tools.swdev.glue.remoteaccess;

import com.sun.tools.swdev.glue.NetAddr;

import java.util.Calendar;

/**
 * A Tunneler forwards connections.
 */
public abstract class Tunneler {

    // public stuff
    public static class PortIterator {
        /**
         * Step sizes used when no fixed increment is configured.
         */
        int[] primes = { 2,  3,  5,  7, 11, 13, 17, 19, 23, 29,
                        31, 37, 41, 43, 47, 53, 59, 61, 67, 71,
                        73, 79, 83, 89, 97, 101, 103, 107, 109, 113
                       };
        int port;
        private static int nextId = 0;
        /**
         * Per-instance number, used only in the debug output.
         */
        private final int id = nextId++;

        public PortIterator() {
            // A configured start port of 0 means use the default.
            if( Log.Glue.ssh_start_port == 0 ) port = 58485;
            else port = Log.Glue.ssh_start_port;
        }

        public synchronized int next() {
            int delta = 0;
            if( Log.Glue.ssh_port_incr == 0 ) {
                // pick a prime step based on the current time
                long millis = Calendar.getInstance().getTimeInMillis();
                // The current time in milliseconds, modulo the 30 table entries, picks the step.
                delta = primes[(int)(millis % primes.length)];
            }
            else delta = Log.Glue.ssh_port_incr;
            // Past the top, the port wraps and is shifted up: 65530 plus step 7 gives 65537 %
            // 65535 = 2, then 10002.
            if( port + delta >= 65535 ) {
                port += delta;
                port %= 65535;
                port += 10000;
            }
            else port += delta;

            if( Log.Glue.ssh_port_debug )
                System.out.printf("port[%2d] --> %d\n", id, port);
            return port;
        }
    } // class PortIterator
    // private data
    private final RemoteResources rr;
    private boolean enabled = false;
    private Failure failure = Failure.none;

    // creation
    protected Tunneler(RemoteResources rr) {
        this.rr = rr;
    }

    protected final RemoteResources rr() {
        return rr;
    }

    // abstract
    /**
     * Arrange for connections localhost:port to be forwarded. Port is allocated automatically.
     */
    public abstract Tunnel localAddrForRemoteServer(NetAddr remote);

    public abstract Tunnel remoteAddrForLocalServer(NetAddr local);

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // protected
    protected final void fail(Failure.Code code, String msg) {
        // Replaces any earlier failure, prefixing the message with "Tunneler: ".
        failure = new Failure(code, "Tunneler: " + msg);
    }

    // public
    public Failure failure() {
        return failure;
    }
}
