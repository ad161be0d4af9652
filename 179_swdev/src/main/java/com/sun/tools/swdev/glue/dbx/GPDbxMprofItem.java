package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * One item of a memory-use or leak report: its text and the stack where the block was allocated.
 * The fields go on the wire in the order they are declared.
 */
public class GPDbxMprofItem {
    public String buf;
    public GPDbxStack stack = new GPDbxStack();

    public GPDbxMprofItem() {
    }

    public GPDbxMprofItem(MsgRcv msg) {
        buf = msg.p_zstr();
        stack = new GPDbxStack(msg);
    }

    public void encode(MsgSnd msg) {
        msg.p_zstr(buf);
        stack.encode(msg);
    }
}
