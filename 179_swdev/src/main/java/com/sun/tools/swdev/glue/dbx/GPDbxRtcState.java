package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The runtime-checking state: whether access checking is on.
 */
public class GPDbxRtcState {
    public boolean ck_access;

    public GPDbxRtcState() {
    }

    public GPDbxRtcState(MsgRcv msg) {
        ck_access = msg.p_bool();
    }

    public void encode(MsgSnd msg) {
        msg.p_bool(ck_access);
    }
}
