package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * A display item of the older update message. The IDE reads none of its fields, so none is
 * carried.
 */
public class GPDbxDisplayItem0 {
    public GPDbxDisplayItem0() {
    }

    public GPDbxDisplayItem0(MsgRcv msg) {
    }

    public void encode(MsgSnd msg) {
    }
}
