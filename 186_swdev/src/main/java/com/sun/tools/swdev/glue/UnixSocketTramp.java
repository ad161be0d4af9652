/*
 * Adapts a UnixSocket to the GenericSocket interface by forwarding the streams, close and
 * non_blocking to it. It either opens a new connection to a path or wraps a socket that was
 * already accepted, as UnixServerSocketTramp does.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.UnixSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class UnixSocketTramp implements GenericSocket {
	private UnixSocket impl;

	public UnixSocketTramp(String addr)
		throws IOException
	{
		impl = new UnixSocket(addr);
	}

	public UnixSocketTramp(UnixSocket impl) {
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

	public void non_blocking(boolean v) {
		impl.non_blocking(v);
	}
}
