package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * One thread of the debugged program in a threads message.
 */
public class GPDbxThread {
    public boolean current;

    public GPDbxThread() {
    }

    public GPDbxThread(MsgRcv msg) {
        current = msg.p_bool();
    }

    public void encode(MsgSnd msg) {
        msg.p_bool(current);
    }
}
