/*
 * Adapts a java.net.ServerSocket to GenericServerSocket. The constructor binds to a system-chosen
 * port. non_blocking() switches between a one-millisecond accept timeout and blocking accepts.
 * accept() wraps each connection in a SocketTramp and turns a timeout into EWOULDBLOCKException.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.EWOULDBLOCKException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

class ServerSocketTramp
	implements GenericServerSocket
{
    private ServerSocket impl;

    public ServerSocketTramp(NetAddr bindAddr)
	    throws IOException
    {
        impl = new ServerSocket();
        byte[] wildcard = { 0, 0, 0, 0 }; // INADDR_ANY
        byte[] loopback = { 127, 0, 0, 1 }; // 127.0.0.1
        InetAddress inetAddress;
        // A null or empty host binds to all interfaces; any other host value binds to loopback
        // only, and the given host name itself is not used.
        if (bindAddr.host() == null || bindAddr.host().equals("")) {
            inetAddress = InetAddress.getByAddress(wildcard);
        } else {
            inetAddress = InetAddress.getByAddress(loopback);
        }
        // Port 0 lets the system pick a free port, which getLocalPort() then reports.
        impl.bind(new InetSocketAddress(inetAddress, 0));
    }

    /**
     * Close the server
     */
    public void close()
	    throws IOException
    {
        impl.close();
    }

    /**
     * Returns the local port number the server is listening on
     */
    public int getLocalPort()
    {
        return impl.getLocalPort();
    }

    /**
     *  Set the non-blocking mode.
     *
     */
    public void non_blocking(boolean v)
    {
        try {
            if (v) {
                // With a one-millisecond timeout, accept() gives up almost at once when no client
                // is waiting.
                impl.setSoTimeout(1);
            }
            else {
                impl.setSoTimeout(0);
            }
        }
        catch (SocketException x) {
            GErr.fatal("ServerSocketTramp.non_blocking(): " + x);
        }
    }

    public GenericSocket accept()
	    throws IOException, EWOULDBLOCKException
    {
        try {
            return new SocketTramp(impl.accept());
        }
        catch (SocketTimeoutException x) {
            throw new EWOULDBLOCKException();
        }
    }
}
