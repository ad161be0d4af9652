package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The description of a new display item. The IDE reads none of its fields, so none is carried.
 */
public class GPDbxDisplaySpec {
    public GPDbxDisplaySpec() {
    }

    public GPDbxDisplaySpec(MsgRcv msg) {
    }

    public void encode(MsgSnd msg) {
    }
}
