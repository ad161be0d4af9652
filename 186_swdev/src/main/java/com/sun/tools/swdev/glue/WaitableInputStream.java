package com.sun.tools.swdev.glue;

import java.io.IOException;
import java.io.InputStream;

/** Input stream wrapper whose waitForInput() blocks until a byte is
    available; the byte is kept and handed out by the next read(), which
    then calls the registered cancel object. */

public class WaitableInputStream extends InputStream implements Waitable {
    private InputStream is;

    public boolean detectedEof() { return detected_eof; }

    public WaitableInputStream(InputStream s) {
	is = s;
    }

    @Override
    public void close() throws IOException {
	is.close();
    }

    @Override
    public int read() throws IOException {
	byte[] bbuf = new byte[1];
	if (read(bbuf) == -1) return -1;
	// The mask maps the signed byte into 0..255, which keeps a byte of 0xff distinct from -1.
	return bbuf[0] & 0xff;
    }

    @Override
    public int read(byte[] bbuf) throws IOException {
	return read(bbuf,0,bbuf.length);
    }

    @Override
    public synchronized int read(byte[] bbuf, int off, int len)
	throws IOException
    {
	// After end of stream, the underlying stream is never read again.
	if (detected_eof) { // normal case, avoid dangers of closed streams
	    return -1;
	}

	// Only the saved byte is returned, even when len is larger. A Cancel must be set beforehand,
	// since it is called here.
	if (waitbuf_full) {		// hand out the byte read while waiting
	    waitbuf_full = false;
	    bbuf[off] = waitbuf[0];
	    cancel.cancel();
	    return 1;
	}

	return is.read(bbuf,off,len);
    }

    public synchronized boolean waitForInput() {
	if (waitbuf_full)
	    return true;

	try {
	    int s = is.read(waitbuf,0,1);
	    // A read of zero bytes also counts as end of stream.
	    if ((s == -1) || (s == 0)) {
		detected_eof = true;
		return true;
	    }
	} catch (IOException x) {
	    // Resets and closed sockets are expected and end the stream quietly. Any other IOException
	    // warns but also ends it.
	    String ECONNRESET = "Connection reset by peer";
	    String EBADF = "Bad file number";
	    String closed = "Socket closed";
	    if (!ECONNRESET.equals(x.getMessage()) &&
		!EBADF.equals(x.getMessage()) &&
		!closed.equals(x.getMessage())
		) {
		GErr.warn("waitForInput():\n IOException -- " +
			  "Not ECONNRESET|EBADF|closed" + 
			  " but " + x);
	    }
	    detected_eof = true;
	    return true;
	} catch (Exception x) {
	    return false;		// cancelled externally
	}

	waitbuf_full = true;		// save byte and press on
	return true;
    }

    public void setCancel(Cancel c) {
	cancel = c;
    }

    public void removeCancel() {
	cancel = null;
    }

    private Cancel cancel = null;
    private byte[] waitbuf = new byte[1];
    private boolean waitbuf_full = false; // until user started "read()"...
    private boolean detected_eof = false;
}
