/*
 * Adapts a java.net.ServerSocket listening on a TCP port to GenericServerSocket, wrapping each
 * accepted connection in a SocketTramp.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.common.base.EWOULDBLOCKException;

import java.io.IOException;
import java.net.ServerSocket;

class ServerSocketTramp implements GenericServerSocket
{
    /**
     * A port of 0 binds a free port chosen by the system, readable through getLocalPort().
     */
    public ServerSocketTramp( int port ) throws IOException
    {
	this.impl = new ServerSocket( port );
    }

    public void close() throws IOException { impl.close(); }
    public int getLocalPort() { return impl.getLocalPort(); }
    /**
     * Any call panics, so accept() always blocks like ServerSocket.accept().
     */
    public void non_blocking(boolean v)
    {
	GErr.panic("GenericServerSocket.non_blocking():  not applicable to Inet sockets");
    }
    public GenericSocket accept() throws IOException, EWOULDBLOCKException
    {
	return new SocketTramp(impl.accept());
    }

    private ServerSocket impl;
}
