package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The new value of one display (watch) item; flags 0 means the value is valid. The fields go on
 * the wire in the order they are declared.
 */
public class GPDbxDisplayItem {
    public int id;
    public int flags;
    public String rhs;
    public String rhs_vdl;

    public GPDbxDisplayItem() {
    }

    public GPDbxDisplayItem(MsgRcv msg) {
        id = msg.p_int();
        flags = msg.p_int();
        rhs = msg.p_zstr();
        rhs_vdl = msg.p_zstr();
    }

    public void encode(MsgSnd msg) {
        msg.p_int(id);
        msg.p_int(flags);
        msg.p_zstr(rhs);
        msg.p_zstr(rhs_vdl);
    }
}
