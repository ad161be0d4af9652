package com.sun.tools.swdev.toolscommon.base;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream over a native file descriptor, for pty packet (TIOCPKT) mode.
 */
class PacketInputStream extends InputStream
{
    private FileDescriptor fd; // native file descriptor for this stream.

	/** observe packet activity/receipt on the input stream. */
	private PacketActivityListener activity_listener;

    static {
	    // The native library must be loaded before native_init() or any native method runs. This
	    // happens once per class load.
	    InstallDir.loadLibrary("base");
	    native_init();
    }

    /**
     * Constructs a <code>PacketInputStream</code> using the given
     * <code>FileDescriptor</code> for I/O.
     */
    public PacketInputStream(FileDescriptor fd) {
	// A null descriptor is rejected here. fd is assigned only in this constructor.
	if (fd == null) {
	    throw new NullPointerException();
	}
	this.fd = fd;
    }

	/**
	 * set the PacketActivityListener associated with this stream.
	 */
	public void setActivityListener(PacketActivityListener activity_listener)
	{
		this.activity_listener = activity_listener;
	}

	/**
	 *  (re)call activity listener in response to notice of activity.
	 */
	private void activity()
	{
		// There is no null check. setActivityListener() must have been called before activity is
		// signalled, or this throws NullPointerException.
		activity_listener.packetActivity();
	}

    /**
     * Reads a byte of input.
     */
    @Override
    public native int read() throws IOException;

    /**
     * Reads up to b.length bytes of input into an array of bytes.
     */
    @Override
    public int read(byte b[]) throws IOException {
	return read_work(b, 0, b.length);
    }

    /**
     * Reads up to len bytes of input into a byte array from the device.
     */
    @Override
    public int read(byte b[], int off, int len) throws IOException {
	return read_work(b, off, len);
    }

    /**
     *  Skips n bytes from the input stream.
     */
    @Override
    public native long skip(long n) throws IOException;

    /**
     *  Returns the number of bytes of input available for reading from
     * the current device.
     */
    @Override
    public native int available() throws IOException;

    /**
     *  Closes the input stream.
     */
    @Override
    public native void close() throws IOException;

    /**
     * Returns a underlying file descriptor, if any.
     */
    public final FileDescriptor getFD() throws IOException {
	if (fd != null) {
	    return fd;
	}
	throw new IOException();
    }

    /**
     * Argument checking dance for read and readBytes
     */
    private int read_work(byte b[], int off, int len) throws IOException,
	NullPointerException {
	if (b == null) {
	    throw new NullPointerException();
	}
	final int datalen = b.length;
	// The off + len < 0 test catches int overflow. For off=1, len=Integer.MAX_VALUE the sum wraps
	// negative and would pass the "> datalen" test.
	if (off < 0 || off > datalen || len < 0 ||
	    off + len > datalen || off + len < 0) {
	    throw new IndexOutOfBoundsException();
	} else if (len == 0) {
	    return 0;
	}

	return read_work_native(b, off, len, datalen);
    }

    /**
     * actual native version of read_work()
     */
    private native int read_work_native(byte b[], int off, int len, int datalen)
	throws IOException;

    /**
     * Ensures that the <code>close</code> method of this input
     * stream is called when there are no more references to it.
     */
    @Override
    protected void finalize() throws IOException {
	// This runs close() only while a descriptor is held.
	if (fd != null) {
	    close();
	}
    }

    private native static void native_init();
}
