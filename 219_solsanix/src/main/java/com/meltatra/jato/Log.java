package com.meltatra.jato;

/**
 * The framework's log: one line a message on standard output.
 */
public class Log {

    private Log() {
    }

    public static void log(String message) {
        System.out.println("[jato] " + message);
    }
}
