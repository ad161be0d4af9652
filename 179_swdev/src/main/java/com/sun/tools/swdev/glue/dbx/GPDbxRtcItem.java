package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * One access error found by runtime checking: its text, the variable, where it happened and the
 * stack. The fields go on the wire in the order they are declared.
 */
public class GPDbxRtcItem {
    public String buf;
    public String var_name;
    public GPDbxLocation err_location = new GPDbxLocation();
    public GPDbxStack stack = new GPDbxStack();

    public GPDbxRtcItem() {
    }

    public GPDbxRtcItem(MsgRcv msg) {
        buf = msg.p_zstr();
        var_name = msg.p_zstr();
        err_location = new GPDbxLocation(msg);
        stack = new GPDbxStack(msg);
    }

    public void encode(MsgSnd msg) {
        msg.p_zstr(buf);
        msg.p_zstr(var_name);
        err_location.encode(msg);
        stack.encode(msg);
    }
}
