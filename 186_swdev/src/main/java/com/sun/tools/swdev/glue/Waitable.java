package com.sun.tools.swdev.glue;

import java.io.IOException;

/**
 * waitForInput() returns false when the wait was cancelled. It returns true when input, a
 * connection or end of stream is ready.
 */
public interface Waitable {
    /** Tells whether the end of the stream has been detected while
	waiting for input. */

    public boolean detectedEof();

    /** Close the underlying stream. */

    public void close() throws IOException;

    /** Wait until input is available or the wait is cancelled. */

    public boolean waitForInput();

    public void setCancel(Cancel c);
    public void removeCancel();
}
