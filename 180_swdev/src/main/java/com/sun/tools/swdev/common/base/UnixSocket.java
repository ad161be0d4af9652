/*
 * Wraps a socket descriptor that is driven entirely through native methods. Clients connect in one
 * step through the address constructor. Servers call create, bind and listen in that order, then
 * accept into a fresh instance. Binding marks the object as a server socket, and a server socket
 * refuses stream access. Streams are built lazily over the descriptor, and close releases it.
 */
package com.sun.tools.swdev.common.base;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UnixSocket {

    private FileDescriptor fd;
    public FileDescriptor fd() {
	return (fd);
    }
    private boolean isServerSocket = false;

    private InputStream is;
    private OutputStream os;

    public UnixSocket() throws IOException {
	fd = new FileDescriptor();
    }

    public UnixSocket(String address) throws IOException {
	fd = new FileDescriptor();
	try {
	    native_create();
	    native_connect(address);
        } catch (IOException e) {
	    // We have to close() if we fail
	    close();
	    throw e;
        }
    }

    public void create() throws IOException {
	native_create();
    }

    public void bind(String file) throws IOException {
	if (file == null) {
	    throw new IOException("null file");
	}
	native_bind(file);
	isServerSocket = true;
    }

    public void listen() throws IOException {
	native_listen();
    }

    /**
     * UnixServerSocket passes an instance made with the no-argument constructor, which allocates a
     * descriptor without creating a socket, to receive the accepted connection.
     */
    public void accept(UnixSocket ss) throws IOException, EWOULDBLOCKException {
	native_accept(ss);
    }
	
    public void non_blocking(boolean v) {
	native_non_blocking(v);
    }
	
    public InputStream getInputStream() throws IOException {
	if (isServerSocket) {
	    throw new IOException(
		"cannot getInputStream from a server socket");
	}
	// The stream is made once and cached, so repeated calls return the same object over the same
	// descriptor.
	if (is == null) {
	    is = new FileInputStream(fd());
	}
	return (is);
    }

    public OutputStream getOutputStream() throws IOException {
	if (isServerSocket) {
	    throw new IOException(
		"cannot getOutputStream from a server socket");
	}
	if (os == null) {
	    os = new FileOutputStream(fd());
	}
	return (os);
    }

    public int available() throws IOException {
	if (fd == null) {
	    throw new IOException("Stream closed.");
	}
	return (native_available());
    }

    public void close() throws IOException {
	if (is != null) {
	    is.close();
	}
	if (fd != null) {
	    // Closing a FileInputStream built on the descriptor also closes that descriptor, so
	    // native_close runs only for a server socket or when no input stream was opened. Nulling
	    // fd afterwards makes available() throw "Stream closed.".
	    if (isServerSocket || is == null) {
		native_close();
	    }
	    fd = null;
	}
    }

    private native void native_create() throws IOException;
    private native void native_listen() throws IOException;
    private native void native_bind(String file) throws IOException;
    private native void native_accept(UnixSocket ss)
	throws IOException, EWOULDBLOCKException;
    private native void native_connect(String address) throws IOException;
    private native void native_close() throws IOException;
    private native int native_available() throws IOException;
    private native void native_non_blocking(boolean v);

    static {
        // The library must be loaded before native_init and before any native method is called;
        // this runs once, when the class initializes.
        InstallDir.loadLibrary("base");
	native_init();
    }
    private static native void native_init();
}
