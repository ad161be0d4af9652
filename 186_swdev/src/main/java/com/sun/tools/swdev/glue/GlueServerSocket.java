/*
 * Wraps a listening socket for a NetAddr, choosing a network or a Unix-domain implementation from
 * the address type, and passes close, accept and blocking mode on to it. address() reports where
 * clients can reach the socket. For a network socket it builds a new address from a host and the
 * port actually bound; for a Unix-domain socket it returns the address it was created with.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.EWOULDBLOCKException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/*
 * A system-specific (AF_UNIX or AF_INET) ServerSocket.
 */
class
GlueServerSocket
{
    private final GenericServerSocket
	impl;
    private final NetAddr
	bindAddr;

    public
    GlueServerSocket(
	NetAddr ad
    ) throws IOException
    {
	bindAddr = ad;

	// Any type other than INET is taken as Unix-domain and bound to the address's full path.
	if (ad.type() == NetType.INET) {
	    impl = new ServerSocketTramp(ad);
	} else {
	    impl = new UnixServerSocketTramp(ad.full_path());
	}
    }
    public void
    close()
	throws IOException
    {
	impl.close();
    }
    public GenericSocket
    accept(
    ) throws IOException, EWOULDBLOCKException
    {
	return impl.accept();
    }
    /*
     * Network sockets report the local host's address when bound
     * without a host, otherwise the loopback address
     */
    public NetAddr
    address()
    {
	if (bindAddr.type() == NetType.INET) {
	    // The cast holds because the constructor always builds a ServerSocketTramp for INET.
	    ServerSocketTramp s = (ServerSocketTramp) impl;
	    if (
		    bindAddr.host() == null
		    || bindAddr.host().equals("") ) {
		InetAddress inet_addr = null;
		try {
		    inet_addr = InetAddress.getLocalHost();
		} catch (UnknownHostException x) {
		    GErr.warn(
			"GlueServerSocket.address():" +
			" Cannot get IP address for local host"
			+ " -- will use loopback address"
		    );
		    // If the local host's address cannot be found, the loopback address is used instead;
		    // if that also fails, GErr.fatal ends the call through the error handler.
		    byte[] loopback = { 127, 0, 0, 1 };
		    try {
			inet_addr = InetAddress.getByAddress(loopback);
		    } catch (UnknownHostException x2) {
			GErr.fatal(
			    "GlueServerSocket.address():" +
			    " that didn't work either"
			);
		    }
		}
		String host = inet_addr.getHostAddress();
		// getLocalPort gives the port the socket is actually bound to, not the one in the bind
		// address.
		return new NetAddrInet(host, s.getLocalPort());
	    } else {
		return new NetAddrInet(
		    "127.0.0.1",
		    s.getLocalPort()
		);
	    }
	} else {
	    return bindAddr;
	}
    }

    public void
    non_blocking(boolean nonBlocking)
    {
	impl.non_blocking(nonBlocking);
    }

}
