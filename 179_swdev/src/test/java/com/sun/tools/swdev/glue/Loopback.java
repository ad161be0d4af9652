package com.sun.tools.swdev.glue;

/**
 * For the loopback tests: a notifier looping on a daemon thread of its own.
 */
public class Loopback {

    public static NotifierPoll running(String name) {
        final NotifierPoll n = new NotifierPoll();
        n.keep_alive(true);
        Thread t = new Thread(name) {
            public void run() {
                n.setThread(this);
                n.loop();
            }
        };
        t.setDaemon(true);
        t.start();
        return n;
    }
}
