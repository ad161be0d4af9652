package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The reply to an rlist request. The IDE fills none of its fields, so none is carried.
 */
public class GPDbxRList {
    public GPDbxRList() {
    }

    public GPDbxRList(MsgRcv msg) {
        decode(msg);
    }

    public void encode(MsgSnd msg) {
    }

    /** Reads the reply into this object. */
    public void decode(MsgRcv msg) {
    }
}
