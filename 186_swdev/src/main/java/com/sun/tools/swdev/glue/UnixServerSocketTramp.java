/*
 * Adapts a UnixServerSocket bound to a file path to the GenericServerSocket interface by
 * forwarding each call; accept wraps each accepted UnixSocket in a UnixSocketTramp, so callers see
 * a GenericSocket.
 */
package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.EWOULDBLOCKException;
import com.sun.tools.swdev.toolscommon.base.UnixServerSocket;

import java.io.IOException;

class UnixServerSocketTramp implements GenericServerSocket {
	private UnixServerSocket impl;

	public UnixServerSocketTramp(String file)
		throws IOException
	{
		impl = new UnixServerSocket(file);
	}

	public void close() throws IOException {
		impl.close();
	}

	public void non_blocking(boolean v) {
		impl.non_blocking(v);
	}

        public GenericSocket accept()
		throws IOException, EWOULDBLOCKException
        {
		return new UnixSocketTramp(impl.accept());
        }
}
