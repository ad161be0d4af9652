package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The changing part of a visual item. The IDE reads none of its fields, so none is carried.
 */
public class GPDbxVItemDynamic {
    public GPDbxVItemDynamic() {
    }

    public GPDbxVItemDynamic(MsgRcv msg) {
    }

    public void encode(MsgSnd msg) {
    }
}
