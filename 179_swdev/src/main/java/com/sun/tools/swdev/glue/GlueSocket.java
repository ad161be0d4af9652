/*
 * Adapts a GenericSocket for the notifier: reads and writes go through the socket's streams, and
 * the Waitable methods let a Waiter block until input arrives. Both streams are fetched on first
 * use and cached. The input stream is wrapped in a WaitableInputStream, which also carries the
 * Cancel and EOF state.
 */
package com.sun.tools.swdev.glue;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Waitable socket on top of a GenericSocket.
 */
class GlueSocket implements Waitable {

    private WaitableInputStream input_stream;
    private OutputStream output_stream;
    private final GenericSocket socket;

    public GlueSocket(GenericSocket initial_socket) {
	socket = initial_socket;
    }

    @Override
    public void close() throws IOException {
	socket.close();
    }

    private GenericSocket socket() {
	return socket;
    }

    private WaitableInputStream getInputStream() {
	if (input_stream == null) {
	    try {
		input_stream = new WaitableInputStream(socket.getInputStream());
	    } catch (IOException x) {
		GErr.panic("GlueSocket.getInputStream(): no input stream");
		return null;
	    }
	}
	GErr.ASSERT("input_stream != null", input_stream != null);
	return input_stream;
    }

    public OutputStream getOutputStream() {
	if (output_stream == null) {
	    try {
		output_stream = socket.getOutputStream();
	    } catch (IOException x) {
		GErr.panic("GlueSocket.getOutputStream(): no output stream: " + x);
		return null;
	    }
	}
	GErr.ASSERT("output_stream != null", output_stream != null);
	return output_stream;
    }

    //-# Returns false for EOF
    //-# Holds the lock the notifier's waiter holds from waitForInput() until it has set
    //-# its Cancel, so a byte it took is handed out only once that Cancel is set.

    public synchronized boolean rcv(byte[] buf) throws IOException {
	int sz = buf.length;
	int off = 0;
	// Loops over partial reads until buf is full. For a 10-byte buf, reads of 4 and then 6 leave
	// sz at 6 and off at 4, and the second read equals sz and ends the loop. A negative count
	// means EOF and returns false, even after partial data.
	while (sz > 0) {
	    int nread = getInputStream().read(buf, off, sz);
	    if (nread < 0) {
		return false;
	    } else if (nread > sz) {
		GErr.warn("GlueSocket.rcv(): rcvd _more_ than requested");
		return false;
	    } else if (nread == sz) {
		break;
	    }
	    sz -= nread;
	    off += nread;
	}
	if (Log.Glue.rcv) {
	    Log.printf("GlueSocket.rcv():\n");
	    int bx = 0;
	    for (byte b : buf) {
		Log.printf("%02x ", b);
		// Logs at most 22 bytes: the check uses bx before incrementing it, so it trips after the
		// byte at index 21.
		if (bx++ > 20) {
		    Log.printf("...");
		    break;
		}
	    }
	    Log.printf("\n");
	}
	return true;
    }

    public void snd(byte[] buf) throws IOException {
	snd(buf, 0, buf.length);
    }

    public void snd(byte[] buf, int offset, int length) throws IOException {
	OutputStream os = getOutputStream();
	os.write(buf, offset, length);
    }

    @Override
    public boolean waitForInput() {
	return getInputStream().waitForInput();
    }

    @Override
    public void setCancel(Cancel c) {
	getInputStream().setCancel(c);
    }

    @Override
    public void removeCancel() {
	getInputStream().removeCancel();
    }

    @Override
    public boolean detectedEof() {
	return getInputStream().detectedEof();
    }
}
