package com.sun.tools.swdev.glue;

import com.sun.tools.swdev.toolscommon.base.EWOULDBLOCKException;

import java.io.IOException;

/** Server socket whose waitForInput() waits for and accepts a
    connection. */

public class WaitableServerSocket
    extends GlueServerSocket implements Waitable
{
    private GenericSocket accepted_socket;

    public WaitableServerSocket(NetAddr addr)
	throws IOException
    {
	super(addr);
    }

    public boolean detectedEof() { return false; }

    public GenericSocket accepted_socket() {
	return accepted_socket;
    }

    /**
     * Blocks in accept() and keeps the socket for accepted_socket(). Every exception, IOException
     * included, is reported as cancellation, never as end of stream.
     */
    public synchronized boolean waitForInput() {
	try {
	    accepted_socket = accept();
	    return true;
	} catch (Exception x) {
	    return false;		// cancelled externally
	}
    }

    /**
     * Hands out the connection that waitForInput() accepted, once; without one this
     * behaves like a plain accept.
     */
    public GenericSocket accept() throws EWOULDBLOCKException, IOException {
	if (accepted_socket == null) {
	    accepted_socket = super.accept();
	}
	GenericSocket returnSocket = accepted_socket;
	accepted_socket = null;
	return returnSocket;
    }

    public void setCancel(Cancel c) {
	cancel = c;
    }

    public void removeCancel() {
	cancel = null;
    }

    private Cancel cancel = null;
    private byte[] waitbuf = new byte[1];
    private boolean waitbuf_full = false;
}
