package com.sun.tools.swdev.glue.remoteaccess;

import com.sun.tools.swdev.glue.NetAddr;

/**
 * A Tunnel contains a NetAddr and a procedure for closing the tunnel.
 */
public final class Tunnel {

    // private data members
    private final NetAddr addr;
    /**
     * May be null, in which case close() does nothing.
     */
    private final Closer closer;

    // close interface for closing a tunnel
    public interface Closer {
        void close();
    }

    // creation
    public Tunnel(NetAddr addr, Closer closer) {
        this.addr = addr;
        this.closer = closer;
    }

    // public interface
    public NetAddr addr() {
        return addr;
    }

    public void close() {
        if (closer != null) {
            closer.close();
        }
    }
}
