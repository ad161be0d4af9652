package com.dornerel.backbox.core.backup.communication.connections.util;

import com.dornerel.backbox.commons.StringUtils;
import com.dornerel.backbox.core.backup.threading.Interruptible;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;

/**
 * Reads text from an input stream on one background thread so that reads can time out. Text that
 * has been read but not yet consumed stays in m_StringBuffer, and the next read of any kind
 * returns it first. All public read methods synchronize on the instance.
 */
public class BufferedTextReader extends Interruptible {
    private static final org.apache.log4j.Logger logger = BackBoxLogger.getLogger();
    private static final Logger traillogger = BackBoxLogger.getTrailLogger();

    protected InputStream inputStream = null;
    private byte[] readBuffer = null;
    private int iStringReadCounter = 0;

    private int iLineReadCounter = 0;

    /**
     * Read that timed out and is still running; the next read waits on it.
     */
    private Future<String> pendingRead = null;

    /**
     * Buffer holding text read from the stream but not yet consumed.
     */
    protected StringBuffer m_StringBuffer = null;


    private boolean traceOn = true;

    public boolean isTraceOn() {
        return traceOn;
    }

    public void setTraceOn(boolean traceOn) {
        this.traceOn = traceOn;
    }

    private void Trace(String message) {
        logger.debug(message);
    }

    /**
     * Clean buffer used in session.
     */
    public synchronized void CleanBuffer() {
        m_StringBuffer.delete(0, m_StringBuffer.length());
    }

    /**
     * Returns the input stream assigned in the class constructor.
     *
     * @return the internal stream for this classs.
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Constructor.
     *
     * @param inputStream the input stream
     */
    public BufferedTextReader(InputStream inputStream) {
        this.inputStream = inputStream;
        readBuffer = new byte[1024];
        m_StringBuffer = new StringBuffer();
    }

    /**
     * Try to Read string from stream (make only one read operation from stream.
     *
     * @return the string
     * @throws IOException if reading from the stream fails
     */
    public synchronized String TryReadString() throws IOException, InterruptedException, TimeoutException {

        Trace("< TRY READ STRING BEGIN <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< [" + (++iStringReadCounter) + "] <<< ");
        String readedString = null;
        // Leftover buffered text is returned whole, and the stream is not touched. This lets
        // string reads and line reads be mixed without losing data.
        if (m_StringBuffer.length() > 0) {
            readedString = m_StringBuffer.toString();
            CleanBuffer();
        } else if (pendingRead != null) {
            // A timed-out read still owns the stream; its text is taken once it is done.
            if (pendingRead.isDone()) {
                try {
                    readedString = pendingRead.get();
                } catch (ExecutionException e) {
                    logger.error("Failed to read line", e);
                }
                pendingRead = null;
            }
        } else {
            // The available() check keeps this call from blocking. It returns null when nothing is
            // waiting, or when read() reports zero or fewer bytes.
            if (inputStream.available() > 0) {
                Arrays.fill(readBuffer, (byte) 0);
                int bytesRead = inputStream.read(readBuffer);
                if (bytesRead > 0)
                    readedString = new String(readBuffer, 0, bytesRead, "UTF-8");

                Trace("#### bytes[" + bytesRead + "]------->####[" + StringUtils.filter(readedString) + "]####");
            } else {
                Trace("STREAM NOT AVAILIBLE");
            }
        }

        Trace("< TRY READ STRING END <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< [" + iStringReadCounter + "][" + StringUtils.filter(readedString) + "] <<< ");
        return readedString;
    }

    /**
     * Makes one blocking read of up to 4096 bytes. If more bytes are already available, it makes
     * one more read and appends the result. This instance is reused for every attempt in one
     * ReadStringInternal call.
     */
    private class Reader implements Callable<String> {

        private InputStream inputStream;
        private byte[] readBuffer = null;

        String readString;

        public Reader(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        public byte[] getReadBuffer() {
            return readBuffer;
        }

        public String getReadString() {
            return readString;
        }

        @Override
        public String call() throws Exception {
            int bytesRead = 0;
            readBuffer = new byte[4096];
            Arrays.fill(readBuffer, (byte) 0);

            try {
                bytesRead = inputStream.read(readBuffer);
                if (inputStream.available() > 0) {
                    readString = new String(readBuffer, 0, bytesRead, "UTF-8");
                    bytesRead = inputStream.read(readBuffer);
                    if (bytesRead > 0) {
                        readString += new String(readBuffer, 0, bytesRead, "UTF-8");
                    }
                    return readString;
                }
            } catch (InterruptedIOException iioe) {
                //when inputStream was interrupted with Interrupt()
                logger.debug(iioe);
            } catch (IOException e) {
                logger.error("", e);
                //when inputStream was closed
            }

            // Reached when no further bytes were available, or when the read was interrupted or
            // failed. A count of zero or less leaves readString unchanged.
            if (bytesRead > 0)
                readString = new String(readBuffer, 0, bytesRead, "UTF-8");
            return readString;
        }
    }

    /**
     * Waits up to timeout ms for each read on the executor thread. Only when timeout equals
     * FOREVER_TIMEOUT does it retry after a timeout; an empty result returns null. Any other value gets a
     * single attempt and returns null on expiry, including the Long.MAX_VALUE used by
     * ReadString().
     */
    private String ReadStringInternal(long timeout) throws IOException, InterruptedException, TimeoutException {
        ThrowOnInterruption();
        Trace("< READ STRING INTERNAL BEGIN timeout = " + timeout + "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< [" + (++iStringReadCounter) + "] <<< ");
        Reader reader = new Reader(inputStream);

        do {
            ThrowOnInterruption();
            Future<String> future = pendingRead != null ? pendingRead : executor.submit(reader);
            pendingRead = null;

            try {
                String line = future.get(timeout, TimeUnit.MILLISECONDS);
                if (StringUtils.isNullOrEmpty(line)) {
                    return null;
                } else {
                    return line;
                }
            } catch (TimeoutException te) {
                // The read keeps running, and the next attempt waits on it, so its data is kept.
                pendingRead = future;
                // Checked after each timeout so that Interrupt() during the wait ends the loop
                // with an exception instead of another attempt.
                ThrowOnInterruption();
            } catch (ExecutionException e) {
                future.cancel(true);
                logger.error("Failed to read line", e);
                // A failed read returns null at once, even in forever mode.
                return null;
            }
        } while (timeout == FOREVER_TIMEOUT);

        return null;
    }

    public synchronized String ReadString(long timeout) throws IOException, InterruptedException, TimeoutException {
        Trace("< READ STRING BEGIN <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< [" + (++iStringReadCounter) + "] <<< ");
        String readedString = null;
        if (m_StringBuffer.length() > 0) {
            readedString = m_StringBuffer.toString();
            CleanBuffer();
        } else {
            readedString = ReadStringInternal(timeout);
        }
        Trace("< READ STRING END <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< [" + iStringReadCounter + "][" + StringUtils.filter(readedString) + "] <<< ");
        return readedString;
    }

    public synchronized String ReadString() throws IOException, InterruptedException, TimeoutException {
        return ReadString(Long.MAX_VALUE);
    }

    /**
     * 86400 * 1000 = 86,400,000 ms, which is one day and fits in an int. This exact value also
     * switches on the retry loop in ReadStringInternal.
     */
    private static final long FOREVER_TIMEOUT = 86400 * 1000;
    private static final long WAIT_FOR_INPUT_STRING = 500;//miliseconds

    /**
     * Returns a line taken from m_StringBuffer by StringUtils.ExtractLine. When none is there, it
     * keeps reading until one can be extracted, or returns null when a read returns nothing.
     */
    public synchronized String ReadLine(long timeout) throws IOException, InterruptedException, TimeoutException {
        Trace("< READ LINE BEGIN  Buffer Data :" + StringUtils.filter(m_StringBuffer.toString()) + "| <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< [" + (++iLineReadCounter) + "] <<< ");

        String readLine = StringUtils.ExtractLine(m_StringBuffer);
        String readedString;
        if (StringUtils.isNullOrEmpty(readLine)) {
            do {
                // Text left from the previous pass stays in the buffer and is joined with the next read.
                readedString = ReadStringInternal(timeout);
                if (readedString == null)
                    return null;
                m_StringBuffer.append(readedString);
                readLine = StringUtils.ExtractLine(m_StringBuffer);
            } while (StringUtils.isNullOrEmpty(readLine));
        }
        Trace("----line completed ------->[[[" + readLine + "]]] Buffer Data :" + StringUtils.filter(m_StringBuffer.toString()));
        Trace("< READ LINE END <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< [" + iLineReadCounter + "] <<< ");
        return readLine;
    }

    /**
     * Reads a line from the input stream, waiting with the default (forever) timeout.
     *
     * @return the resulting line
     */
    public synchronized String ReadLine() throws IOException, InterruptedException, TimeoutException {
        return ReadLine(FOREVER_TIMEOUT);
    }

    /**
     * A single named thread, so reads run one at a time in submit order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("BackBox Input Reader");
            return thread;
        }
    });

    @Override
    public void Interrupt() {
        super.Interrupt();
        if (executor != null) {
            // shutdownNow interrupts the running read. After this the executor accepts no new
            // reads for this instance.
            executor.shutdownNow();
        }
    }
}
