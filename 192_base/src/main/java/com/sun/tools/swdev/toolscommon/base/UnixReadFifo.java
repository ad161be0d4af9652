/*
 * Readable fifo: passes false to UnixFifo, is tagged R in the spawn argv, and each getInputStream
 * call opens a new stream.
 */
package com.sun.tools.swdev.toolscommon.base;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public
class UnixReadFifo extends UnixFifo {
    
    public
    UnixReadFifo()
    throws IOException {
        super(false);
    }
    
    public InputStream
    getInputStream()
    throws IOException {
        return new FileInputStream(fd());
    }
}
