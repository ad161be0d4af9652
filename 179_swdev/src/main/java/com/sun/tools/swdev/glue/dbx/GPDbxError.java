package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * One error dbx reports: its severity, an optional cookie naming the kind of error, and the
 * message. The fields go on the wire in the order they are declared.
 */
public class GPDbxError {
    public int severity;
    public String cookie;
    public String msg;

    public GPDbxError() {
    }

    public GPDbxError(MsgRcv m) {
        severity = m.p_int();
        cookie = m.p_zstr();
        msg = m.p_zstr();
    }

    public void encode(MsgSnd m) {
        m.p_int(severity);
        m.p_zstr(cookie);
        m.p_zstr(msg);
    }
}
