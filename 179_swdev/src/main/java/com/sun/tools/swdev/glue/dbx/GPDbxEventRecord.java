package com.sun.tools.swdev.glue.dbx;

import com.sun.tools.swdev.glue.MsgRcv;
import com.sun.tools.swdev.glue.MsgSnd;

/**
 * One event that stopped the process: the handler id, where the event came from ("builtin" for
 * dbx's own) and its description. The fields go on the wire in the order they are declared.
 */
public class GPDbxEventRecord {
    public int hid;
    public String origin;
    public String description;

    public GPDbxEventRecord() {
    }

    public GPDbxEventRecord(MsgRcv msg) {
        hid = msg.p_int();
        origin = msg.p_zstr();
        description = msg.p_zstr();
    }

    public void encode(MsgSnd msg) {
        msg.p_int(hid);
        msg.p_zstr(origin);
        msg.p_zstr(description);
    }
}
