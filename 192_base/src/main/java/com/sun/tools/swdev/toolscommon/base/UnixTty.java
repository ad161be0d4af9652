/*
 * Handle on a pty slave terminal, created by UnixPty.getTty from the slave descriptor and name.
 * Window-size and flush requests go straight to native methods of the base library, which is
 * loaded when the class initializes.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.FileDescriptor;
import java.io.IOException;

public
class                   UnixTty {
    
    static {
        InstallDir.loadLibrary("base");
        native_init();
    }
    
    private FileDescriptor      fd;
    private String              name;
    
    /**
     * Leaves fd and name null, so name() returns null.
     */
    UnixTty() {}

    UnixTty(FileDescriptor fd, String name) {
        this.fd = fd;
        this.name = name;
    }
    
    public String
    name() {
        return name;
    }
    
    public void
    SWINSZ(int rows, int cols, int xpixels, int ypixels)
    throws IOException {
        native_SWINSZ(rows, cols, xpixels, ypixels);
    }
    
/*
 	Flush input and/or output
 */
    public void
    flushi()
    throws IOException {
        // flushi, flusho and flushio differ only in the flag they pass: 1, 2 and 3.
        native_flush(1);
    }
    
    public void
    flusho()
    throws IOException {
        native_flush(2);
    }
    
    public void
    flushio()
    throws IOException {
        native_flush(3);
    }
    
    private native void native_flush(int flags)
    throws IOException;
    private native void native_SWINSZ(int rows, int cols, int xpixels, int ypixels)
    throws IOException;
    private static native void native_init();
}
