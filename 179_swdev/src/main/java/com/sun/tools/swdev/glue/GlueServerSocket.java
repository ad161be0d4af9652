/*
 * Wraps a listening socket that uses a TCP port for INET addresses and a unix-domain path
 * otherwise. close, accept and non_blocking just delegate to that implementation.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.EWOULDBLOCKException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

class GlueServerSocket {
    private NetAddr		addr;
    private GenericServerSocket	impl;

    public GlueServerSocket(NetAddr addr) throws IOException {
	this.addr = addr;
	// Type 2 is an inet address; anything else is a unix-domain path.
	if (addr.type() == NetType.INET) {
	    impl = new ServerSocketTramp(addr.port());
	} else {
	    impl = new UnixServerSocketTramp(addr.full_path());
	}
    }

    public void
    close() throws IOException
    {
	impl.close();
    }

    public GenericSocket
    accept()
     throws	IOException,
		EWOULDBLOCKException
    {
	return impl.accept();
    }

    public NetAddr
    address()
    {
	// Only the TCP form rebuilds its address. Every other form returns the constructor's address
	// unchanged.
	if (impl instanceof ServerSocketTramp)
	{
	    ServerSocketTramp s = (ServerSocketTramp)impl;
	    InetAddress inet_addr = null;
	    try {
		inet_addr = InetAddress.getLocalHost();
	    }
	    catch(UnknownHostException x) {
		GErr.panic("GlueServerSocket.address(): no address for " +
			   "'localhost'?");
	    }
	    // The host part is the local machine's numeric IP string rather than a name.
	    String host = inet_addr.getHostAddress();
	    // The port is the one the listening socket reports.
	    return (new NetAddrInet(host, s.getLocalPort()));
	}
	else return (addr);
    }

    public void
    non_blocking(boolean v)
    {
	impl.non_blocking(v);
    }
}
