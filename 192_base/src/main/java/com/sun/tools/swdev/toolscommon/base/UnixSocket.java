/*
 * Thin wrapper over a native socket addressed by a file path, whose descriptor lives in fd and is
 * filled in by the native calls. The address constructor makes a client by creating and
 * connecting; a server needs create, bind and listen in that order, after which accept fills a
 * fresh UnixSocket that is passed in. Streams over the descriptor are created lazily and cached,
 * and close sets fd to null so that later stream or available calls throw.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public
class                   UnixSocket {
    
    private FileDescriptor      fd;
    
    public FileDescriptor
    fd() {
        return fd;
    }
    
    /**
     * Set only after a successful bind; it blocks both stream getters and forces native_close when
     * the socket is closed.
     */
    private boolean             isServerSocket = false;
    private InputStream		is;
    private OutputStream	os;
    
    static {
        InstallDir.loadLibrary("base");
        native_init();
    }
    
    public
    UnixSocket()
    throws IOException {
        fd = new FileDescriptor();
    }
    
    public
    UnixSocket(String address)
    throws IOException {
        fd = new FileDescriptor();
        
        // If create or connect fails, the half-made socket is closed before the exception is
        // rethrown.
        try {
            native_create();
            native_connect(address);
        }
        catch (IOException e) {
            close();
            throw e;
        }
    }
    
    public void
    create()
    throws IOException {
        native_create();
    }
    
    public void
    bind(String file)
    throws IOException {
        if (file == null)
            throw new IOException("null file");
            
        native_bind(file);
        isServerSocket = true;
    }
    
    public void
    listen()
    throws IOException {
        native_listen();
    }
    
    public void
    accept(UnixSocket ss)
    throws IOException, EWOULDBLOCKException {
        // UnixServerSocket passes a fresh socket from the no-argument constructor as ss.
        native_accept(ss);
    }
    
    public void
    non_blocking(boolean v) {
        native_non_blocking(v);
    }
    
    public InputStream
    getInputStream()
    throws IOException {
        if (isServerSocket)
            throw new IOException("cannot getInputStream from a server socket");
        if (fd == null)
            throw new IOException("Socket closed.");
        if (is == null)
            is = new FileInputStream(fd());
        return is;
    }
    
    public OutputStream
    getOutputStream()
    throws IOException {
        if (isServerSocket)
            throw new IOException("cannot getOutputStream from a server socket");
        if (fd == null)
            throw new IOException("Socket closed.");
        if (os == null)
            os = new FileOutputStream(fd());
        return os;
    }
    
    public int
    available()
    throws IOException {
        if (fd == null)
            throw new IOException("Socket closed.");
        return native_available();
    }
    
    public void
    close()
    throws IOException {
        // Closing the FileInputStream closes the shared descriptor, so native_close runs only for
        // a server socket, or when no input stream was ever opened and fd is still valid; setting
        // fd to null makes a second close a no-op.
        if (is != null) {
            is.close();
        }
        if (fd != null) {
            if (isServerSocket || (is == null && fd.valid()))
                native_close();
            fd = null;
        }
    }
    
    private native void native_create()
    throws IOException;
    
    private native void native_listen()
    throws IOException;
    
    private native void native_bind(String file)
    throws IOException;
    
    private native void native_accept(UnixSocket ss)
    throws IOException, EWOULDBLOCKException;
    
    private native void native_connect(String address)
    throws IOException;
    
    private native void native_close()
    throws IOException;
    
    private native int native_available()
    throws IOException;
    
    private native void native_non_blocking(boolean v);
    
    private static native void native_init();
}
