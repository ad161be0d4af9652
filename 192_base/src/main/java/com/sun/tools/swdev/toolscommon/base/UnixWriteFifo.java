/*
 * Writable fifo: passes true to UnixFifo, is tagged W in the spawn argv, and each getOutputStream
 * call opens a new stream.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public
class UnixWriteFifo extends UnixFifo {
    
    public
    UnixWriteFifo()
    throws IOException {
        super(true);
    }
    
    public OutputStream
    getOutputStream()
    throws IOException {
        return new FileOutputStream(fd());
    }
}
