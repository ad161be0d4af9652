package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * Whether one signal is caught or ignored. The fields go on the wire in the order they are
 * declared.
 */
public class GPDbxSignalInfo {
    public int signo;
    public boolean caught;

    public GPDbxSignalInfo() {
    }

    public GPDbxSignalInfo(MsgRcv msg) {
        signo = msg.p_int();
        caught = msg.p_bool();
    }

    public void encode(MsgSnd msg) {
        msg.p_int(signo);
        msg.p_bool(caught);
    }
}
