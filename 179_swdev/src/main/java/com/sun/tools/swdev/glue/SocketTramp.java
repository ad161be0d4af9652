package com.sun.tools.swdev.glue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * Adapts a network Socket to GenericSocket. One constructor connects to an address and port,
 * the other wraps an accepted socket.
 */
class SocketTramp implements GenericSocket {
	private Socket impl;

	public SocketTramp(InetAddress addr, int port)
		throws IOException
	{
		impl = new Socket(addr, port);
	}

	public SocketTramp(Socket impl) {
		this.impl = impl;
	}

	public InputStream getInputStream()
		throws IOException
	{
		return impl.getInputStream();
	}

	public OutputStream getOutputStream()
		throws IOException
	{
		return impl.getOutputStream();
	}

	public void close() throws IOException {
		impl.close();
	}

	/**
	 * As in ServerSocketTramp, a 1 ms timeout stands in for non-blocking mode.
	 */
	public void non_blocking(boolean v) {
		try {
			impl.setSoTimeout(v ? 1 : 0);
		}
		catch (SocketException x) {
			GErr.fatal("SocketTramp.non_blocking(): " + x);
		}
	}
}
