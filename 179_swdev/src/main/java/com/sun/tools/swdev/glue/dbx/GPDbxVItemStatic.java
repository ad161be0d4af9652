package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The fixed part of a visual item. The IDE reads none of its fields, so none is carried.
 */
public class GPDbxVItemStatic {
    public GPDbxVItemStatic() {
    }

    public GPDbxVItemStatic(MsgRcv msg) {
    }

    public void encode(MsgSnd msg) {
    }
}
