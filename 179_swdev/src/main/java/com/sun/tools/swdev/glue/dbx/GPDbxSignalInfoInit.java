package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * One signal of the signal list: whether it is caught now and whether it is caught by default.
 * The fields go on the wire in the order they are declared.
 */
public class GPDbxSignalInfoInit {
    public int signo;
    public boolean caught;
    public boolean caught_by_default;

    public GPDbxSignalInfoInit() {
    }

    public GPDbxSignalInfoInit(MsgRcv msg) {
        signo = msg.p_int();
        caught = msg.p_bool();
        caught_by_default = msg.p_bool();
    }

    public void encode(MsgSnd msg) {
        msg.p_int(signo);
        msg.p_bool(caught);
        msg.p_bool(caught_by_default);
    }
}
