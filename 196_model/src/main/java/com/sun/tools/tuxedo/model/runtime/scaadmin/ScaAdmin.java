package com.sun.tools.tuxedo.model.runtime.scaadmin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.netbeans.modules.nativeexecution.api.NativeProcess;
import org.netbeans.modules.nativeexecution.api.NativeProcessBuilder;

/**
 * One running scaadmin: commands are written to its input, and its answer is read up to its next
 * prompt ("> "). While a lock is held, stop waits for it, as tmadmin's wrapper does.
 */
class ScaAdmin {

    private static final String PROMPT = "> "; //NOI18N
    /** Lists the services with their method, status, request count and processed count. */
    private static final String LIST_SERVICES = "ls"; //NOI18N
    private final AtomicInteger locks = new AtomicInteger();
    private final NativeProcess process;
    private final InputStream out;
    private final OutputStream in;
    private boolean stopped;

    ScaAdmin(NativeProcessBuilder npb, int sessionID) throws IOException {
        process = npb.call();
        out = process.getInputStream();
        in = process.getOutputStream();
        readAnswer();
    }

    synchronized void addLock() {
        if (stopped) {
            throw new IllegalStateException("scaadmin is stopped"); //NOI18N
        }
        locks.incrementAndGet();
    }

    synchronized void releaseLock() {
        locks.decrementAndGet();
    }

    synchronized String[] getServicesInfo() throws IOException {
        if (stopped) {
            return new String[0];
        }
        in.write((LIST_SERVICES + "\n").getBytes()); //NOI18N
        in.flush();
        return readAnswer();
    }

    /** Waits up to 15 seconds for the locks to be released, then quits scaadmin. */
    void stop() {
        synchronized (this) {
            if (stopped) {
                return;
            }
            stopped = true;
        }
        for (int attempts = 30; locks.get() > 0 && attempts > 0; attempts--) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                break;
            }
        }
        try {
            in.write("q\n".getBytes()); //NOI18N
            in.flush();
        } catch (IOException ex) {
            // already gone
        }
        process.destroy();
    }

    private String[] readAnswer() throws IOException {
        List<String> lines = new ArrayList<String>();
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = out.read()) >= 0) {
            if (c == '\n') {
                lines.add(line.toString());
                line.setLength(0);
            } else {
                line.append((char) c);
                if (line.toString().equals(PROMPT)) {
                    break;
                }
            }
        }
        return lines.toArray(new String[0]);
    }
}
