package com.sun.tools.swdev.glue.remoteaccess;

/**
 * Why a remote resource (tunnel, beachhead, session) could not be had: a code and a message.
 */
public final class Failure {

    public enum Code {
        NONE,           // no failure
        NOPORT,         // no port could be forwarded
        NOBEACHHEAD,    // the remote command did not run or report
        AUTH,           // authorisation failed or was cancelled
        OTHER,
    }

    public static final Failure none = new Failure(Code.NONE, null);

    private final Code code;
    private final String msg;

    Failure(Code code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Code code() {
        return code;
    }

    public String msg() {
        return msg;
    }
}
