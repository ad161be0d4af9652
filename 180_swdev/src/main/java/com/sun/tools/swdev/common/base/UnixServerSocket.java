package com.sun.tools.swdev.common.base;

import java.io.File;
import java.io.IOException;

public class UnixServerSocket {

    private UnixSocket impl;
    private String file;

    /**
     * On any failure after create(), the half-built socket is released before rethrowing, and its
     * path is deleted only if this socket bound it.
     */
    public UnixServerSocket(String file) throws IOException {
	impl = new UnixSocket();
	this.file = file;
	boolean bound = false;
	try {
	    impl.create();
	    impl.bind(file);
	    bound = true;
	    impl.listen();
	} catch (IOException e) {
	    // We need to close() if we fail
	    if (bound) {
		close();
	    } else {
		impl.close();
	    }
	    throw e;
        }
    }

    /**
     * Closes the listening socket and then removes its file path, so the same path can be bound
     * again.
     */
    public void close() throws IOException {
	impl.close();
	(new File(file)).delete();
    }

    /**
     * With non-blocking on, accept() can throw EWOULDBLOCKException when no connection is pending.
     */
    public void non_blocking(boolean v) {
	impl.non_blocking(v);
    }
	
    /**
     * Returns a connected socket or throws. The socket made for the connection is closed on every
     * failure path.
     */
    public UnixSocket accept() throws IOException, EWOULDBLOCKException {
	UnixSocket s = new UnixSocket();
	try {
	    impl.accept(s);
	} catch (IOException e) {
	    // We need to close() if we fail
	    s.close();
	    throw e;
	} catch (EWOULDBLOCKException e) {
	    // We need to close() if we fail
	    s.close();
	    throw e;
	}
	return (s);
    }
}
