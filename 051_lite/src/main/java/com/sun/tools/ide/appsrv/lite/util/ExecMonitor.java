package com.sun.tools.ide.appsrv.lite.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.openide.windows.OutputWriter;

/**
 *   Monitors the output of an executed process, with an expiration time.
 */
public abstract class ExecMonitor {

    /**
     * The default expiry is 60000 ms, one minute.
     */
    long expiredMillis = 60000;
    /**
     * Timing starts when the monitor is constructed, not when output reading begins.
     */
    long t0 = System.currentTimeMillis();
    OutputWriter ow;


    public ExecMonitor() {
    }

    /**
     * Create an expiring ExecMonitor
     */
    public ExecMonitor(long expiredMillis) {
        this();
        this.expiredMillis = expiredMillis;
    }

    /**
     * Test thread processing input stream for expiration
     */
    public boolean isExpired() {
        // The comparison is strict, so exactly expiredMillis after start is not yet expired.
        if ((System.currentTimeMillis() - t0) > expiredMillis)
            return true;
        return false;
    }

    /**
     * Return expiration millis for this monitor.
     */
    public long getExpiredMillis() {
        return expiredMillis;
    }


    public void setOutput(OutputWriter ow) {
        this.ow = ow;
    }

    public OutputWriter getOutput() {
        return ow;
    }

    /**
     * Siphon all of the output from the passed stream to our output
     * writer.
     */
    public void processOutput(InputStream inStream) {
        BufferedReader inReader = null;
        try {
            inReader = new BufferedReader(new InputStreamReader(inStream));
            char [] inBuf = new char[1024];
            String line;
            // Blocks until end of stream. setOutput() must have been called first, or println
            // throws NullPointerException.
            while ((line = inReader.readLine()) != null) {
                ow.println(line);
            }
            ow.flush();
        }
        catch (IOException e) {
            ow.flush();
            // On a read error, the stack trace follows the already flushed text in the same
            // output.
            e.printStackTrace(ow);
        }
    }

    abstract public void extractFromOutput(InputStream inStream);

    abstract public boolean isDone();

    abstract public String getResult();

}
