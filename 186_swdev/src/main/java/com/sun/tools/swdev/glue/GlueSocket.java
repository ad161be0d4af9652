/*
 * Wraps a GenericSocket so callers can read and write it as streams. The input and output streams
 * are fetched on first request and cached in fields, and a failure to get either one goes to
 * GErr.panic before null is returned. rcv builds on the cached input stream to fill a whole
 * buffer.
 */
package com.sun.tools.swdev.glue;

import java.io.IOException;
import java.io.OutputStream;

class GlueSocket {
    public GlueSocket(GenericSocket initial_socket) {
        super();
        socket = initial_socket;
    }

    public void close() throws IOException {
        socket.close();
    }

    private GenericSocket socket() {
        return socket;
    }

    public WaitableInputStream getInputStream() {
        // Created only on the first call and cached, so every later call reads through the same
        // wrapper.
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

    /**
     * Loops until buf is full. Example: with a 10-byte buf, a read of 4 leaves sz 6 and off 4, and
     * a later read of 6 equals sz, so it returns true. An empty buf skips the loop and returns
     * true without reading.
     */
    public boolean rcv(byte[] buf) throws IOException {
        int sz = buf.length;
        int off = 0;
        while (sz > 0) {
            int nread = getInputStream().read(buf, off, sz);
            // A negative count means end of stream, so a partly filled buffer is reported as
            // false.
            if (nread < 0) {
                return false;
            } else if (nread > sz) {
                GErr.warn("GlueSocket.rcv(): rcvd _more_ than requested");
                return false;
            } else if (nread == sz) {
                break;
            } else {
                sz -= nread;
                off += nread;
            }
        }
        return true;
    }

    private GenericSocket socket;
    private WaitableInputStream input_stream;
    private OutputStream output_stream;
}
