/*
 * Terminal handle holding a descriptor and a name, constructible only inside this package. It
 * forwards window-size changes and queue flushes to native code after the "base" library is
 * loaded.
 */
package com.sun.tools.swdev.common.base;

import java.io.FileDescriptor;
import java.io.IOException;

public class UnixTty {
    private FileDescriptor fd;
    private String name;

    UnixTty() {};
    UnixTty(FileDescriptor fd, String name) {
	this.fd = fd;
	this.name = name;
    }

    public String name() {
	return (name);
    }

    public void SWINSZ(int rows, int cols, int xpixels, int ypixels)
	throws IOException {
	native_SWINSZ(rows, cols, xpixels, ypixels);
    }

    /**
     * The three flush wrappers differ only in the mode they pass to native_flush: 1, 2 and 3.
     */
    public void flushi() throws IOException {
	native_flush(1);
    }

    public void flusho() throws IOException {
	native_flush(2);
    }

    public void flushio() throws IOException {
	native_flush(3);
    }

    private native void native_flush(int mode) throws IOException;
    private native void native_SWINSZ(int rows, int cols,
				      int xpixels, int ypixels)
	throws IOException;

    static {
        InstallDir.loadLibrary("base");
	native_init();
    }
    private static native void native_init();
}
