/*
 * Writing end of a FIFO: the parent constructor gets true, and every getOutputStream call wraps
 * the same descriptor in a new stream.
 */
package com.sun.tools.swdev.common.base;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UnixWriteFifo extends UnixFifo {

    public UnixWriteFifo() throws IOException {
	super(true);
    }

    public OutputStream getOutputStream() throws IOException {
	return (new FileOutputStream(fd()));
    }
}
