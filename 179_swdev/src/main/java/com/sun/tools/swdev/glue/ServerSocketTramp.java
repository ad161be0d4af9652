/*
 * Adapts a java.net.ServerSocket to GenericServerSocket. It binds to a port chosen by the system,
 * imitates non-blocking accept with a 1 ms socket timeout, and wraps each accepted connection in a
 * SocketTramp.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.EWOULDBLOCKException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

class ServerSocketTramp implements GenericServerSocket {
    private ServerSocket impl;

    public ServerSocketTramp(NetAddr bindAddr) throws IOException {
        this.impl = new ServerSocket();
        byte[] wildcardRep = new byte[] {0,0,0,0};
        byte[] loopbackRep = new byte[] {127,0,0,1};
        InetAddress inetAddress;
        // A named host binds to loopback only; otherwise bind to all interfaces.
        if (bindAddr.host() != null &&
                !bindAddr.host().equals("")) {
            inetAddress = InetAddress.getByAddress(loopbackRep);
        } else {
            inetAddress = InetAddress.getByAddress(wildcardRep);
        }
        // Port 0 lets the system pick a free port, which getLocalPort() then reports.
        this.impl.bind(new InetSocketAddress(inetAddress, 0));
    }

    @Override
    public void close() throws IOException {
        this.impl.close();
    }

    public int getLocalPort() {
        return this.impl.getLocalPort();
    }

    @Override
    public void non_blocking(boolean v) {
        try {
            if (v) {
                // A 1 ms timeout makes accept() return almost at once when no client is waiting; 0
                // restores unlimited blocking.
                this.impl.setSoTimeout(1);
            } else {
                this.impl.setSoTimeout(0);
            }
        } catch (SocketException x) {
            GErr.fatal("ServerSocketTramp.non_blocking(): " + x);
        }
    }

    @Override
    public GenericSocket accept() throws IOException, EWOULDBLOCKException {
        try {
            return new SocketTramp(this.impl.accept());
        } catch (SocketTimeoutException x) {
            throw new EWOULDBLOCKException();
        }
    }
}
