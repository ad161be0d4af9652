package com.sun.tools.swdev.toolscommon.base;

import java.io.File;
import java.io.IOException;

public class UnixServerSocket {
    private UnixSocket impl = new UnixSocket();
    private String file;

    /**
     * It will create an AF_UNIX socket, bind() it to the
     * file name passed and listen on it.
     *
     * @param file the file name for AF_UNIX binding.
     *
     * @exception IOException if anything breaks.
     */
    public UnixServerSocket (String file) throws IOException {
	this.file = file;
	try {
	    impl.create();
	    impl.bind(file);
	    impl.listen();
	} catch (IOException e) {
	    close();
	    throw e;
	}
    }

    /**
     * Close the server socket and delete its file name.
     */
    public void close()  throws IOException{
	impl.close();

	(new File(file)).delete();
    }


    /**
     * Sets mode of of the file descriptor non-blocking, or not.
     * In non-blocking mode, {@link #accept accept()} may
     * throw an EWOULDBLOCKException.
     *
     * @param v     true    Non-blocking
     *		    false   Blocking
     */
    public void non_blocking (boolean v) {
	impl.non_blocking(v);
    }


    /**
     * Accepts a new connection. This operation will block until
     * a client connects, unless the socket is set non-blocking, in
     * which case it may throw an EWOULDBLOCKException.
     *
     * @return a Socket for talking to the client.
     *
     * @see #non_blocking
     */
    public UnixSocket accept () throws IOException, EWOULDBLOCKException {
	// The native accept fills in this socket's descriptor. On either failure it is closed and the
	// exception rethrown.
	UnixSocket s = new UnixSocket();
	try {
	    impl.accept(s);
	} catch (IOException e) {
	    s.close();
	    throw e;
	} catch (EWOULDBLOCKException e) {
	    s.close();
	    throw e;
	}
	return s;
    }
}
