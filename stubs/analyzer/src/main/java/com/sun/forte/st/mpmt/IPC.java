// Stand-in of the channel to the performance analyzer's back end (not here). It answers the one
// request its callers send, "getExpName1" with a directory: the collector's next free default
// experiment name there, test.N.er.
package com.sun.forte.st.mpmt;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

public class IPC {
    public static final Object lock = new Object();

    private final Deque<String> sent = new ArrayDeque<>();

    public void send(String s) {
        sent.add(String.valueOf(s));
    }

    public String recvString() {
        String command = sent.poll();
        if (!"getExpName1".equals(command)) {
            throw new IllegalStateException("no analyzer back end for " + command);
        }
        String dir = sent.poll();
        File base = new File("null".equals(dir) ? "." : dir);
        int n = 1;
        while (new File(base, "test." + n + ".er").exists()) {
            n++;
        }
        return "test." + n + ".er";
    }
}
