package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * One local variable: its name, its value as text and as VDL, and flags (0 a plain variable, 8
 * too big). The fields go on the wire in the order they are declared.
 */
public class GPDbxLocalItem {
    public String plain_lhs;
    public String rhs;
    public String rhs_vdl;
    public int flags;

    public GPDbxLocalItem() {
    }

    public GPDbxLocalItem(MsgRcv msg) {
        plain_lhs = msg.p_zstr();
        rhs = msg.p_zstr();
        rhs_vdl = msg.p_zstr();
        flags = msg.p_int();
    }

    public void encode(MsgSnd msg) {
        msg.p_zstr(plain_lhs);
        msg.p_zstr(rhs);
        msg.p_zstr(rhs_vdl);
        msg.p_int(flags);
    }
}
