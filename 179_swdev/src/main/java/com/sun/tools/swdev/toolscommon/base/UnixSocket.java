package com.sun.tools.swdev.toolscommon.base;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implementation of AF_UNIX sockets.
 */
public class UnixSocket {
    private FileDescriptor fd;
    /**
     * Return this Socket's FileDescriptor.
     */
    public FileDescriptor fd () {
	return fd;
    }

    private boolean isServerSocket = false;

    private InputStream is;
    private OutputStream os;

    private static native void native_init();
    static {
	InstallDir.loadLibrary("base");
	native_init();
    }

    /**
     * No native socket exists yet. create() or a server's accept() fills in fd.
     */
    public UnixSocket () throws IOException {
	fd = new FileDescriptor();
    }

    /**
     * Creates a client socket and connects it. On failure it is closed and the exception rethrown.
     */
    public UnixSocket (String address) throws IOException {
	fd = new FileDescriptor();
	try {
	    native_create();
	    native_connect(address);
	} catch (IOException e) {
	    close();
	    throw e;
	}
    }

    /**
     * External version of creating a socket.
     *
     * @see #native_create
     */
    public void create () throws IOException {
	native_create();
    }

    /**
     * Binds this socket to a file name and marks it as a server socket.
     */
    public void bind(String file) throws IOException {
	if (file == null) {
	    throw new IOException("null file");
	}
	native_bind(file);
	// The flag is set only after bind succeeds. It then blocks both stream getters.
	isServerSocket = true;
    }

    /**
     * See native_listen.
     */
    public void listen () throws IOException {
	native_listen();
    }

    /**
     * See native_accept().  The accepted connection is set up in ss.
     *
     * @see #native_accept
     */
    public void accept (UnixSocket ss) throws IOException, EWOULDBLOCKException {
	native_accept(ss);
    }


    /**
     * Creates the socket.
     */
    private native void native_create () throws IOException;

    /**
     * Listen to local socket.
     */
    private native void native_listen () throws IOException;

    /**
     * Bind local listen-able socket to a file name.
     */
    private native void native_bind (String file) throws IOException;

    /**
     * Native accept().  Sets up the given UnixSocket for the
     * accepted connection.
     */
    private native void native_accept (UnixSocket ss) throws IOException, EWOULDBLOCKException;

    /**
     * Connects to the socket bound to the given address.
     */
    private native void native_connect (String address) throws IOException;

    /**
     * Sets mode of of the file descriptor non-blocking, or not.
     * In non-blocking mode, {@link #accept accept()} may throw an
     * EWOULDBLOCKException.
     *
     * @param v		true	Non-blocking
     *			false	Blocking
     */
    private native void native_non_blocking(boolean v);

    public void non_blocking (boolean v) {
	native_non_blocking(v);
    }


    /**
     * Return an input stream for this socket.
     * Not available on a server socket.
     */
    public InputStream getInputStream () throws IOException {
	if (isServerSocket) {
	    throw new IOException("cannot getInputStream from a server socket");
	}
	// The stream is created on the first call and then reused.
	if (is == null) {
	    is = new FileInputStream(fd());
	}
	return is;
    }

    /**
     * Return an output stream for this socket.
     * Not available on a server socket.
     */
    public OutputStream getOutputStream () throws IOException {
	if (isServerSocket) {
	    throw new IOException("cannot getOutputStream from a server socket");
	}
	if (os == null) {
	    os = new FileOutputStream(fd());
	}
	return os;
    }

    /**
     * After close() sets fd to null, this throws.
     */
    public int available () throws IOException {
	if (fd == null) {
	    throw new IOException("Stream closed.");
	}
	return native_available();
    }
    private native int native_available()throws IOException;

    /**
     * Closes this socket.
     */
    public void close () throws IOException {
	// On a connected socket, the descriptor is released by closing a stream that was handed out.
	// native_close runs for server sockets and for sockets without streams. fd is then set to null,
	// so available() fails afterwards.
	if (is != null) {
	    is.close();
	} else if (os != null) {
	    os.close();
	}
	if (fd != null) {
	    if (isServerSocket || (is == null && os == null)) {
		native_close();
	    }
	    fd = null;
	}
    }
    private native void native_close () throws IOException;

}
