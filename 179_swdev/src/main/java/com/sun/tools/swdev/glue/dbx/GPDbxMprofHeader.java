package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * The head of a memory-use or leak report: the report type, whether it is detailed, and its text.
 * The fields go on the wire in the order they are declared.
 */
public class GPDbxMprofHeader {
    public int type;
    public boolean verbose;
    public String buf;

    public GPDbxMprofHeader() {
    }

    public GPDbxMprofHeader(MsgRcv msg) {
        type = msg.p_int();
        verbose = msg.p_bool();
        buf = msg.p_zstr();
    }

    public void encode(MsgSnd msg) {
        msg.p_int(type);
        msg.p_bool(verbose);
        msg.p_zstr(buf);
    }
}
