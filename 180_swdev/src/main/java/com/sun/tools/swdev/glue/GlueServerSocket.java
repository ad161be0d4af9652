package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.common.base.EWOULDBLOCKException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
  *
  * This is a little bit weird because the Java ServerSocket does not
  * allow a method to be overridden, and ditto for the accept()
  * semantics. So I created a little bit of infrastructure to create
  * a virtual base class and use trampolines to get to the real
  * thing.
  */
class GlueServerSocket {
	private NetAddr	addr;
	private GenericServerSocket impl;

	/**
	 * Type 2 means TCP on addr.port(); any other type is treated as a Unix-domain path.
	 */
	public GlueServerSocket(NetAddr addr)
	throws IOException {
		this.addr = addr;
		// type 2 is an internet address
		if (addr.type() == 2)
			impl = new ServerSocketTramp(addr.port());
		else 
			impl = 
			  new UnixServerSocketTramp(addr.full_path());
	}
	public void close() throws IOException {
		impl.close();

	}
	public GenericSocket accept()
	throws IOException, EWOULDBLOCKException {
		return impl.accept();
	}

	/**
	 * For TCP the address is rebuilt from the local host's IP and the socket's real local port. A
	 * failed host lookup panics, which throws. Unix-domain sockets return the constructor's
	 * address unchanged.
	 */
	public NetAddr address() {
		if (impl instanceof ServerSocketTramp) {
			final ServerSocketTramp s = 
				(ServerSocketTramp) impl;
			InetAddress inet_addr = null;
			try {
				inet_addr = InetAddress.getLocalHost();
			}
			catch (UnknownHostException x) {
				GErr.panic("GlueServerSocket.address():" +
					" no address for 'localhost'?");
			}
			final String host = inet_addr.getHostAddress();
			return  new NetAddrInet(host, s.getLocalPort());

		} else {
			return addr;
		}
	}

	public void non_blocking(boolean v) {
		impl.non_blocking(v);

	}


}
// end of GlueServerSocket.java
