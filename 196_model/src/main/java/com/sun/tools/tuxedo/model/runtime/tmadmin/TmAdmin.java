/*
 * Drives one running tmadmin process: commands go to its standard input and replies are read from
 * its standard output up to the prompt. The constructor starts the process and has OutputProcessor
 * learn the prompt once, by making the tool print it twice. exec holds the object's monitor across
 * each write and read, so replies stay paired with their commands. A lock counter lets users keep
 * the process alive. stop marks the instance stopped at once but sends quit and destroys the
 * process on a background thread, after the locks reach zero or the wait runs out.
 */
package com.sun.tools.tuxedo.model.runtime.tmadmin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.modules.dlight.util.DLightExecutorService;
import org.netbeans.modules.dlight.util.DLightLogger;
import org.netbeans.modules.nativeexecution.api.NativeProcess;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;
import org.netbeans.modules.nativeexecution.api.util.ProcessUtils;
import org.openide.util.Exceptions;

class TmAdmin {

    private final static Logger log = DLightLogger.getLogger(TmAdmin.class);
    /**
     * Number of callers currently using the process; the background part of stop waits for it to
     * fall to zero.
     */
    private final AtomicInteger locks = new AtomicInteger();
    private final NativeProcess process;
    private final InputStream out;
    private final OutputStream in;
    private final OutputProcessor outProcessor;
    private final int currentLimit = -1;
    /**
     * Guarded by the object's monitor; once true, addLock throws and exec returns an empty result.
     */
    private boolean stopped = false;
    private final String logPrefix;

    TmAdmin(NativeProcessBuilder npb, int sessionID) throws IOException {

        process = (NativeProcess) ProcessUtils.ignoreProcessError(npb.call());
        logPrefix = "tmadmin [" + process.getPID() + "]: ";
        //Lock TmAdmin to avoid stopping it until initialization is done.
        addLock();
        // Setting this system property to any value makes the shared class logger log at FINEST.
        String logFlag = System.getProperty("nativeexecution.support.logger.tmadmin");
        if (logFlag != null) {
            log.setLevel(Level.FINEST);
        }
        if (log.isLoggable(Level.FINEST)) {
            log.log(Level.FINEST, "{0} started", logPrefix);
        }
        // out and in must be set before OutputProcessor is built, because its constructor reads
        // the prompt from out and writes an empty line through post to in.
        out = process.getInputStream();
        in = process.getOutputStream();
        outProcessor = new OutputProcessor();
        // Balances the lock taken at the start, so a stop issued from getPrompt's interrupt path
        // waits on this count before sending quit.
        releaseLock();
    }

    /**
     * Throws IllegalStateException once stop has been called, so nothing can join a process that
     * is shutting down; each successful call must be paired with releaseLock.
     */
    final void addLock() throws IllegalStateException {
        synchronized (this) {
            if (stopped) {
                throw new IllegalStateException("er_print is scheduled to be stopped already!");
            }
            locks.incrementAndGet();
            if (log.isLoggable(Level.FINEST)) {
                log.log(Level.FINEST, "{0}locks count == {1}", new Object[]{logPrefix, locks.toString()});
            }

        }
    }

    /**
     * Does not check stopped, so a holder can always give its lock back.
     */
    final void releaseLock() {
        synchronized (this) {
            locks.decrementAndGet();
            if (log.isLoggable(Level.FINEST)) {
                log.log(Level.FINEST, "{0} locks count == {1}", new Object[]{logPrefix, locks.toString()});
            }
        }
    }

    /**
     * Only the first call has any effect. The background task checks the lock count every 500 ms,
     * for at most 29 sleeps (about 14.5 s), because the counter starts at 30 and is decremented
     * before the test. It then sends quit and destroys the process whether or not the count
     * reached zero.
     */
    void stop() {

        synchronized (this) {
            if (stopped == true) {
                return;
            }
            stopped = true;
        }

        DLightExecutorService.submit(new Runnable() {

            @Override
            public void run() {
                if (log.isLoggable(Level.FINEST)) {
                    log.log(Level.FINEST, "{0} scheduled for termination", logPrefix);
                }
                int attempts = 30; //30 attempts
                while (locks.get() != 0 && --attempts > 0) {
                    try {
                        if (log.isLoggable(Level.FINEST)) {
                            log.log(Level.FINEST, "{0} waiting for lock release [{1}] ...", new Object[]{logPrefix, locks.get()});
                        }

                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        if (log.isLoggable(Level.FINEST)) {
                            log.log(Level.FINEST, logPrefix + "Exception while terminating", ex);
                        }
                        break;
                    }

                }

                if (log.isLoggable(Level.FINEST)) {
                    if (locks.get() > 0) {
                        log.log(Level.FINEST, "{0} do force termination", logPrefix);
                    } else {
                        log.log(Level.FINEST, "{0} do termination", logPrefix);
                    }
                }

                try {
                    post(TmAdminCommand.quit().getCmd());
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
                // Runs even if quit could not be written.
                process.destroy();
            }
        }, "Stopping tmadmin " + logPrefix);

    }

    /**
     * Each command ends with a newline and is flushed at once, so the process reads it before
     * getOutput starts waiting; getBytes uses the platform default charset.
     */
    private void post(String cmd) throws IOException {
        in.write((cmd + "\n").getBytes());
        in.flush();
    }

    /**
     * Returns an empty array instead of throwing when the instance is stopped or the write fails;
     * a write failure also calls stop, which is safe here because the monitor is reentrant.
     */
    private String[] exec(TmAdminCommand command) throws IOException {

        synchronized (this) {
            if (stopped) {
                return new String[0];
            }

            long startTime = System.currentTimeMillis();
            String output[];
            try {
                if (log.isLoggable(Level.FINEST)) {
                    log.log(Level.FINEST, "> {0}", command.getCmd());
                }

                post(command.getCmd());

            } catch (IOException ex) {
                if (log.isLoggable(Level.FINEST)) {
                    log.log(Level.FINEST, "exception occurred > {0}", ex.getMessage());
                }
                stop();
                return new String[0];
            }

            // Blocks until the prompt reappears or the stream ends.
            output = outProcessor.getOutput();

            if (log.isLoggable(Level.FINEST)) {
                log.log(Level.FINEST, "Command {0} done in {1} secs. Response is {2} lines.", new Object[]{command.getCmd(), (System.currentTimeMillis() - startTime) / 1000, output.length});
            }
            return output;
        }

    }

    /**
     * Each wrapper sends one command built by TmAdminCommand and returns the raw output lines.
     */
    String[] printServices() throws IOException {
        return exec(TmAdminCommand.printServices());
    }

    void turnVerboseOn() throws IOException {
        // The reply is discarded but still read up to the prompt, so the next command's output
        // starts cleanly.
        exec(TmAdminCommand.verboseOn());
    }

    String[] startBBL(String lmid) throws IOException {
        return exec(TmAdminCommand.startBBL(lmid));
    }

    String[] stopBBL(String lmid) throws IOException {
        return exec(TmAdminCommand.stopBBL(lmid));
    }

    String[] shutdown() throws IOException {
        return exec(TmAdminCommand.shutdown());
    }

    String[] startServer(String serverName) throws IOException {
        return exec(TmAdminCommand.startServer(serverName));
    }

    String[] stopServer(String serverName) throws IOException {
        return exec(TmAdminCommand.stopServer(serverName));
    }

    String[] printServers() throws IOException {
        return exec(TmAdminCommand.printServers());
    }

    /**
     * Reads the process output one character at a time, using the prompt learned once at
     * construction as the end marker for every reply.
     */
    private class OutputProcessor {

        /**
         * Both buffers are reused by every getOutput call and cleared at its start, which relies
         * on exec's monitor to keep calls from overlapping.
         */
        private final ArrayList<String> resultBuffer = new ArrayList<String>();
        private final StringBuilder lineBuffer = new StringBuilder();
        private final char[] prompt;
        private final InputStream pis;

        public OutputProcessor() throws IOException {
            pis = process.getInputStream();
            prompt = getPrompt();

        }

        /**
         * Returns the complete lines read before the prompt; the prompt and any text on its line
         * stay in lineBuffer and are not returned. With prompt "> " and input "a\nb\n> ", the
         * result is {"a", "b"}. At end of stream it returns what has been collected, dropping an
         * unfinished last line.
         */
        public String[] getOutput() throws IOException {
            int c, promptPos = 0;
            resultBuffer.clear();
            lineBuffer.setLength(0);

            // Collect lines until the prompt has been read again
            while ((c = pis.read()) >= 0) {
                if (c == '\n') {
                    resultBuffer.add(lineBuffer.toString());
                    lineBuffer.setLength(0);
                } else {
                    lineBuffer.append((char) c);
                }
                // True only for an empty prompt, which getPrompt yields when the stream ends
                // early; each call then returns after one character.
                if (promptPos == prompt.length) {
                    break;
                }
                if (prompt[promptPos] == c) {
                    promptPos++;
                    if (promptPos == prompt.length) {
                        break;
                    }
                } else {
                    // After a mismatch the matching restarts, and the current character may itself
                    // begin a new match.
                    promptPos = 0;
                    if (prompt[promptPos] == c) {
                        promptPos++;
                    }
                }
            }
            return resultBuffer.toArray(new String[]{});
        }

        /**
         * Finds the prompt by provoking it twice and looking for where the input starts repeating
         * its own beginning. Example: for input "> > ", pos2 becomes 2 at the second '>', and pos1
         * reaches 2 at the next space, so the prompt is "> ".
         */
        private char[] getPrompt() throws IOException {
            int c;

            int currPos = 0; //Current position in pattern array
            int pos1 = 0; //Position in pattern array that is being analyzed
            int pos2 = 0; //Position in pattern array to compare with

            // Holds everything read during the search; the prompt and its repeat must fit in 4096
            // characters.
            char[] parray = new char[4096]; //prompt(s)
            char[] result = null;

            try {

                // Read the first character, then send an empty line
                // so that the prompt is printed a second time.
                parray[0] = (char) out.read();
                post("");

                // The prompt is found once the input starts repeating itself
                while ((c = out.read()) >= 0) {
                    currPos++;
                    parray[currPos] = (char) c;
                    // Any mismatch discards the partial repeat, and the current character is not
                    // tried as the start of a new one.
                    if (parray[pos1] != parray[currPos]) {
                        pos1 = 0;
                        pos2 = 0;
                        continue;
                    }
                    if (pos2 == 0) {
                        pos2 = currPos;
                    }
                    pos1++;
                    if (pos1 == pos2) {
                        break;
                    }
                }

                result = new char[pos1];
                System.arraycopy(parray, 0, result, 0, pos1);
            } catch (InterruptedIOException ex) {
                // On an interrupted read, it restores the thread's interrupt flag, stops the
                // process and uses the text <Terminated> as the prompt.
                Thread.currentThread().interrupt();
                stop();
                result = "<Terminated>".toCharArray();
            }
            return result;
        }
    }
}
