package com.garravel.switchboard;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class that forwards data from an inbound InputStream to an outbound OutputStream.
 */
public class StreamForwarder implements Runnable {

    /** The owner socket forwarder. */
    private SocketForwarder owner;

    /** Input stream on which data is read. */
    private InputStream in;

    /** Output stream to which data is forwarded. */
    private OutputStream out;

    /** Flag indicating whether or not we have stopped this forwarder. */
    private boolean stop;

    /** Logger. */
    private Log log = LogFactory.getLog(StreamForwarder.class);

    public StreamForwarder(SocketForwarder owner, InputStream in, OutputStream out) {
        this.owner = owner;
        this.in = in;
        this.out = out;
    }

    /**
     * One instance runs per direction. Ending for any reason (end of stream, I/O error or stop)
     * asks the owning SocketForwarder to close both sides.
     */
    public void run() {

        if (log.isDebugEnabled()) {
            log.debug("Starting stream forwarder from " + in.toString() + " to "
                      + out.toString() + ".");
        }

        try {
            int b;
            // forward byte by byte until stopped or end of stream
            while (!stop && (b = in.read()) != -1) {
                out.write(b);
            }
        } catch (IOException e) {
            // for now we just die
        } finally {
            // whichever StreamForwarder dies first must tell its owner to stop
            owner.requestStop();
        }

    }

    /**
     * Stops this stream forwarder by instructing it to exit its thread, and
     * attempting to close the streams associated with it.
     */
    public void stop() {

        if (log.isDebugEnabled()) {
            log.debug("Stopping stream forwarder from " + in.toString() + " to "
                      + out.toString() + ".");
        }

        // The flag is set before the close, so the loop exits even if the pending read returns a
        // byte instead of throwing.
        stop = true;
        try {
            out.flush(); // in case anything is hung up on the outgoing pipe
        } catch (Exception e) {}
        try {
            out.close();
        } catch (Exception e) {}
        try {
            in.close();
        } catch (Exception e) {}
    }


}
